package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap font cut from one horizontal strip of glyphs: ASCII '!'..'~' first, then the 18 Polish
 * letters. The strip height is the line height.
 */
public final class ImageFont {
	/**
	 * The Polish letters in strip order; glyph 94 is the first of them.
	 */
	private static final String polishLetters = "\u0105\u0107\u0119\u0142\u0144\u00f3\u015b\u017a\u017c"
			+ "\u0104\u0106\u0118\u0141\u0143\u00d3\u015a\u0179\u017b";

	public Image image;
	private final int[] widths;
	private final int[] offsets;
	private final int spaceWidth;

	/**
	 * widths holds one entry per glyph in strip order. Glyph i starts at the sum of the widths
	 * before it.
	 */
	public ImageFont(Image strip, int[] widths) {
		image = strip;
		// The caller's array is kept, not copied; changing it later alters drawn widths but not
		// the offsets computed below.
		this.widths = widths;
		offsets = new int[widths.length];
		int x = 0;
		for (int i = 0; i < widths.length; i++) {
			// Offsets are running sums, so widths {3, 5, 4} give offsets {0, 3, 8}.
			offsets[i] = x;
			x += widths[i];
		}
		// A space has no glyph; it advances one pixel more than the narrow 'i'.
		spaceWidth = widths['i' - 33] + 1;
	}

	/**
	 * Strip index of c, or -1 for a space, a line break or a character the strip lacks.
	 */
	private int glyphOf(char c) {
		int index;
		if (c >= '!' && c <= '~') {
			index = c - '!';
		} else if ((index = polishLetters.indexOf(c)) >= 0) {
			// '!'..'~' fill indices 0..93, so the first Polish letter is glyph 94. When indexOf
			// misses, index stays -1.
			index += 94;
		}
		return index;
	}

	/**
	 * Width in pixels of one line; unknown characters count as spaces and line breaks as nothing.
	 */
	public int stringWidth(String text) {
		int w = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n') {
				continue;
			}
			int glyph = glyphOf(c);
			w += glyph < 0 ? spaceWidth : widths[glyph];
		}
		return w;
	}

	/**
	 * Draws the first n characters of text with its top-left corner at x, y; n = -1 draws all of
	 * them.
	 */
	public void drawString(Graphics g, String text, int x, int y, int n) {
		// A negative n, or one beyond the text's end, draws the whole text.
		int count = n < 0 || n > text.length() ? text.length() : n;
		int h = image.getHeight();
		for (int i = 0; i < count; i++) {
			char c = text.charAt(i);
			// Line breaks neither draw nor advance x; Label splits its lines before drawing.
			if (c == '\n') {
				continue;
			}
			int glyph = glyphOf(c);
			if (glyph < 0) {
				x += spaceWidth;
				continue;
			}
			g.drawRegion(image, offsets[glyph], 0, widths[glyph], h, 0, x, y, Graphics.TOP | Graphics.LEFT);
			x += widths[glyph];
		}
	}
}
