/*
 * Base for every drawable. drawAt moves the origin to the truncated position so draw works in
 * local coordinates, then moves it back. The input and dispose hooks do nothing by default.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Sprite {
	public double x;
	public double y;
	public int width;
	public int height;
	public byte layer = 0;

	public final void drawAt(Graphics g) {
		g.translate((int) x, (int) y);
		draw(g);
		g.translate((int) -x, (int) -y);
	}

	public void onTouch(int type, int mx, int my, int dx, int dy) {
	}

	public void onKey(int code) {
	}

	public abstract void draw(Graphics g);

	public void dispose() {
	}
}
