/*
 * Walks left until its state changes from 0, then starts exploding from frame 3 instead of
 * striking. The explosion frames run up to the last image, which then adds a popup, sets exploded
 * and vibrates. After that the frame is pinned at the last image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import pl.ctsms.robale.GameMidlet;

public final class Lunger extends GameUnit {
	/*
	 * Explodes once it stops walking
	 */
	private boolean exploding = false;
	public boolean exploded = false;

	@Override
	public final int getKind() {
		return 103;
	}

	public Lunger() {
		this.loadImages(103);
	}

	@Override
	public final void advanceAnimation() {
		if (MainCanvas.frameTime - lastActionTime >= 150 * (boosted ? 2 : 1)) {
			// Boosting doubles the frame period to 300 ms.
			if (exploding) {
				// Once exploding, frames run up to the last image and stop there after the
				// explosion.
				if (++frameIndex > ghostSizes[3][0] - 1) {
					// The popup is centred on the unit's horizontal middle in its row.
					GameBoard.instance.addPopup((int) x + (width >> 1), row, 1, height, false);
					frameIndex = ghostSizes[3][0] - 1;
					exploded = true;
					GameMidlet.screenManager.vibrate(500);
					return;
				}
			}
			else if (++frameIndex > indexSequence.length - 1) {
				frameIndex = 0;
			}
			lastActionTime = MainCanvas.frameTime;
		}
		if (state == 2 || state == 3) {
			return;
		}
		// The switch to exploding is one-way; after it, movement stops even if state returns to 0.
		if (!exploding) {
			if (state == 0) {
				x = snapshotX - ((MainCanvas.frameTime - timer) / (defaultLimit * (boosted ? 2 : 1)));
				return;
			}
			// Any state other than 0, 2 or 3 triggers the explosion.
			exploding = true;
			frameIndex = 3;
		}
	}

	@Override
	public final void paintContent(Graphics g) {
		if (boosted) {
			g.drawImage(ghostImageCache[3][frameIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		else {
			g.drawImage(ghostImages[3][frameIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}
}
