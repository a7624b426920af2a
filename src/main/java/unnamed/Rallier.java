/*
 * Walks or strikes like the other units and, every 2 s (4 s when boosted), heals nearby units. It
 * restores 10 health to each enemy in its own row and the rows above and below whose x lies within
 * one column spacing of its box, capped at that unit's base health.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Rallier extends GameUnit {
	private static final int[] FRAMES_A = { 2, 3 };
	private static int[] FRAMES_B = { 0, 1 };
	private long lastSpreadTime;
	/**
	 * Spacing is the gap between columns 2 and 3 of row 2 in the layout, computed once for all
	 * instances.
	 */
	private static int spacing = Layout.columnPositions[2][3] - Layout.columnPositions[2][2];

	public Rallier() {
		this.loadImages(105);
		this.lastSpreadTime = System.currentTimeMillis();
	}

	@Override
	public final int getKind() {
		return 105;
	}

	@Override
	public final void advanceAnimation() {
		if (MainCanvas.frameTime - this.lastSpreadTime >= 2000 * (boosted ? 2 : 1)) {
			this.lastSpreadTime = MainCanvas.frameTime;
			// The test groups as state == 0 || (state == 1 && !frozen); a frozen unit does not
			// heal while striking, but does while walking.
			if (state == 0 || state == 1 && !frozen) {
				// heal nearby units in this row and the neighbouring rows
				int firstRow = this.row - 1 < 0 ? 0 : this.row - 1;
				int lastRow = this.row + 1 > 5 ? 5 : this.row + 1;
				for (int r = firstRow; r < lastRow + 1; ++r) {
					for (int i = 0; i < GameBoard.instance.enemies[r].size(); ++i) {
						GameUnit other = (GameUnit) GameBoard.instance.enemies[r].elementAt(i);
						// A unit counts when its x lies strictly between this.x - spacing and
						// this.x + width + spacing: for x 100, width 20 and spacing 30, that is 71
						// to 149.
						if (other == this || other.x <= this.x - spacing || other.x >= this.x + this.width + spacing) {
							continue;
						}
						// Health 95 with base 100 goes to 105 and is cut back to 100.
						other.health += 10;
						if (other.health > other.baseHealth) {
							other.health = other.baseHealth;
						}
					}
				}
			}
		}
		if (MainCanvas.frameTime - lastActionTime >= 150 * (boosted ? 2 : 1)) {
			// Both frame tables hold two entries; walk frames show in states 0, 2 and 3, and
			// strike frames in any other state.
			if (++frameIndex > (state == 0 || state == 2 || state == 3 ? FRAMES_B.length - 1 : FRAMES_A.length - 1)) {
				frameIndex = 0;
			}
			lastActionTime = MainCanvas.frameTime;
		}
		if (state == 2 || state == 3) {
			return;
		}
		// Position is recomputed from snapshotX and the time since timer, as in the other walkers.
		if (state == 0) {
			x = snapshotX - ((MainCanvas.frameTime - timer) / (defaultLimit * (boosted ? 2 : 1)));
		}
		else {
			strike();
		}
	}

	@Override
	public final void paintContent(Graphics g) {
		if (boosted) {
			g.drawImage(ghostImageCache[5][state == 0 || state == 2 || state == 3 ? FRAMES_B[frameIndex] : FRAMES_A[frameIndex]], 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		else {
			g.drawImage(ghostImages[5][state == 0 || state == 2 || state == 3 ? FRAMES_B[frameIndex] : FRAMES_A[frameIndex]], 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}
}
