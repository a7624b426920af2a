/*
 * Runs one level of a lane-defence game: a 6×9 grid of plants, per-lane lists of enemies and
 * projectiles, a bar of plant slots and a droplet budget. The draw method is the frame loop;
 * through paintBackground it spawns enemies from GameMidlet.spawnRows by elapsed time, updates and
 * paints plants, enemies, projectiles and popups, checks the level's objectives and ends the board
 * through finishLevel. Key and touch handlers move the cursor, buy or place plants through
 * tryPlant, placeSelected and buyPlant, and drive the pause and boost menus. unlockTask opens a
 * TutorialPanel that freezes updates through the static inDialog flag until paintHud tears it
 * down. The state field selects what draw and the input handlers do, from the title slide (8, 7,
 * 9) through play (1) to pause (4) and end (5), and several lock objects guard the structures that
 * both input and drawing change.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

/**
 * Extends Sprite, so x, y, width and height come from the base class; paintSlots restores its clip
 * from -x and -y.
 */
public final class GameBoard extends Sprite {

	/**
	 * Static, so buildTitle, randomLane and dropletCap read it without an instance.
	 * finishLevel resets it to 0 after the last board.
	 */
	public static int world = 0;

	/**
	 * Read with world by almost every method to pick per-board rules, tutorials and objectives;
	 * finishLevel resets it to 0 after the last board.
	 */
	public static int stage = 0;

	/**
	 * Set by the constructor and cleared by dispose. showRemaining and collectDroplet go through
	 * this field rather than through this.
	 */
	public static GameBoard instance = null;

	/**
	 * Chosen once in the constructor from world and stage. Value 1 (stage 9) fills slots from
	 * LevelData.spawnScript and has no droplets, 2 shows a three-minute countdown, 4 costs no
	 * lives and loses on a lost VipBadge, 5 never clears by emptying lanes.
	 */
	private int mapType = 0;

	/**
	 * Starts at 8 so the first draw calls slide the title in; pauseGame saves it in savedState and
	 * sets 4, which makes draw and onKey return at once.
	 */
	public int state = 8;

	/**
	 * Indexed [row][col]; placeAt and the removal paths write it under boardLock, and
	 * paintBackground reads it row by row while drawing.
	 */
	public Creature[][] plants = new Creature[6][9];

	/**
	 * Cells where only kind 7 may be placed on worlds 1 and 3, and from which enemies listed with
	 * lane -2 can emerge.
	 */
	public boolean[][] holes = new boolean[6][9];

	/**
	 * A plank laid over a puddle tile from LevelData.puddles. Once marked, a puddle tile
	 * accepts ordinary plants.
	 */
	private boolean[][] planked = new boolean[6][9];

	/**
	 * Closed rows are skipped by cursor keys and ignored by touches; initLevel closes the outer
	 * rows on world 0 stages 0 and 1.
	 */
	public boolean[] rowOpen = new boolean[6];

	/**
	 * One Vector per lane, created in the constructor; additions, removals and lane switches
	 * happen under enemyLock.
	 */
	public Vector[] enemies = new Vector[6];

	/**
	 * One Vector of Bullet per lane, guarded by projectileLock; updateProjectile removes entries
	 * while paintProjectiles iterates.
	 */
	private Vector[] projectiles = new Vector[6];

	/**
	 * Sized by the mission text table; index 0 starts true and finishLevel passes the board only
	 * when every entry is true.
	 */
	public boolean[] objectives;

	/**
	 * Base time for spawn entries, the slot script and the countdown; resume shifts it by the
	 * paused length and the title slide resets it.
	 */
	private long timeStart = -1L;

	/**
	 * Shared by the title slide stepping and the cursor animation, so both advance only from the
	 * same last stamp.
	 */
	private long lastFrameTime = 0L;

	private boolean boardCleared, lowLives, overflowSlots, snowing;

	/**
	 * Once set, draw calls finishLevel as soon as no popups remain and no tutorial is open,
	 * whether the objectives pass or fail.
	 */
	public boolean objectiveDone = false;

	/**
	 * Currency spent by buyPlant; starts at dropletCap() except on mapType 1, where it is never
	 * set.
	 */
	private int droplets;

	/**
	 * Built by onEnemyKilled and finishLevel through adjustScore, which never lets it drop below
	 * 0.
	 */
	private int score = 0;

	private int cursorCol = 0;

	private int cursorRow = 0;

	private int selectorFrame = 0;

	public int lives = 10;

	private int plantsLost = 0;

	public int spawnIndex = 0;

	private int cactiPlaced = 0;

	public int catches = 0;

	private int blockersPlaced = 0;

	/**
	 * Shared by the column-3 objectives of world 1 stage 0 and world 2 stage 1, which never run on
	 * the same board.
	 */
	private int columnHits = 0;

	private int generatorsPlaced = 0;

	private int pupaKills = 0;

	private int enemyKills = 0;

	private int sacksPlaced = 0;

	private int rowOneHits = 0;

	private int blocksPlaced = 0;

	public int larvaJumps = 0;

	private int donPedrosPlaced = 0;

	private int plantsOnPlanks = 0;

	private int rowThreeHits = 0;

	private int planksLaid = 0;

	private int trackSwitches = 0;

	private int shieldsAdded = 0;

	private int mapWidth;

	/**
	 * Recomputed by initLevel via computeSlotCount; the initial 3 only matters before that call.
	 */
	int slotCount = 3;

	/**
	 * Slots actually shown: the lesser of unlocked kinds and slotCount, or on mapType 1 the number
	 * of filled script slots.
	 */
	private int visibleSlots;

	/**
	 * Plant kind per slot; on mapType 1 it has four entries and -1 marks an empty one.
	 */
	int[] slotTypes;

	private int[] slotTextWidth, slotCooldown;

	/**
	 * frameTime of each slot's last purchase; buyPlant refuses a slot until slotCooldown
	 * milliseconds have passed since it.
	 */
	private long[] slotLastUse;

	private Image[] icons = new Image[5];

	Image[] plantIcons;

	private Image[] slotImages, selectorImages;

	public Image[] holeImages;

	public Image mapImage;

	public Image unitSelector;

	public Image plantSelector;

	private Image puddleImage, plankImage, dropImage;

	public Image dialogImage = null;

	private Image backgroundImage;

	public Image overlayImage;

	private String[] slotNames;

