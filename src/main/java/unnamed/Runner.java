/*
 * Walks left with three times its starting health and animates at 90 ms per frame, doubled when
 * boosted. It uses two walk frames in states 0, 2 and 3 and five strike frames otherwise, calling
 * strike once it stops walking.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Runner extends GameUnit {
	private static int[] FRAMES_A = { 2, 3, 4, 5, 6 };
	private static int[] FRAMES_B = { 0, 1 };

	@Override
	public final int getKind() {
		return 101;
	}

	public Runner() {
		// Triples whatever health value is already held when this constructor body runs, and makes
		// that the base.
		this.setBaseHealth(this.health * 3);
		this.loadImages(101);
	}

	@Override
	public final void advanceAnimation() {
		if (MainCanvas.frameTime - lastActionTime >= 90 * (boosted ? 2 : 1)) {
			// The wrap limit follows the current state: index 0 to 1 when walking, 0 to 4 when
			// striking.
			if (++frameIndex > (state == 0 || state == 2 || state == 3 ? FRAMES_B.length - 1 : FRAMES_A.length - 1)) {
				frameIndex = 0;
			}
			lastActionTime = MainCanvas.frameTime;
		}
		if (state == 2 || state == 3) {
			return;
		}
		if (state == 0) {
			x = snapshotX - ((MainCanvas.frameTime - timer) / (defaultLimit * (boosted ? 2 : 1)));
		}
		else {
			strike();
		}
	}

	@Override
	public final void paintContent(Graphics g) {
		if (boosted) {
			g.drawImage(ghostImageCache[1][state == 0 || state == 2 || state == 3 ? FRAMES_B[frameIndex] : FRAMES_A[frameIndex]], 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		else {
			g.drawImage(ghostImages[1][state == 0 || state == 2 || state == 3 ? FRAMES_B[frameIndex] : FRAMES_A[frameIndex]], 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}
}
