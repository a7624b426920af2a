/*
 * Reveals a label's wrapped lines one character every 50 ms, scrolling up a line when the next one
 * would pass the view height, and tells its owner panel whether typing is still running. showAll
 * jumps to the finished state with the last four lines in view, and setText restarts from the
 * first character.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import pl.ctsms.robale.GameMidlet;

// Efekt "maszyny do pisania" - wyświetla tekst litera po literze
public final class TypewriterText
    extends Label
{
    private int lineHeight;
    private int viewHeight;
    private int lineIndex;
    private int charIndex;
    public int scrollY;
    long lastTime;
    /**
     * Guards the typing position shared by typeNext and showAll.
     */
    private Object lock;
    private boolean finished;
    final private TutorialPanel owner;

    public TypewriterText(TutorialPanel parent, String text, int width, int viewHeight, ImageFont font)
    {
        super(text, width, font);
        this.owner = parent;
        this.lineIndex = 0;
        this.charIndex = 0;
        this.lock = new Object();
        this.lineHeight = font.image.getHeight();
        this.viewHeight = viewHeight;
    }

    public final void setText(String text, int width)
    {
        super.setText(text, width);
        this.scrollY = 0;
        this.finished = false;
        this.charIndex = 0;
        this.lineIndex = 0;
    }

    public final void showAll()
    {
        synchronized (this.lock)
        {
            this.finished = true;
            this.lineIndex = this.lines.length;
            this.owner.typing = false;
            // Scrolls so the last four lines show; for example 6 lines scroll up by two small-font
            // lines.
            this.scrollY = this.lineIndex > 4 ? -GameMidlet.smallFontHeight * (this.lines.length - 4) : 0;
        }
    }

    public final void typeNext()
    {
        synchronized (this.lock)
        {
            if (MainCanvas.frameTime - this.lastTime < 50L || this.finished)
            {
                return;
            }
            this.lastTime = MainCanvas.frameTime;
            if (++this.charIndex > this.lines[this.lineIndex].length() - 1)
            {
                this.charIndex = 0;
                if (++this.lineIndex > this.lines.length - 1)
                {
                    this.finished = true;
                }
                else if (this.lineHeight * (this.lineIndex + 1) + this.scrollY > this.viewHeight)
                {
                    this.scrollY -= this.lineHeight;
                }
            }
            this.owner.typing = !this.finished;
        }
    }

    public final boolean isDone()
    {
        return this.finished;
    }

    /**
     * Earlier lines are drawn whole unless scrolled above the top, the current line only up to
     * charIndex, and later lines not at all. When finished, lineIndex equals the line count, so
     * every line is drawn.
     */
    public final void draw(Graphics g)
    {
        int y = this.scrollY;
        for (int i = 0; i < this.lines.length; ++i)
        {
            if (i == this.lineIndex)
            {
                this.font.drawString(g, this.lines[i], 0, y, i == this.lineIndex ? this.charIndex : -1);
                return;
            }
            if (y > -GameMidlet.smallFontHeight)
            {
                this.font.drawString(g, this.lines[i], 0, y, -1);
            }
            y += this.lineHeight;
        }
    }
}
