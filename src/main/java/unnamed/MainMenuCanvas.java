/*
 * Runs the main menu: a vertically scrolling column of menu bars, an animated chewing figure, a
 * leaf lady that reappears once ten seconds have passed since her last run, and a sub-menu that
 * pages through entries of GameTexts.sortOrder. The static state field drives everything: 0 is
 * idle, 1 and 2 scroll by scrollDistance, 3 and 4 wrap to the last or first item, and 5 shows the
 * sub-menu. onKey and onTouch pick the new selectedIndex and call startScroll. draw then plays the
 * scroll from MessageBubble.scalePercents, moves scrollY to its final value and returns to state
 * 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

final public class MainMenuCanvas extends Sprite {

    /**
     * Static, so a new menu instance starts in whatever mode the previous one left.
     */
    private static int state = 0;
    /**
     * Indices into chewingFrames; draw holds entries 0 and 1 for 550 ms and entries 2 and 3 for
     * 150 ms, then wraps to the start.
     */
    private static int[] chewFrames = new int[]{0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 2, 3, 2, 3, 2, 3, 2, 3, 2, 3, 2, 3};
    /**
     * Maps a bar position to an entry of GameTexts.mainMenuItems and to the action chosen in
     * onKey; its length sets the number of bars.
     */
    private static int[] menuIndices = new int[]{0, 1, 2, 3, 4};

    /**
     * Per item, the offset that centres the label inside Layout.itemBoxSize, filled in the
     * constructor.
     */
    private int[][] itemPositions = new int[menuIndices.length][2];

    private Image background;
    private Image menuBar;
    private Image leaf;
    private Image leafLady;
    private Image[] ladyFrames;
    private Image[] chewingFrames;

    private int selectedIndex = 0;
    /**
     * Top of the first bar. Item i sits at scrollY + i*(barHeight+4), so item i is at rest when
     * scrollY = menuOrigin[1] - i*(barHeight+4).
     */
    private int scrollY = Layout.menuOrigin[1];

    private int barHeight;
    private int barWidth;
    private int ladyWidth;
    private int ladyHeight;
    private int leafWidth;
    private int leafHeight;

    private int chewFrame = 0;
    private int ladyFrame = 0;
    public boolean inOptionsScreen = false;
    public boolean exitPending = false;
    private boolean ladyBlink;

    private long chewTime;
    private long ladyTime;
    /**
     * The frameTime at which the lady last finished; draw starts her animation once frameTime is
     * more than 10000 ms past it.
     */
    private long lastLadyAppearance;

    private int drawY = 0;
    /**
     * scrollFrame indexes the percent table, scrollOffset is the current fraction of
     * scrollDistance, and scrollDistance is the full move in pixels.
     */
    private int scrollFrame = 0;
    private int scrollOffset = 0;
    private int scrollDistance;

    private long lastFrameTime;
    private OptionMenu subMenu;
    private WaveSprite[] buttons;
    /**
     * Position in GameTexts.sortOrder shown by the sub-menu; it wraps both ways.
     */
    public int optionIndex;

    public MainMenuCanvas() {
        background = GameMidlet.loadImage("menuBck");
        menuBar = GameMidlet.loadImage("menuBalk");
        leaf = GameMidlet.loadImage("menuLeaf");
        leafLady = GameMidlet.loadImage("menuLeafLady");
        chewingFrames = GameMidlet.splitFrames(GameMidlet.loadImage("menuChewing"), 4, 139);
        ladyFrames = GameMidlet.splitFrames(GameMidlet.loadImage("menuLadyB"), 2, 15);
        ladyWidth = leafLady.getWidth();
        ladyHeight = leafLady.getHeight();
        leafWidth = leaf.getWidth();
        leafHeight = leaf.getHeight();
        barHeight = menuBar.getHeight();
        barWidth = menuBar.getWidth();
        for (int i = 0; i < itemPositions.length; i++) {
            itemPositions[i][0] = Layout.itemTextOrigin[0] + ((Layout.itemBoxSize[0] - GameMidlet.bigFont.stringWidth(GameTexts.mainMenuItems[menuIndices[i]])) >> 1);
            itemPositions[i][1] = Layout.itemTextOrigin[1] + ((Layout.itemBoxSize[1] - GameMidlet.bigFontHeight) >> 1);
        }
    }

    public void dispose() {
        leafLady = null;
        leaf = null;
        menuBar = null;
        background = null;
        itemPositions = null;
        ladyFrames = null;
        chewingFrames = null;
    }

    /**
     * Places the list at rest on an item with no animation and no state change; e.g. index 2 with
     * 36-pixel bars puts scrollY 80 pixels above menuOrigin[1].
     */
    public void scrollToIndex(int index) {
        selectedIndex = index;
        scrollY = Layout.menuOrigin[1] - index * (barHeight + 4);
    }

    public void onKey(int key) {
        switch (state) {
            case 5: {
                switch (key) {
                    // In the sub-menu, keys -7 and -5 both issue request 4.
                    case -7:
                    case -5: {
                        GameMidlet.instance.startRequest(4);
                        return;
                    }

                    // Closing the sub-menu: if it was reached as the options screen, a game is
                    // started instead; otherwise the background that openSubMenu dropped is loaded
                    // again.
                    case -6: {
                        GameMidlet.screenManager.setBanners(null, null);
                        subMenu.dispose();
                        subMenu = null;
                        state = 0;
                        if (inOptionsScreen) {
                            inOptionsScreen = false;
                            GameMidlet.instance.startGame(false);
                        } else {
                            background = GameMidlet.loadImage("menuBck");
                        }
                        System.gc();
                        return;
                    }

                    // Left and right page through the entries with wrap-around, then the two
                    // existing sub-menu items are refilled in place.
                    case -4: {
                        optionIndex += 1;
                        if (optionIndex > GameTexts.sortOrder.length - 1) {
                            optionIndex = 0;
                        }
                        refreshSubMenu();
                        return;
                    }

                    case -3: {
                        optionIndex -= 1;
                        if (optionIndex < 0) {
                            optionIndex = GameTexts.sortOrder.length - 1;
                        }
                        refreshSubMenu();
                        return;
                    }

                    // Up and down are passed on so the sub-menu handles them itself.
                    case -2:
                    case -1: {
                        subMenu.onKey(key);
                        return;
                    }
                }
                return;
            }
            default: {
                switch (key) {
                    // Next item; from the last one the list wraps to the first using state 4 and a
                    // scroll across all gaps. selectedIndex changes at once, while scrollY changes
                    // only when draw ends the animation.
                    case -2: {
                        if (selectedIndex == menuIndices.length - 1) {
                            startScroll((menuIndices.length - 1) * (barHeight + 4));
                            state = 4;
                            selectedIndex = 0;
                            return;
                        }
                        startScroll(barHeight + 4);
                        state = 2;
                        selectedIndex++;
                        return;
                    }

                    // Previous item; from the first one it wraps to the last using state 3.
                    case -1: {
                        if (selectedIndex == 0) {
                            startScroll((menuIndices.length - 1) * (barHeight + 4));
                            state = 3;
                            selectedIndex = menuIndices.length - 1;
                            return;
                        }
                        startScroll(barHeight + 4);
                        state = 1;
                        selectedIndex--;
                        return;
                    }

                    case -5: {
                        // The action comes from the menuIndices entry at the selected position,
                        // not from the position itself.
                        int selectedMenu = menuIndices[selectedIndex];
                        switch (selectedMenu) {
                            case 0:
                                // Resumes the saved world and stage.
                                GameBoard.world = GameMidlet.savedChapter;
                                GameBoard.stage = GameMidlet.savedStage;
                                // stage 9 needs enough stars collected in the current mission
                                if (GameBoard.stage == 9) {
                                    int totalStars = GameMidlet.instance.totalStars(GameBoard.world);
                                    // If the total is short, a text menu with id 9 states how many
                                    // stars are needed, and no game starts.
                                    if (totalStars < GameMidlet.starsRequired[GameBoard.world]) {
                                        int starsNeeded = GameMidlet.starsRequired[GameBoard.world];
                                        int nextWorld = GameBoard.world + 2;
                                        String title = "Masz za mało gwiazdek by przejść do kolejnej misji. Uzyskaj w aktualnej misji przynajmniej " +
                                                starsNeeded + " gwiazdek, a misja " + nextWorld + " zostanie odblokowana.";
                                        GameMidlet.screenManager.showTextMenu(title, new String[]{"Więcej gwiazdek"}, 9, false, false);
                                        return;
                                    }
                                }
                                GameMidlet.instance.startGame(false);
                                return;
                            case 1:
                                GameMidlet.instance.showInfo(false);
                                return;
                            case 2:
                                openSubMenu();
                                return;
                            case 3:
                                promptShare();
                                return;
                            case 4:
                                // Ends the MIDlet through notifyDestroyed.
                                GameMidlet.instance.notifyDestroyed();
                                return;
                            default:
                                return;
                        }
                    }
                }
                break;
            }
        }
    }

    public void onTouch(int eventType, int x, int y, int dx, int dy) {
        // In the sub-menu the two arrow buttons act as keys -3 and -4 through the screen manager,
        // so they take the same path as key presses; other touches go to the sub-menu.
        if (state == 5) {
            if (buttons[0].contains(x, y)) {
                GameMidlet.screenManager.keyPressed(-3);
                return;
            }
            if (buttons[1].contains(x, y)) {
                GameMidlet.screenManager.keyPressed(-4);
                return;
            }
            subMenu.onTouch(eventType, x, y, dx, dy);
            return;
        }
        if (eventType == 0) {
            int touchedIndex = -1;
            // A tap is tested against the bar column and the list bounds, with 10 pixels of slack.
            if (x > Layout.menuOrigin[0] - 10 && x < Layout.menuOrigin[0] + barWidth + 10) {
                if (y > Layout.listBounds[0] - 10 && y < Layout.listBounds[1] + 10) {
                    // Results outside the list are dropped below.
                    touchedIndex = (y - scrollY) / (barHeight + 4);
                }
            }
            if (touchedIndex == -1) {
                // A tap on the leaf lady while she is idle moves lastLadyAppearance back by 10 s,
                // so the check in draw passes on a later frame and she appears at once.
                if (ladyFrame == 0) {
                    if (x > Layout.leafLadyPos[0] - 10) {
                        if (x < Layout.leafLadyPos[0] + ladyWidth + 10) {
                            if (y > Layout.leafLadyPos[1] - 10) {
                                if (y < Layout.leafLadyPos[1] + ladyHeight + 10) {
                                    lastLadyAppearance = MainCanvas.frameTime - 10000L;
                                }
                            }
                        }
                    }
                }
            } else if (touchedIndex < 0 || touchedIndex > menuIndices.length - 1) {
                return;
            } else if (touchedIndex == selectedIndex) {
                GameMidlet.screenManager.keyPressed(-5);
            } else {
                startScroll((barHeight + 4) * Math.abs(touchedIndex - selectedIndex));
                if (touchedIndex > selectedIndex) {
                    state = 2;
                } else {
                    state = 1;
                }
                selectedIndex = touchedIndex;
            }
        } else if (state == 0) {
            // While idle, event types 3 and 4 drag the list and type 5 snaps it; other types are
            // ignored.
            if (eventType != 3 && eventType != 4) {
                if (eventType == 5) {
                    int itemHeight = barHeight + 4;
                    // Rounds scrollY to the nearest item. With origin 100, spacing 40 and scrollY
                    // 30: (30-100-20)/40 = -2 in integer division, so the target is item 2, which
                    // rests at 20.
                    int targetIndex = Math.abs((scrollY - Layout.menuOrigin[1] - (itemHeight >> 1)) / itemHeight);
                    if (targetIndex < 0) {
                        targetIndex = 0;
                    } else if (targetIndex > menuIndices.length - 1) {
                        targetIndex = menuIndices.length - 1;
                    }
                    // The distance is the gap from the current scrollY to the target's rest
                    // position, so the animation ends exactly on it; in the example, state 2 moves
                    // 10 pixels from 30 to 20.
                    if (selectedIndex <= targetIndex) {
                        state = 2;
                        startScroll(scrollY - (Layout.menuOrigin[1] - targetIndex * (barHeight + 4)));
                    } else {
                        state = 1;
                        startScroll(Layout.menuOrigin[1] - targetIndex * (barHeight + 4) - scrollY);
                    }
                    selectedIndex = targetIndex;
                }
                return;
            }
            // Dragging is clamped between the rest positions of the first and last items.
            scrollY += dy;
            if (scrollY > Layout.menuOrigin[1]) {
                scrollY = Layout.menuOrigin[1];
                return;
            }
            if (scrollY < Layout.menuOrigin[1] - (menuIndices.length - 1) * (barHeight + 4)) {
                scrollY = Layout.menuOrigin[1] - (menuIndices.length - 1) * (barHeight + 4);
            }
        }
    }

    /**
     * Asks through a yes/no text menu with id 13.
     */
    public static void promptShare() {
        GameMidlet.screenManager.showTextMenu(
                "Wyślij Roślinki vs Robale do znajomej/znajomego. Wystarczy, że podasz jego numer telefonu. Wysłać teraz?",
                OptionMenu.yesNoLabels, 13, false, false);
    }

    /**
     * Marks the canvas busy until draw finishes the animation, and restarts the frame counter.
     */
    private void startScroll(int distance) {
        MainCanvas.busy = true;
        scrollFrame = 0;
        scrollDistance = distance;
    }

    public void draw(Graphics graphics) {
        long timeSinceBlink;
        switch (state) {
            default: {
                graphics.drawImage(background, 0, 0, 20);
                // Clips drawing to the list band so that bars scrolling past its edges are cut
                // off.
                graphics.setClip(0, Layout.listBounds[0], MainCanvas.screenWidth, Layout.listBounds[1] - Layout.listBounds[0]);
                if (state != 0) {
                    // The scroll advances at most once per 20 ms, with scrollOffset =
                    // scrollDistance * percent / 100 and the table read from its last entry back
                    // to its first.
                    if (MainCanvas.frameTime - lastFrameTime > 20L) {
                        lastFrameTime = MainCanvas.frameTime;
                        scrollOffset = scrollDistance * MessageBubble.scalePercents[MessageBubble.scalePercents.length - 1 - scrollFrame] / 100;
                        scrollFrame++;
                        // After the last frame scrollY takes its final value: states 1 and 2 add
                        // or subtract scrollDistance, state 3 rests on the last item and state 4
                        // on the first.
                        if (scrollFrame > MessageBubble.scalePercents.length - 1) {
                            if (state == 1 || state == 2) {
                                scrollY += state == 1 ? scrollDistance : -scrollDistance;
                            } else if (state == 3) {
                                scrollY = Layout.menuOrigin[1] - (menuIndices.length - 1) * (barHeight + 4);
                            } else {
                                scrollY = Layout.menuOrigin[1];
                            }
                            state = 0;
                            scrollOffset = 0;
                            MainCanvas.busy = false;
                        }
                    }
                }
                drawY = scrollY;
                // While animating, states 1 and 4 shift the bars by +scrollOffset and states 2 and
                // 3 by -scrollOffset.
                if (state == 1 || state == 4) {
                    drawY += scrollOffset;
                } else if (state == 2 || state == 3) {
                    drawY -= scrollOffset;
                }
                for (int i = 0; i < menuIndices.length; i++) {
                    // Only bars that overlap the list band are drawn, but drawY still advances for
                    // every item.
                    if (drawY < Layout.listBounds[1]) {
                        if (drawY + barHeight > Layout.listBounds[0]) {
                            graphics.drawImage(menuBar, Layout.menuOrigin[0], drawY, 20);
                            GameMidlet.bigFont.drawString(graphics, GameTexts.mainMenuItems[menuIndices[i]],
                                    Layout.menuOrigin[0] + itemPositions[i][0], drawY + itemPositions[i][1], -1);
                        }
                    }
                    drawY = drawY + (barHeight + 4);
                }
                graphics.drawImage(leaf, Layout.leafPos[0], Layout.leafPos[1], 20);
                // The second leaf is the same image drawn with transform 3, the MIDP rotate-by-180
                // transform.
                graphics.drawRegion(leaf, 0, 0, leafWidth, this.leafHeight, 3, Layout.leafDrawPos[0], Layout.leafDrawPos[1], 20);
                // The clip is reset because the figures are drawn outside the list band.
                graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
                timeSinceBlink = MainCanvas.frameTime - chewTime;
                boolean isFrozenFrame = chewFrames[chewFrame] == 2 || chewFrames[chewFrame] == 3;
                long frameDelay = isFrozenFrame ? 150L : 550L;
                if (timeSinceBlink > frameDelay) {
                    chewTime = MainCanvas.frameTime;
                    chewFrame++;
                    if (chewFrame > chewFrames.length - 1) {
                        chewFrame = 0;
                    }
                }
                // The lady's small image flips between its two frames on every draw call and moves
                // along Layout.leafLadyFramePos every 70 ms. After the last position she resets to
                // 0 and the ten-second wait starts again.
                if (MainCanvas.frameTime - lastLadyAppearance > 10000L) {
                    ladyBlink = !ladyBlink;
                    graphics.drawImage(ladyFrames[ladyBlink ? 0 : 1], Layout.leafLadyFramePos[ladyFrame][0],
                            Layout.leafLadyFramePos[ladyFrame][1], 20);
                    if (MainCanvas.frameTime - ladyTime > 70L) {
                        ladyTime = MainCanvas.frameTime;
                        ladyFrame++;
                        if (ladyFrame > Layout.leafLadyFramePos.length - 1) {
                            ladyFrame = 0;
                            lastLadyAppearance = MainCanvas.frameTime;
                        }
                    }
                }
                // The chewing figure and the leaf lady are drawn last so that they sit over the
                // list and the leaves.
                graphics.drawImage(chewingFrames[chewFrames[chewFrame]], Layout.chewPos[0], Layout.chewPos[1], 20);
                graphics.drawImage(leafLady, Layout.leafLadyPos[0], Layout.leafLadyPos[1], 20);
                return;
            }
            case 5: {
                // State 5 draws only the sub-menu and its two arrow buttons.
                subMenu.drawAt(graphics);
                buttons[0].drawAt(graphics);
                buttons[1].drawAt(graphics);
                return;
            }
        }
    }

    public void openSubMenu() {
        optionIndex = 0;
        // The background is released and collected before the sub-menu and screenshot are built;
        // onKey reloads it on close.
        background = null;
        System.gc();
        buttons = new WaveSprite[2];
        buttons[0] = new WaveSprite(1);
        buttons[0].x = buttons[0].width + 10;
        buttons[1] = new WaveSprite(0);
        buttons[1].x = MainCanvas.screenWidth - (buttons[0].width + 10);
        buttons[0].y = buttons[1].y = MainCanvas.screenHeight >> 1;
        // Leaves room for the arrow buttons: screen width minus four button widths and 10 pixels.
        int menuWidth = MainCanvas.screenWidth - ((buttons[0].width << 2) + 10);
        int menuHeight = MainCanvas.screenHeight - 64;
        ImageLabel titleLabel;
        Image screenshot;
        Label descriptionLabel;
        // With optionIndex just reset to 0, the image from sortOrder[0] and the title from
        // sortOrder[optionIndex] name the same entry.
        titleLabel = new ImageLabel(GameMidlet.loadImage("og" + GameTexts.sortOrder[0]),
                GameTexts.gameTitles[GameTexts.sortOrder[optionIndex]]);
        titleLabel.layer = 1;
        // Item 0 must be the ImageLabel and item 1 the Label, since refreshSubMenu casts them by
        // position.
        Sprite[] menuItems = new Sprite[2];
        menuItems[0] = titleLabel;
        descriptionLabel = new Label(GameTexts.gameDescriptions[GameTexts.sortOrder[0]],
                menuWidth - 26 - 1, GameMidlet.smallFont);
        menuItems[1] = descriptionLabel;
        // A snapshot of the current screen is handed to the OptionMenu.
        screenshot = GameMidlet.screenManager.createSnapshot(MainCanvas.screenWidth, MainCanvas.screenHeight);
        subMenu = new OptionMenu(menuHeight, menuWidth, menuItems, null, -1, false, screenshot, true);
        GameMidlet.screenManager.setBanners("Wstecz", "Zagraj");
        state = 5;
    }

    /**
     * Refills the two items in place for the current optionIndex and lays the menu out again; the
     * description wraps to the sub-menu width minus 27.
     */
    private void refreshSubMenu() {
        ((ImageLabel) subMenu.itemAt(0)).setContent(
                GameMidlet.loadImage("og" + GameTexts.sortOrder[optionIndex]),
                GameTexts.gameTitles[GameTexts.sortOrder[optionIndex]]);
        ((Label) subMenu.itemAt(1)).setText(GameTexts.gameDescriptions[GameTexts.sortOrder[optionIndex]], subMenu.width - 26 - 1);
        subMenu.layoutItems();
    }
}
