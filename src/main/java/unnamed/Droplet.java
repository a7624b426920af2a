/*
 * Runs a timed cycle of 20 to 30 s. Its stage grows from 0 to 2 across the cycle, and at each
 * cycle end a drop that has not been collected starts at stage 3. Every 120 ms that drop climbs 3,
 * 4, 5, and reaching 5 marks it collected. activate pays the cost and sends stage 4 back down to 3
 * and then 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

public final class Droplet extends Creature {
	/*
	 * Collectable drop that reappears after a random 20-30 s cycle
	 */
	private static int[] SPAWN_DELAYS = { 20000, 10000 }; // cycle time plus randomizer
	private int cost = 25;
	private static Image[] dropImages = null;
	private boolean collected;
	private long lastStepTime;
	private boolean falling = false;
	private long cycleLength;
	private long lagStep;
	private long phaseLength;
	private int stage = 0;

	@Override
	public final int getKind() {
		return 1;
	}

	public Droplet() {
		this.setup(1);

		if (dropImages == null) {
			dropImages = GameMidlet.splitFrames(GameMidlet.loadImage("kropla"), 3, 16);
		}

		this.resetTimings();
	}

	private void resetTimings() {
		// cycleLength is 20000 plus randomInt(10000).
		cycleLength = SPAWN_DELAYS[0] + GameMidlet.randomInt(SPAWN_DELAYS[1]);
		// lagStep is 8/10 of the cycle and phaseLength 9/10: for a 25000 ms cycle, stage 1 begins
		// at 20000 ms and stage 2 at 22500 ms.
		lagStep = (cycleLength / 10) << 3;
		phaseLength = (cycleLength / 10) * 9;
	}

	public final boolean isCollected() {
		return collected;
	}

	/**
	 * Returns 25 each time it is called; the descent it starts runs 4 to 3, then 2 becomes 0.
	 */
	public final int activate() {
		collected = false;
		stage = 4;
		falling = true;
		return cost;
	}

	@Override
	public final void update() {
		if (MainCanvas.frameTime - lastStepTime > 120) {
			lastStepTime = MainCanvas.frameTime;
			// Stepping happens only in stages 3 and 4, so stage 5 holds until activate.
			if (stage > 2 && stage < 5) {
				if (!falling) {
					++stage;
				}
				else {
					// Reaching 2 snaps the stage back to 0 so the growth cycle starts again.
					if (--stage == 2) {
						stage = 0;
					}
				}
				if (stage == 5) {
					collected = true;
					// The first collection on world 0, stage 1 unlocks task 5 if it is not done
					// yet.
					if (GameBoard.world == 0 && GameBoard.stage == 1 && !GameBoard.levelDone[5]) {
						GameBoard.instance.unlockTask(5);
					}
				}
			}
		}

		// Each return allows only one stage change per update.
		if (MainCanvas.frameTime - timer >= lagStep && this.stage == 0) {
			this.stage = 1;
			return;
		}
		if (MainCanvas.frameTime - timer >= phaseLength && this.stage == 1) {
			this.stage = 2;
			return;
		}
		// The cycle restarts on its own clock whether or not a drop is waiting, and gets new
		// random timings each time.
		if (MainCanvas.frameTime - timer >= cycleLength) {
			timer = MainCanvas.frameTime;
			this.resetTimings();

			// A collected drop stays at stage 5; otherwise the drop starts climbing from stage 3.
			if (!collected) {
				collected = false;
				lastStepTime = MainCanvas.frameTime;

				stage = 3;
				falling = false;
			}
		}
	}

	@Override
	public final void paint(Graphics g) {
		g.drawImage(spriteImages[1][this.stage], 0, 0, Graphics.TOP | Graphics.LEFT);

		// The drop image is drawn only on the way up and at stage 5; during the fall after
		// activate, only the base sprite shows.
		if (this.stage == 3 && !falling) {
			g.drawImage(dropImages[2], 8, Layout.dropOffsetY[0], Graphics.TOP | Graphics.LEFT);
		}
		else if (this.stage == 4 && !falling) {
			g.drawImage(dropImages[1], 8, Layout.dropOffsetY[1], Graphics.TOP | Graphics.LEFT);
		}
		else if (this.stage == 5) {
			g.drawImage(dropImages[0], 8, Layout.dropOffsetY[2], Graphics.TOP | Graphics.LEFT);
		}
	}
}
