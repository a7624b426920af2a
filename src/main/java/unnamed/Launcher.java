/*
 * Lifts the plant standing in its cell off the board. Phase 0 raises the barrel over the
 * scalePercents steps, 40 ms apart. Phase 1 waits 1 s, then takes the plant out of the board grid
 * under the board lock. Phase 2 runs the steps in reverse, moving the barrel and the plant
 * together until done is set. paintContent draws the clipped plant, the barrel region for the
 * current phase and the cannon.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Launcher extends GameUnit {
	/*
	 * Lifts the plant standing in its cell off the board
	 */
	private int liftPhase = 0;
	public Creature target = null;
	public boolean done = false;
	private int offsetY = 0;
	private int travelY = 0;
	private int startY = 0;
	private int step = 0;

	@Override
	public final int getKind() {
		return 106;
	}

	public Launcher() {
		this.loadImages(106);
		width = Layout.cannonRegion[2];
		height = Layout.regionRect[3] + Layout.cannonRegion[3];
	}

	public final void advanceAnimation() {
		if (state == 2) {
			return;
		}

		// Phase 1 is a single 1000 ms pause; every other step is 40 ms.
		if (MainCanvas.frameTime - lastActionTime > (liftPhase == 1 ? 1000 : 40)) {
			lastActionTime = MainCanvas.frameTime;

			switch (liftPhase) {
			case 0:
				// Scales the full height by a percentage: with height 60 and 50 percent, the
				// barrel offset is 30 px.
				offsetY = height * MessageBubble.scalePercents[step] / 100;
				if (++step > MessageBubble.scalePercents.length - 1) {
					step = 0;
					liftPhase = 1;
				}
				break;
			case 1:
				liftPhase = 2;

				// take the plant at this unit's cell off the board
				if (GameBoard.instance.plants[row][col] != null) {
					target = GameBoard.instance.plants[row][col];
					// The plant's position is made relative to this unit, so paintContent can draw
					// it in the unit's own coordinates.
					target.x -= this.x;
					target.y -= this.y;
					startY = (int) target.y;

					// Only the grid clear is locked; the plant object itself stays referenced
					// through target.
					synchronized (GameBoard.instance.boardLock) {
						GameBoard.instance.plants[row][col] = null;
					}
				}

				// fall through
			case 2:
				// Reached directly from phase 1, so the first lowering step happens in the same
				// tick as the grab.
				if (!done) {
					// update barrel move position
					offsetY = height * MessageBubble.scalePercents[(MessageBubble.scalePercents.length - 1) - step] / 100;
					// update plant move position
					if (target != null) {
						// The plant moves by the same reversed percentage as the barrel, applied
						// to its own height and measured from startY.
						travelY = target.height * MessageBubble.scalePercents[(MessageBubble.scalePercents.length - 1) - step] / 100;
						target.y = startY + travelY;
					}

					if (++step > MessageBubble.scalePercents.length - 1) { // lift animation finished
						liftPhase = 1;
						done = true;
					}
				}
				else {
					return;
				}
				break;
			}
		}
	}

	@Override
	public final void paintContent(Graphics g) {
		// draw the lifted plant, clipped to its own box
		if (target != null) {
			// The clip stays on the plant's starting box, so the moving plant is cut off where it
			// leaves that box.
			g.setClip((int) target.x, startY, target.width, target.height);
			target.drawAt(g);
		}

		// draw barrel
		g.setClip(0, 0, width, height);
		if (liftPhase == 0 || liftPhase == 1) {
			// Before launch the barrel region is drawn with its top at offsetY + 1; from phase 2
			// on, the launch region is drawn at the same spot.
			g.drawRegion(ghostImages[6][0], Layout.regionRect[0], Layout.regionRect[1], Layout.regionRect[2], Layout.regionRect[3], 0, 0, offsetY + 1, Graphics.TOP | Graphics.LEFT);
		}
		else {
			g.drawRegion(ghostImages[6][0], Layout.barrelLaunchRegion[0], Layout.barrelLaunchRegion[1], Layout.barrelLaunchRegion[2], Layout.barrelLaunchRegion[3], 0, 0, offsetY + 1, Graphics.TOP | Graphics.LEFT);
		}
		// draw cannon
		g.drawRegion(ghostImages[6][0], Layout.cannonRegion[0], Layout.cannonRegion[1], Layout.cannonRegion[2], Layout.cannonRegion[3], 0, 0, height, Graphics.BOTTOM | Graphics.LEFT);
		// Restores a full-screen clip, given relative to this unit's position.
		g.setClip((int) -x, (int) -y, MainCanvas.screenWidth, MainCanvas.screenHeight);
	}
}
