package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Sandbag planted on a hole. On its first update it clears the hole, so nothing more climbs out
 * of it, then pours: its two frames play 300 ms each over hole frames 1 and 2 (filling up), and
 * it finishes, which frees the cell for planting.
 */
public final class Sack extends Animation {
	/**
	 * False until the first update has cleared the hole; until then paint draws no hole image
	 * under the sack.
	 */
	private boolean filled;

	public Sack() {
		setup(7);
	}

	public final int getKind() {
		return 7;
	}

	public final void update() {
		if (!filled) {
			// row and col are set by the board after construction, so the hole is cleared here.
			synchronized (GameBoard.instance.mapLock) {
				GameBoard.instance.holes[row][col] = false;
			}
			filled = true;
			// The 300 ms before the first frame change are counted from the moment the hole is
			// cleared.
			lastActionTime = MainCanvas.frameTime;
		} else if (MainCanvas.frameTime - lastActionTime > 300L) {
			lastActionTime = MainCanvas.frameTime;
			// The frame count comes from the sprite table; with two frames the sack finishes on
			// the second change, about 600 ms after the hole was cleared.
			if (++frameIndex > spriteSizes[7][0] - 1) {
				finished = true;
			}
		}
	}

	public final void paint(Graphics g) {
		if (filled) {
			// The board centres a hole on the row's top edge, which lies at the sack's bottom less
			// the 5 px the feet are set below it.
			g.drawImage(GameBoard.instance.holeImages[frameIndex + 1], width >> 1, height - 5, Graphics.HCENTER | Graphics.VCENTER);
		}
		g.drawImage(spriteImages[7][frameIndex], 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
