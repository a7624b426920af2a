package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Candle that turns enemies to a neighbouring lane. GameBoard makes the enemy choose its side and
 * then calls splitUp (to row + 1) or retract (to row - 1); each plays frames 1 to 3 in its own
 * order, 120 ms each, and returns to the idle frame 0.
 */
public final class Splitter extends Creature {
	private int stepsLeft;
	private int step;

	public Splitter() {
		setup(13);
	}

	public final int getKind() {
		return 13;
	}

	public final void splitUp() {
		flash(1);
	}

	public final void retract() {
		flash(-1);
	}

	private void flash(int direction) {
		step = direction;
		// splitUp starts on frame 1 and counts up; retract starts on the last frame and counts
		// down.
		frameIndex = direction > 0 ? 1 : spriteSizes[13][0] - 1;
		// With four frames this is 3 steps: splitUp shows 1, 2, 3 and then 0, and retract shows 3,
		// 2, 1 and then 0.
		stepsLeft = spriteSizes[13][0] - 1;
		lastActionTime = MainCanvas.frameTime;
	}

	public final void update() {
		// A stepsLeft of 0 means idle on frame 0, so nothing changes until the next flash.
		if (stepsLeft > 0 && MainCanvas.frameTime - lastActionTime > 120L) {
			lastActionTime = MainCanvas.frameTime;
			if (--stepsLeft == 0) {
				frameIndex = 0;
			} else {
				frameIndex += step;
			}
		}
	}

	public final void paint(Graphics g) {
		g.drawImage(spriteImages[13][frameIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
