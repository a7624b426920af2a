/*
 * Shows the level picker for the current world: a popup with the world's star total, a horizontal
 * strip of nine numbered items, the star rating of the selected stage, two arrows and a play
 * button. Touches are turned into key codes through the screen manager, so onKey handles both
 * input paths. onKey starts a scroll by setting transitionState and scrollTarget. draw advances
 * the scroll frame by frame from MessageBubble.scalePercents and changes the static selectedIndex
 * only when the last frame is reached. MainCanvas.busy stays true for the whole scroll.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

final public class LevelSelectCanvas extends Sprite {

    /**
     * Labels of the selectable stages; their count also bounds selectedIndex and sizes labelX.
     */
    private static String[] levelNames = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};

    private int itemWidth;

    private int drawX;

    private Image mapBackground;
    private Image[] starImages;
    private int starWidth;
    private int starHeight;
    private int starsX;
    private int starsY;
    private int listTop;
    private int listHeight;

    private Image playButton;
    private int playButtonX;

    private WaveSprite[] arrows;

    /**
     * Holds one of the ANIM_ constants; any value other than ANIM_NONE means a scroll is running
     * and onKey has already set its target.
     */
    private int transitionState = 0;
    /**
     * Pixel shift of the strip while scrolling, recomputed each animation frame as a fraction of
     * scrollTarget.
     */
    private int scrollOffset = 0;
    private int scrollTarget;

    private boolean missionPassed = false;

    private Label popup;

    private int animFrame;
    private long lastFrameTime;

    /**
     * Static, so the chosen stage survives when the canvas is rebuilt; onKey copies it to
     * GameBoard.stage when a game starts.
     */
    public static int selectedIndex = 0;
    /**
     * Per-label x offset that centres each name inside its item; shared by all instances and
     * rewritten by each constructor.
     */
    static private int[] labelX = new int[levelNames.length];

    private static final int ANIM_NONE = 0;
    private static final int ANIM_PREV = 1;
    private static final int ANIM_NEXT = 2;
    private static final int ANIM_JUMP_PREV = 3;
    private static final int ANIM_JUMP_NEXT = 4;

    public LevelSelectCanvas() {
        GameMidlet.restoreMode = false;
        GameMidlet.screenManager.showBanners = true;
        super.width = MainCanvas.screenWidth;
        super.height = MainCanvas.screenHeight;
        mapBackground = GameMidlet.halfBrightness(GameMidlet.loadImage("map"));
        starImages = GameMidlet.splitFrames(GameMidlet.loadImage("stars"), 2, 15);
        starWidth = 15;
        starHeight = starImages[0].getHeight();
        // The popup must exist before the list layout, since listTop and listHeight depend on its
        // position and height.
        buildPopup();
        listTop = (int) popup.y + popup.height + 10;
        // The list gets what is left after fixed gaps, the star row, the button area and the
        // popup; e.g. height 320, 15-pixel stars and a 60-pixel popup give 320-104-15-60 = 141.
        listHeight = MainCanvas.screenHeight - 64 - 10 - 10 - 20 - starHeight - popup.height;
        // Three items share the width left after two 20-pixel margins; a 240-pixel screen gives
        // (240-40)/3 = 66.
        itemWidth = (MainCanvas.screenWidth - 20 - 20) / 3;
        starsY = listTop + listHeight + 10;
        // Centres five stars with gaps between them; a 240-pixel screen and 15-pixel stars give
        // (240-87)>>1 = 76.
        starsX = (MainCanvas.screenWidth - (5 * starWidth + 6 * 2)) >> 1;
        for (int i = 0; i < levelNames.length; i++) {
            labelX[i] = (itemWidth - GameMidlet.bigFont.stringWidth(levelNames[i])) >> 1;
        }
        arrows = new WaveSprite[2];
        arrows[0] = new WaveSprite(1);
        arrows[0].x = arrows[0].width + 10;
        arrows[1] = new WaveSprite(0);
        // Both arrows are placed using the width of the first one.
        arrows[1].x = MainCanvas.screenWidth - arrows[0].width - 10;
        // The arrows share one y that centres them vertically in the list area.
        arrows[0].y = arrows[1].y = listTop + ((listHeight - arrows[0].height) >> 1);
        playButton = GameMidlet.buildButton(2, "Zagraj", GameMidlet.smallFont, true);
        playButtonX = (MainCanvas.screenWidth - playButton.getWidth()) >> 1;
    }

    public void dispose() {
        if (arrows != null) {
            arrows[0].dispose();
            arrows[1].dispose();
        }
        arrows = null;
        mapBackground = null;
        starImages = null;
        if (popup != null) {
            popup.dispose();
        }
        popup = null;
    }

    public void buildPopup() {
        // A world counts as passed when its total stars reach starsRequired for it; this flag also
        // decides what the right banner offers and what key -7 does in onKey.
        int starsCollected = GameMidlet.instance.totalStars(GameBoard.world);
        missionPassed = starsCollected >= GameMidlet.starsRequired[GameBoard.world];
        String popupMessage = "Zdobyłeś w sumie " + GameMidlet.instance.totalStars(GameBoard.world) +
                " " + (missionPassed ? "gwiazdek. Wybierz Misja " + (GameBoard.world + 2) +
                " aby przejść do kolejnej misji." : "gwiazdek. Potrzebujesz jeszcze " +
                (GameMidlet.starsRequired[GameBoard.world] - starsCollected) + " aby przejść do kolejnej misji.");
        popup = new Label(popupMessage, width - 2 - 2, GameMidlet.smallFont);
        popup.layer = 1;
        popup.y = 42;
        popup.x = 2;
        // The right banner names the next mission when passed. Otherwise it offers buying stars
        // only while the selected stage has fewer than five stars, and is null if not.
        GameMidlet.screenManager.setBanners("Menu",
                missionPassed ? "Misja " + (GameBoard.world + 2) :
                        GameMidlet.starsPerStage[GameBoard.world][selectedIndex] < 5 ? "Kup gwiazdki" : null);
    }

    public void onTouch(int eventType, int x, int y, int dx, int dy) {
        // Only eventType 0 is handled. In the list area, a margin of one item plus 15 pixels on
        // each side acts as key -3 or -4 and the middle as -5; e.g. with itemWidth 66, x below 81
        // goes back.
        if (eventType == 0) {
            if (y > listTop && y < listTop + listHeight) {
                int itemOffset = 10 + itemWidth + 5;
                if (x < itemOffset) {
                    GameMidlet.screenManager.keyPressed(-3);
                    return;
                } else if (x > MainCanvas.screenWidth - itemOffset) {
                    GameMidlet.screenManager.keyPressed(-4);
                    return;
                } else {
                    GameMidlet.screenManager.keyPressed(-5);
                    return;
                }
            }
            // A tap in the bottom strip hits the play button with 10 pixels of slack on both
            // sides.
            if (y > MainCanvas.screenHeight - 32 - 10) {
                if (x >= playButtonX - 10 && x <= playButtonX + 10 + playButton.getWidth()) {
                    GameMidlet.screenManager.keyPressed(-5);
                }
            }
        }
    }

    public void onKey(int key) {
        switch (key) {
            // Starts the selected stage after clearing the banners.
            case -5: {
                GameMidlet.screenManager.setBanners(null, null);
                GameBoard.stage = selectedIndex;
                GameMidlet.instance.startGame(true);
                return;
            }
            case -3: {
                // Moving back from the first item jumps to the last; draw applies the new index
                // only when the animation ends.
                if (selectedIndex > 0) {
                    startScroll(false);
                    transitionState = ANIM_PREV;
                    return;
                }
                if (selectedIndex == 0) {
                    startScroll(true);
                    transitionState = ANIM_JUMP_PREV;
                    return;
                }
                break;
            }
            // Moving forward from the last item jumps across to the first.
            case -4: {
                if (selectedIndex < levelNames.length - 1) {
                    startScroll(false);
                    transitionState = ANIM_NEXT;
                    return;
                }
                if (selectedIndex == levelNames.length - 1) {
                    startScroll(true);
                    transitionState = ANIM_JUMP_NEXT;
                    return;
                }
                break;
            }
            case -6: {
                GameMidlet.instance.goToMainMenu();
                return;
            }
            // Mirrors the right banner set in buildPopup: a passed mission starts stage 9 with
            // startGame(false); otherwise a stage under five stars issues request 3, and else
            // nothing happens.
            case -7: {
                if (missionPassed) {
                    GameMidlet.screenManager.setBanners(null, null);
                    GameBoard.stage = 9;
                    GameMidlet.instance.startGame(false);
                    return;
                }
                if (GameMidlet.starsPerStage[GameBoard.world][selectedIndex] < 5) {
                    GameMidlet.instance.startRequest(3);
                    return;
                }
                break;
            }
        }
    }

    // a jump scrolls across the whole list, otherwise by one item
    private void startScroll(boolean jump) {
        // Busy stays set until draw finishes the animation. With itemWidth 66, one step is 76
        // pixels and a jump is 76*8-10 = 598.
        animFrame = 0;
        scrollOffset = 0;
        scrollTarget = jump ? (10 + itemWidth) * (levelNames.length - 1) - 10 : 10 + itemWidth;
        MainCanvas.busy = true;
    }

    public void draw(Graphics graphics) {
        if (transitionState != ANIM_NONE) {
            // The animation advances at most one frame per 25 ms of MainCanvas.frameTime, whatever
            // the draw rate.
            if (MainCanvas.frameTime - lastFrameTime > 25L) {
                animFrame++;
                // Past the last table entry the pending move is committed: PREV and NEXT step the
                // index, JUMP_NEXT wraps to 0 and JUMP_PREV to the last item.
                if (animFrame > MessageBubble.scalePercents.length - 1) {
                    if (transitionState == ANIM_PREV) {
                        selectedIndex--;
                    } else if (transitionState == ANIM_NEXT) {
                        selectedIndex++;
                    } else if (transitionState == ANIM_JUMP_NEXT) {
                        selectedIndex = 0;
                    } else {
                        selectedIndex = levelNames.length - 1;
                    }
                    transitionState = ANIM_NONE;
                    // The banners are refreshed here because the star count of the newly selected
                    // stage decides the right label.
                    GameMidlet.screenManager.setBanners("",
                            missionPassed ? "" : GameMidlet.starsPerStage[GameBoard.world][selectedIndex] < 5 ? "Kup gwiazdki" : null);
                    MainCanvas.busy = false;
                    scrollOffset = 0;
                } else {
                    // Only ANIM_PREV shifts right. ANIM_JUMP_NEXT reads the percent table forwards
                    // and the other kinds read it backwards, giving scrollOffset = direction *
                    // scrollTarget * percent / 100.
                    int direction = transitionState == ANIM_PREV ? 1 : -1;
                    int percent = transitionState == ANIM_JUMP_NEXT ? animFrame : MessageBubble.scalePercents.length - 1 - animFrame;
                    scrollOffset = direction * (scrollTarget * MessageBubble.scalePercents[percent]) / 100;
                }
                lastFrameTime = MainCanvas.frameTime;
            }
        }
        // Anchor 20 is TOP|LEFT in MIDP.
        graphics.drawImage(mapBackground, 0, 0, 20);
        graphics.setColor(2428160);
        // Two rounded rectangles, one pixel apart, frame the popup before its text is drawn on
        // top.
        GameMidlet.fillRoundedRect(graphics, 0, (int) popup.y - 1, width, popup.height + 4, 8, 8);
        graphics.setColor(6504992);
        GameMidlet.fillRoundedRect(graphics, 1, (int) popup.y, width - 2, popup.height + 2, 8, 8);
        popup.drawAt(graphics);
        // The strip starts one item left of the screen so that the middle of the five drawn slots
        // holds the selected item; with itemWidth 66 it starts at -66 and the selected item lands
        // at 86.
        drawX = -itemWidth + scrollOffset;
        graphics.setColor(0x407EA5);
        // During a jump every item from slot -2 on is drawn so the whole strip can slide past;
        // otherwise only the selected item and two neighbours on each side are drawn.
        int startIdx = transitionState == ANIM_JUMP_NEXT || transitionState == ANIM_JUMP_PREV ? -2 : selectedIndex - 2;
        int endIdx = transitionState == ANIM_JUMP_NEXT || transitionState == ANIM_JUMP_PREV ? levelNames.length : selectedIndex + 3;
        for (int i = startIdx; i < endIdx; i++) {
            // Indices outside the list still take up a slot, so positions stay aligned.
            if (i < 0 || i > levelNames.length - 1) {
                drawX += 10 + itemWidth;
                continue;
            }
            GameMidlet.fillRoundedRect(graphics, drawX, listTop, itemWidth, listHeight, 8, 8);
            GameMidlet.bigFont.drawString(graphics, levelNames[i], drawX + labelX[i], listTop + ((listHeight - GameMidlet.bigFontHeight) >> 1), -1);
            drawX += 10 + itemWidth;
        }
        drawX = starsX;
        for (int i = 0; i < 5; i++) {
            // Frame 0 marks an earned star and frame 1 an empty one, compared against the stage's
            // count in starsPerStage.
            graphics.drawImage(starImages[GameMidlet.starsPerStage[GameBoard.world][selectedIndex] > i ? 0 : 1], drawX, starsY, 20);
            drawX += 3 + starWidth;
            arrows[0].drawAt(graphics);
            arrows[1].drawAt(graphics);
            // Anchor 36 is BOTTOM|LEFT, so the button rests on the bottom edge of the screen.
            graphics.drawImage(playButton, playButtonX, MainCanvas.screenHeight, 36);
        }
    }
}
