/*
 * Walks left at double speed until reset starts a jump over one column, then walks at normal speed
 * after landing. jumpState goes from 0 (walking) to 1 (jumping) to 2 (landed). Because reset,
 * advanceAnimation and paintContent all work under the same lock, a jump cannot start halfway
 * through a movement step or a paint. During the jump, frames are chosen by distance covered, not
 * by time. On world 1, stage 7 each landing is counted toward the stage objective.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import pl.ctsms.robale.GameMidlet;

public final class Shooter extends GameUnit {
	private int jumpState = 0;
	private static int[] speedSteps;
	private static int[] FRAMES_C = { 2, 3 };
	private static int[] FRAMES_D = { 6, 7 };
	private static int[] FRAMES_E = { 0, 1 };
	private static int[] FRAMES_F = { 4, 5 };
	private Object lock = new Object();
	private int travelDistance;

	public Shooter() {
		// Images load once per class, and speedSteps is a static table of one entry shared by
		// every Shooter.
		if (ghostImages[4] == null) {
			loadGhostImages(4);
			speedSteps = new int[FRAMES_C.length - 1];
		}
		this.width = ghostSizes[4][1];
		this.height = ghostImages[4][0].getHeight();
	}

	@Override
	public final int getKind() {
		return 104;
	}

	public final boolean isActive() {
		return jumpState != 0;
	}

	public final boolean isLaunched() {
		return jumpState == 1;
	}

	public final void reset() {
		// A jump can start only when the frame index is 0.
		if (frameIndex != 0) {
			return;
		}
		synchronized (lock) {
			// col ends up as the highest column index whose position is at or right of x; if none
			// qualifies, col keeps its previous value.
			for (int i = 0; i < Layout.columnPositions[row].length; ++i) {
				if (Layout.columnPositions[row][i] >= x) {
					col = i;
				}
			}
			// Column 0 is raised to 1 so col - 1 is a valid index.
			if (col == 0) {
				col = 1;
			}
			// The jump covers the gap to the previous column plus 10 px: a 40 px gap gives 50.
			travelDistance = Layout.columnPositions[row][col] - Layout.columnPositions[row][col - 1] + 10;
			for (int i = 0; i < speedSteps.length; ++i) {
				// With two jump frames, speedSteps[0] is half the distance, for example 25 of 50.
				speedSteps[i] = travelDistance / FRAMES_C.length * (i + 1);
			}
			jumpState = 1;
			frameIndex = 0;
			snapshotX = (int) x;
			timer = lastActionTime = MainCanvas.frameTime;
		}
		GameBoard.instance.addPopup((int) x + (width >> 1), row, 0, height, true);
	}

	@Override
	public final void advanceAnimation() {
		synchronized (lock) {
			int f;
			// Time-based frame stepping is paused during a jump.
			if (jumpState != 1 && MainCanvas.frameTime - lastActionTime >= 170 * (boosted ? 2 : 1)) {
				// Every table here has two entries, so the limit is 2 in each case.
				f = state == 0 || state == 2 || state == 3 ? jumpState == 0 ? FRAMES_E.length : FRAMES_D.length : FRAMES_D.length;
				if (++frameIndex > f - 1) {
					frameIndex = 0;
				}
				lastActionTime = MainCanvas.frameTime;
			}
			if (state == 2 || state == 3) {
				return;
			}
			if (state == 0) {
				f = jumpState == 1 ? 15 : defaultLimit;
				// The divisor is 15 during a jump, defaultLimit when landed, and defaultLimit / 2
				// before the jump, each doubled when boosted. With defaultLimit 40, 1000 ms gives
				// about 66, 25 and 50 px.
				x = snapshotX - ((MainCanvas.frameTime - timer) / (f * (boosted ? 2 : 1) / (jumpState == 0 ? 2 : 1)));
				if (jumpState == 1) {
					for (int i = 0; i < speedSteps.length; ++i) {
						// frameIndex becomes 1 once the unit has moved more than half of
						// travelDistance.
						if (snapshotX - x > speedSteps[i]) {
							frameIndex = i + 1;
						}
					}
					// Landing rebases the walk on the current position and time, so the unit does
					// not jump back to its old track.
					if (snapshotX - x > travelDistance) {
						snapshotX = (int) x;
						timer = MainCanvas.frameTime;
						frameIndex = 0;
						jumpState = 2;
						if (GameBoard.world == 1 && GameBoard.stage == 7) {
							// Counts landings only on this stage; the seventh fails objective 2
							// and ends the level.
							if (++GameBoard.instance.larvaJumps >= 7 && GameBoard.instance.objectives[2]) {
								GameBoard.instance.objectives[0] = true;
								GameBoard.instance.objectives[2] = false;
								GameBoard.instance.objectiveDone = true;
							}
							else {
								// Shows a message with 7 minus the landings so far, so the third
								// landing shows 4.
								GameMidlet.screenManager.showMessage("Przeciwnik może jeszcze przerzucić " + (7 - GameBoard.instance.larvaJumps) + " larw", 204 << 16 | 166 << 8);
							}
						}
					}
				}
			}
			else {
				strike();
			}
		}
	}

	@Override
	public final void paintContent(Graphics g) {
		// Drawn under the lock so reset cannot change frameIndex or jumpState between the frame
		// lookup and the draw.
		synchronized (lock) {
			if (boosted) {
				g.drawImage(ghostImageCache[4][this.currentFrame()], 0, 0, Graphics.TOP | Graphics.LEFT);
			}
			else {
				g.drawImage(ghostImages[4][this.currentFrame()], 0, 0, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	public final int currentFrame() {
		switch (state) {
		case 0:
		case 2:
		case 3:
			if (jumpState == 1) {
				return FRAMES_C[frameIndex];
			}
			if (jumpState == 0) {
				return FRAMES_E[frameIndex];
			}
			if (jumpState == 2) {
				return FRAMES_F[frameIndex];
			}
		// States 0, 2 and 3 with any other jumpState fall through to the FRAMES_D frames.
		case 1:
			return FRAMES_D[frameIndex];
		default:
			return 0;
		}
	}
}
