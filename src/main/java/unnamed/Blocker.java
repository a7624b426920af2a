package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Sturdy plant that only holds enemies up. Every bite takes 10 hit points and comes every
 * 1125 ms, so 270 hit points hold one enemy for about 30 s. Its three frames show the wear, like
 * the shield overlay: full, bitten and nearly eaten.
 */
public class Blocker extends Creature {
	public int getKind() {
		return 2;
	}

	public Blocker() {
		// getKind picks the sprite, so Unblocker loads its own frames through this constructor.
		setup(getKind());
		setBaseHealth(270);
	}

	public final void update() {
		// The lost share of the health picks the frame: 0 above two thirds, 2 below one third.
		frameIndex = (baseHealth - health) * spriteSizes[getKind()][0] / baseHealth;
		// At health 0 the formula yields the frame count itself, one past the last frame. For
		// example, 135 of 270 gives frame 1.
		if (frameIndex > spriteSizes[getKind()][0] - 1) {
			frameIndex = spriteSizes[getKind()][0] - 1;
		}
	}

	public final void paint(Graphics g) {
		g.drawImage(spriteImages[getKind()][frameIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
