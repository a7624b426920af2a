/*
 * Walks left at a steady, time-based speed until its state changes, then calls strike each update;
 * boosting doubles both its frame period and its travel time. It alternates two walk frames, and
 * two other frames while striking.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Crawler extends GameUnit {
	private static int[] FRAMES_A = { 0, 1 };
	private static int[] FRAMES_B = { 2, 3 };

	@Override
	public final int getKind() {
		return 100;
	}

	public Crawler() {
		loadImages(100);
	}

	@Override
	public final void advanceAnimation() {
		// Both frame tables have two entries, so wrapping by FRAMES_A's length fits either.
		if (MainCanvas.frameTime - lastActionTime >= 150 * (boosted ? 2 : 1)) {
			if (++frameIndex > FRAMES_A.length - 1) {
				frameIndex = 0;
			}
			lastActionTime = MainCanvas.frameTime;
		}
		// States 2 and 3 keep animating but neither move nor strike.
		if (state == 2 || state == 3) {
			return;
		}
		if (state == 0) {
			// Position is recomputed from the start point each update rather than stepped: with
			// defaultLimit 50, 1000 ms after timer x sits 20 px left of snapshotX, or 10 px when
			// boosted.
			x = snapshotX - ((MainCanvas.frameTime - timer) / (defaultLimit * (boosted ? 2 : 1)));
		}
		else {
			strike();
		}
	}

	@Override
	public final void paintContent(Graphics g) {
		if (boosted) {
			// Walk frames are used in states 0, 2 and 3; any other state uses the strike frames,
			// and boosted units draw from the cached image set.
			g.drawImage(ghostImageCache[0][state == 0 || state == 2 || state == 3 ? FRAMES_A[frameIndex] : FRAMES_B[frameIndex]], 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		else {
			g.drawImage(ghostImages[0][state == 0 || state == 2 || state == 3 ? FRAMES_A[frameIndex] : FRAMES_B[frameIndex]], 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}
}
