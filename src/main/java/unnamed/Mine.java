/*
 * Mine unit (type 3). It waits unarmed until an enemy in its row overlaps it horizontally, then
 * arms. Five seconds after arming it removes every overlapping enemy in that row, adds their
 * scores, shows a popup, vibrates and marks itself finished.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import pl.ctsms.robale.GameMidlet;

public final class Mine extends Animation {
	private boolean armed;
	private boolean frame;
	private int score;
	private int collected;
	
	public Mine() {
		score = 0;
		setup(3);
	}

	public final int getKind() {
		return 3;
	}

	public final void update() {
		// An unarmed mine checks every update. An armed one waits 5000 after the arming time
		// stored in timer.
		if (!armed || (armed && MainCanvas.frameTime - timer >= 5000L)) {
			GameBoard board = GameBoard.instance;
			// Runs under enemyLock while it walks the row's enemy list and kills enemies. After
			// each kill, i-- makes the next pass recheck the same index.
			synchronized (board.enemyLock) {
				for (int i = 0; i < board.enemies[row].size(); i++) {
					GameUnit enemy = (GameUnit) board.enemies[row].elementAt(i);
					// True when the enemy's span [x, x+width) overlaps the mine's span.
					if (enemy.x < x + width && enemy.x + enemy.width > x) {
						if (!armed) {
							// Aktywuj minę
							timer = lastActionTime = MainCanvas.frameTime;
							armed = true;
							return;
						} else {
							// Zniszcz wroga
							if (GameBoard.world == 2 && GameBoard.stage == 7
									&& enemy instanceof Walker
									&& !GameBoard.instance.objectives[1]) {
								GameBoard.instance.showAchievement(2, 7, 1);
							}
							score += Creature.getScore(enemy.getKind());
							board.onEnemyKilled(enemy);
							i--;
							collected++;
						}
					}
				}

				// Eksplozja!
				if (armed) {
					int cx = (int) x + (width >> 1);
					board.addPopup(cx, row, 1, height, false);
					finished = true;
					detonate(collected, score);
					GameMidlet.screenManager.vibrate(500);
				}
			}
		}
		// Animacja aktywowanej miny
		if (armed && MainCanvas.frameTime - lastActionTime > 160L
				&& frameIndex < 3) {
			frameIndex++;
			lastActionTime = MainCanvas.frameTime;
		}
		// Animacja migania
		if (MainCanvas.frameTime - lastActionTime > 160L) {
			lastActionTime = MainCanvas.frameTime;
			frame = !frame;
		}
	}

	public final void paint(Graphics g) {
		if (armed) {
			g.drawImage(Creature.spriteImages[3][(frame ? 1 : 0)],
					GameMidlet.randomInt(3) - 1,
					GameMidlet.randomInt(3) - 1, 20);
		} else {
			g.drawImage(Creature.spriteImages[3][(frame ? 1 : 0)], 0, 0, 20);
		}
	}
}
