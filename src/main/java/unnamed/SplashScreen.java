/*
 * Plays three logos in turn, each growing through a table of scale percentages and then holding
 * before the next. Logos already finished stay drawn at full size. The constructor copies each
 * logo's pixels into an array on the app, and scaleLogo rebuilds the scaled buffer whenever the
 * frame changes. After the third logo's hold, or on any key, the main menu is shown; a touch press
 * is sent on as the fire key.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

// Logo-splash (3 obrazy: logo1-3).
public final class SplashScreen
    extends Sprite
{
    /**
     * Width and height of each of the three logos.
     */
    private int[][] logoSizes;
    private int logoIndex;
    /**
     * Frame time before which the animation does not advance; pushed ahead to hold a finished
     * logo.
     */
    private long nextTime;
    /**
     * Step in the scale table; scaleLogo reads the table from its last entry backwards.
     */
    private int frameIndex;
    private int scaledWidth;
    private int scaledHeight;
    private int[] scaledPixels;
    final private GameMidlet app;
    
    public SplashScreen(GameMidlet midlet)
    {
		app = midlet;
        logoSizes = new int[3][2];
        logoIndex = 0;
        frameIndex = 0;
        app.logoPixels = new int[3][];
        int i = 0;
        while (i < 3)
        {
            Image img = GameMidlet.loadImage("logo" + (i + 1));
            logoSizes[i][0] = img.getWidth();
            logoSizes[i][1] = img.getHeight();
            app.logoPixels[i] = new int[img.getWidth() * logoSizes[i][1]];
            img.getRGB(app.logoPixels[i], 0, logoSizes[i][0], 0, 0, logoSizes[i][0], logoSizes[i][1]);
            ++i;
        }
        this.scaleLogo();
        System.gc();
    }

    public final void dispose()
    {
        logoSizes = null;
        scaledPixels = null;
		app.logoPixels = null;
    }

    public final void draw(Graphics g)
    {
        g.setColor(0);
        GameMidlet.fillRectangle(g, 0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        // Advances at most one step per draw, and only when more than 30 ms have passed since
        // nextTime.
        if (MainCanvas.frameTime - this.nextTime > 30L)
        {
            // Past the last step the next logo starts. After the third, the index stays at 2 and
            // the menu opens.
            if (++this.frameIndex > MessageBubble.scalePercents.length - 1)
            {
                if (++this.logoIndex > 2)
                {
                    this.logoIndex = 2;
                    this.app.showMainMenu();
                    return;
                }
                this.frameIndex = 0;
                this.nextTime = MainCanvas.frameTime;
            }
            else if (this.frameIndex == MessageBubble.scalePercents.length - 1)
            {
                // On the last step the logo holds for 800 ms, or 3000 ms for the third one, with a
                // 70 ms vibration.
                int holdMs = this.logoIndex == 2 ? 3000 : 800;
                this.nextTime = MainCanvas.frameTime + holdMs;
                GameMidlet.screenManager.vibrate(70);
            }
            else
            {
                this.nextTime = MainCanvas.frameTime;
            }
            this.scaleLogo();
        }
        // Logos already finished are drawn at full size; the current one is drawn scaled.
        for (int i = 0; i < this.logoIndex; ++i)
        {
            g.drawRGB(this.app.logoPixels[i], 0, this.logoSizes[i][0],
				Layout.logoOffsets[i][0], Layout.logoOffsets[i][1],
                this.logoSizes[i][0], this.logoSizes[i][1], true);
        }
        if (this.scaledWidth > 0 && this.scaledHeight > 0)
        {
            // Centers the scaled image in the logo's place; for example a 100-pixel logo scaled to
            // 40 is shifted right by 30.
            int mx = Layout.logoOffsets[this.logoIndex][0]
                + (this.logoSizes[this.logoIndex][0] - this.scaledWidth >> 1);
            int my = Layout.logoOffsets[this.logoIndex][1]
                + (this.logoSizes[this.logoIndex][1] - this.scaledHeight >> 1);
            g.drawRGB(this.scaledPixels, 0, this.scaledWidth, mx, my, this.scaledWidth, this.scaledHeight, true);
        }
    }

    private void scaleLogo()
    {
        // Index length - frameIndex - 1 walks the table from its end to its start as frameIndex
        // grows.
        int scalePercent = MessageBubble.scalePercents[MessageBubble.scalePercents.length - this.frameIndex - 1];
        this.scaledWidth = GameMidlet.percentOf(scalePercent, this.logoSizes[this.logoIndex][0]);
        this.scaledHeight = GameMidlet.percentOf(scalePercent, this.logoSizes[this.logoIndex][1]);
        this.scaledPixels = GameMidlet.scalePixels(this.app.logoPixels[this.logoIndex],
            this.logoSizes[this.logoIndex][0],
            this.logoSizes[this.logoIndex][1],
            scalePercent, this.scaledWidth, this.scaledHeight);
    }

    public final void onTouch(int action, int x, int y, int dx, int dy)
    {
        if (action != 0)
        {
            return;
        }
        GameMidlet.screenManager.keyPressed(-5);
    }

    /**
     * Any key skips the rest of the splash.
     */
    public final void onKey(int keyCode)
    {
        this.app.showMainMenu();
    }
}
