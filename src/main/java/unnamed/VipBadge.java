/*
 * Decorative badge with no behaviour and kind -1. Its two-frame "vip" strip loads once and is
 * shared as a static. Paint draws frame 0 when active and frame 1 otherwise, mirrored horizontally
 * (transform 2) when requested.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

public final class VipBadge extends Creature {
	private boolean mirrored;
	private boolean active;
	public static Image[] vipImages = null;

	public VipBadge(boolean positive, boolean mirror) {
		mirrored = mirror;
		active = positive;
		if (vipImages == null) {
			vipImages = GameMidlet.splitFrames(GameMidlet.loadImage("vip"), 2, 19);
		}
		width = vipImages[0].getWidth();
		height = vipImages[0].getHeight();
	}

	public final boolean isMirrored() {
		return mirrored;
	}

	public final void update() {
	}

	public final int getKind() {
		return -1;
	}

	public final void paint(Graphics g) {
		g.drawRegion((active ? vipImages[0]
				: vipImages[1]), 0, 0, width, height, (mirrored ? 2 : 0), 0, 0,
				20);
	}
}
