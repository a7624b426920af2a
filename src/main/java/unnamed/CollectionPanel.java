/*
 * Shows a screen where the player fills a column of slots with plants picked from a five-wide grid
 * of icons. The constructor lays out the slot column and the panel. It stores each plant's icon on
 * the board, grayscaled when the plant is locked, clears every slot and, when the viewer flag is
 * set, places animated creatures to the right of the panel. draw repaints everything each frame,
 * while onTouch and onKey move the selection or move a plant into or out of the slots.
 * refreshLabel sets the bottom banners from isComplete, and dispose drops the board images the
 * constructor made.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

public final class CollectionPanel
extends Sprite
{
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    /**
     * Index into the plant grid, read as rows of five; both touch and keys change it.
     */
    private int selected;
    /**
     * How far the selection frame is shifted up and left so it centers on a 30-pixel icon.
     */
    private int cursorOffset;
    /**
     * Top y of each slot; slots are 36 pixels apart.
     */
    private int[] slotY;
    /**
     * Creatures drawn beside the panel; created only when the viewer flag is set.
     */
    private Vector ghosts;
    private int iconY;
    private int iconX;
    final private GameBoard game;

    public CollectionPanel(GameBoard board)
    {
        selected = 0; // select first item
        game = board;
        int numSlots = game.slotCount;
        slotY = new int[numSlots];
        // Slots are 30 pixels tall with this formula adding the gaps; for example 4 slots give 120
        // + 23 = 143.
        int totalSlotSpan = numSlots * 30 + (numSlots * 6 - 1);
        // The subtraction binds before the shift, so this is (screenHeight - span) / 2, centering
        // the column.
        int startY = MainCanvas.screenHeight - totalSlotSpan >> 1;
        for (int i = 0; i < slotY.length; i++)
        {
            slotY[i] = startY + i * 36;
        }
        panelWidth = 215;
        panelHeight = 137;
        panelX = 90;
        panelY = MainCanvas.screenHeight - panelHeight >> 1;
        cursorOffset = game.unitSelector.getWidth() - 30 >> 1;
        game.plantIcons = new Image[GameBoard.allPlantIds.length];
        for (int p = 0; p < game.plantIcons.length; p++)
        {
            game.plantIcons[p] = Creature.extractIcon(p, false);
            // Unlocked plants keep their colored icon; only locked ones get a grayscale copy.
            if (game.unlocked[p])
                continue;
            game.plantIcons[p] =
                GameMidlet.toGrayscale(game.plantIcons[p]);
        }
        for (int i = 0; i < game.slotTypes.length; i++)
        {
            game.slotTypes[i] = -1; // Slot_None
        }
        // The panel background is the map area under it, drawn once with a translation that puts
        // the panel's corner at the origin, then framed as a dialog box so draw only has to blit
        // it.
        game.plantSelector = Image.createImage(panelWidth, panelHeight);
        Graphics g = game.plantSelector.getGraphics();
        g.translate(-panelX, -panelY);
        g.drawImage(game.mapImage, 0, 0, 20);
        game.plantSelector = GameMidlet.buildDialogBox(game.plantSelector, 0, 0, panelWidth, panelHeight);
        refreshLabel();
        if (GameMidlet.hasBugViewer)
        {
            this.ghosts = new Vector();
            for (int i = 0; i < GameMidlet.spawnRows.length; i++)
            {
                // Spawn rows hold creature ids offset by 100. Rows whose ghost image is already
                // non-null are skipped.
                int iconIndex = GameMidlet.spawnRows[i][1] - 100;
                if (Creature.ghostImages[iconIndex] != null) continue;
                GameUnit ghost = (GameUnit)Creature.create(iconIndex + 100);
                ghost.state = 2;
                // The creature starts past the panel's right edge, then moves halfway toward the
                // screen edge, and finally gets a small random offset.
                ghost.x = this.panelX + panelWidth + Creature.ghostSizes[iconIndex][1];
                ghost.x += (MainCanvas.screenWidth - ghost.x) / 2.0 - Creature.ghostSizes[iconIndex][1];
                ghost.x += -5 + GameMidlet.randomInt(6);
                this.ghosts.addElement(ghost);
            }
            // Creatures are spread down the screen: the height minus 64 is split into count + 1
            // gaps. For example, height 240 with 3 creatures gives a spacing of 44 and centers at
            // 76, 120 and 164.
            int totalIconH = 64;
            int availH = MainCanvas.screenHeight - totalIconH;
            int spacingY = availH / (this.ghosts.size() + 1);
            int y = spacingY + (totalIconH / 2);
            for (int i = 0; i < this.ghosts.size(); i++)
            {
                ((GameUnit)this.ghosts.elementAt(i)).y = y - (((GameUnit)this.ghosts.elementAt(i)).height >> 1);
                y += spacingY;
            }
        }
        System.gc();
    }

    /**
     * Clears the board's icon and panel images too, so the board must not draw this screen
     * afterwards.
     */
    public final void dispose()
    {
        slotY = null;
        game.plantIcons = null;
        game.plantSelector = null;
        this.ghosts = null;
        System.gc();
    }

    public final void draw(Graphics g)
    {
        game.paintBackgroundImage(g);
        // Tiles are painted only in worlds 1 and 2.
        if (GameBoard.world == 1 || GameBoard.world == 2)
        {
            game.paintTiles(g);
        }
        g.setColor(4270871);
        for (int i = 0; i < game.slotCount; i++)
        {
            // An empty slot is an outlined rounded square; a filled one shows the icon of the
            // plant index it holds.
            if (game.slotTypes[i] == -1) // Slot_None
            {
                g.drawRoundRect(30, slotY[i], 30, 30, 15, 15);
                continue;
            }
            g.drawImage(game.plantIcons[game.slotTypes[i]], 30, slotY[i], 20);
        }
        g.drawImage(game.plantSelector, panelX, panelY, 20);
        // The grid starts 14 pixels inside the panel with 39-pixel cells, wrapping after every
        // fifth icon.
        this.iconY = panelY + 10 + 4;
        this.iconX = panelX + 10 + 4;
        g.setColor(26636);
        for (int i = 0; i < GameBoard.allPlantIds.length; i++)
        {
            if (i > 0)
            {
                if (i % 5 == 0)
                {
                    this.iconX = panelX + 10 + 4;
                    this.iconY += 39;
                }
                else
                {
                    this.iconX += 39;
                }
            }
            g.drawImage(game.plantIcons[i], this.iconX, this.iconY, 20);
            if (i != selected) continue;
            g.drawImage(game.unitSelector, this.iconX - cursorOffset, this.iconY - cursorOffset, 20);
        }
        // Creatures are both animated and drawn here, so they move only while this screen draws.
        if (!GameMidlet.hasBugViewer) return;
        for (int i = 0; i < this.ghosts.size(); i++)
        {
            GameUnit icon = (GameUnit)this.ghosts.elementAt(i);
            icon.update();
            icon.drawAt(g);
        }
    }

    public final void onTouch(int action, int x, int y, int dx, int dy)
    {
        // Only action 0 is handled.
        if (action != 0) return;
        int rows;
        int col;
        // Touches between x 26 and 64, from 5 pixels above the first slot to 5 below the last, hit
        // the slot column.
        if (x > 25 && x < 65 && y > this.slotY[0] - 5 && y < this.slotY[this.slotY.length - 1] + 30 + 5)
        {
            // The slot index comes from y; for example y = slotY[0] + 40 gives (40 - 3) / 36 = 1,
            // then it is clamped to a valid slot.
            int i = (int)(((float)(y - this.slotY[0]) - 3.0f) / 36.0f);
            if (i < 0)
            {
                i = 0;
            }
            else if (i > game.slotTypes.length - 1)
            {
                i = game.slotTypes.length - 1;
            }
            // Tapping a filled slot empties it; tapping an empty slot does nothing.
            if (game.slotTypes[i] != -1) // Slot_None
            {
                game.slotTypes[i] = -1;
                // In world 0 stage 3, emptying a slot completes task 9 if it is not done yet.
                if (GameBoard.world == 0 && GameBoard.stage == 3 && !GameBoard.levelDone[9])
                {
                    game.unlockTask(9);
                }
                if (!GameMidlet.screenManager.hasBottomImage()) return;
                refreshLabel();
            }
            return;
        }
        // Touches outside the panel interior (10 pixels in horizontally, 9 vertically) are
        // ignored.
        if (x <= panelX + 10 || x >= panelX + panelWidth - 10 || y <= panelY + 9 || y >= panelY + panelHeight - 9)
        {
            return;
        }
        // Row and column come from 39-pixel cells; for example x = panelX + 90 gives column 2.
        // Rows are clamped to 0..2.
        rows = (y - panelY - 10) / 39;
        col = (x - panelX - 10) / 39;
        if (rows < 0)
        {
            rows = 0;
        }
        else if (rows > 2)
        {
            rows = 2;
        }
        if (col < 0)
        {
            col = 0;
        }
        else if (col > 5)
        {
            col = 4;
        }
        int index = rows * 5 + col;
        // A tap on the already selected icon acts as the fire key, so the first tap selects and a
        // second tap picks.
        if (index == selected)
        {
            GameMidlet.screenManager.keyPressed(-5); // Key_Fire
            return;
        }
        selected = index;
    }

    public final void onKey(int keyCode)
    {
        switch (keyCode)
        {
            case -1: // Key_Up
                // Up from the top row wraps to the last row. (length - 1) / 5 * 5 is that row's
                // first index; with 12 plants, selection 1 goes to 11.
                if (selected - 5 >= 0)
                {
                    selected -= 5;
                }
                else
                {
                    selected = selected + (GameBoard.allPlantIds.length - 1) / 5 * 5;
                }
                break;
            case -2: // Key_Down
                // Down past the last index wraps to the same column in the top row.
                if (selected + 5 <= GameBoard.allPlantIds.length - 1)
                {
                    selected += 5;
                }
                else
                {
                    selected %= 5;
                }
                break;
            case -3: // Key_Left
                // Left and right wrap within a row of five.
                if (selected % 5 == 0)
                {
                    selected += 4;
                }
                else
                {
                    --selected;
                }
                break;
            case -4: // Key_Right
                if (selected % 5 == 4)
                {
                    selected -= 4;
                }
                else
                {
                    ++selected;
                }
                break;
            case -5: // Key_Fire
                boolean pickAllowed = true;
                // While a dialog is open, picking is blocked in tutorial section 11 before page 3
                // and in sections 7, 8, 9, 14, 16 and 17.
                if (GameBoard.inDialog && this.game.tutorial.section == 11 && this.game.tutorial.pageIndex < 3)
                {
                    pickAllowed = false;
                }
                if (GameBoard.inDialog && (this.game.tutorial.section == 7 || this.game.tutorial.section == 8 || this.game.tutorial.section == 9 || this.game.tutorial.section == 14 || this.game.tutorial.section == 16 || this.game.tutorial.section == 17))
                {
                    pickAllowed = false;
                }
                if (!pickAllowed) break;
                // Nothing happens for a missing icon or a locked plant.
                if (game.plantIcons[this.selected] == null) break;
                if (!game.unlocked[this.selected]) break;
                boolean wasInSlot = false;
                int type = this.selected;
                // a plant already in a slot is taken out instead of being added again
                for (int r = 0; r < game.slotTypes.length; r++)
                {
                    if (game.slotTypes[r] != type)
                        continue;
                    game.slotTypes[r] = -1; // Slot_None
                    if (GameBoard.world == 0 && GameBoard.stage == 3 && !GameBoard.levelDone[9])
                    {
                        game.unlockTask(9);
                    }
                    if (GameMidlet.screenManager.hasBottomImage())
                    {
                        refreshLabel();
                    }
                    wasInSlot = true;
                    break;
                }
                if (wasInSlot) break;
                // Otherwise the plant goes into the first empty slot; if every slot is full,
                // nothing is added.
                int s = 0;
                while (s < game.slotCount)
                {
                    if (game.slotTypes[s] == -1) // Slot_None
                    {
                        game.slotTypes[s] = this.selected;
                        if (GameBoard.world == 0 && GameBoard.stage == 3 && !GameBoard.levelDone[8])
                        {
                            game.unlockTask(8);
                        }
                        break;
                    }
                    ++s;
                }
                // Once no slot is empty, world 0 stage 3 completes task 10 if it is not done yet.
                if (!isComplete()) break;
                if (GameBoard.world == 0 && GameBoard.stage == 3 && !GameBoard.levelDone[10])
                {
                    game.unlockTask(10);
                }
                if (GameMidlet.screenManager.hasBottomImage()) break;
                refreshLabel();
                break;
        }
    }

    /**
     * The left banner appears only when the book flag is set; the right banner appears only once
     * every slot is filled.
     */
    public final void refreshLabel()
    {
        String leftLabel = GameMidlet.hasBook ? "Ksi\u0119ga" : null;
        GameMidlet.screenManager.setBanners(leftLabel, isComplete() ? "Gotowe" : null);
    }

    /**
     * Returns false as soon as any slot holds -1; with zero slots it returns true.
     */
    public final boolean isComplete()
    {
        for (int i = 0; i < game.slotTypes.length; i++)
        {
            if (game.slotTypes[i] != -1) // Slot_None
                continue;
            return false;
        }
        return true;
    }
}
