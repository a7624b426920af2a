/*
 * Draws a bouncing arrow hint whose shift is read from a 32-entry offset table at 40 ms per entry,
 * so one bounce takes 1280 ms. The frame counter, its start time and the image are static, so all
 * arrows bounce in step, and each new one restarts the shared cycle. contains widens the hit box
 * by 10 px on every side and by a further 10 px on the side the arrow points.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

public final class WaveSprite extends Sprite {
	/*
	 * Bouncing arrow hint; direction 0 draws it mirrored, direction 1 as is
	 */
	private static final int[] FRAME_OFFSETS = { 0, 0, 0, 1, 1, 2, 3, 4, 6, 7, 8, 9, 9, 10, 10, 10, 10, 10, 10, 9, 9, 8, 7, 6, 4, 3, 2, 1, 1, 0, 0, 0 };
	private static Image image;
	/**
	 * Shared by every instance and recomputed on each draw.
	 */
	private static int frameIndex;
	private static long lastFrameTime;
	private int direction;

	public WaveSprite(int direction) {
		this.direction = direction;
		if (image == null) {
			image = GameMidlet.loadImage("arr");
		}
		this.width = image.getWidth();
		this.height = image.getHeight();
		lastFrameTime = GameMidlet.now();
	}

	/**
	 * Direction 0 is drawn at x, growing to the right; direction 1 is drawn right-anchored at x,
	 * so its box lies to the left.
	 */
	public final boolean contains(int _x, int _y) {
		if (_y > this.y - 10.0 && _y < this.y + this.height + 10.0) {
			switch (this.direction) {
			case 0:
				// For width 16 this accepts x - 10 < _x < x + 36.
				if (_x > this.x - 10.0 && _x < this.x + this.width + 10.0 + 10.0) {
					return true;
				}
				break;
			case 1:
				// Mirror of the direction 0 range: x - width - 20 < _x < x + 10.
				if (_x > this.x - 10.0 - this.width - 10.0 && _x < this.x + 10.0) {
					return true;
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	public final void draw(Graphics g) {
		// Frame index from elapsed time: 500 ms gives index 12, offset 9 px.
		frameIndex = (int) (MainCanvas.frameTime - lastFrameTime) / 40;
		if (frameIndex > FRAME_OFFSETS.length - 1 || frameIndex < 0) {
			frameIndex = 0;
			lastFrameTime = MainCanvas.frameTime;
		}
		switch (direction) {
		case 0:
			// Transform 2 is the MIDP mirror transform, so this arrow is flipped and shifts right
			// by the offset.
			g.drawRegion(image, 0, 0, width, height, 2, FRAME_OFFSETS[frameIndex], 0, Graphics.TOP | Graphics.LEFT);
			break;
		case 1:
			// Unmirrored and anchored at its right edge, this arrow shifts left by the offset.
			g.drawImage(image, -FRAME_OFFSETS[frameIndex], 0, Graphics.TOP | Graphics.RIGHT);
			break;
		}
	}
}
