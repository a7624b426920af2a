/*
 * Holds a caught unit for one 150 ms tick, then, under the enemy lock, pays droplets equal to its
 * score, removes it from its row and refreshes that row's targets. Only attach moves it off frame
 * 0, and frame 1 is what triggers the catch, so target is set whenever the catch runs. Frames then
 * loop from 2 to 5 until 30 s after attach, when it goes back to idle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Catcher extends Creature {
	/*
	 * Catches a unit, removes it from its row for a reward, then rests for 30 s
	 */
	private int state = 0;
	private GameUnit target;

	public Catcher() {
		this.setup(4);
	}

	@Override
	public final int getKind() {
		return 4;
	}

	@Override
	public final void update() {
		if (MainCanvas.frameTime - lastActionTime > 150) {
			// Frame 1 exists only for the first tick after attach, so the catch happens once per
			// attach.
			if (frameIndex == 1) {
				synchronized (GameBoard.instance.enemyLock) {
					GameBoard.instance.addDroplets(Creature.getScore(this.target.getKind()));
					GameBoard.instance.enemies[row].removeElement(this.target);
					GameBoard.instance.refreshTargets(row);
					// The catch counter rises on every catch; the achievement fires once it
					// reaches five on world 0, stage 5, while objective 2 is not yet met.
					if (++GameBoard.instance.catches >= 5 && GameBoard.stage == 5 && GameBoard.world == 0 && !GameBoard.instance.objectives[2]) {
						GameBoard.instance.showAchievement(0, 5, 2);
					}
					target = null;
				}
			}
			// Idle frame 0 never advances; past frame 5 the loop restarts at 2, so frame 1 is
			// never repeated.
			if (frameIndex > 0) {
				++frameIndex;
			}
			if (frameIndex > 5) {
				frameIndex = 2;
			}
			lastActionTime = MainCanvas.frameTime;
		}
		// Measured from attach; an idle unit also passes this test, which keeps it on frame 0.
		if (MainCanvas.frameTime - timer >= 30000) {
			state = 0;
			frameIndex = 0;
		}
	}

	public final boolean isIdle() {
		return state == 0;
	}

	public final void attach(GameUnit target) {
		this.target = target;
		frameIndex = 1;
		state = 1;
		timer = MainCanvas.frameTime;
		lastActionTime = MainCanvas.frameTime;
	}

	@Override
	public final void paint(Graphics g) {
		g.drawImage(spriteImages[4][frameIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