	/**
	 * Index equals kind here, so unlocked[i] and allPlantIds[i] name the same plant.
	 */
	public static int[] allPlantIds = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
			12, 13, 14 };

	/**
	 * Parallel to allPlantIds; initLevel fills it from progress and countUnlocked counts it.
	 */
	public boolean[] unlocked = new boolean[allPlantIds.length];

	private String title;

	public CollectionPanel collection;

	/**
	 * Start of the current pause or tutorial; resume measures the paused span from it.
	 */
	public long stateTime;

	/**
	 * State to restore after pause, menu or dialog; resume(false) and resumeFromMenu write it
	 * back.
	 */
	private int savedState;

	/**
	 * dispose nulls boardLock, enemyLock and projectileLock, so no board method that synchronises
	 * on them may run after dispose.
	 */
	public Object boardLock = new Object(), enemyLock = new Object();

	private Object projectileLock = new Object(), popupLock = new Object(), slotLock = new Object();

	public Object mapLock = new Object();

	/**
	 * Scratch values of findEnemy, kept in fields and valid only inside its enemyLock block.
	 */
	private int minX, bestIndex;

	/**
	 * Set from the go-to-main-menu choice when the board has no checkpoint, and read by whatever
	 * handles that dialog.
	 */
	public static boolean savedGame = false;

	private int menuIndex = 0;

	private int menuX;

	private int menuY;

	private int menuWidth;

	private int menuItemX;

	private int menuRowGap;

	private String[] menuItems;

	private int[] menuTextX;

	private int rightButtonWidth;

	private int dropletLabelX;

	private int slotPanelHeight;

	/**
	 * Percent of screen width by which the title panel is shifted at each 30 ms step of the slide,
	 * from fully off-screen to in place.
	 */
	private static final int[] slideSteps = new int[] { 100, 96, 84, 64, 36, 0 };

	private int slideIndex = 0;

	/**
	 * Starts at the full screen width, so the first title frame is drawn off to the right.
	 */
	private int slideOffset = MainCanvas.screenWidth * slideSteps[slideIndex] / 100;

	private int menuRowY;

	private int snowCount;

	/**
	 * Marks entries for removal during paintSnow; entries are compacted at the end of each call.
	 */
	private boolean[] removeFlags;

	/**
	 * Particle state in fixed point with 10 fraction bits (value << 10); flakeMaxY holds the peak
	 * height, or Integer.MAX_VALUE for a burst spark.
	 */
	private int[] flakeX, flakeY, flakeMaxY, flakeVx, flakeVy, flakeColor;

	private long[] flakeStart;

	/**
	 * 33 colours: rockets use indices 0–10 and sparks add 0, 11 or 22, so every index paintSnow
	 * can produce is in range.
	 */
	private static int[] particleColors = new int[] { 16711680, 16766976, 11992832,
			5046016, 65424, 65535, 38143, 9983, 4718847, 16711900, 16711790, 8323072,
			8350208, 5996288, 2522880, 32582, 32639, 19071, 4991, 2162815, 8323182,
			8323127, 16744319, 16771455, 14352255, 10878847, 8388549, 8388607, 8374783,
			8360703, 10584063, 16744429, 16744374 };

	private int titleX, titleY;

	/**
	 * Explosion objects from addPopup; the board does not finish while any remain.
	 */
	private Vector popups = new Vector();

	private int scriptIndex = 0;

	/**
	 * Static so the star bonus earned in finishLevel survives disposal of this board and is paid
	 * by start() on the next one.
	 */
	private static boolean pendingBonus;

	private static int bonusStars;

	private int slotX;

	private int selectedSlot = 0;

	private String livesText, dropletText, waveText;

	private int coinX, textY;

	boolean dropletBlink = false;

	boolean livesBlink = false;

	boolean timerBlink = false;

	private boolean blinkPhase = false;

	private long blinkTime;

	/**
	 * One flag per tutorial section shown; unlockTask sets it and saves, and callers check it so
	 * each section appears once.
	 */
	public static boolean[] levelDone = new boolean[30];

	/**
	 * While true, plants, enemies, bullets and popups are drawn but not updated, spawning stops
	 * and level end is not checked.
	 */
	public static boolean inDialog = false;

	TutorialPanel tutorial = null;

	/**
	 * Cumulative percent of the tutorial panel's slide range at each step; paintHud reads it
	 * forward or backward.
	 */
	public static final int[] slidePercents = { 0, 23, 44, 61, 75, 86, 94, 98, 100 };

	/**
	 * Per tutorial section, the delay in milliseconds before each page auto-advances; -1 blocks
	 * both the auto-advance and the forward tap on that page.
	 */
	public static final short[][] pageDelays = {
			new short[] { 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000,
					-1, -1, 3000, 3000 },
			new short[] { 3000, 3000 }, new short[] { 3000, -1, 3000 },
			new short[] { 3000, 3000, 3000, 2500 }, new short[] { 3000, 2000, 3000 }, 
			new short[] { 3000, -1 }, new short[] { 3000, 3000 }, 
			new short[] { 3000, 3000, 3000, 3000, 3000, 1500 }, new short[] { 1500 }, 
			new short[] { 1500 }, new short[] { 1500 }, 
			new short[] { 3000, 3000, 3000, 3000 }, 
			new short[] { 3000, 3000, 3000 }, 
			new short[] { 3000, 3000, 3000 }, 
			new short[] { 3000, 3000, 3000, 3000 }, 
			new short[] { 3000, 3000, 3000, 3000 }, 
			new short[] { 3000, 3000, 3000, 3000 },
			new short[] { 3000, 3000, 3000, 2500 }, 
			new short[] { 3000, 3000, 3000, 2500 }, 
			new short[] { 3000, 3000, 2500 },
			new short[] { 3000, 2500 }, 
			new short[] { 3000, 3000, 3000, 2500 }, 
			new short[] { 3000, 3000, 3000, 2500 },
			new short[] { 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, -1,
					3000 }, 
			new short[] { 3000, 3000, 2500 }, 
			new short[] { 3000 },
			new short[] { 3000, 3000, 3000, 2500 }, 
			new short[] { 3000, 3000, 3000, 3000, 3000, 2500 }, 
			new short[] { 3000, 3000, 3000 },
			new short[] { 3000, 3000, 3000, 3000, 3000, 3000 }, } 
	;

	public static Object staticLock = new Object();

	private StarsBar summaryScreen = null;

	private CheckList taskScreen = null;


	/**
	 * Builds the board for the current static world and stage; GameMidlet.loadSpawns must fill
	 * spawnRows before updateLabels reads its length.
	 */
	public GameBoard() {
		GameMidlet.screenManager.clearMessages();
		// Must be published before loadSpawns, buildMap and initLevel, because other classes reach
		// the board through instance during setup.
		instance = this;
		width = MainCanvas.screenWidth;
		height = MainCanvas.screenHeight;
		inDialog = false;
		backgroundImage = GameMidlet.loadImage("mapBckRightLayer");
		mapWidth = backgroundImage.getWidth();
		GameMidlet.instance.loadSpawns(world, stage);
		// mapType selection: stage 9 wins, then stage 4 per world, then both world 3 boards; world
		// 3 stage 4 keeps 0.
		if (stage == 9) {
			mapType = 1;
		} else if (stage == 4) {
			switch (world) {
				case 0:
					mapType = 3;
					break;
				case 1:
					mapType = 4;
					break;
				case 2:
					mapType = 2;
					break;
				default:
					break;
			}
		} else if (world == 3) {
			if (stage == 0) {
				mapType = 5;
			} else {
				mapType = 6;
			}
		} else {
			mapType = 0;
		}
		// Lane vectors must exist before initLevel and start, which add enemies and plants.
		for (int i = 0; i < 6; i++) {
			enemies[i] = new Vector();
			projectiles[i] = new Vector();
		}
		mapImage = buildMap();
		unitSelector = GameMidlet.loadImage("unitSelector");
		icons = GameMidlet.splitFrames(GameMidlet.loadImage("icons"), 5, Layout.iconSizes[0]);
		// Width of the touch strip at the right edge: the icon plus 2 px outer and 8 px inner
		// margin.
		rightButtonWidth = 2 + icons[1].getWidth() + 8;
		dropletLabelX = rightButtonWidth + GameMidlet.bigFont.stringWidth("000");
		slotPanelHeight = 2 + icons[1].getHeight() + 8;
		// Shift binds looser than subtraction, so this is (iconHeight − fontHeight) / 2 + 1,
		// centring big-font text beside the icons.
		textY = (icons[0].getHeight() - GameMidlet.bigFontHeight >> 1) + 1;
		updateLabels();
		initLevel();
		selectorImages = GameMidlet.splitFrames(GameMidlet.loadImage("sel"), 6, 39);
		title = buildTitle(true);
		// Centres the title: (screenWidth − titleWidth) >> 1.
		titleX = MainCanvas.screenWidth - GameMidlet.bigFont.stringWidth(title) >> 1;
		titleY = MainCanvas.screenHeight - GameMidlet.bigFontHeight >> 1;
		if (mapType != 1) {
			// Slot row width is 30 px per slot plus 7 px gaps; for 4 slots 120 + 21 = 141, centred
			// in width. On mapType 1 it is computed when the script fills slots.
			slotX = width - (visibleSlots * 30 + (visibleSlots - 1) * 7) >> 1;
		}
	}

	/**
	 * With withWorld, world 1 stage 2 gives "2 - 3"; stage 9 and world 3 use fixed mission labels
	 * instead of numbers.
	 */
	private static String buildTitle(boolean withWorld) {
		if (world == 3) {
			return "Ostateczne starcie" + (stage == 0 ? " I" : " II");
		}
		switch (stage) {
			case 9:
				return "Misja " + (world + 2);
			default:
				return (withWorld ? (world + 1) + " - " : "") + (stage + 1);
		}
	}

	// Generowanie obrazka tła
	public final Image buildMap() {
		// Only world 0 stages 0 and 1 get a freshly composed screen-sized image with extra row
		// pictures drawn onto the map; other boards use the map image directly.
		if (world == 0 && (stage == 0 || stage == 1)) {
			Image image = Image.createImage(width, height);
			Graphics graphics = image.getGraphics();
			graphics.drawImage(GameMidlet.loadImage("map"), 0, 0, 20);
			if (stage == 0) {
				graphics.drawImage(GameMidlet.loadImage("mapRow1"), Layout.rowImagePos[0][0],
						Layout.rowImagePos[0][1], 20);
				graphics.drawImage(GameMidlet.loadImage("mapRow2"), Layout.rowImagePos[1][0],
						Layout.rowImagePos[1][1], 20);
				graphics.drawImage(GameMidlet.loadImage("mapRow6"), Layout.rowImagePos[3][0],
						Layout.rowImagePos[3][1], 20);
				graphics.drawImage(GameMidlet.loadImage("mapRow5"), Layout.rowImagePos[2][0],
						Layout.rowImagePos[2][1], 20);
			} else if (stage == 1) {
				graphics.drawImage(GameMidlet.loadImage("mapRow1"), Layout.rowImagePos[0][0],
						Layout.rowImagePos[0][1], 20);
				graphics.drawImage(GameMidlet.loadImage("mapRow6"), Layout.rowImagePos[3][0],
						Layout.rowImagePos[3][1], 20);
			}
			return image;
		}
		return GameMidlet.loadImage("map");
	}

	/**
	 * After this call every reference the board uses is null, including the static instance and
	 * several shared caches, so nothing may call into this object again.
	 */
	public final void dispose() {
		flakeStart = null;
		removeFlags = null;
		instance = null;
		plants = null;
		objectives = null;
		rowOpen = null;
		projectiles = null;
		enemies = null;
		flakeColor = null;
		flakeVy = null;
		flakeVx = null;
		flakeMaxY = null;
		flakeY = null;
		flakeX = null;
		slotCooldown = null;
		slotTextWidth = null;
		slotTypes = null;
		selectorImages = null;
		VipBadge.vipImages = null;
		Countdown.overlayImages = null;
		holeImages = null;
		slotImages = null;
		icons = null;
		slotNames = null;
		slotLastUse = null;
		backgroundImage = null;
		overlayImage = null;
		dialogImage = null;
		plankImage = null;
		puddleImage = null;
		unitSelector = null;
		mapImage = null;
		dropImage = null;
		slotLock = null;
		boardLock = null;
		enemyLock = null;
		projectileLock = null;
		waveText = null;
		dropletText = null;
		livesText = null;
		title = null;
		popups = null;

		// Clears the shared Creature frame caches so the next board reloads them.
		for (int i = 0; i < Creature.spriteImages.length; i++) {
			if (Creature.spriteImages[i] != null) {
				for (int j = 0; j < Creature.spriteImages[i].length; j++) {
					Creature.spriteImages[i][j] = null;
				}
				Creature.spriteImages[i] = null;
			}
		}

		for (int i = 0; i < Creature.ghostImages.length; i++) {
			if (Creature.ghostImages[i] != null) {
				for (int j = 0; j < Creature.ghostImages[i].length; j++) {
					Creature.ghostImages[i][j] = null;
					if (Creature.ghostImageCache[i] != null) {
						Creature.ghostImageCache[i][j] = null;
					}
				}
				Creature.ghostImages[i] = null;
				Creature.ghostImageCache[i] = null;
			}
		}

		GameUnit.barImages = null;
		if (summaryScreen != null) {
			summaryScreen.dispose();
			summaryScreen = null;
		}

		if (taskScreen != null) {
			taskScreen.dispose();
			taskScreen = null;
		}
	}

	/**
	 * Starting droplets: 100, raised to 130 from world 1 stage 3 onward or in a repeat run, plus
	 * extraDroplets, plus a further 30 on world 2 stage 7 when orderedForFriend is set. For
	 * example, world 2 with extraDroplets 5 gives 135.
	 */
	public static int dropletCap() {
		return GameMidlet.extraDroplets + (world == 1 && stage > 2 || world == 2 || world == 3 || GameMidlet.completedRuns > 0 ? 130 : 100) + (world == 2 && stage == 7 && GameMidlet.orderedForFriend ? 30 : 0);
	}

	/**
	 * Sets up the level: open rows, objectives, unlocked plants, slot arrays and map obstacles.
	 * Progress unlocks are cumulative by world and stage. A repeat run (completedRuns > 0)
	 * unlocks everything.
	 */
	private void initLevel() {
		// Banners are hidden by the boost-menu key and restored on resume.
		GameMidlet.screenManager.showBanners = true;

		for (int i = 0; i < rowOpen.length; i++) {
			rowOpen[i] = true;
		}

		// Objective 0 starts passed; it is cleared only by finishLevel when lives fall below 0 or
		// on mapType 4 when a VipBadge is lost.
		objectives = new boolean[GameTexts.missionObjectives[world][stage].length];
		objectives[0] = true;
		slotCount = computeSlotCount();

		// Repeat runs unlock every plant and every extra; otherwise each unlock below turns on
		// once the board is past a fixed world and stage.
		if (GameMidlet.completedRuns > 0) {
			for (int i = 0; i < unlocked.length; i++) {
				unlocked[i] = true;
			}

			GameMidlet.hasBugViewer = true;
			GameMidlet.hasAlly = true;
			GameMidlet.hasBook = true;
		} else {
			unlocked[0] = true;
			if (world > 0 || world == 0 && stage > 0) {
				unlocked[1] = true;
			}

			if (world > 0 || world == 0 && stage > 1) {
				unlocked[2] = true;
			}

			if (world > 0 || world == 0 && stage > 2) {
				unlocked[3] = true;
			}

			if (world > 0 || world == 0 && stage > 4) {
				unlocked[4] = true;
			}

			if (world > 0 || world == 0 && stage > 6) {
				unlocked[5] = true;
			}

			if (world > 0 || world == 0 && stage > 7) {
				unlocked[6] = true;
			}

			if (world > 0 || world == 0 && stage > 8) {
				GameMidlet.hasBugViewer = true;
			}

			if (world > 1 || world == 1 && stage > 0) {
				unlocked[7] = true;
			}

			if (world > 1 || world == 1 && stage > 3) {
				unlocked[8] = true;
			}

			if (world > 1 || world == 1 && stage > 5) {
				unlocked[9] = true;
			}

			if (world > 1 || world == 1 && stage > 7) {
				unlocked[10] = true;
			}

			if (world > 1 || world == 1 && stage > 8) {
				GameMidlet.hasBook = true;
			}

			if (world > 2 || world == 2 && stage > 0) {
				unlocked[11] = true;
			}

			if (world > 2 || world == 2 && stage > 1) {
				GameMidlet.hasAlly = true;
			}

			if (world > 2 || world == 2 && stage > 2) {
				unlocked[12] = true;
			}

			if (world > 2 || world == 2 && stage > 5) {
				unlocked[13] = true;
			}

			if (world > 2 || world == 2 && stage > 7) {
				unlocked[14] = true;
			}
		}

		// Script boards (mapType 1) have no droplets or cooldowns, so their per-slot arrays are
		// left null and slotImages is indexed by plant, not by slot.
		if (mapType != 1) {
			droplets = dropletCap();
			slotTypes = new int[slotCount];
			slotImages = new Image[slotCount];
			slotNames = new String[slotCount];
			slotTextWidth = new int[slotCount];
			slotCooldown = new int[slotCount];
			slotLastUse = new long[slotCount];
		} else {
			// Four fixed script slots, all marked -1 further down.
			slotTypes = new int[4];
			slotImages = new Image[allPlantIds.length];
		}

		switch (world) {
			case 0:
				switch (stage) {
					case 0:
						rowOpen[0] = false;
						rowOpen[1] = false;
						rowOpen[4] = false;
						rowOpen[5] = false;
						cursorCol = 0;
						cursorRow = 3;
						break;
					case 1:
						rowOpen[0] = false;
						rowOpen[5] = false;
						cursorCol = 0;
						cursorRow = 1;
						break;
					case 5:
						objectives[1] = true;
						break;
					case 8:
						objectives[2] = true;
						break;
					default:
						break;
				}
				break;
			case 1:
				switch (stage) {
					case 0:
					case 2:
					case 3:
					case 6:
						objectives[1] = true;
						break;
					case 7:
					case 8:
						objectives[2] = true;
						break;
					default:
						break;
				}
				break;
			case 2:
				switch (stage) {
					case 0:
						objectives[2] = true;
						break;
					case 5:
						objectives[1] = true;
						break;
					case 6:
						objectives[2] = true;
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}

		setLives(LevelData.startingLives[world][stage]);
		dropletText = String.valueOf(droplets);
		int count = 0;

		// Fills slots with unlocked kinds in id order; for example with 7 unlocked and 5 slots,
		// kinds 0–4 are preset and count reaches 7.
		for (int i = 0; i < unlocked.length; i++) {
			if (unlocked[i]) {
				if (count < slotCount && mapType != 1) {
					slotTypes[count] = allPlantIds[i];
				}

				if (mapType == 1) {
					slotImages[i] = GameMidlet.recolorImage(Creature.extractIcon(allPlantIds[i], true), GameMidlet.colorComponents);
				}

				count++;
			}
		}

		if (mapType != 1) {
			visibleSlots = Math.min(count, slotCount);
			// More unlocked kinds than slots defers the slot pictures, prices and cooldowns until
			// the player finishes the CollectionPanel that start() opens.
			if (count > slotCount) {
				overflowSlots = true;
			} else {
				for (int i = 0; i < visibleSlots; i++) {
					slotImages[i] = GameMidlet.recolorImage(Creature.extractIcon(slotTypes[i], true), GameMidlet.colorComponents);
					slotNames[i] = String.valueOf(Creature.getScore(slotTypes[i]));
					slotTextWidth[i] = GameMidlet.smallFont.stringWidth(slotNames[i]);
					// Halved when groundBought; for example a 6000 ms cooldown becomes 3000.
					slotCooldown[i] = Creature.getCooldown(slotTypes[i]) / (GameMidlet.groundBought ? 2 : 1);
				}
			}
		} else {
			visibleSlots = 0;

			for (int i = 0; i < slotTypes.length; i++) {
				slotTypes[i] = -1;
			}
		}

		// Holes are fixed on mapType 4 and on both world 3 boards, random on other world 1 boards,
		// absent elsewhere.
		if (world == 1) {
			if (mapType == 4) {
				holes[0][5] = true;
				holes[1][6] = true;
				holes[2][8] = true;
				holes[3][7] = true;
				holes[4][7] = true;
				holes[5][4] = true;
				holes[5][6] = true;
			} else {
				// Places holeCounts random holes. When a cell is taken, the search walks forward
				// row-major and wraps. This ends only while free cells remain, so holeCounts must
				// stay below 54.
				for (int i = 0; i < LevelData.holeCounts[world][stage]; i++) {
					int row = GameMidlet.randomInt(6);
					int col = GameMidlet.randomInt(9);

					// Szukanie kolejnego wolnego pola
					while (holes[row][col]) {
						if (++col > 8) {
							col = 0;
							if (++row > 5) {
								row = 0;
							}
						}
					}

					holes[row][col] = true;
				}
			}

			// Three hole frames, each 36 px wide.
			holeImages = GameMidlet.splitFrames(GameMidlet.loadImage("dziura"), 3, 36);
		} else if (world == 2) {
			puddleImage = GameMidlet.loadImage("kaluza");
			plankImage = GameMidlet.loadImage("deska");
			if (stage == 0) {
				planked[0][1] = true;
				planked[1][0] = true;
				planked[2][1] = true;
				planked[2][3] = true;
				planked[3][2] = true;
				planked[4][0] = true;
				planked[5][2] = true;
				planked[5][3] = true;
			}
		} else if (world == 3 && (stage == 0 || stage == 1)) {
			holeImages = GameMidlet.splitFrames(GameMidlet.loadImage("dziura"), 3, 36);
			puddleImage = GameMidlet.loadImage("kaluza");
			plankImage = GameMidlet.loadImage("deska");
			holes[1][7] = true;
			holes[1][6] = true;
			holes[2][6] = true;
			holes[3][6] = true;
			holes[4][7] = true;
			holes[4][6] = true;
		}

		// Hints the VM to reclaim the temporary images loaded during setup.
		System.gc();
	}

	public final int countUnlocked() {
		int count = 0;

		for (int i = 0; i < unlocked.length; i++) {
			if (unlocked[i]) {
				count++;
			}
		}

		return count;
	}

	// Oblicza liczbę dostępnych slotów.
	public static int computeSlotCount() {
		// Base of 3 plus purchased slots, raised to 4, 5 and 6 as the player passes world 0 stage
		// 5, world 1 stage 1 and world 2 stage 3, and capped at 6. For example extraSlots 1 on
		// world 1 stage 2 gives 4, then 5.
		int slots = 3 + GameMidlet.extraSlots;

		if (GameMidlet.completedRuns > 0) {
			slots = 6;
		} else {
			if ((world > 0 || world == 0 && stage > 5) && slots < 4) {
				slots = 4;
			}

			if ((world > 1 || world == 1 && stage > 1) && slots < 5) {
				slots = 5;
			}

			if ((world > 2 || world == 2 && stage > 3) && slots < 6) {
				slots = 6;
			}
		}

		if (slots > 6) {
			slots = 6;
		}

		return slots;
	}

	/**
	 * Called after the ground boost is bought mid-board; slotCooldown is null on mapType 1, hence
	 * the check.
	 */
	public final void halveSlotCooldown() {
		if (slotCooldown != null) {
			for (int i = 0; i < slotCooldown.length; i++) {
				slotCooldown[i] >>= 1;
			}
		}
	}

	/**
	 * Places a free plant on the left part of the board, used by the ally perk and the five-star
	 * bonus.
	 */
	private void placeRandomPlant(boolean basic) {
		int attempts = 0;
		int kind;
		if (basic) {
			kind = 0;
		} else {
			// Redraws while the kind is locked or one of the excluded kinds; after 100 draws it
			// falls back to kind 0.
			do {
				kind = GameMidlet.randomInt(allPlantIds.length);
			} while ((!unlocked[kind] || kind == 11 || kind == 8 || kind == 7 || kind == 5 || kind == 12 || mapType == 1 && kind == 1) && ++attempts != 100);

			if (attempts == 100) {
				kind = 0;
			}
		}

		int tries = 0;
		int row;
		int col;
		// Draws a cell in columns 0–3. The tries cap applies only to the hole, closed-row and
		// occupied tests; on world 2 and up a puddle cell is always redrawn.
		do {
			row = GameMidlet.randomInt(6);
			col = GameMidlet.randomInt(4);
		} while ((holes[row][col] || !rowOpen[row] || plants[row][col] != null) && ++tries != 100 || world > 1 && LevelData.puddles[world][stage][row][col]);

		// After 100 tries, scans every column of open rows row by row for the first cell without
		// hole, plant or puddle; if none is found the last drawn cell is used.
		if (tries == 100) {
			search: for (int r = 0; r < 6; r++) {
				if (rowOpen[r]) {
					for (int c = 0; c < 9; c++) {
						if (!holes[r][c] && plants[r][c] == null && !LevelData.puddles[world][stage][r][c]) {
							row = r;
							col = c;
							break search;
						}
					}
				}
			}
		}

		// placeAt overwrites any plant already in the cell.
		placeAt(Creature.create(kind), row, col);
	}

	/**
	 * The label clamps at 0, so lives −1 shows "0" while finishLevel still sees the negative
	 * value.
	 */
	public final void setLives(int value) {
		lives = value;
		livesText = String.valueOf(Math.max(0, lives));
	}

	/**
	 * Called once the title and level dialogs end, and again from onKey after the slot collection
	 * is confirmed.
	 */
	public final void start() {
		// With too many unlocked kinds, state 6 shows the collection so slots can be chosen; play
		// starts only on the second call.
		if (overflowSlots) {
			state = 6;
			collection = new CollectionPanel(this);
			if (world == 0) {
				if (stage == 3 && !levelDone[7]) {
					unlockTask(7);
				}

				if (stage == 5 && !levelDone[11]) {
					unlockTask(11);
					return;
				}
			} else if (world == 1) {
				if (stage == 0 && !levelDone[14]) {
					unlockTask(14);
				}

				if (stage == 1 && !levelDone[16]) {
					unlockTask(16);
					return;
				}
			} else if (world == 2 && stage == 0 && !levelDone[17]) {
				unlockTask(17);
			}
			return;
		}

		// Play begins here: spawn timing and countdown count from this frame.
		state = 1;
		timeStart = MainCanvas.frameTime;
		if (mapType != 1) {
			dropImage = GameMidlet.loadImage("kropelka");
		}

		// The ally perk adds one random non-basic plant at the start of every board.
		if (GameMidlet.hasAlly) {
			placeRandomPlant(false);
		}

		if (world == 0) {
			if (stage == 1 && !levelDone[4]) {
				unlockTask(4);
			}

			if (stage == 2 && !levelDone[6]) {
				unlockTask(6);
			}

			if (stage == 8 && !levelDone[12]) {
				unlockTask(12);
			}

			if (stage == 9 && !levelDone[13]) {
				unlockTask(13);
			}

			// Preset boards place fixed plants before play and show their tutorial once.
			if (stage == 4 && mapType == 3) {
				placeAt(Creature.create(0), 0, 0);
				placeAt(Creature.create(3), 0, 2);
				placeAt(Creature.create(0), 1, 0);
				placeAt(Creature.create(2), 1, 1);
				placeAt(Creature.create(0), 2, 0);
				placeAt(Creature.create(1), 2, 1);
				placeAt(Creature.create(2), 3, 0);
				placeAt(Creature.create(2), 3, 1);
				placeAt(Creature.create(0), 4, 0);
				placeAt(Creature.create(0), 5, 0);
				placeAt(Creature.create(0), 5, 1);
				if (!levelDone[21]) {
					unlockTask(21);
				}
			}
		} else if (world == 1) {
			if (stage == 0 && !levelDone[15]) {
				unlockTask(15);
			}

			if (mapType == 4) {
				placeAt(Creature.create(0), 1, 2);
				placeAt(Creature.create(0), 1, 1);
				placeAt(Creature.create(0), 2, 2);
				placeAt(Creature.create(0), 3, 2);
				placeAt(Creature.create(0), 4, 2);
				placeAt(Creature.create(0), 4, 1);
				placeAt(Creature.create(2), 1, 3);
				placeAt(Creature.create(2), 2, 3);
				placeAt(Creature.create(2), 3, 3);
				placeAt(Creature.create(2), 4, 3);
				placeAt(Creature.create(1), 2, 0);
				placeAt(Creature.create(1), 3, 0);
				placeAt(new VipBadge(false, false), 2, 1);
				placeAt(new VipBadge(true, false), 3, 1);
				if (!levelDone[22]) {
					unlockTask(22);
				}
			}
		} else if (world == 2) {
			if (stage == 0 && !levelDone[18]) {
				unlockTask(18);
			} else if (stage == 2 && !levelDone[19]) {
				unlockTask(19);
			} else if (stage == 8 && !levelDone[23]) {
				unlockTask(23);
			}

			if (stage == 4) {
				if (mapType == 2) {
					placeAt(Creature.create(0), 0, 1);
					placeAt(Creature.create(2), 0, 2);
					placeAt(Creature.create(1), 1, 0);
					placeAt(Creature.create(3), 1, 2);
					placeAt(Creature.create(6), 2, 0);
					placeAt(Creature.create(9), 2, 2);
					placeAt(Creature.create(10), 3, 1);
					placeAt(Creature.create(0), 4, 2);
					placeAt(Creature.create(4), 5, 2);
					placeAt(Creature.create(0), 5, 0);
				}

				if (!levelDone[20]) {
					unlockTask(20);
				}
			}
		} else if (world == 3) {
			// The final boards preset VIP badges, towers and two 5000-health Runners in state 2;
			// onEnemyKilled completes objective 1 when no state-2 enemy remains in lanes 2 and 3.
			if (stage == 0) {
				placeAt(new VipBadge(false, true), 2, 8);
				placeAt(new VipBadge(true, true), 3, 8);
				Runner[] runners = new Runner[2];

				for (int i = 0; i < runners.length; i++) {
					runners[i] = new Runner();
					runners[i].row = i + 2;
					runners[i].x = Layout.cellX[i + 2][7] - (runners[i].width >> 1);
					runners[i].y = Layout.rowY[i + 2] + (Layout.rowHeights[i + 2] >> 1) - runners[i].height;
					runners[i].state = 2;
					runners[i].showWhileBuilding = true;
					runners[i].setBaseHealth(5000);
				}

				enemies[2].addElement(runners[0]);
				enemies[3].addElement(runners[1]);
				if (!levelDone[24]) {
					unlockTask(24);
				}
			} else if (stage == 1) {
				holes[0][7] = true;
				holes[2][5] = true;
				holes[4][6] = true;
				holes[5][5] = true;
				Tower first = new Tower();
				first.showOverlay();
				placeAt(first, 0, 1);
				Tower second = new Tower();
				second.showOverlay();
				placeAt(second, 2, 1);
				Tower third = new Tower();
				third.showOverlay();
				placeAt(third, 4, 1);
				placeAt(Creature.create(10), 1, 1);
				placeAt(Creature.create(10), 3, 1);
				placeAt(Creature.create(10), 5, 1);
				placeAt(Creature.create(1), 2, 0);
				placeAt(Creature.create(6), 0, 0);
				placeAt(Creature.create(6), 5, 0);
				placeAt(Creature.create(3), 3, 0);
				if (!levelDone[26]) {
					unlockTask(26);
				}
			}
		}

		// Bonus za gwiazdki z poprzedniej planszy
		if (pendingBonus && !GameMidlet.challengeMode) {
			pendingBonus = false;
			// Below five stars the bonus is 10 droplets per star, for example 3 stars give 30;
			// five stars give a kind-0 plant instead.
			if (bonusStars < 5) {
				addDroplets(bonusStars * 10);
				return;
			}
			placeRandomPlant(true);
		}
	}

	/**
	 * The count is also compared against the same limits in paintBackground, where reaching the
	 * limit fails the objective.
	 */
	public final void onPlantLost(Creature plant) {
		plantsLost++;
		if (world == 0) {
			if (stage == 5) {
				if (plantsLost < 8) {
					showRemaining(8);
				}
			} else if (stage == 8 && plantsLost < 10) {
				showRemaining(10);
			}
		} else if (world == 1) {
			if (stage == 0) {
				if (plantsLost < 6) {
					showRemaining(6);
				}
			} else if (stage == 3) {
				if (plantsLost < 12) {
					showRemaining(12);
				}
			} else if (stage == 8 && plantsLost < 25) {
				showRemaining(25);
			}
		} else if (world == 2 && stage == 5 && instance.plantsLost < 18) {
			showRemaining(18);
		}

		// On mapType 4 a lost VipBadge fails objective 0 and ends the board on the next frame.
		if (mapType == 4 && plant instanceof VipBadge) {
			objectives[0] = false;
			objectiveDone = true;
		}
	}

	private static final void showRemaining(int limit) {
		GameMidlet.screenManager.showMessage("Możesz jeszcze stracić " + (limit - instance.plantsLost) + " roślinek", 13411840);
	}

	/**
	 * Clamped at each call, so order matters: a penalty larger than the score is lost rather than
	 * carried into later bonuses.
	 */
	private void adjustScore(int delta) {
		score = Math.max(score + delta, 0);
	}

	/**
	 * Only the first pause records stateTime and savedState; callers check inDialog so a
	 * tutorial's own stamp is not overwritten.
	 */
	public final void pauseGame() {
		stateTime = MainCanvas.frameTime;
		savedState = state;
		// Written under MainCanvas.renderLock, the lock paintHud also holds while removing a
		// tutorial.
		synchronized (MainCanvas.renderLock) {
			state = 4;
		}
	}

	// Przesuwa czasy obiektow o dlugosc pauzy
	public final void resume(boolean afterDialog) {
		// Every timestamp is shifted by the paused span; for example a 5000 ms pause moves
		// timeStart from 1000 to 6000, so spawn timing ignores the pause.
		long paused = GameMidlet.now() - stateTime;
		timeStart += paused;
		for (int row = 0; row < 6; row++) {
			for (int col = 0; col < 9; col++) {
				if (plants[row][col] != null) {
					plants[row][col].addTime(paused);
				}
			}
		}
		for (int lane = 0; lane < projectiles.length; lane++) {
			if (projectiles[lane].size() > 0) {
				for (int i = 0; i < projectiles[lane].size(); i++) {
					((Bullet) projectiles[lane].elementAt(i)).delayBy(paused);
				}
			}
		}
		for (int lane = 0; lane < enemies.length; lane++) {
			if (enemies[lane].size() > 0) {
				for (int i = 0; i < enemies[lane].size(); i++) {
					((GameUnit) enemies[lane].elementAt(i)).addTime(paused);
				}
			}
		}
		// After a tutorial (afterDialog) slot timers are not shifted and the state is left as the
		// tutorial flow set it.
		if (!afterDialog) {
			if (mapType != 1) {
				for (int i = 0; i < slotLastUse.length; i++) {
					slotLastUse[i] += paused;
				}
			}
			synchronized (MainCanvas.renderLock) {
				state = savedState;
			}
		}
	}

	/**
	 * Also called with negative amounts for purchases; the thresholds below complete droplet
	 * objectives as soon as the total reaches them.
	 */
	public final void addDroplets(int amount) {
		droplets += amount;
		dropletText = String.valueOf(droplets);
		if (world == 0) {
			if (stage == 3 && droplets >= 200 && !objectives[2]) {
				showAchievement(0, 3, 2);
			}
			if (stage == 6 && droplets >= 300 && !objectives[2]) {
				showAchievement(0, 6, 2);
				return;
			}
		} else if (world == 1) {
			if (stage == 1 && droplets >= 250 && !objectives[2]) {
				showAchievement(1, 1, 2);
			}
			if (stage == 7 && droplets >= 500 && !objectives[1]) {
				showAchievement(1, 7, 1);
				return;
			}
		} else if (world == 2 && stage == 3 && droplets >= 600 && !objectives[2]) {
			showAchievement(2, 3, 2);
		}
	}

	/**
	 * Centres the plant on Layout.cellX and puts its bottom 5 px below the row top.
	 */
	private void placeAt(Creature plant, int row, int col) {
		plant.row = row;
		plant.col = col;
		// x and y are set before the plant is published under boardLock, so drawing never sees a
		// half-placed plant.
		plant.x = Layout.cellX[row][col] - (plant.width >> 1);
		plant.y = Layout.rowY[row] + 5 - plant.height;
		synchronized (boardLock) {
			plants[row][col] = plant;
		}
	}

	/**
	 * Returns the leftmost enemy in the lane whose hit point (x + 5, or x + 16 for a Runner) is at
	 * or right of fromX and left of 354, skipping Launchers; current stays eligible even behind
	 * fromX.
	 */
	public final GameUnit findEnemy(int fromX, int lane, GameUnit current) {
		synchronized (enemyLock) {
			if (enemies[lane].size() == 0) {
				return null;
			}

			// Example: fromX 100 with enemies at x 90 and 150 gives hit points 95 and 155, so 150
			// is chosen unless the 90 one is current.
			minX = Integer.MAX_VALUE;
			bestIndex = -1;

			for (int i = 0; i < enemies[lane].size(); i++) {
				GameUnit enemy = (GameUnit) enemies[lane].elementAt(i);
				boolean runner = enemy instanceof Runner;
				if (!(enemy.x + (runner ? 16 : 5) > 354.0) && (enemy.x + (runner ? 16 : 5) >= fromX || current == enemy) && !(enemy instanceof Launcher) && minX > enemy.x) {
					bestIndex = i;
					minX = (int) enemy.x;
				}
			}

			return bestIndex == -1 ? null : (GameUnit) enemies[lane].elementAt(bestIndex);
		}
	}

	public final void addProjectile(Bullet bullet) {
		synchronized (projectileLock) {
			projectiles[bullet.row].addElement(bullet);
		}
	}

	/**
	 * Keys are ignored entirely while paused (state 4).
	 */
	public final void onKey(int key) {
		if (state == 4) {
			return;
		}
		// Key -6 during play opens the boost menu over a dimmed screen.
		if (key == -6 && (state == 1 || state == 2)) {
			GameMidlet.screenManager.showBanners = false;
			Graphics back = GameMidlet.screenManager.getBackGraphics();
			back.setColor(0);
			// Blacks out every third pixel, offsetting each row by one, to dim the frozen frame.
			for (int py = 0; py < MainCanvas.screenHeight; py++) {
				for (int px = py % 3; px < MainCanvas.screenWidth; px += 3) {
					back.drawLine(px, py, px, py);
				}
			}
			// The map image is dropped to free memory; resumeFromMenu rebuilds it.
			mapImage = null;
			System.gc();
			// With a tutorial open the game is already frozen, so only the state is remembered.
			if (!inDialog) {
				pauseGame();
			} else {
				savedState = state;
			}

			setMenu(GameTexts.boostLabels);
			state = 11;
			menuIndex = 0;
			return;
		}
		switch (state) {
			case 1:
				switch (key) {
					case -5:
						tryPlant();
						break;
					case -4:
						if (++cursorCol > 8) {
							cursorCol = 0;
						}
						break;
					case -3:
						if (--cursorCol < 0) {
							cursorCol = 8;
						}
						break;
					// Vertical moves wrap and skip closed rows; at least one row must stay open or
					// this loop never ends.
					case -2:
						do {
							if (++cursorRow > 5) {
								cursorRow = 0;
							}
						} while (!rowOpen[cursorRow]);
						break;
					case -1:
						do {
							if (--cursorRow < 0) {
								cursorRow = 5;
							}
						} while (!rowOpen[cursorRow]);
						break;
					default:
						break;
				}
				return;
			// Slot choice: left and right wrap over visibleSlots, and kinds 7 and 11 are not
			// placed from here because they need the hole and puddle checks in tryPlant.
			case 2:
				switch (key) {
					case -7:
						state = 1;
						break;
					case -5:
						if (inDialog && tutorial.section == 25) {
							return;
						}
						if (slotTypes[selectedSlot] != 7 && slotTypes[selectedSlot] != 11) {
							placeSelected();
						}
						break;
					case -4:
						if (++selectedSlot > visibleSlots - 1) {
							selectedSlot = 0;
						}
						break;
					case -3:
						if (--selectedSlot < 0) {
							selectedSlot = visibleSlots - 1;
						}
						break;
					default:
						break;
				}
				return;
			case 5:
				GameMidlet.instance.destroyApp(true);
				return;
			case 6:
				if (key == -7 && collection.isComplete()) {
					// This board refuses to start unless a kind-14 slot was chosen.
					if (world == 2 && stage == 8) {
						boolean hasShield = false;

						for (int i = 0; i < visibleSlots; i++) {
							if (slotTypes[i] == 14) {
								hasShield = true;
							}
						}

						if (!hasShield) {
							GameMidlet.screenManager.showTextMenu("Ta plansza jest wyjątkowo trudna. Lepiej wybierz tarczę!", OptionMenu.okLabels, 0, false, false);
							return;
						}
					}

					collection.dispose();
					collection = null;

					// Fills the slot prices, widths, cooldowns and pictures that initLevel skipped
					// while slots overflowed.
					for (int i = 0; i < visibleSlots; i++) {
						slotNames[i] = String.valueOf(Creature.getScore(slotTypes[i]));
						slotTextWidth[i] = GameMidlet.smallFont.stringWidth(slotNames[i]);
						slotCooldown[i] = Creature.getCooldown(slotTypes[i]) / (GameMidlet.groundBought ? 2 : 1);
						slotImages[i] = GameMidlet.recolorImage(Creature.extractIcon(slotTypes[i], true), GameMidlet.colorComponents);
					}

					overflowSlots = false;
					GameMidlet.screenManager.setBanners(null, null);
					System.gc();
					// overflowSlots is false now, so start() takes the normal path and begins
					// play.
					start();
					return;
				}

				// From the collection, key -6 opens the book when owned instead of the boost menu.
				if (key == -6 && GameMidlet.hasBook && !inDialog) {
					mapImage = null;
					System.gc();
					GameMidlet.instance.openBook();
					return;
				}

				collection.onKey(key);
				return;
			// States 10 and 11 share cursor movement; confirm acts on the highlighted entry of the
			// pause or boost menu respectively.
			case 10:
			case 11:
				switch (key) {
					case -5:
						if (state == 10) {
							// Menu pauzy
							switch (menuIndex) {
								case 0:
									if (!GameMidlet.isMilestoneStage() && !GameMidlet.hasCheckpoint) {
										GameMidlet.screenManager.showTextMenu("Włączyć opcję zapisu gry? Dzięki temu będzie można powtarzać plansze dowolną ilość razy! Bez tego cofniesz się do " + ordinalName(GameMidlet.savedStage) + " planszy.", new String[]{"Tak", "Nie, zacznę od " + (GameMidlet.savedStage + 1) + " planszy", "Anuluj"}, 15, false, false);
										return;
									}
									GameMidlet.screenManager.showBanners = true;
									GameMidlet.instance.startGame(GameMidlet.challengeMode);
									return;
								case 1:
									showTasks(false);
									return;
								case 2:
									setMenu(GameTexts.boostLabels);
									state = 11;
									menuIndex = 0;
									return;
								case 3:
									savedGame = !GameMidlet.hasCheckpoint && !GameMidlet.isMilestoneStage();
									GameMidlet.screenManager.showTextMenu(GameMidlet.challengeMode ? "Na pewno chcesz iść do menu głównego?" : (savedGame ? "Przechodząc do menu głównego stracisz swój postęp i zaczniesz od " + ordinalName(GameMidlet.savedStage) + " planszy tej misji! Zapisać grę?" : "Na pewno chcesz iść do menu głównego? Będziesz musiał zacząć tę planszę od początku."), savedGame && !GameMidlet.challengeMode ? new String[]{"Tak", "Nie", "Anuluj"} : OptionMenu.yesNoLabels, 14, false, false);
									// The save prompt preselects its first answer; the plain
									// confirmation preselects the second.
									GameMidlet.screenManager.optionMenu.selectedIndex = savedGame ? 0 : 1;
									return;
								case 4:
									resumeFromMenu();
									break;
								default:
									break;
							}
							return;
						}
						// Menu dopalaczy
						switch (menuIndex) {
							case 0:
								GameMidlet.screenManager.showTextMenu("Na każdej planszy dostajesz " + dropletCap() + " Na każdej planszy dostajesz 50 lub 150 więcej", GameTexts.extraDropOptions, 16, false, false);
								GameMidlet.screenManager.optionMenu.setSelected(1);
								return;
							case 1:
								if (GameMidlet.groundBought) {
									GameMidlet.screenManager.showTextMenu("Ten dopalacz został już wykupiony", OptionMenu.okLabels, 0, false, false);
									return;
								}
								GameMidlet.screenManager.showTextMenu("Odpowiednia gleba i roślinki będą 2x szybciej się regenerowały. Chcesz taką ziemię?", OptionMenu.yesNoLabels, 17, false, false);
								return;
							case 2:
								if (GameMidlet.hasCheckpoint) {
									GameMidlet.screenManager.showTextMenu("Ten dopalacz został już wykupiony", OptionMenu.okLabels, 0, false, false);
									return;
								}
								GameMidlet.screenManager.showTextMenu("Masz już dość " + ordinalName(GameMidlet.savedStage) + " planszy? Kolejny zapis gry" + (GameMidlet.isSecondaryStage() ? "" : " dopiero") + " na planszy " + GameMidlet.getStageLabel() + ". Po co się męczyć, zapisać grę teraz?", OptionMenu.yesNoLabels, 18, false, false);
								return;
							// The extra-slot offer appears only below six slots and from world 0
							// stage 4 onward.
							case 3: {
								int slots = computeSlotCount();
								if (slots < 6 && (world != 0 || stage >= 4)) {
									GameMidlet.screenManager.showTextMenu("Posiadasz " + slots + " " + (slots == 5 ? "slotów" : "sloty") + " do zagospodarowania. Chcesz mieć o jeden więcej?", OptionMenu.yesNoLabels, 28, false, false);
									return;
								}

								GameMidlet.screenManager.showTextMenu(slots >= 6 ? "Posiadasz maksymalną ilośc slotów." : "Z tego dopalacza możesz skorzystać dopiero od 5 planszy.", OptionMenu.okLabels, 0, false, false);
								return;
							}
							case 4:
								setMenu(GameTexts.pauseMenuLabels);
								state = 10;
								// Returns to the pause menu with entry 2, the one that opened this
								// menu, highlighted.
								menuIndex = 2;
								break;
							default:
								break;
						}
						break;
					case -2:
						if (++menuIndex > menuItems.length - 1) {
							menuIndex = 0;
						}
						break;
					case -1:
						if (--menuIndex < 0) {
							menuIndex = menuItems.length - 1;
						}
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Leaves states 10 and 11; the map image removed on entry is rebuilt first.
	 */
	public final void resumeFromMenu() {
		mapImage = buildMap();
		menuItems = null;
		menuTextX = null;
		GameMidlet.screenManager.showBanners = true;
		// Without a tutorial the game was paused through pauseGame, so resume restores timers and
		// state; otherwise only the state is put back.
		if (!inDialog) {
			resume(false);
			return;
		}
		state = savedState;
	}

	private void tryPlant() {
		// Blokada sadzenia w trakcie wybranych samouczkow
		if (inDialog && (tutorial.section == 3 || tutorial.section == 12 || tutorial.section == 15 || tutorial.section == 18 || tutorial.section == 19 || tutorial.section == 20
				|| tutorial.section == 21 || tutorial.section == 22 || tutorial.section == 24 || tutorial.section == 25 || tutorial.section == 26 || tutorial.section == 27
				|| tutorial.section == 4 || tutorial.section == 23 && tutorial.pageIndex != 9)) {
			// Planting is blocked during the listed tutorial sections; section 23 allows it only
			// on page 9.
			return;
		}
		// Kind 7 goes only into holes on worlds 1 and 3; on those worlds a hole refuses every
		// other kind.
		if (world != 1 && world != 3) {
			if (slotTypes[selectedSlot] == 7) {
				return;
			}
		} else {
			if (slotTypes[selectedSlot] == 7) {
				if (holes[cursorRow][cursorCol]) {
					placeSelected();
				}
				return;
			}

			if (holes[cursorRow][cursorCol]) {
				return;
			}
		}

		// Kind 11 goes only onto unplanked puddles on worlds 2 and 3; an unplanked puddle refuses
		// every other kind.
		if (world != 2 && world != 3) {
			if (slotTypes[selectedSlot] == 11) {
				return;
			}
		} else {
			if (slotTypes[selectedSlot] == 11) {
				if (LevelData.puddles[world][stage][cursorRow][cursorCol] && !planked[cursorRow][cursorCol]) {
					placeSelected();
				}
				return;
			}

			if (LevelData.puddles[world][stage][cursorRow][cursorCol] && !planked[cursorRow][cursorCol]) {
				return;
			}
		}

		// Empty cell: normally placeSelected, which buys on ordinary boards. With a single visible
		// slot the first tutorial gates buying by page and requires row 2 on page 11.
		if (plants[cursorRow][cursorCol] == null) {
			// On a script board with all four slots at -1 there is nothing to place.
			if (visibleSlots != 1 || mapType == 1) {
				if (mapType == 1) {
					// Brak jakiejkolwiek roslinki w slotach
					int index;
					for (index = 0; index < slotTypes.length && slotTypes[index] == -1; index++) {
					}
					if (index == slotTypes.length) {
						return;
					}
				}
				placeSelected();
				return;
			}
			if (!inDialog || tutorial.section != 0) {
				buyPlant();
				return;
			}
			if (tutorial.pageIndex == 11) {
				if (cursorRow != 2) {
					tutorial.setText("Ehhh...\nCo ja powiedziałem? Na górnym polu!");
					return;
				}

				buyPlant();
				tutorial.advance();
				return;
			}
			if (tutorial.pageIndex >= 11) {
				buyPlant();
				return;
			}
		} else if (plants[cursorRow][cursorCol] != null && slotTypes[selectedSlot] == 14 && !plants[cursorRow][cursorCol].isOverlayShown()) {
			placeSelected();
		}
	}

	/**
	 * Lays out a centred menu. Width is the widest label plus 32, but at least half the dialog
	 * width.
	 */
	private void setMenu(String[] items) {
		menuItems = items;
		menuTextX = new int[menuItems.length];
		menuWidth = 0;

		for (int i = 0; i < items.length; i++) {
			if (GameMidlet.smallFont.stringWidth(items[i]) > menuWidth) {
				menuWidth = GameMidlet.smallFont.stringWidth(items[i]);
			}
		}

		menuWidth += 32;
		if (menuWidth < MainCanvas.dialogWidth >> 1) {
			menuWidth = MainCanvas.dialogWidth >> 1;
		}

		for (int i = 0; i < items.length; i++) {
			menuTextX[i] = menuWidth - GameMidlet.smallFont.stringWidth(menuItems[i]) >> 1;
		}

		menuItemX = MainCanvas.dialogWidth - menuWidth >> 1;
		// Spreads the rows evenly: (dialogHeight − n × 2 × fontHeight − 14) / (n + 1); for height
		// 200, font 10 and 5 items, (200 − 100 − 14) / 6 = 14.
		menuRowGap = (MainCanvas.dialogHeight - items.length * (GameMidlet.smallFontHeight << 1) - 14) / (items.length + 1);
		menuX = MainCanvas.screenWidth - MainCanvas.dialogWidth >> 1;
		menuY = MainCanvas.screenHeight - MainCanvas.dialogHeight >> 1;
	}

	/**
	 * Action 0 is a press; other actions with deltaY scroll the tutorial text.
	 */
	public final void onTouch(int action, int touchX, int touchY, int deltaX, int deltaY) {
		// In play, touch corners act as buttons: right edge bottom opens the boost menu, right
		// edge top sells the plant at the cursor, left top offers droplets, left bottom offers
		// lives.
		if (action == 0 && (state == 1 || state == 2)) {
			if (touchX >= MainCanvas.screenWidth - rightButtonWidth) {
				if (touchY >= MainCanvas.screenHeight - slotPanelHeight) {
					GameMidlet.screenManager.keyPressed(-6);
					return;
				}

				// Selling refunds half the kind's price, for example 50 gives 25; VipBadges cannot
				// be sold.
				if (touchY <= slotPanelHeight) {
					// Usuniecie roslinki z zaznaczonego pola
					if (plants[cursorRow][cursorCol] != null && !(plants[cursorRow][cursorCol] instanceof VipBadge)) {
						if (inDialog && tutorial.section == 2 && (tutorial.pageIndex == 1 || tutorial.pageIndex == 0 && tutorial.shown[0])) {
							if (cursorRow != 2) {
								tutorial.setText("Ehhh...\nCo ja powiedziałem? Na górnym polu!");
								return;
							}

							tutorial.advance();
							if (tutorial.pageIndex == 1) {
								tutorial.advance();
							}
						}

						// The refund uses the current kind's price, not what was paid.
						addDroplets(Creature.getScore(plants[cursorRow][cursorCol].getKind()) >> 1);
						synchronized (boardLock) {
							plants[cursorRow][cursorCol] = null;
						}
						return;
					}
					return;
				}
			} else {
				if (touchX <= dropletLabelX && touchY <= slotPanelHeight) {
					if (!inDialog) {
						pauseGame();
					}

					GameMidlet.screenManager.showTextMenu("Dokupić 50, 120 albo 350 kropelek?", GameTexts.purchaseOptions, 29, false, false);
					GameMidlet.screenManager.optionMenu.setSelected(2);
					return;
				}

				// The lives button spans the icon, margins and the width of the current lives
				// text.
				if (touchY >= MainCanvas.screenHeight - slotPanelHeight && touchX <= 2 + icons[1].getWidth() + 8 + GameMidlet.bigFont.stringWidth(String.valueOf(lives))) {
					if (!inDialog) {
						pauseGame();
					}

					GameMidlet.screenManager.showTextMenu("Chcesz wzmocnić Królestwo i powstrzymać atak kolejnych robali? Podaj o ile robali wzmocnić?", GameTexts.upgradeOptions, 5, false, false);
					GameMidlet.screenManager.optionMenu.setSelected(2);
					return;
				}
			}
		}

		// Tutorial taps: the strip just above the panel holds forward and back arrows; a tap on
		// the panel finishes typing or advances.
		if (state != 10 && state != 11 && inDialog && tutorial != null && tutorial.state == 1) {
			if (action == 0) {
				if (tutorial.text.isDone()) {
					if (touchY >= tutorial.y - 8.0 - tutorial.arrowHeight && touchY <= tutorial.y) {
						// Forward works only when the page has a delay other than -1 and is not a
						// prompt step.
						if (pageDelays[tutorial.section][tutorial.pageIndex] != -1 && !tutorial.isPromptStep() && touchX >= tutorial.x + tutorial.width - 12.0 - tutorial.arrowWidth) {
							tutorial.advance();
							return;
						}

						// Back goes to the previous page only if that page could itself be
						// advanced, then shows its text in full.
						if (tutorial.pageIndex > 0 && pageDelays[tutorial.section][tutorial.pageIndex - 1] != -1 && touchX >= tutorial.x + tutorial.width - 24.0 - (tutorial.arrowWidth << 1) && touchX <= tutorial.x + tutorial.width - 16.0 - tutorial.arrowWidth) {
							TutorialPanel panel = tutorial;
							if (--panel.pageIndex >= 0) {
								panel.loadItem(panel.pageIndex);
							}

							panel.updateFlags();
							panel.text.showAll();
							return;
						}
					} else if (hitsTutorial(touchX, touchY) && pageDelays[tutorial.section][tutorial.pageIndex] != -1 && !tutorial.isPromptStep()) {
						tutorial.advance();
						return;
					}
				} else if (hitsTutorial(touchX, touchY)) {
					tutorial.text.showAll();
					return;
				}
			} else if (hitsTutorial(touchX, touchY)) {
				// Scrolls only text longer than four lines, clamped between 0 and −(textHeight −
				// visibleHeight); 8 lines of 10 px in a 48 px panel allow down to −40.
				if (tutorial.text.lines.length > 4) {
					tutorial.text.scrollY += deltaY;
					if (tutorial.text.scrollY >= 0) {
						tutorial.text.scrollY = 0;
					}

					int visibleHeight = tutorial.height - 8;
					int textHeight = tutorial.text.lines.length * GameMidlet.smallFontHeight;
					if (tutorial.text.scrollY <= -textHeight + visibleHeight) {
						tutorial.text.scrollY = -textHeight + visibleHeight;
					}
				}
				return;
			}
		}

		switch (state) {
			case 1:
				if (action == 0) {
					// The first tutorial ignores board taps until page 10.
					if (inDialog && tutorial.section == 0 && tutorial.pageIndex < 10) {
						return;
					}

					// Slot hits use a pitch of (37n − 7) / n; for 3 slots 104 / 3 = 34, so a tap
					// 70 px in selects slot 2.
					int slotsEnd = slotX + 37 * visibleSlots - 7;
					if (touchY >= MainCanvas.screenHeight - 2 - 30 && touchX >= slotX && touchX <= slotsEnd) {
						selectedSlot = (touchX - slotX) / ((slotsEnd - slotX) / visibleSlots);
						if (selectedSlot < 0) {
							selectedSlot = 0;
						} else if (selectedSlot > visibleSlots - 1) {
							selectedSlot = visibleSlots - 1;
						}

						tryPlant();
						return;
					}

					// Off-row touches clamp to row 0 or 5.
					int row = rowAt(touchY);
					if (!rowOpen[row]) {
						return;
					}

					int col = columnAt(row, touchX);
					if (collectDroplet(row, col)) {
						return;
					}

					// A tap also collects a ready droplet in the row below before moving the
					// cursor.
					if (row + 1 < 6 && collectDroplet(row + 1, col)) {
						return;
					}
					cursorRow = row;
					cursorCol = col;
					if (inDialog && tutorial.section == 0 && tutorial.pageIndex == 10 && cursorRow == 2) {
						tutorial.advance();
					}
					return;
				}
				break;
			case 6:
				collection.onTouch(action, touchX, touchY, deltaX, deltaY);
				break;
			case 10:
			case 11:
				if (action == 0) {
					int relY = touchY - (menuY + 7);
					int relX = touchX - (menuX + 7);
					// Only touches inside the inner dialog border select menu rows.
					if (relY >= 0 && relY <= MainCanvas.dialogHeight - 14 && relX >= 0 && relX <= MainCanvas.dialogWidth - 14) {
						// Each row takes menuRowGap plus two font heights; the index is clamped to
						// the list.
						int item = (relY - (menuRowGap >> 1)) / (menuRowGap + (GameMidlet.smallFontHeight << 1));
						if (item < 0) {
							item = 0;
						} else if (item > menuItems.length - 1) {
							item = menuItems.length - 1;
						}

						// Tapping the highlighted row acts as key -5.
						if (menuIndex == item) {
							GameMidlet.screenManager.keyPressed(-5);
							return;
						}

						menuIndex = item;
						return;
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Bounds are inclusive on every side.
	 */
	private boolean hitsTutorial(int px, int py) {
		if (px >= tutorial.x && px <= tutorial.x + tutorial.width && py >= tutorial.y && py <= tutorial.y + tutorial.height) {
			return true;
		}
		return false;
	}

	/**
	 * Maps a y position to a row using Layout.rowY. Values outside the bounds clamp to row 0
	 * or row 5.
	 */
	private static int rowAt(int py) {
		if (py < Layout.rowY[0]) {
			return 0;
		}
		if (py > Layout.rowY[Layout.rowY.length - 1]) {
			return 5;
		}
		for (int i = 1; i < Layout.rowY.length; i++) {
			if (py < Layout.rowY[i]) {
				return i - 1;
			}
		}
		return 5;
	}

	/**
	 * Uses each row's own cellX; a point left of cellX[row][i] belongs to column i − 1, and points
	 * outside clamp to 0 or 8.
	 */
	private static int columnAt(int row, int px) {
		if (px < Layout.cellX[row][0]) {
			return 0;
		}
		if (px > Layout.cellX[row][Layout.cellX[row].length - 1]) {
			return 8;
		}
		for (int i = 1; i < Layout.cellX[row].length; i++) {
			if (px < Layout.cellX[row][i]) {
				return i - 1;
			}
		}
		return 8;
	}

	// Zbiera kropelke z pola, jesli jest gotowa
	private boolean collectDroplet(int row, int col) {
		// Only a Droplet reporting isCollected counts as a hit; anything else lets the tap move
		// the cursor.
		if (plants[row][col] == null) {
			return false;
		}
		Droplet droplet;
		if (plants[row][col] instanceof Droplet && (droplet = (Droplet) plants[row][col]).isCollected()) {
			// In tutorial section 5 the tap on page 0 is swallowed without collecting; later pages
			// advance the tutorial and collect.
			if (inDialog && tutorial.section == 5) {
				if (tutorial.pageIndex == 0) {
					return true;
				}

				tutorial.advance();
			}

			// The droplet amount is whatever activate() returns.
			instance.addDroplets(droplet.activate());
			return true;
		}
		return false;
	}

	/**
	 * Ordinary boards buy through buyPlant; script boards place for free and consume the slot.
	 */
	private void placeSelected() {
		if (mapType != 1) {
			buyPlant();
			return;
		}
		synchronized (slotLock) {
			if (slotTypes[selectedSlot] == 11) {
				planked[cursorRow][cursorCol] = true;
			} else if (slotTypes[selectedSlot] == 14) {
				if (plants[cursorRow][cursorCol] == null) {
					return;
				}

				plants[cursorRow][cursorCol].showOverlay();
			} else {
				placeAt(Creature.create(slotTypes[selectedSlot]), cursorRow, cursorCol);
			}

			// Later slots shift left; for example [3, 5, 9, -1] with slot 1 used becomes [3, 9,
			// -1, -1].
			if (selectedSlot < 3) {
				for (int i = selectedSlot; i < 3; i++) {
					slotTypes[i] = slotTypes[i + 1];
				}
			}

			slotTypes[3] = -1;
			visibleSlots--;
			// Keeps the selection inside the shrunken bar and re-centres the bar.
			if (selectedSlot > 0 && selectedSlot > visibleSlots - 1) {
				selectedSlot = visibleSlots - 1;
			}
			slotX = width - (visibleSlots * 30 + (visibleSlots - 1) * 7) >> 1;
			state = 1;
		}
	}

	/**
	 * Checks cooldown and droplets, places the plant, plank or shield, charges the price, then
	 * advances the board's placement objectives.
	 */
	private void buyPlant() {
		int kind = slotTypes[selectedSlot];
		int cost = Creature.getScore(kind);
		// Ready once the slot's cooldown has passed since its last use, measured on frameTime.
		boolean ready = MainCanvas.frameTime - slotLastUse[selectedSlot] >= slotCooldown[selectedSlot];
		// On the first final board, kinds 3, 4 and 5 in rows 1–4 beyond column 4 show tutorial 25
		// instead of planting.
		if (world == 3 && stage == 0 && (kind == 5 || kind == 3 || kind == 4) && cursorRow > 0 && cursorRow < 5 && cursorCol > 4) {
			unlockTask(25);
			return;
		}
		// Refused when the cell is taken (except for a shield), droplets are short or the slot is
		// still regenerating.
		if (plants[cursorRow][cursorCol] != null && kind != 14 || droplets < cost || !ready) {
			// A slow slot offers the ground boost, unless it is owned; short droplets offer a
			// purchase. Both pause the game first when no tutorial is open.
			if (!ready && !GameMidlet.groundBought) {
				if (!inDialog) {
					pauseGame();
				}

				GameMidlet.screenManager.showTextMenu("Roślinka nie zregenerowała się jeszcze, ale nic straconego! Odpowiednia gleba i roślinki będą 2x szybciej się regenerowały. Chcesz taką ziemię?", OptionMenu.yesNoLabels, 17, false, false);
				return;
			}
			if (droplets < cost) {
				if (!inDialog) {
					pauseGame();
				}

				GameMidlet.screenManager.showTextMenu("Nie masz już kropelek! Dokupić 50, 120 albo 350 kropelek?", GameTexts.purchaseOptions, 29, false, false);
				GameMidlet.screenManager.optionMenu.setSelected(2);
			}
			return;
		}

		// Kind 11 on worlds 2 and 3 lays a plank instead of creating a plant.
		if (world != 2 && world != 3 || kind != 11) {
			if (kind == 14) {
				if (plants[cursorRow][cursorCol] == null) {
					return;
				}
				plants[cursorRow][cursorCol].showOverlay();
			} else {
				placeAt(Creature.create(kind), cursorRow, cursorCol);
			}
		} else {
			planksLaid++;
			if (world == 2 && stage == 1 && planksLaid >= 8 && !objectives[1]) {
				showAchievement(2, 1, 1);
			}

			// Some objectives start true and are lost: here the tenth plank on world 2 stage 6
			// clears objective 2 and ends the board.
			if (world == 2 && stage == 6 && planksLaid >= 10 && objectives[2]) {
				objectives[2] = false;
				objectiveDone = true;
			} else if (world == 2 && stage == 8 && !objectives[2] && planksLaid >= 7) {
				showAchievement(2, 8, 2);
			}

			planked[cursorRow][cursorCol] = true;
		}

		// Paid only after placement succeeded; the shield path returns earlier without charging
		// when the cell is empty.
		addDroplets(-cost);
		slotLastUse[selectedSlot] = MainCanvas.frameTime;
		state = 1;
		if (world == 0) {
			if (stage == 0) {
				if (kind == 0 || kind == 10) {
					cactiPlaced++;
				}

				if (cactiPlaced >= 3 && !objectives[1]) {
					showAchievement(0, 0, 1);
				}
			} else if (stage == 1 && kind == 1 && !objectives[1]) {
				showAchievement(0, 1, 1);
			} else if (stage == 2 && kind == 2) {
				if (++blockersPlaced >= 2 && !objectives[1]) {
					showAchievement(0, 2, 1);
				}
			} else if (stage == 7 && kind == 1 && ++generatorsPlaced >= 5 && !objectives[2]) {
				showAchievement(0, 7, 2);
			}

			// With more than one slot, planting on tutorial page 11 must be in row 2 to advance.
			if (visibleSlots > 1 && inDialog && tutorial.section == 0 && tutorial.pageIndex == 11) {
				if (cursorRow != 2) {
					tutorial.setText("Ehhh...\nCo ja powiedziałem? Na górnym polu!");
					return;
				}

				tutorial.advance();
				return;
			}
		} else if (world == 1) {
			if (kind == 7) {
				sacksPlaced++;
			}

			if (stage == 0 && !objectives[2]) {
				if (cursorCol == 3 && ++columnHits >= 3) {
					showAchievement(1, 0, 2);
					return;
				}
			} else {
				if (stage == 1 && sacksPlaced >= 5 && !objectives[1]) {
					showAchievement(1, 1, 1);
					return;
				}
				if (stage == 2 && cursorRow == 1) {
					// The fourth planting in row 1 on world 1 stage 2 loses objective 1 and ends
					// the board.
					if (++rowOneHits > 3 && objectives[1]) {
						objectives[1] = false;
						objectiveDone = true;
						return;
					}
				} else {
					if (stage == 3 && sacksPlaced >= 4 && !objectives[2]) {
						showAchievement(1, 3, 2);
						return;
					}
					if (stage == 5) {
						if (cursorCol == 5 && !objectives[2]) {
							showAchievement(1, 5, 2);
							return;
						}
					} else if (stage == 6) {
						if (kind == 9) {
							blocksPlaced++;
						}

						if (blocksPlaced >= 5 && !objectives[2]) {
							showAchievement(1, 6, 2);
							return;
						}
					} else if (stage == 8) {
						if (kind == 10) {
							donPedrosPlaced++;
						}

						if (donPedrosPlaced >= 5 && !objectives[1]) {
							showAchievement(1, 8, 1);
							return;
						}
					}
				}
			}
		} else if (world == 2) {
			if (stage == 0) {
				// The eleventh plant on a plank completes objective 1; the fourth planting in row
				// 3 loses objective 2.
				if (planked[cursorRow][cursorCol] && ++plantsOnPlanks > 10 && !objectives[1]) {
					showAchievement(2, 0, 1);
				}

				if (cursorRow == 3 && ++rowThreeHits > 3 && objectives[2]) {
					objectives[2] = false;
					objectiveDone = true;
					return;
				}
			} else if (stage == 1 && !objectives[2] && kind != 11) {
				if (cursorCol == 3 && ++columnHits >= 3) {
					showAchievement(2, 1, 2);
					return;
				}
			} else {
				if (stage == 2 && !objectives[2] && kind == 11) {
					// Czy wszystkie kaluze sa przykryte deskami
					boolean allCovered = true;

					// Complete only when every puddle of the board has a plank.
					search: for (int row = 0; row < LevelData.puddles[world][stage].length; row++) {
						for (int col = 0; col < LevelData.puddles[world][stage][row].length; col++) {
							if (LevelData.puddles[world][stage][row][col] && !planked[row][col]) {
								allCovered = false;
								break search;
							}
						}
					}

					if (allCovered) {
						showAchievement(2, 2, 2);
					}
					return;
				}
				if (stage == 7 && !objectives[2]) {
					boolean filled = true;

					// Complete when columns 0 and 1 are filled in all six rows.
					for (int row = 0; row < 6; row++) {
						if (plants[row][0] == null || plants[row][1] == null) {
							filled = false;
							break;
						}
					}

					if (filled) {
						showAchievement(2, 7, 2);
					}
					return;
				}
				if (stage == 8 && kind == 14) {
					if (!objectives[1] && ++shieldsAdded >= 8) {
						showAchievement(2, 8, 1);
					}

					if (inDialog && tutorial.section == 23 && tutorial.pageIndex == 9) {
						tutorial.advance();
						return;
					}
				}
			}
		}
	}

	/**
	 * State 0 stops spawning and updates while the level's dialog with title, save hint and
	 * objectives is shown.
	 */
	private void showLevelDialogs() {
		state = 0;
		Label header = new Label((stage != 9 && world != 3 ? "Misja " + (world + 1) + " - Plansza " : "") + buildTitle(false), MainCanvas.dialogWidth - 26, GameMidlet.bigFont);
		header.layer = 1;
		Label tasks = new Label("Zadania:\n" + LevelData.objectiveText(world, stage), MainCanvas.dialogWidth - 26 - 1, GameMidlet.smallFont);
		Sprite[] items;
		// The save hint appears only without a checkpoint, outside challenge mode and not on the
		// last board.
		if (!GameMidlet.hasCheckpoint && (world != 3 || stage != 1) && !GameMidlet.challengeMode) {
			Label saveInfo = new Label((GameMidlet.isMilestoneStage() ? "Plansza z zapisem gry" : "Kolejna plansza z zapisem gry: " + GameMidlet.getStageLabel()) + "\n", MainCanvas.dialogWidth - 26, GameMidlet.smallFont);
			saveInfo.layer = 1;
			items = new Sprite[]{header, saveInfo, tasks};
		} else {
			items = new Sprite[]{header, tasks};
		}

		GameMidlet.screenManager.showMenu(items, OptionMenu.okLabels, 2, false, true);
	}

	/**
	 * Marks the objective passed and shows its text as completed.
	 */
	public final void showAchievement(int worldIndex, int stageIndex, int objective) {
		objectives[objective] = true;
		GameMidlet.screenManager.showMessage(GameTexts.missionObjectives[worldIndex][stageIndex][objective] + " - ZALICZONE!", 7209215);
	}

	/**
	 * Dispatches on state: 4 draws nothing, 10 and 11 draw the menu, 6 the slot collection, 7 to 9
	 * the title slide, everything else the board.
	 */
	public final void draw(Graphics graphics) {
		if (state == 4) {
			return;
		}

		if (state != 10 && state != 11) {
			switch (state) {
				case 6:
					collection.drawAt(graphics);
					paintHud(graphics);
					return;
				// State 7 holds the title for 3 s (paintSlide switches to 9).
				case 7:
					paintSlide(graphics, 0);
					return;
				case 8:
				// State 8 slides the title in from the right; state 9 slides it out to the left
				// over the board.
				case 9:
					if (state == 9) {
						paintBackground(graphics);
					}

					// One slide step every 30 ms, independent of frame rate.
					if (MainCanvas.frameTime - lastFrameTime > 30L) {
						// After the last step: state 8 becomes 7 and restarts timeStart for the
						// hold; state 9 opens the first-board tutorials or the level dialogs.
						if (slideIndex > slideSteps.length - 1) {
							if (state != 8) {
								title = null;
								if (world == 0 && stage == 0 && !levelDone[0]) {
									start();
									return;
								}

								if (world == 0 && stage == 1 && !levelDone[3]) {
									state = 1;
									unlockTask(3);
									return;
								}
								showLevelDialogs();
								return;
							}

							timeStart = MainCanvas.frameTime;
							state = 7;
							slideIndex = 0;
						}

						// Example width 240, step 2: state 8 gives 240 × 84 / 100 = 201; state 9
						// reads slideSteps backward, 240 × 64 / 100 = 153, so −153.
						slideOffset = state == 8 ? width * slideSteps[slideIndex] / 100 : -(width * slideSteps[slideSteps.length - slideIndex - 1]) / 100;
						slideIndex++;
						lastFrameTime = MainCanvas.frameTime;
					}

					paintSlide(graphics, slideOffset);
					return;
				default:
					paintBackground(graphics);
					paintHud(graphics);
					return;
			}
		}

		// The menu is drawn in dialog-local coordinates and translated back at the end.
		graphics.translate(menuX, menuY);
		graphics.setColor(5453341);
		GameMidlet.fillRoundedRect(graphics, 0, 0, MainCanvas.dialogWidth, MainCanvas.dialogHeight, 8, 8);
		graphics.setColor(10385221);
		GameMidlet.fillRoundedRect(graphics, 2, 2, MainCanvas.dialogWidth - 4, MainCanvas.dialogHeight - 4, 8, 8);
		// Rows start 7 px inside the border plus one gap; each row is two font heights high.
		menuRowY = 7 + menuRowGap;

		for (int i = 0; i < menuItems.length; i++) {
			if (menuIndex == i) {
				graphics.setColor(14660720);
				GameMidlet.fillRectangle(graphics, 7, menuRowY, MainCanvas.dialogWidth - 14, GameMidlet.smallFontHeight << 1);
			}

			graphics.setColor(5453341);
			GameMidlet.fillRectangle(graphics, menuItemX, menuRowY, menuWidth, GameMidlet.smallFontHeight << 1);
			GameMidlet.smallFont.drawString(graphics, menuItems[i], menuItemX + menuTextX[i], menuRowY + (GameMidlet.smallFontHeight >> 1), -1);
			menuRowY += menuRowGap + (GameMidlet.smallFontHeight << 1);
		}

		graphics.translate(-menuX, -menuY);
	}

	/**
	 * Animates, auto-advances and draws the tutorial, and when it finishes removes it and decides
	 * what comes next.
	 */
	private void paintHud(Graphics graphics) {
		if (tutorial == null) {
			return;
		}
		TutorialPanel panel = tutorial;
		update: {
			// Animacja wysuwania panelu
			if (MainCanvas.frameTime - panel.lastTime >= 30L && panel.state != 1) {
				// Slide-in reads slidePercents forward and slide-out backward. For example, range
				// 160 at step 2 gives 160 × 44 / 100 = 70.
				panel.slideX = panel.slideRange * slidePercents[panel.state == 2 ? panel.scrollIndex : slidePercents.length - panel.scrollIndex - 1] / 100;
				if (++panel.scrollIndex > slidePercents.length - 1) {
					if (panel.state != 0) {
						panel.finished = true;
						break update;
					}

					panel.slideX = 0;
					panel.scrollIndex = 0;
					panel.text.lastTime = MainCanvas.frameTime;
					panel.state = 1;
				}

				panel.lastTime = MainCanvas.frameTime;
			}

			// Prompt pages auto-advance: the timer starts when text is fully shown and fires after
			// the page's delay.
			if (panel.state == 1 && pageDelays[panel.section][panel.pageIndex] != -1 && panel.isPromptStep()) {
				if (panel.text.isDone() && panel.pauseTime == -1L) {
					panel.pauseTime = MainCanvas.frameTime;
				}

				if (panel.pauseTime != -1L && MainCanvas.frameTime - panel.pauseTime >= pageDelays[panel.section][panel.pageIndex]) {
					panel.advance();
				}
			}

			// Toggles the typing hint every 150 ms.
			if (panel.typing && MainCanvas.frameTime - panel.timer > 150L) {
				panel.showHint = !panel.showHint;
				panel.timer = MainCanvas.frameTime;
			}
		}
		tutorial.drawAt(graphics);
		// Sections 27 and 28 close their board, so the next frame finishes it.
		if (tutorial.finished) {
			if (tutorial.section == 27 || tutorial.section == 28) {
				boardCleared = true;
			}

			// The panel is removed under renderLock; section 3 leads to the level dialogs, 29 to
			// the next step, 7 leaves the state alone, others resume with timers shifted by the
			// tutorial's length.
			synchronized (MainCanvas.renderLock) {
				int section = tutorial.section;
				if (tutorial != null) {
					tutorial.dispose();
				}

				tutorial = null;
				inDialog = false;
				if (section == 3) {
					showLevelDialogs();
				} else if (section == 29) {
					GameMidlet.instance.offerNextStep();
				} else if (section != 7 && section != 29) {
					resume(true);
				}
			}
		}
	}

	/**
	 * Per-frame game logic and board painting; during tutorial 29 only the map is shown.
	 */
	private void paintBackground(Graphics graphics) {
		if (inDialog && tutorial.section == 29) {
			graphics.drawImage(mapImage, 0, 0, 20);
			return;
		}
		// Spawning, the clear check and the slot script run only in active play states and never
		// during a tutorial.
		if (state != 5 && state != 0 && state != 9 && !inDialog) {
			// Przeciwnicy
			if (spawnIndex < GameMidlet.spawnRows.length) {
				// At most one entry spawns per frame, in list order.
				long elapsed = MainCanvas.frameTime - timeStart;
				short[] entry = GameMidlet.spawnRows[spawnIndex];
				// Entry layout: [0] lane (−1 random, −2 from a hole), [1] kind, [2] time in 100 ms
				// units, [3] health. For example time 45 spawns 4500 ms after timeStart.
				if (entry[2] * 100 <= elapsed) {
					GameUnit enemy = (GameUnit) Creature.create(entry[1]);
					// Health is divided on repeat runs; 300 becomes 150 when completedRuns is 1.
					enemy.setBaseHealth(entry[3] / (GameMidlet.completedRuns + 1));

					placement:
					switch (entry[0]) {
						case -2:
							// Wyjscie z dziury wybranej losowo, blizej konca planszy czesciej
							synchronized (mapLock) {
								// Holes are counted under mapLock; with none, the enemy gets a
								// random lane.
								int holeCount = 0;

								for (int row = 0; row < 6; row++) {
									for (int col = 0; col < 9; col++) {
										if (holes[row][col]) {
											holeCount++;
										}
									}
								}

								if (holeCount <= 0) {
									enemy.row = randomLane();
								} else {
									// The start column is drawn from 0–5, then the scan walks
									// forward and wraps for up to 200 cells.
									int row = GameMidlet.randomInt(6);
									int col = GameMidlet.randomInt(6);
									int tries = 0;
									do {
										if (holes[row][col]) {
											int roll = GameMidlet.randomInt(100);
											// A hole accepts with a chance rising by column: 5% in
											// column 0 up to 100% beyond column 5; column 4
											// accepts a roll below 60.
											if (roll < (col > 5 ? 100 : col > 4 ? 80 : col == 4 ? 60 : col == 3 ? 40 : col == 2 ? 30 : col == 1 ? 15 : 5)) {
												enemy.row = row;
												enemy.x = enemy.snapshotX = Layout.cellX[row][col] - (enemy.width >> 1);
												// State 3 keeps the enemy at the hole's x instead of
												// the right edge.
												enemy.state = 3;
												break placement;
											}
										}

										if (++col > 8) {
											col = 0;
											if (++row > 5) {
												row = 0;
											}
										}
									} while (++tries < 200);

									// No hole accepted in 200 cells falls back to a random lane.
									enemy.row = randomLane();
								}
							}
							break;
						case -1:
							enemy.row = randomLane();
							break;
						default:
							enemy.row = entry[0];
							break;
					}

					int lane = enemy.row;
					enemy.y = Layout.rowY[lane] + (Layout.rowHeights[lane] >> 2) - enemy.height;
					// Launchers sit on a cell in columns 0–3 instead of walking in from the right.
					if (enemy instanceof Launcher) {
						enemy.col = GameMidlet.randomInt(4);
						enemy.x = Layout.cellX[enemy.row][enemy.col] - (enemy.width >> 1);
						enemy.y = Layout.rowY[lane] + 5 - enemy.height;
					} else if (enemy.state != 3) {
						enemy.x = enemy.snapshotX = width;
					}

					synchronized (enemyLock) {
						enemies[lane].addElement(enemy);
					}

					// New enemy may be a nearer target for bullets already in the lane.
					refreshTargets(enemy.row);
					// Advances to the next entry and refreshes the remaining-wave label.
					spawnIndex++;
					updateLabels();
				}
			} else if (mapType != 5) {
				// With all entries spawned, the board is cleared once every lane is empty.
				boardCleared = true;

				for (int lane = 0; lane < enemies.length; lane++) {
					if (enemies[lane].size() > 0) {
						boardCleared = false;
						break;
					}
				}

				if (world == 0 && stage == 0 && boardCleared && !levelDone[27]) {
					boardCleared = false;
					unlockTask(27);
				} else if (world == 3 && stage == 1 && boardCleared && !levelDone[28]) {
					boardCleared = false;
					snowing = true;
					// 615 entries hold 15 rockets each adding 40 sparks in the same frame: 15 +
					// 600.
					removeFlags = new boolean[615];
					flakeX = new int[615];
					flakeY = new int[615];
					flakeMaxY = new int[615];
					flakeVx = new int[615];
					flakeVy = new int[615];
					flakeColor = new int[615];
					flakeStart = new long[615];

					for (int row = 0; row < plants.length; row++) {
						for (int col = 0; col < plants[row].length; col++) {
							if (plants[row][col] != null) {
								plants[row][col].startShake();
							}
						}
					}

					unlockTask(28);
				}
			} else {
				// mapType 5 never ends by emptying lanes; it sets spawnIndex to 72 and backdates
				// timeStart to entry 71's time, so any entries from 72 on spawn again as if entry
				// 71 had just appeared.
				spawnIndex = 72;
				timeStart = MainCanvas.frameTime - GameMidlet.spawnRows[71][2] * 100;
			}

			// Script boards add a plant to the slot bar at each script time.
			if (mapType == 1) {
				// Dokladanie roslinek do slotow wedlug skryptu planszy
				if (scriptIndex < LevelData.spawnScript[world].length) {
					long elapsed = MainCanvas.frameTime - timeStart;
					if (LevelData.spawnScript[world][scriptIndex][1] * 100 <= elapsed) {
						// Kind −1 picks a random index 0–8, stepping forward with wrap until
						// isPlantAvailable accepts one; at least one available index is required.
						int kind = LevelData.spawnScript[world][scriptIndex][0];
						if (kind == -1) {
							int candidate = GameMidlet.randomInt(9);
							if (!isPlantAvailable(candidate)) {
								do {
									candidate++;
									if (candidate > unlocked.length - 1) {
										candidate = 0;
									}
								} while (!isPlantAvailable(candidate));
							}
							kind = candidate;
						}

						// The kind goes into the first empty slot; with all four full it is
						// dropped. visibleSlots becomes the filled count because used slots are
						// compacted left.
						synchronized (slotLock) {
							visibleSlots = 0;
							boolean inserted = false;

							for (int i = 0; i < slotTypes.length; i++) {
								if (slotTypes[i] == -1) {
									if (inserted) {
										continue;
									}

									slotTypes[i] = kind;
									inserted = true;
								}
								visibleSlots++;
							}

							slotX = width - (visibleSlots * 30 + (visibleSlots - 1) * 7) >> 1;
						}

						scriptIndex++;
					}
				}
			}
		}

		// Loss-limit objectives are rechecked every frame; reaching a limit clears the objective
		// and ends the board.
		switch (world) {
			case 0:
				if (stage == 5) {
					if (plantsLost >= 8) {
						objectives[1] = false;
						objectiveDone = true;
					}
					break;
				}
				if (stage == 8 && plantsLost >= 10) {
					objectives[2] = false;
					objectiveDone = true;
				}
				break;
			case 1:
				if (stage == 0) {
					if (plantsLost >= 6) {
						objectives[1] = false;
						objectiveDone = true;
					}
					break;
				}
				if (stage == 3) {
					if (plantsLost >= 12) {
						objectives[1] = false;
						objectiveDone = true;
					}
					break;
				}
				if (stage == 8 && plantsLost >= 25) {
					objectives[2] = false;
					objectiveDone = true;
				}
				break;
			case 2:
				if (stage == 5 && plantsLost >= 18) {
					objectives[1] = false;
					objectiveDone = true;
				}
				break;
			default:
				break;
		}

		// Layers: map, holes and puddles, then per row the cursor back half, plants, enemies and
		// cursor front half, then the right strip, bullets, popups, slots and HUD.
		paintBackgroundImage(graphics);
		if (world == 1 || world == 2 || world == 3) {
			paintTiles(graphics);
		}

		// Rows are drawn top to bottom so lower rows overlap upper ones.
		for (int row = 0; row < 6; row++) {
			if (row == cursorRow) {
				// Cursor frames 0–2 cycle every 120 ms; frames 3–5 are their front halves drawn
				// after the row.
				if (state != 2 && MainCanvas.frameTime - lastFrameTime > 120L) {
					if (++selectorFrame > 2) {
						selectorFrame = 0;
					}

					lastFrameTime = MainCanvas.frameTime;
				}

				graphics.drawImage(selectorImages[selectorFrame], Layout.cellX[cursorRow][cursorCol], Layout.rowY[cursorRow] + (Layout.rowHeights[cursorRow] >> 1), 33);
			}

			// Plants update and are drawn under boardLock; a finished Animation is removed here.
			synchronized (boardLock) {
				for (int col = 0; col < 9; col++) {
					if (plants[row][col] != null) {
						if (!inDialog) {
							plants[row][col].update();
							if (plants[row][col] instanceof Animation && ((Animation) plants[row][col]).finished) {
								plants[row][col] = null;
								continue;
							}
						}
						plants[row][col].drawAt(graphics);
					}
				}
			}

			// When the map and right strip are narrower than the screen, enemy drawing is clipped
			// to the area right of them; the clip is reset after the row.
			if (mapWidth + 354 < MainCanvas.screenWidth) {
				graphics.setClip(mapWidth + 354, 0, MainCanvas.screenWidth - (mapWidth + 354), MainCanvas.screenHeight);
			}

			// Enemies update, switch lanes, attack and leave under enemyLock.
			synchronized (enemyLock) {
				for (int i = 0; i < enemies[row].size(); i++) {
					GameUnit enemy = (GameUnit) enemies[row].elementAt(i);
					if (!inDialog) {
						enemy.update();
					}

					if (enemy.halfwayReached) {
						// Zmiana toru
						enemies[row].removeElementAt(i);
						i--;
						// A halfway enemy moves to the lane below when movingRight, otherwise
						// above, and both lanes retarget their bullets.
						enemy.row = enemy.movingRight ? row + 1 : row - 1;
						enemies[enemy.row].addElement(enemy);
						enemy.halfwayReached = false;
						refreshTargets(row);
						refreshTargets(enemy.row);
						trackSwitches++;
						// On world 2 stage 6 the twentieth switch completes objective 1; before
						// that the remaining count is shown.
						if (world == 2 && stage == 6) {
							if (trackSwitches >= 20 && !objectives[1]) {
								showAchievement(2, 6, 1);
							} else if (20 - trackSwitches >= 0) {
								GameMidlet.screenManager.showMessage("Robali do zmiany toru: " + (20 - trackSwitches), 13411840);
							}
						}
					} else {
						// On world 1 stage 6 a walking enemy passing column 2 loses objective 1.
						if (world == 1 && stage == 6 && objectives[1] && enemy.state != 3 && enemy.x < Layout.cellX[enemy.row][2]) {
							objectives[1] = false;
							objectiveDone = true;
						}

						enemy.drawAt(graphics);
						// An exploded lunger breaks a shielded plant's overlay, or otherwise kills
						// the plant, and then leaves.
						if (enemy instanceof Lunger) {
							// The exploded lunger is removed after acting on its target cell, a
							// shield absorbing the blast.
							if (((Lunger) enemy).exploded) {
								if (plants[enemy.targetRow][enemy.targetCol] != null) {
									if (plants[enemy.targetRow][enemy.targetCol].isOverlayShown()) {
										plants[enemy.targetRow][enemy.targetCol].hideOverlay();
									} else {
										onPlantLost(plants[enemy.targetRow][enemy.targetCol]);
										synchronized (boardLock) {
											plants[enemy.targetRow][enemy.targetCol] = null;
										}
									}
								}

								enemies[row].removeElementAt(i);
								refreshTargets(row);
								i--;
								continue;
							}
						} else if (enemy instanceof Launcher && ((Launcher) enemy).done) {
							((Launcher) enemy).target = null;
							// A finished Launcher leaves the lane after dropping its target.
							enemies[row].removeElementAt(i);
							i--;
							continue;
						}

						// Enemies fade once their right edge passes x 54 and leave when fully off
						// the left edge.
						if (!inDialog) {
							if (enemy.x + enemy.width <= 54.0) {
								enemy.decaying = true;
							}

							if (enemy.x + enemy.width <= 0.0) {
								// Przeciwnik doszedl do krolestwa
								enemies[row].removeElementAt(i);
								i--;
								if (world == 0 && stage == 6 && !objectives[1]) {
									showAchievement(0, 6, 1);
								}

								if (world == 2 && stage == 2 && !objectives[1]) {
									showAchievement(2, 2, 1);
								}

								// Each arrival costs a life except on mapType 4; reaching exactly
								// 0 triggers the last-chance offer, and below 0 fails the board.
								if (mapType != 4) {
									setLives(lives - 1);
									if (lives == 0) {
										lowLives = true;
									}
								}
							} else if (!(enemy instanceof Walker)) {
								// Walkers are not checked against plants.
								handleEnemyHits(enemy, row);
							}
						}
					}
				}
			}

			graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
			if (row == cursorRow) {
				graphics.drawImage(selectorImages[selectorFrame + 3], Layout.cellX[cursorRow][cursorCol], Layout.rowY[cursorRow] + (Layout.rowHeights[cursorRow] >> 1), 33);
			}
		}

		// The right strip is drawn over the rows so enemies entering from the right appear from
		// behind it.
		graphics.drawImage(backgroundImage, 354, 0, 20);
		paintProjectiles(graphics);
		paintPopups(graphics);
		if (state != 0 && state != 9) {
			paintSlots(graphics);
		}

		// Blinking alternates 1000 ms visible and 300 ms hidden.
		if ((dropletBlink || timerBlink || livesBlink) && MainCanvas.frameTime - blinkTime > (blinkPhase ? 1000 : 300)) {
			blinkTime = MainCanvas.frameTime;
			blinkPhase = !blinkPhase;
		}

		if (mapType != 1 && (!livesBlink || livesBlink && blinkPhase)) {
			graphics.drawImage(icons[0], 2, 2, 20);
			GameMidlet.bigFont.drawString(graphics, dropletText, 2 + Layout.iconSizes[0] + 1, 2 + textY, -1);
		}

		if (mapType != 4 && (!dropletBlink || dropletBlink && blinkPhase)) {
			graphics.drawImage(icons[3], 2, height - 2 - Layout.iconSizes[3], 20);
			GameMidlet.bigFont.drawString(graphics, livesText, 2 + Layout.iconSizes[3] + 1, height - Layout.iconSizes[3] - 2 + textY, -1);
		}

		if (mapType != 5 && (!timerBlink || timerBlink && blinkPhase)) {
			ImageFont font = GameMidlet.bigFont;
			String text;
			if (mapType != 2) {
				text = waveText;
			} else if (inDialog) {
				text = "";
			} else {
				// Odliczanie 3 minut
				int remaining = 180 - (int) (MainCanvas.frameTime - timeStart) / 1000;
				// Example: 75 000 ms elapsed leaves 180 − 75 = 105 s, drawn as "1:45"; at 0
				// objective 1 passes and the board ends.
				if (remaining <= 0) {
					objectives[1] = true;
					objectiveDone = true;
					text = "0 ";
				} else {
					// Minutes and seconds are computed from whole remaining seconds.
					int minutes = remaining / 60;
					int seconds = remaining % 60;
					text = minutes == 0 ? seconds + " " : minutes + ":" + seconds;
				}
			}

			font.drawString(graphics, text, coinX + 1 + Layout.iconSizes[3], 2 + textY, -1);
			if (mapType != 2) {
				graphics.drawImage(icons[4], coinX, 2, 20);
			}
		}

		// Anchors are Graphics BOTTOM|RIGHT (40) and TOP|RIGHT (24), pinning the two buttons to
		// the right corners.
		graphics.drawImage(icons[1], MainCanvas.screenWidth - 2, MainCanvas.screenHeight - 2, 40);
		graphics.drawImage(icons[2], MainCanvas.screenWidth - 2, 2, 24);
		if (snowing) {
			paintSnow(graphics);
		}

		// Shown once when lives reach 0, pausing the game first.
		if (lowLives && !inDialog) {
			lowLives = false;
			pauseGame();
			GameMidlet.screenManager.showTextMenu("Twoje Królestwo ledwo zipie. Jeszcze jeden wróg i będzie trzeba " + (!GameMidlet.hasCheckpoint && !GameMidlet.isMilestoneStage() ? "zacząć od " + (GameMidlet.savedStage + 1) + " planszy." : "zagrać na tej planszy od początku.") + " To ostatnia szansa by wzmocnić Królestwo i powstrzymać atak kolejnych robali! O ile robali wzmacniamy?", GameTexts.upgradeOptions, 5, false, false);
			GameMidlet.screenManager.optionMenu.setSelected(2);
		} else if ((lives < 0 || boardCleared || objectiveDone) && popups.size() == 0 && !inDialog) {
			// Reached only with no popups and no tutorial, so explosions finish before the result.
			finishLevel();
		}

		// The first board's opening tutorial appears once play has begun.
		if (state == 1 && world == 0 && stage == 0 && !levelDone[0]) {
			unlockTask(0);
		}
	}

	// Czasteczki wystrzeliwane w gore, ktore rozpadaja sie na szczycie lotu
	private void paintSnow(Graphics graphics) {
		// Up to 15 live particles: each frame has a 25% chance of launching a rocket.
		if (snowCount < 15 && GameMidlet.randomInt(100) < 25) {
			// Start x lies in [15, width − 15) in fixed point; launch height is 0.
			flakeX[snowCount] = GameMidlet.randomInt(width - 30) + 15 << 10;
			flakeY[snowCount] = 0;
			flakeMaxY[snowCount] = 0;
			flakeVx[snowCount] = GameMidlet.randomInt(30) - 15 << 10;
			// A rocket starting in an outer quarter and heading outward has its horizontal speed
			// flipped toward the centre.
			if (flakeX[snowCount] < width >> 2 << 10 && flakeVx[snowCount] < 0 || flakeX[snowCount] > (width >> 1) + (width >> 2) << 10 && flakeVx[snowCount] > 0) {
				flakeVx[snowCount] = -flakeVx[snowCount];
			}

			// Upward speed 50–64 units per scaled second, in fixed point.
			flakeVy[snowCount] = 64 - GameMidlet.randomInt(15) << 10;
			// Rockets use colour indices 0–10.
			flakeColor[snowCount] = GameMidlet.randomInt(11);
			flakeStart[snowCount] = GameMidlet.now();
			snowCount++;
		}

		for (int i = 0; i < snowCount; i++) {
			// Elapsed time runs three times faster than real time.
			long elapsed = (GameMidlet.now() - flakeStart[i]) * 300L / 100L;
			// Position = start + velocity × t, computed in thousandths then divided back.
			int px = (int) ((flakeVx[i] * elapsed + flakeX[i] * 1000) / 1000L);
			// Height follows y + vy × t − g t² / 2 with g = 10036 in fixed point per second
			// squared.
			int py = (int) ((-10036L * elapsed * elapsed / 1000L / 2L + flakeVy[i] * elapsed + flakeY[i] * 1000) / 1000L);
			// While rising the peak is recorded; sparks keep Integer.MAX_VALUE so they never
			// burst.
			if (py > flakeMaxY[i]) {
				flakeMaxY[i] = py;
			} else if (flakeMaxY[i] == Integer.MAX_VALUE) {
				// Sparks vanish after about 3000 ms of scaled time, randomised by ±500.
				if (elapsed > 3000 + GameMidlet.randomInt(1000) - 500) {
					removeFlags[i] = true;
				}
			} else if (flakeMaxY[i] - py > 26) {
				// A rocket bursts once it has fallen more than 26 fixed-point units below its
				// peak.
				removeFlags[i] = true;

				// Each burst appends 40 sparks at the rocket's position; they are processed later
				// in this same loop.
				for (int k = 0; k < 40; k++) {
					flakeX[snowCount] = px;
					flakeY[snowCount] = py;
					flakeMaxY[snowCount] = Integer.MAX_VALUE;
					flakeVx[snowCount] = flakeVx[i] + (GameMidlet.randomInt(42) - 21 << 10);
					// Sparks inherit the rocket's current velocity, vy − g t, plus a random
					// spread.
					flakeVy[snowCount] = (int) ((-10036L * elapsed + flakeVy[i] * 1000) / 1000L) + (GameMidlet.randomInt(60) - 21 << 10);
					flakeColor[snowCount] = GameMidlet.randomInt(11);
					// Sparks pick one of three shades: base 0–10 plus 0, 11 or 22, at most 32.
					flakeColor[snowCount] = flakeColor[snowCount] + GameMidlet.randomInt(3) * 11;
					flakeStart[snowCount] = GameMidlet.now();
					snowCount++;
				}
			}

			// Height is measured up from the bottom edge; anything off screen is removed.
			if (px >= 0 && px <= width << 10 && py >= 0) {
				graphics.setColor(particleColors[flakeColor[i]]);
				GameMidlet.fillRectangle(graphics, (px >> 10) - 1, height - 1 - (py >> 10) - 1, 3, 3);
			} else {
				removeFlags[i] = true;
			}
		}

		// Compaction: removed entries decrement snowCount and the rest slide down in order.
		int kept = 0;
		for (int i = 0; i < 615; i++) {
			if (removeFlags[i]) {
				snowCount--;
				removeFlags[i] = false;
			} else {
				flakeX[kept] = flakeX[i];
				flakeY[kept] = flakeY[i];
				flakeMaxY[kept] = flakeMaxY[i];
				flakeVx[kept] = flakeVx[i];
				flakeVy[kept] = flakeVy[i];
				flakeColor[kept] = flakeColor[i];
				flakeStart[kept] = flakeStart[i];
				kept++;
			}
		}
	}

	/**
	 * Fills a black panel shifted by offset and draws the title on it.
	 */
	private void paintSlide(Graphics graphics, int offset) {
		graphics.setColor(0);
		GameMidlet.fillRectangle(graphics, offset, 0, width, height);
		GameMidlet.bigFont.drawString(graphics, title, titleX + offset, titleY, -1);
		// After 3 s of hold the slide-out starts.
		if (MainCanvas.frameTime - timeStart > 3000L && state == 7) {
			state = 9;
		}
	}

	public final void addPopup(int px, int lane, int type, int popupHeight, boolean centered) {
		synchronized (popupLock) {
			// Vertical position is the row middle when centered, else 5 px below the row top,
			// raised by half the popup height.
			Explosion popup = new Explosion(px, Layout.rowY[lane] + (centered ? Layout.rowHeights[lane] >> 1 : 5) - (popupHeight >> 1), type);
			popups.addElement(popup);
		}
	}

	/**
	 * Popups advance and are removed only when no tutorial is open, so they also freeze during
	 * dialogs.
	 */
	private void paintPopups(Graphics graphics) {
		if (popups.size() <= 0) {
			return;
		}

		synchronized (popupLock) {
			for (int i = 0; i < popups.size(); i++) {
				Explosion popup = (Explosion) popups.elementAt(i);
				if (!inDialog) {
					popup.advanceFrame();
				}
				popup.drawAt(graphics);
				if (popup.isFinished() && !inDialog) {
					popups.removeElementAt(i);
					i--;
				}
			}
		}
	}

	/**
	 * Draws holes and puddles with planks for the boards that use them, under mapLock.
	 */
	public final void paintTiles(Graphics graphics) {
		synchronized (mapLock) {
			for (int row = 0; row < 6; row++) {
				for (int col = 0; col < 9; col++) {
					if ((world == 1 || world == 3) && holes[row][col]) {
						// Reloaded here when holeImages is null, for a board whose setup did not
						// load them.
						if (holeImages == null) {
							holeImages = GameMidlet.splitFrames(GameMidlet.loadImage("dziura"), 3, 36);
						}

						graphics.drawImage(holeImages[0], Layout.cellX[row][col], Layout.rowY[row], 3);
					}

					if ((world == 2 || world == 3) && LevelData.puddles[world][stage][row][col]) {
						graphics.drawImage(puddleImage, Layout.cellX[row][col], Layout.rowY[row], 3);
						if (planked[row][col]) {
							// Planks are drawn 7 px above the puddle.
							graphics.drawImage(plankImage, Layout.cellX[row][col], Layout.rowY[row] - 7, 3);
						}
					}
				}
			}
		}
	}

	/**
	 * Random script picks exclude kind 1, kind 7 outside world 1 and kind 11 outside world 2.
	 */
	private boolean isPlantAvailable(int index) {
		if (unlocked[index] && allPlantIds[index] != 1 && (world == 1 || index != 7) && (world == 2 || index != 11)) {
			return true;
		}
		return false;
	}

	/**
	 * onEnemyKilled removes the enemy from its lane, so each loop ends; every enemy still pays
	 * droplets and score.
	 */
	public final void clearEnemies() {
		for (int lane = 0; lane < enemies.length; lane++) {
			while (0 < enemies[lane].size()) {
				onEnemyKilled((GameUnit) enemies[lane].elementAt(0));
			}
		}
	}

	/**
	 * Stage 0 uses lanes 2–3 and stage 1 lanes 1–4 on every world, matching the rows initLevel
	 * leaves open on world 0.
	 */
	private static int randomLane() {
		if (stage == 0) {
			return GameMidlet.random.nextInt(2) + 2;
		}
		if (stage == 1) {
			return GameMidlet.random.nextInt(4) + 1;
		}
		return GameMidlet.random.nextInt(6);
	}

	/**
	 * Ends the board: passes when every objective is true, otherwise shows the task list with a
	 * skip offer.
	 */
	private void finishLevel() {
		// Running out of lives fails objective 0 whatever else was achieved.
		if (lives < 0) {
			objectives[0] = false;
		}

		boolean allDone = true;

		for (int i = 0; i < objectives.length; i++) {
			if (!objectives[i]) {
				allDone = false;
			}
		}
		// State 5 stops play; any later key press closes the application through onKey.
		state = 5;

		// Scoring: kill points minus 300 per life lost beyond one (full lives give +300), minus
		// 200 per lost plant, minus plant damage, plus 10 per droplet. Example: 900 with lives 7
		// of 10: 900 − 600 = 300, two lost plants clamp to 0, 40 droplets give 400.
		if (allDone) {
			// Misja udana
			adjustScore(-(LevelData.startingLives[world][stage] - (lives + 1)) * 300);
			adjustScore(-(plantsLost * 200));

			for (int row = 0; row < 6; row++) {
				for (int col = 0; col < 9; col++) {
					if (plants[row][col] != null) {
						adjustScore(-(plants[row][col].getBaseHealth() - plants[row][col].health));
					}
				}
			}

			adjustScore(droplets * 10);
			// Only a better star count is stored.
			int stars = LevelData.starsFor(world, stage, score);
			if (stars > GameMidlet.starsPerStage[world][stage]) {
				GameMidlet.starsPerStage[world][stage] = stars;
			}

			// Finishing the last board starts a repeat run from world 0 stage 0 and saves.
			if (world == 3 && stage == 1) {
				GameMidlet.completedRuns++;
				world = 0;
				GameMidlet.savedChapter = 0;
				stage = 0;
				GameMidlet.savedStage = 0;
				GameMidlet.saveStore(0);
				GameMidlet.screenManager.showTextMenu("Brawo, udało Ci się ukończyć wszystkie misje. Chcesz więcej? Zagraj ponownie od 1 planszy. Czeka na Ciebie o wiele trudniejszy poziom rogrywki!", OptionMenu.okLabels, 38, false, false);
				return;
			}

			summaryScreen = new StarsBar(stars);
			summaryScreen.layer = 1;
			MainCanvas canvas = GameMidlet.screenManager;
			Sprite[] items = new Sprite[3];
			items[0] = new Label("Misja zakończona powodzeniem!", MainCanvas.dialogWidth - 26 - 1, GameMidlet.smallFont);
			items[1] = summaryScreen;
			StringBuffer text = new StringBuffer();
			String gift;
			giftText: {
				// The gift line appears only on the first run outside challenge mode for boards
				// that list one.
				if (!GameMidlet.challengeMode && LevelData.giftNames[world][stage] != null && GameMidlet.completedRuns <= 0) {
					int slots = computeSlotCount();
					// On the three boards whose gift is a slot, a player already at that slot
					// count gets 5 extra starting droplets instead.
					if (world == 0 && stage == 5) {
						if (slots >= 4) {
							GameMidlet.extraDroplets += 5;
							gift = "Prezent od króla: Dodatkowe 5 kropelek na starcie\n";
							break giftText;
						}
					} else if (world == 1 && stage == 1) {
						if (slots >= 5) {
							GameMidlet.extraDroplets += 5;
							gift = "Prezent od króla: Dodatkowe 5 kropelek na starcie\n";
							break giftText;
						}
					} else if (world == 2 && stage == 3 && slots >= 6) {
						GameMidlet.extraDroplets += 5;
						gift = "Prezent od króla: Dodatkowe 5 kropelek na starcie\n";
						break giftText;
					}
					gift = "Prezent od króla: " + LevelData.giftNames[world][stage] + "\n";
				} else {
					gift = "";
				}
			}
			text.append(gift);
			String bonus;
			// Two or more stars earn a bonus for the next board, except on stage 8 where only five
			// stars do; start() pays it.
			if (stars > 1 && !GameMidlet.challengeMode && (stage != 8 || stars >= 5)) {
				bonusStars = stars;
				pendingBonus = true;
				bonus = stars < 5 ? "Bonus za gwiazdki: " + stars * 10 + " kropelek" : "Bonus za gwiazdki: Kaktus";
			} else {
				bonus = "";
			}

			items[2] = new Label(text.append(bonus).toString(), MainCanvas.dialogWidth - 26 - 1, GameMidlet.smallFont);
			// Below five stars a second option to replay is offered.
			canvas.showMenu(items, stars < 5 ? new String[]{"OK", "Jeszcze raz"} : OptionMenu.okLabels, 1, false, false);
			GameMidlet.advanceProgress();
			GameMidlet.screenManager.optionMenu.itemsVisible = false;
			return;
		}
		// jezeli nie zalicza etapu
		showTasks(true);
	}

	/**
	 * Shows the objectives with CheckList; failed uses yes/no, otherwise skip/back or just OK in
	 * challenge mode.
	 */
	private void showTasks(boolean failed) {
		Label header = new Label("Zadania:\n", MainCanvas.dialogWidth - 26, GameMidlet.smallFont);
		header.layer = 1;
		// The CheckList is kept in taskScreen so dispose can release it.
		GameMidlet.screenManager.showMenu(new Sprite[]{header, taskScreen = new CheckList(this, world, stage), new Label(failed ? (GameMidlet.challengeMode ? "Spróbujesz jeszcze raz?" : "Omiń zadania i zalicz planszę na 5 gwiazdek! " + (!GameMidlet.hasCheckpoint && !GameMidlet.isMilestoneStage() ? "Inaczej cofniesz się do " + ordinalName(GameMidlet.savedStage) + " planszy, zapis gry jest dopiero na planszy " + GameMidlet.getStageLabel() + "." : "")) : (GameMidlet.challengeMode ? "" : "Ominąć zadania (plansza zostanie zaliczona na 5 gwiazdek) i przejść do następnej?"), MainCanvas.dialogWidth - 26 - 1, GameMidlet.smallFont)}, failed ? OptionMenu.yesNoLabels : (GameMidlet.challengeMode ? OptionMenu.okLabels : new String[]{"Omiń", "Wstecz"}), failed ? 3 : 35, false, false);
		GameMidlet.screenManager.optionMenu.itemsVisible = false;
	}

	/**
	 * Saved stages 0, 3 and 6 map to the three ordinal names; any other value falls back to the
	 * first.
	 */
	public static String ordinalName(int savedStage) {
		switch (savedStage) {
			case 0:
				return GameTexts.ordinalNames[0];
			case 3:
				return GameTexts.ordinalNames[1];
			case 6:
				return GameTexts.ordinalNames[2];
			default:
				return GameTexts.ordinalNames[0];
		}
	}

	/**
	 * Anchor 0 is treated by MIDP Graphics as TOP|LEFT.
	 */
	void paintBackgroundImage(Graphics graphics) {
		graphics.drawImage(mapImage, 0, 0, 0);
	}

	/**
	 * Lets each plant the enemy overlaps react before the enemy is assigned to the cell.
	 */
	private void handleEnemyHits(GameUnit enemy, int lane) {
		for (int col = 0; col < plants[lane].length; col++) {
			// Overlap means enemy.x within [plant.x, plant.x + width − 10); Animation cells are
			// ignored.
			if (plants[lane][col] != null && !(plants[lane][col] instanceof Animation) && enemy.x >= plants[lane][col].x && enemy.x < plants[lane][col].x + plants[lane][col].width - 10.0) {
				// Mirrored VipBadges do not stop enemies.
				if (plants[lane][col] instanceof VipBadge) {
					if (((VipBadge) plants[lane][col]).isMirrored()) {
						continue;
					}
				} else if (plants[lane][col] instanceof Catcher) {
					// An idle Catcher grabs the enemy instead of being attacked.
					Catcher catcher = (Catcher) plants[lane][col];
					if (catcher.isIdle()) {
						catcher.attach(enemy);
						continue;
					}
				} else if (enemy instanceof Shooter) {
					// An inactive Shooter is reset and a launched one ignored, so neither attacks
					// the plant.
					if (!((Shooter) enemy).isActive()) {
						((Shooter) enemy).reset();
						continue;
					}

					if (((Shooter) enemy).isLaunched()) {
						continue;
					}
				} else if (plants[lane][col] instanceof Splitter && !enemy.isAnimating) {
					// The Splitter opens or retracts according to the direction the enemy chooses
					// at its column.
					if (enemy.chooseDirection(plants[lane][col].col)) {
						((Splitter) plants[lane][col]).splitUp();
					} else {
						((Splitter) plants[lane][col]).retract();
					}
				}

				// Only an enemy in state 0 and not animating is given the cell.
				if (enemy.state == 0 && !enemy.isAnimating) {
					enemy.setCell(col, lane);
				}
			}
		}
	}

	/**
	 * Moves, draws and resolves all bullets under projectileLock; removal steps the index back.
	 */
	private void paintProjectiles(Graphics graphics) {
		synchronized (projectileLock) {
			for (int lane = 0; lane < projectiles.length; lane++) {
				for (int i = 0; i < projectiles[lane].size(); i++) {
					Bullet bullet = (Bullet) projectiles[lane].elementAt(i);
					if (!inDialog) {
						bullet.updatePosition();
					}
					bullet.drawAt(graphics);
					if (!inDialog && updateProjectile(bullet, lane)) {
						i--;
					}
				}
			}
		}
	}

	// Zwraca true, gdy pocisk zostal usuniety
	private boolean updateProjectile(Bullet bullet, int lane) {
		// Under enemyLock the target must still be in the lane and left of 354, else the bullet
		// drops it and flies on.
		synchronized (enemyLock) {
			if (bullet.target != null && enemies[lane].contains(bullet.target)) {
				boolean runner = bullet.target instanceof Runner;
				if (bullet.target.x + (runner ? 16 : 5) < 354.0) {
					// Impact happens once the bullet reaches the target's hit point, x + 5 or x +
					// 16 for a Runner.
					if (bullet.x >= bullet.target.x + (runner ? 16 : 5)) {
						// Non-chain bullets first switch to their hit animation; damage follows
						// 200 ms after hitTime.
						if (!bullet.hit && bullet.kind != 2) {
							bullet.onHit();
						} else if (MainCanvas.frameTime - bullet.hitTime > 200L) {
							// Kind 0 deals damage; reaching 0 health kills the enemy.
							if (bullet.kind == 0) {
								if ((bullet.target.health -= bullet.damage) <= 0) {
									onEnemyKilled(bullet.target);
								}
							} else {
								if (bullet.kind == 2) {
									int targetX = (int) bullet.target.x;
									// Chain bullets kill targets not in state 2 and jump to the
									// next enemy right of the victim's x; a state-2 target ends
									// the chain.
									if (bullet.target.state != 2) {
										onEnemyKilled(bullet.target);
										bullet.target = findEnemy(targetX, bullet.row, bullet.target);
										if (bullet.target != null) {
											bullet.x = bullet.target.x;
										}

										// chainJumps counts the jumps; removeProjectile checks it for
										// the world 1 stage 5 objective.
										bullet.chainJumps++;
										// The bullet survives to hit the new target or leave the
										// screen.
										return false;
									}

									removeProjectile(bullet, lane);
									return true;
								}

								bullet.target.activate();
							}

							removeProjectile(bullet, lane);
							return true;
						}
					}

					return false;
				}

				bullet.target = null;
			}
		}

		// A bullet past the screen width is removed.
		if (bullet.x >= width) {
			removeProjectile(bullet, lane);
			return true;
		}
		return false;
	}

	private final void removeProjectile(Bullet bullet, int lane) {
		projectiles[lane].removeElement(bullet);
		// Six or more chain jumps on world 1 stage 5 complete objective 1.
		if (bullet.kind == 2) {
			if (world == 1 && stage == 5 && bullet.chainJumps >= 6 && !objectives[1]) {
				showAchievement(1, 5, 1);
			}

			bullet.frames = null;
		}

		bullet.target = null;
	}

	/**
	 * Pays droplets by the enemy's kind, scores by position and removes the enemy with an
	 * explosion.
	 */
	public final void onEnemyKilled(GameUnit enemy) {
		enemyKills++;
		addDroplets(Creature.getScore(enemy.getKind()));

		// Punkty zaleza od kolumny, w ktorej zginal przeciwnik
		for (int col = 0; col < Layout.cellX[enemy.row].length; col++) {
			// Scores 10 × the index of the first column centre right of the enemy: between centres
			// 2 and 3 gives +30; beyond the last centre gives nothing.
			if (enemy.x < Layout.cellX[enemy.row][col]) {
				adjustScore(col * 10);
				break;
			}
		}

		// On world 0 stage 8, the ninth Walker killed completes objective 1; before that the
		// remaining count is shown.
		if (stage == 8 && world == 0 && enemy instanceof Walker) {
			if (++pupaKills >= 9 && !objectives[1]) {
				showAchievement(0, 8, 1);
			} else if (!objectives[1]) {
				GameMidlet.screenManager.showMessage("Pozostało poczwarek do zabicia: " + (9 - pupaKills), 13411840);
			}
		}

		// Removed from the lane before retargeting so bullets cannot pick it again.
		enemies[enemy.row].removeElement(enemy);
		addPopup((int) enemy.x + (enemy.width >> 1), enemy.row, 0, enemy.height, true);
		refreshTargets(enemy.row);
		enemy.dispose();
		// On the first final board, objective 1 completes when no state-2 enemy is left in lanes 2
		// and 3.
		if (world == 3 && stage == 0 && !objectives[1]) {
			boolean noneLeft = true;

			search: for (int lane = 2; lane < 4; lane++) {
				for (int i = 0; i < enemies[lane].size(); i++) {
					if (((GameUnit) enemies[lane].elementAt(i)).state == 2) {
						noneLeft = false;
						break search;
					}
				}
			}

			if (noneLeft) {
				objectives[1] = true;
				objectiveDone = true;
			}
		}

		// The first board shows tutorials after the first kill and after twelve kills.
		if (stage == 0 && world == 0) {
			if (!levelDone[1]) {
				unlockTask(1);
			}

			if (!levelDone[2] && enemyKills >= 12) {
				unlockTask(2);
			}
		}
	}

	/**
	 * Retargets every bullet in the lane from its own x, keeping its current target if still
	 * valid.
	 */
	public final void refreshTargets(int lane) {
		// Empty lanes return before taking projectileLock.
		if (projectiles[lane].size() == 0) {
			return;
		}

		synchronized (projectileLock) {
			for (int i = 0; i < projectiles[lane].size(); i++) {
				Bullet bullet = (Bullet) projectiles[lane].elementAt(i);
				bullet.target = findEnemy((int) bullet.x, lane, bullet.target);
			}
		}
	}

	/**
	 * Draws each slot's icon, cooldown veil, unaffordable marker and price, 37 px apart.
	 */
	private void paintSlots(Graphics graphics) {
		if (visibleSlots <= 0) {
			return;
		}

		synchronized (slotLock) {
			int slotLeft = slotX;
			int bottom = height - 2;

			for (int i = 0; i < visibleSlots; i++) {
				if (slotTypes[i] != -1) {
					int kind = slotTypes[i];
					int top = bottom - 30;

					// The icon is a 30×30 region of the kind's first sprite frame at
					// Layout.iconOffsets.
					if (Creature.spriteImages[kind] != null && Creature.spriteImages[kind].length != 0) {
						graphics.drawRegion(Creature.spriteImages[kind][0], Layout.iconOffsets[kind][0], Layout.iconOffsets[kind][1], 30, 30, 0, slotLeft, top, 20);
					}

					if (mapType != 1) {
						// Script boards have no cooldowns or prices, so only the icon is drawn.
						long since = MainCanvas.frameTime - slotLastUse[i];
						if (since < slotCooldown[i]) {
							// Pasek regeneracji roslinki
							int filled = (int) (30L * since / slotCooldown[i]);
							// The recoloured veil covers the slot below a top edge that moves down
							// as time passes; cooldown 6000 with 2000 elapsed gives 10, veiling
							// the lower 20 px.
							graphics.setClip(slotLeft, top + filled, 30, 30 - filled);
							graphics.drawImage(slotImages[i], slotLeft, top, 20);
							// Restores a full clip in the sprite's own coordinate frame.
							graphics.setClip((int) -x, (int) -y, width, height);
						}

						// The drop marker appears when the price exceeds the droplets on hand.
						if (droplets < Creature.getScore(slotTypes[i]) && dropImage != null) {
							graphics.drawImage(dropImage, slotLeft, top, 20);
						}

						graphics.setColor(0);
						// The price sits on a black box at the slot's top right.
						GameMidlet.fillRectangle(graphics, slotLeft + 30 - slotTextWidth[i], top, slotTextWidth[i], 10);
						GameMidlet.smallFont.drawString(graphics, slotNames[i], slotLeft + 30 - slotTextWidth[i], top - 5, -1);
					}
					// Only filled slots advance the x position.
					slotLeft += 37;
				}
			}
		}
	}

	/**
	 * waveText counts spawn entries not yet released; coinX centres that count with its icon, or
	 * on mapType 2 centres a "3:00" wide timer.
	 */
	private void updateLabels() {
		waveText = String.valueOf(GameMidlet.spawnRows.length - spawnIndex);
		coinX = mapType != 2 ? width - GameMidlet.smallFont.stringWidth(waveText) - 1 - Layout.iconSizes[4] >> 1 : (MainCanvas.screenWidth - GameMidlet.bigFont.stringWidth("3:00") >> 1) - 1 - Layout.iconSizes[3];
	}

	/**
	 * Marks the section shown and saves before opening the panel, so it is not repeated after a
	 * restart.
	 */
	public final void unlockTask(int section) {
		levelDone[section] = true;
		GameMidlet.saveStore(0);
		// resume(true) later shifts every timer by the tutorial's duration from this stamp.
		stateTime = MainCanvas.frameTime;
		tutorial = new TutorialPanel(this, section, MainCanvas.screenWidth - 160);
		// Setting inDialog freezes updates on the next frame until paintHud removes the panel.
		inDialog = true;
	}
}
