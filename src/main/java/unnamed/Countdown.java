/*
 * Runs a three-phase countdown effect and mirrors its progress into the shared unit overlay frame.
 * Phase 1 paints its frames in reverse, phase 2 holds frame 0 for ten seconds, and phase 3 paints
 * them forward; ending phase 3 unfreezes all units and finishes the effect. For example, with four
 * frames the overlay index goes 1, 2, 3 in phase 1, stays 3 in phase 2, then goes 2, 1, 0 in phase
 * 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

public final class Countdown extends Animation {
	/*
	 * Plays in, holds for ten seconds, then plays out while driving the unit overlay frame
	 */
	private int phase = 1;
	public static Image[] overlayImages;

	public Countdown() {
		this.setup(12);
		if (overlayImages == null) {
			overlayImages = GameMidlet.splitFrames(GameMidlet.loadImage("czasow2"), 4, 37);
		}
		frameIndex = 0;
		lastActionTime = System.currentTimeMillis();
		// All units are frozen while the countdown runs and released when it finishes.
		GameUnit.setAllFrozen(true);
	}

	@Override
	public final int getKind() {
		return 12;
	}

	@Override
	public final void update() {
		if (this.finished) {
			return;
		}
		// Phases 1 and 3 share the 150 ms stepping; only the phase tells them apart.
		switch (this.phase) {
		case 1:
		case 3:
			if (MainCanvas.frameTime - lastActionTime >= 150) {
				lastActionTime = MainCanvas.frameTime;
				// frameIndex runs past the last frame before the phase ends, so each animated
				// phase takes one step per frame count.
				if (++frameIndex > spriteSizes[12][0] - 1) {
					if (this.phase == 1) {
						this.phase = 2;
						timer = MainCanvas.frameTime;
						frameIndex = 0;
						GameUnit.overlayIndex = 3;
						// This break leaves the switch, so the unfreeze below runs only at the end
						// of phase 3.
						break;
					}
					GameUnit.setAllFrozen(false);
					this.finished = true;
				}
				else {
					// In phase 3 the overlay counts down as the frames count up, undoing phase 1.
					GameUnit.overlayIndex = this.phase == 1 ? frameIndex : spriteSizes[12][0] - frameIndex - 1;
				}
			}
			break;
		case 2:
			// timer was set when phase 1 ended, so the hold lasts 10 s from that moment.
			if (MainCanvas.frameTime - timer >= 10000) {
				this.phase = 3;
				lastActionTime = MainCanvas.frameTime;
			}
			break;
		}
	}

	@Override
	public final void paint(Graphics g) {
		// Phase 1 picks frame count - frameIndex - 1, phase 3 picks frameIndex, and phase 2 always
		// shows frame 0.
		g.drawImage(
				spriteImages[12][this.phase == 1 ? 
				spriteSizes[12][0] - frameIndex - 1 : this.phase == 3 ? 
				frameIndex : 0], 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
