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
		// Arming takes three 100 ms frames, then frame 3 holds for 5 s before exploding.
		if (MainCanvas.frameTime - lastActionTime > 100 && frameIndex < 3) {
			++frameIndex;
			lastActionTime = MainCanvas.frameTime;
		}
		if (frameIndex == 3 && MainCanvas.frameTime - lastActionTime > 5000) {
			final Bomb bomb = this;
			int hits = 0;
			int score = 0;
			final int offset_x = bomb.row - 1 >= 0 ? bomb.row - 1 : 0;
			final int offset_y = bomb.row + 1 < 6 ? bomb.row + 1 : 5;
			synchronized (GameBoard.instance.enemyLock) {
				for (int y = offset_x; y <= offset_y; ++y) {
					for (int x = 0; x < GameBoard.instance.enemies[y].size(); ++x) {
						final Creature victim;
						// A unit is hit when its horizontal span overlaps the bomb's.
						if ((victim = (Creature) GameBoard.instance.enemies[y].elementAt(x)).x < bomb.x + bomb.width && victim.x + victim.width > bomb.x) {
							if (GameBoard.world == 2 && GameBoard.stage == 7 && victim instanceof Walker && !GameBoard.instance.objectives[1]) {
								GameBoard.instance.showAchievement(2, 7, 1);
							}
							score += Creature.getScore(((GameUnit) GameBoard.instance.enemies[y].elementAt(x)).getKind());
							GameBoard.instance.onEnemyKilled((GameUnit) GameBoard.instance.enemies[y].elementAt(x));
							// onEnemyKilled is expected to remove the unit, so the index steps
							// back to avoid skipping the next one.
							--x;
							++hits;
						}
					}
				}
			}
			GameBoard.instance.addPopup((int) bomb.x + (bomb.width >> 1), bomb.row, 1, bomb.height, false);
			bomb.finished = true;
			detonate(hits, score);
			GameMidlet.screenManager.vibrate2(500);
		}
	}

	@Override
	public final void paint(Graphics g) {
		if (frameIndex == 3) {
			// The armed bomb shakes by up to one pixel each way.
			g.drawImage(spriteImages[5][frameIndex], GameMidlet.randomInt(3) - 1, GameMidlet.randomInt(3) - 1, Graphics.TOP | Graphics.LEFT);
		}
		else {
			g.drawImage(spriteImages[5][frameIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}
}
