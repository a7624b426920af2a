/*
 * Walks left at a time-based speed using the same two frames in every state, and calls strike each
 * update once its state leaves 0. States 2 and 3 neither move nor strike. Boosting doubles both
 * its frame period and its travel time.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Walker extends GameUnit {
	private static int[] FRAMES = { 0, 1 };

	@Override
	public final int getKind() {
		return 102;
	}

	public Walker() {
		this.loadImages(102);
	}

	@Override
	public final void advanceAnimation() {
		// Frames step every 150 ms, or 300 ms when boosted.
		if (MainCanvas.frameTime - lastActionTime >= 150 * (boosted ? 2 : 1)) {
			if (++frameIndex > FRAMES.length - 1) {
				frameIndex = 0;
			}
			lastActionTime = MainCanvas.frameTime;
		}
		if (state == 2 || state == 3) {
			return;
		}
		if (state == 0) {
			// Example: with defaultLimit 50, 500 ms after timer the walker is 10 px left of
			// snapshotX, or 5 px when boosted.
			x = snapshotX - ((MainCanvas.frameTime - timer) / (defaultLimit * (boosted ? 2 : 1)));
		}
		else {
			strike();
		}
	}

	@Override
	public final void paintContent(Graphics g) {
		if (boosted) {
			// Boosted units draw from the cached image set.
			g.drawImage(ghostImageCache[2][FRAMES[frameIndex]], 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		else {
			g.drawImage(ghostImages[2][FRAMES[frameIndex]], 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}
}
