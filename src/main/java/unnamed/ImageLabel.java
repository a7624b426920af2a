/*
 * Shows either an image or, when the image is a 5-pixel-wide placeholder, a line of text in the
 * big font. Either way there are 5 pixels of padding above and below.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

public final class ImageLabel
    extends Sprite
{
    private Image image;
    private String text;

    public ImageLabel(Image img, String fallbackText)
    {
        this.setContent(img, fallbackText);
    }

    public final void setContent(Image img, String fallbackText)
    {
        // A 5-pixel-wide image counts as missing, so the fallback text is measured instead. img
        // must not be null.
        if (img.getWidth() == 5)
        {
            this.image = null;
            this.text = fallbackText;
            this.height = GameMidlet.bigFontHeight + 2 * 5;
            this.width = GameMidlet.bigFont.stringWidth(fallbackText);
            return;
        }
        // text is left as it was; draw ignores it while an image is set.
        this.image = img;
        this.height = img.getHeight() + 2 * 5;
        this.width = img.getWidth();
    }

    public final void dispose()
    {
        this.image = null;
        this.text = null;
    }

    public final void draw(Graphics g)
    {
        if (this.image == null)
        {
            GameMidlet.bigFont.drawString(g, text, 0, 5, -1);
            return;
        }
        g.drawImage(this.image, 0, 5, 20);
    }
}
