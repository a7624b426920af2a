/*
 * Turret unit (type 6). It looks for an enemy at most once per 1500 after a shot. A shot plays the
 * animation at 80 ms per frame, fires a Bullet from spawnOffset on frame 2, and wraps to frame 0
 * after the last frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Turret extends Creature {
	public final int getKind() {
		return 6;
	}

	public Turret() {
		setup(6);
	}

	public final void update() {
		// Animacja strzału
		if (frameIndex > 0 && MainCanvas.frameTime - lastActionTime > 80L) {
			lastActionTime = MainCanvas.frameTime;
			if (frameIndex == 2) {
				GameBoard.instance.addProjectile(new Bullet(
						GameBoard.instance.findEnemy((int) x, row, null), damage,
						row, (int) x + Layout.spawnOffset[0], (int) y
								+ Layout.spawnOffset[1], 1));
			}
			// Przejdź do następnej klatki animacji
			frameIndex++;
			if (frameIndex > spriteSizes[6][0] - 1) {
				frameIndex = 0;
			}
		}
		// Sprawdź, czy jest przeciwnik w zasięgu
		if (MainCanvas.frameTime >= timer) {
			timer = MainCanvas.frameTime;
			if (GameBoard.instance.findEnemy((int) x, row, null) != null) {
				frameIndex = 1;
				lastActionTime = MainCanvas.frameTime;
				timer += 1500L;
			}
		}
	}

	public final void paint(Graphics g) {
		g.drawImage(spriteImages[6][frameIndex], 0, 0, 20);
	}
}
