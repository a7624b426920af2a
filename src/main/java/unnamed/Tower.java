/*
 * Defense tower that checks its row for an enemy and, when it finds one, plays its shot animation
 * and fires a type 0 bullet from its muzzle offset. timer holds the time of the next check, pushed
 * 1.5 s ahead after each shot.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Tower extends Creature {
	// defense tower
	public int getKind() {
		return 0;
	}

	public Tower() {
		setup(getKind());
		frameIndex = 0;
	}

	public void update() {
		// tower animation
		if (frameIndex > 0 && MainCanvas.frameTime - lastActionTime > 90) {
			// Frame 0 is the resting frame; stepping every 90 ms happens only after a shot has
			// started the animation.
			lastActionTime = MainCanvas.frameTime;

			// shot effect
			if (frameIndex == 3) {
				// The bullet is created before the frame advances, so it fires as frame 3 is left.
				GameBoard.instance.addProjectile(new Bullet(GameBoard.instance.findEnemy((int) x, row, null), damage, row, (int) x + Layout.towerMuzzle[0], (int) y + Layout.towerMuzzle[1], 0));
			}
			
			// tower animation
			if (++frameIndex > spriteSizes[getKind()][0] - 1) {
				// Past the last frame the tower rests on frame 0 until the next shot.
				frameIndex = 0;
			}
		}

		// tower AI
		if (MainCanvas.frameTime >= timer) {
			// With no enemy found, timer just follows the clock, so the row is checked again on
			// every update.
			timer = MainCanvas.frameTime;
			if (GameBoard.instance.findEnemy((int) x, row, null) != null) {
				frameIndex = 1;
				lastActionTime = MainCanvas.frameTime;
				timer += 1500; // next shot check after 1.5 s
			}
		}
	}

	public void paint(Graphics g) {
		g.drawImage(spriteImages[getKind()][frameIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
