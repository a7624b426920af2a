/*
 * Animates a bomb through its first four frames, then burns a five-second fuse and kills each
 * enemy whose horizontal span overlaps its own, in its row and the rows directly above and below.
 * The hit count and the summed score of the killed units go to detonate, along with a popup and a
 * vibration.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import pl.ctsms.robale.GameMidlet;

public final class Bomb extends Animation {
	/*
	 * Explodes five seconds after arming, killing units it overlaps in its row and the neighbouring rows
	 */
	@Override
	public final int getKind() {
		return 5;
	}

	public Bomb() {
		setup(5);
	}

	public final void update() {
		// Frames 0 to 3 step every 100 ms, and the fuse counts from the last of these steps, so
		// detonation comes about 5.3 s after the first frame.
		if (MainCanvas.frameTime - lastActionTime > 100 && frameIndex < 3) {
			++frameIndex;
			lastActionTime = MainCanvas.frameTime;
		}
		if (frameIndex == 3 && MainCanvas.frameTime - lastActionTime > 5000) {
			int hits = 0;
			int score = 0;
			// Rows are clamped to 0..5, so a bomb in row 0 scans only rows 0 and 1, and one in row
			// 5 scans only rows 4 and 5.
			final int firstRow = row - 1 >= 0 ? row - 1 : 0;
			final int lastRow = row + 1 < 6 ? row + 1 : 5;
			synchronized (GameBoard.instance.enemyLock) {
				for (int r = firstRow; r <= lastRow; ++r) {
					for (int i = 0; i < GameBoard.instance.enemies[r].size(); ++i) {
						final GameUnit victim = (GameUnit) GameBoard.instance.enemies[r].elementAt(i);
						// Open-interval overlap: a unit whose right edge sits exactly at x is not
						// hit.
						if (victim.x < x + width && victim.x + victim.width > x) {
							if (GameBoard.world == 2 && GameBoard.stage == 7 && victim instanceof Walker && !GameBoard.instance.objectives[1]) {
								GameBoard.instance.showAchievement(2, 7, 1);
							}
							score += Creature.getScore(victim.getKind());
							GameBoard.instance.onEnemyKilled(victim);
							// Stepping i back keeps the next unit from being skipped when the kill
							// removes the victim from this vector.
							--i;
							++hits;
						}
					}
				}
			}
			GameBoard.instance.addPopup((int) x + (width >> 1), row, 1, height, false);
			finished = true;
			detonate(hits, score);
			GameMidlet.screenManager.vibrate(500);
		}
	}

	@Override
	public final void paint(Graphics g) {
		if (frameIndex == 3) {
			// While the fuse burns, the image is offset by randomInt(3) - 1 on each axis to make
			// it shake.
			g.drawImage(spriteImages[5][frameIndex], GameMidlet.randomInt(3) - 1, GameMidlet.randomInt(3) - 1, Graphics.TOP | Graphics.LEFT);
		}
		else {
			g.drawImage(spriteImages[5][frameIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}
}
