/*
 * Plays a one-shot sequence that holds frames 0 and 1 for one second each and then steps every 150
 * ms. On reaching frame 3 it fires one Bullet of type 2 from its muzzle offset at whatever
 * findEnemy returns for its row, and it finishes after the last frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Spawner extends Animation {
	/*
	 * One-shot effect that fires a single bullet at an enemy in its row
	 */
	public Spawner() {
		this.setup(8);
		lastActionTime = MainCanvas.frameTime;
	}

	@Override
	public final int getKind() {
		return 8;
	}

	@Override
	public final void update() {
		// Timeline: frame 1 at 1 s, frame 2 at 2 s, frame 3 and the shot at about 2.15 s.
		if (MainCanvas.frameTime - lastActionTime > (frameIndex < 2 ? 1000 : 150)) {
			lastActionTime = MainCanvas.frameTime;
			if (++frameIndex > spriteSizes[8][0] - 1) {
				finished = true;
			}
			// Frame 3 is reached only once, so exactly one bullet is fired per effect.
			if (frameIndex == 3) {
				GameBoard.instance.addProjectile(
						new Bullet(
								GameBoard.instance.findEnemy((int) x, row, null), 
								damage, row, 
								(int) x + Layout.spawnerMuzzle[0], 
								(int) y + Layout.spawnerMuzzle[1], 
								2));
			}
		}
	}

	@Override
	public final void paint(Graphics g) {
		g.drawImage(spriteImages[8][frameIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
