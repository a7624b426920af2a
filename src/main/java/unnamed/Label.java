package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text sprite word-wrapped to a given width. width is its widest line and height the line count
 * times the font height; with layer 1 each line is centred within width.
 */
public class Label extends Sprite {
	protected String[] lines;
	protected ImageFont font;
	private int[] lineWidths;

	public Label(String text, int wrapWidth, ImageFont font) {
		this.font = font;
		wrap(text, wrapWidth);
	}

	/**
	 * Re-wraps the label to new text; callers lay the menu out again afterwards, since width and
	 * height change.
	 */
	public void setText(String text, int wrapWidth) {
		wrap(text, wrapWidth);
	}

	/**
	 * Breaks at every line break, then between words wherever the next word would pass wrapWidth.
	 * A word wider than wrapWidth on its own is broken between characters.
	 */
	private void wrap(String text, int wrapWidth) {
		Vector result = new Vector();
		int start = 0;
		while (true) {
			int end = text.indexOf('\n', start);
			// A trailing line break yields an empty last paragraph, which still adds an empty
			// line.
			wrapParagraph(text.substring(start, end < 0 ? text.length() : end), wrapWidth, result);
			if (end < 0) {
				break;
			}
			start = end + 1;
		}
		lines = new String[result.size()];
		result.copyInto(lines);
		lineWidths = new int[lines.length];
		// Reset before the scan so that shorter new text also shrinks the width.
		width = 0;
		for (int i = 0; i < lines.length; i++) {
			lineWidths[i] = font.stringWidth(lines[i]);
			if (lineWidths[i] > width) {
				width = lineWidths[i];
			}
		}
		height = lines.length * font.image.getHeight();
	}

	private void wrapParagraph(String paragraph, int wrapWidth, Vector result) {
		StringBuffer line = new StringBuffer();
		int start = 0;
		int length = paragraph.length();
		// <= lets the last word, which has no space after it, be read: indexOf gives -1 and end
		// becomes length. An empty paragraph passes once, with an empty word.
		while (start <= length) {
			int end = paragraph.indexOf(' ', start);
			if (end < 0) {
				end = length;
			}
			String word = paragraph.substring(start, end);
			start = end + 1;
			// Runs of spaces give empty words, which are dropped.
			if (word.length() == 0) {
				continue;
			}
			if (line.length() > 0) {
				if (font.stringWidth(line.toString() + " " + word) <= wrapWidth) {
					line.append(' ').append(word);
					continue;
				}
				result.addElement(line.toString());
				line.setLength(0);
			}
			// A single character is never split, even when wider than wrapWidth, so this loop
			// always ends.
			while (word.length() > 1 && font.stringWidth(word) > wrapWidth) {
				int cut = word.length() - 1;
				// cut stays at least 1, so every piece holds a character and word gets shorter on
				// each pass.
				while (cut > 1 && font.stringWidth(word.substring(0, cut)) > wrapWidth) {
					cut--;
				}
				result.addElement(word.substring(0, cut));
				word = word.substring(cut);
			}
			// line is empty here; the word, or its last piece, starts the new line.
			line.append(word);
		}
		// An empty paragraph, as after a trailing line break, still takes a line.
		result.addElement(line.toString());
	}

	public void draw(Graphics g) {
		int lineHeight = font.image.getHeight();
		for (int i = 0; i < lines.length; i++) {
			// Centring example: width 40 and a 31-pixel line draw at x = 4.
			font.drawString(g, lines[i], layer == 1 ? (width - lineWidths[i]) >> 1 : 0,
					i * lineHeight, -1);
		}
	}
}
