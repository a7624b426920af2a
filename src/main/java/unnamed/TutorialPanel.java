/*
 * Shows one tutorial section as pages of text typed letter by letter inside a box, next to a
 * character image, with the box shifted in from the right. advance moves to the next page, sets
 * the board's blink flags and loads the page through loadItem; a page seen before appears in full
 * at once. draw types text only while state is 1, clips it to the box, and once typing is done
 * adds page arrows and a scroll bar. Building and drawing the text both synchronize on a
 * board-wide lock.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

public final class TutorialPanel
    extends Sprite
{
    /**
     * 0 after construction and 2 after the last page; draw types text only while it is 1.
     */
    public int state;
    public TypewriterText text;
    /**
     * Horizontal offset of the box and character image.
     */
    int slideX;
    int scrollIndex;
    /**
     * Starts at -1 so the constructor's advance shows page 0.
     */
    int pageIndex;
    int slideRange;
    int section;
    private int textOffsetX;
    private int textOffsetY;
    public int arrowWidth;
    public int arrowHeight;
    private Image arrowImage;
    /**
     * Marks pages already shown once, indexed like the section's dialogue list.
     */
    public boolean[] shown;
    long lastTime;
    long pauseTime;
    long timer;
    public boolean finished;
    public boolean typing;
    public boolean showHint;
    private boolean blinkOn;
    private long blinkTime;
    final private GameBoard game;
    
    public TutorialPanel(GameBoard board, int tutorialSection, int startX)
    {
        this.game = board;
        this.state = 0;
        this.scrollIndex = 0;
        this.pageIndex = -1;
        this.lastTime = GameMidlet.now();
        this.finished = false;
        this.typing = false;
        this.y = 120.0;
        this.x = startX - 3;
        this.width = 163;
        // Room for four small-font lines plus 4-pixel margins top and bottom.
        this.height = GameMidlet.smallFontHeight * 4 + 8;
        this.section = tutorialSection;
        this.slideRange = MainCanvas.screenWidth - startX;
        // The starting offset is the last slidePercents entry taken as a percentage of the distance
        // from startX to the right edge of the screen.
        this.slideX = this.slideRange * GameBoard.slidePercents[GameBoard.slidePercents.length - 1] / 100;
        this.advance();
        // The character images are loaded once and kept on the board for later panels.
        if (board.dialogImage == null)
        {
            board.dialogImage = GameMidlet.loadImage("Cacto");
            board.overlayImage = GameMidlet.loadImage("CactoM");
        }
        // Places the character image so its right edge is at x 160 and its bottom edge at y 5,
        // relative to the box.
        this.textOffsetX = 160 - board.dialogImage.getWidth();
        this.textOffsetY = 5 - board.dialogImage.getHeight();
        if (arrowImage == null)
        {
            // "arr1" is preferred; "arr" is used when it is missing or a 5-pixel-wide placeholder.
            arrowImage = GameMidlet.loadImage("arr1");
            if (arrowImage == null || arrowImage.getWidth() == 5) {
                arrowImage = GameMidlet.loadImage("arr");
            }
        }
        this.arrowWidth = arrowImage.getWidth();
        this.arrowHeight = arrowImage.getHeight();
    }

    public final void dispose()
    {
        this.text.dispose();
        this.text = null;
        this.arrowImage = null;
    }

    public final void setText(String content)
    {
        this.pauseTime = -1L;
        text.setText(content, this.width - 8);
    }

    public final void advance()
    {
        // Past the last page, as counted in pageDelays, state becomes 2 and the text is left as it
        // is.
        if (++this.pageIndex > GameBoard.pageDelays[this.section].length - 1)
        {
            this.state = 2;
            return;
        }
        updateFlags();
        loadItem(this.pageIndex);
        // A page seen before is shown in full at once instead of being typed again.
        if (this.shown[this.pageIndex])
        {
            this.text.showAll();
            return;
        }
        this.shown[this.pageIndex] = true;
    }

    final void updateFlags()
    {
        // Only section 0 sets board blink flags: page 5 the droplet, 7 the lives and 8 the timer.
        // Every other page of that section clears all three.
        if (section == 0)
        {
            this.game.dropletBlink = this.game.livesBlink = false;
            this.game.timerBlink = false;
            if (this.pageIndex == 5)
            {
                game.dropletBlink = true;
                return;
            }
            if (this.pageIndex == 7)
            {
                game.livesBlink = true;
                return;
            }
            if (this.pageIndex == 8)
            {
                game.timerBlink = true;
            }
        }
    }

    final void loadItem(int itemIndex)
    {
        // The lock keeps draw from using the text while it is created or replaced.
        synchronized (GameBoard.staticLock)
        {
            this.pauseTime = -1L;
            if (this.text == null)
            {
                // The first load creates the text and the shown array; later loads reuse the text.
                // The wrap width here is width - 11, while later loads use width - 8.
                this.text = new TypewriterText(this, GameTexts.tutorialDialogues[this.section][itemIndex], this.width - 8 - 3, this.height - 8, GameMidlet.smallFont);
                this.text.y = 4;
                this.shown = new boolean[GameTexts.tutorialDialogues[this.section].length];
            }
            else
            {
                text.setText(GameTexts.tutorialDialogues[this.section][itemIndex], this.width - 8);
            }
        }
    }

    /**
     * Prompt steps get no forward arrow in draw: page 5 of section 7, page 3 of section 17 and
     * every page of sections 8 to 10.
     */
    public final boolean isPromptStep()
    {
        switch (this.section)
        {
            case 7:
                if (this.pageIndex == 5)
                {
                    return true;
                }
                return false;
            case 8:
            case 9:
            case 10:
                return true;
            case 17:
                if (this.pageIndex == 3)
                {
                    return true;
                }
                return false;
        }
        return false;
    }

    public final void draw(Graphics g)
    {
        g.setColor(0);
        g.drawImage(this.game.dialogImage, this.slideX + this.textOffsetX, this.textOffsetY, 20);
        if (this.typing && this.showHint)
        {
            g.drawImage(this.game.overlayImage, this.slideX + this.textOffsetX + Layout.hintOffsets[0], this.textOffsetY + Layout.hintOffsets[1], 20);
        }
        GameMidlet.fillRectangle(g, this.slideX, 0, this.width, this.height);
        synchronized (GameBoard.staticLock)
        {
            text.x = this.slideX + 4;
            if (this.state == 1)
            {
                text.typeNext();
            }
            // Clips text to the box interior so scrolled lines stay inside, then resets the clip
            // to screen size shifted by -x and -y.
            g.setClip(0, 4, this.width, this.height - 8);
            text.drawAt(g);
            g.setClip((int) -this.x, (int) -this.y, MainCanvas.screenWidth, MainCanvas.screenHeight);
        }
        if (text.isDone() && this.state == 1)
        {
            // The forward arrow is drawn for pages whose delay is not -1 and that are not prompts.
            // On section 0 page 0 it blinks, 1000 ms on and 300 ms off; elsewhere it is steady.
            if (GameBoard.pageDelays[this.section][this.pageIndex] != -1 && !this.isPromptStep())
            {
                if (this.section == 0 && this.pageIndex == 0)
                {
                    if (MainCanvas.frameTime - this.blinkTime > (blinkOn ? 1000 : 300))
                    {
                        blinkOn = !blinkOn;
                        this.blinkTime = MainCanvas.frameTime;
                    }
                }
                else
                {
                    blinkOn = true;
                }
                if (blinkOn)
                {
                    // Transform 2 mirrors the arrow, and anchor 40 is bottom-right.
                    g.drawRegion(arrowImage, 0, 0, arrowWidth, arrowHeight, 2, this.width - 8, -4, 40);
                }
            }
            // A back arrow appears when the previous page's delay is not -1.
            if (this.pageIndex > 0 && GameBoard.pageDelays[this.section][this.pageIndex - 1] != -1)
            {
                g.drawImage(arrowImage, this.width - 20 - arrowWidth, -4, 40);
            }
            // With more than four lines, a scroll bar compares the full text height with the box's
            // inner height.
            if (text.lines.length > 4)
            {
                int totalScroll = text.lines.length * GameMidlet.smallFontHeight;
                GameMidlet.drawScrollBar(g, totalScroll, this.height - 8, text.scrollY, this.width - 3 - 1, 4, 3947580, 14281348);
            }
        }
    }
}
