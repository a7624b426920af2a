/*
 * Animates a row of five stars, showing one more every 150 ms until starCount are shown, then
 * makes the option menu items visible. Frame 0 of the star image is used for shown stars and frame
 * 1 for the rest.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

final class StarsBar
    extends Sprite
{
    private Image[] frames;
    private long lastTick;
    private int shownStars;
    private int totalStars;

    public StarsBar(int starCount)
    {
        // Starts at -1 so the first tick shows zero stars. With starCount 0 that first tick
        // already reveals the menu.
        this.shownStars = -1;
        this.frames = GameMidlet.splitFrames(GameMidlet.loadImage("stars"), 2, 15);
        this.lastTick = MainCanvas.frameTime;
        this.width = 95;
        // One star frame's height plus 5 pixels of padding above and below, matching the y of 5
        // used in draw.
        this.height = this.frames[0].getHeight() + 5 * 2;
        this.totalStars = starCount;
    }

    public final void dispose()
    {
        this.frames = null;
    }

    public final void draw(Graphics g)
    {
        if (MainCanvas.frameTime - this.lastTick > 150L && shownStars < this.totalStars)
        {
            this.lastTick = MainCanvas.frameTime;
            if (++shownStars >= this.totalStars)
            {
                this.shownStars = this.totalStars;
                GameMidlet.screenManager.optionMenu.itemsVisible = true;
            }
        }
        for (int i = 0; i < 5; ++i)
        {
            g.drawImage(this.frames[i < this.shownStars ? 0 : 1], i * 20, 5, 20);
        }
    }
}
