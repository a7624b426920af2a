/*
 * Base class for board creatures, holding grid row and column, health, damage, timers and a frame
 * index. Per-type frame strips are static and shared, loaded lazily from named images. Subclasses
 * supply update, getKind and paint. Draw wraps paint with a vertical bounce and a shield overlay.
 * Static tables map type codes to classes, cooldowns and scores.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

public abstract class Creature extends Sprite {
	public int row;
	public int col;
	public long timer;
	public long lastActionTime;
	public int health;
	int baseHealth;
	public int damage;
	public int frameIndex;
	public int overlayTimer;
	boolean overlayShown;
	private boolean shaking;
	private long shakeTime;
	private int shakeOffset;
	private int shakeStep;
	private int shakeSpeed;
	/**
	 * The index is the unit type code. The same index into spriteSizes gives {frame count, frame
	 * width} for splitting the strip.
	 */
	public static final String[] unitNames = {"kaktus", "generator",
			"blokowiec", "mina", "glodomor", "granat", "spowalniacz", "worek",
			"dmuchawiec", "ublokowiec", "ukaktus", "deska", "czasow",
			"rozdzielacz", "tarcza"};
	/**
	 * Indexed by ghost type. ghostSizes uses the same {frame count, frame width} layout.
	 */
	public static final String[] ghostNames = {"duch", "ulduch", "widmo",
			"kamikaze", "jumper", "uzdrowiciel", "zlodziej"};
	public static final int[][] spriteSizes = {{5, 43}, {6, 36}, {3, 33},
			{2, 30}, {6, 45}, {4, 32}, {4, 55}, {2, 31}, {6, 35}, {3, 38},
			{5, 44}, {1, 37}, {4, 30}, {4, 37}, {3, 30}};

	public static final int[][] ghostSizes = {{4, 41}, {7, 58}, {2, 41},
			{6, 40}, {8, 32}, {4, 40}, {1, 40}};
	/**
	 * Entries stay null until loadImages fills them. extractIcon can clear an entry again, so
	 * readers reload on null.
	 */
	public static final Image[][] spriteImages = new Image[unitNames.length][];
	public static final Image[][] ghostImages = new Image[ghostNames.length][];
	public static final Image[][] ghostImageCache = new Image[ghostImages.length][];
	/**
	 * Picks the overlay frame from overlayTimer: above 54 gives frame 0, above 26 gives frame 1,
	 * otherwise frame 2. For example, 40 gives frame 1.
	 */
	private static final byte[] overlayThresholds = new byte[] {26, 54};
	private static int overlayHeight;
	public int defaultLimit = 225;

	public Creature() {
		timer = 0L;
		lastActionTime = 0L;
		baseHealth = 100;
		health = baseHealth;
		damage = 10;
		frameIndex = 0;
		overlayShown = false;
		// While a dialog is open, the start time comes from the board's state time instead of the
		// current time.
		if (GameBoard.inDialog) {
			timer = GameBoard.instance.stateTime;
		} else {
			timer = GameMidlet.now();
		}
	}

	protected final void setup(int type) {
		if (spriteImages[type] == null) {
			loadImages(type);
		}
		width = spriteSizes[type][1];
		height = spriteImages[type][0].getHeight();
	}

	public final boolean isOverlayShown() {
		return overlayShown;
	}

	/**
	 * The shield strip (type 14) loads only on first use. overlayHeight is static, so every
	 * creature shares it.
	 */
	public final void showOverlay() {
		if (!overlayShown) {
			overlayShown = true;
			overlayTimer = 120;
			if (spriteImages[14] == null) {
				loadImages(14);
			}
			overlayHeight = spriteImages[14][0].getHeight();
		}
	}

	public final void hideOverlay() {
		overlayShown = false;
	}

	public final int getBaseHealth() {
		return baseHealth;
	}

	/**
	 * Refills health to the new maximum as well.
	 */
	public final void setBaseHealth(int newMaxHealth) {
		baseHealth = newMaxHealth;
		health = baseHealth;
	}

	public abstract void update();

	public abstract int getKind();

	public abstract void paint(Graphics g);

	/**
	 * Counts steps until 0+1+2+... reaches a quarter of the height, then picks a random starting
	 * speed with randomInt(shakeStep). For height 40 the target is 10, the sums run 0, 1, 3, 6,
	 * 10, and shakeStep ends at 5.
	 */
	public final void startShake() {
		shaking = true;
		shakeTime = MainCanvas.frameTime;
		shakeOffset = 0;
		int halfHeight = height >> 2;
		shakeStep = 0;
		shakeSpeed = 0;
		do {
			shakeSpeed += shakeStep++;
		} while (shakeSpeed < halfHeight);
		shakeSpeed = GameMidlet.randomInt(shakeStep);
	}

	public final void draw(Graphics g) {
		if (shaking) {
			// Every 30 ms the offset grows by the speed and the speed drops by one, giving a
			// slowing hop. When the offset goes negative it lands at 0 and the speed restarts from
			// shakeStep, so the hops repeat while shaking is set.
			if (MainCanvas.frameTime - shakeTime > 30L) {
				shakeTime = MainCanvas.frameTime;
				shakeOffset += shakeSpeed;
				shakeSpeed--;
				if (shakeOffset < 0) {
					shakeOffset = 0;
					shakeSpeed = shakeStep;
				}
			}
			// Lifts the drawing by the offset. The matching translate after paint restores the
			// caller's origin.
			g.translate(0, -shakeOffset);
		}
		paint(g);
		// Nakładka tarczy
		if (!(this instanceof GameUnit) && overlayShown) {
			// Anchor 17 (TOP | HCENTER) centres the overlay on the creature's right edge. Its y is
			// (height - overlayHeight) >> 1, which centres it vertically.
			g.drawImage(spriteImages[14][(overlayTimer > overlayThresholds[1] ? 0 : (overlayTimer > overlayThresholds[0] ? 1 : 2))], width, height
					- overlayHeight >> 1, 17);
		}
		if (shaking) {
			g.translate(0, shakeOffset);
		}
	}

	public void addTime(long time) {
		timer += time;
	}

	/**
	 * Copies a 30x30 patch of frame 0, at the type's iconOffsets, into a new image. When the icon
	 * is not highlighted, the cached strip is dropped to free memory and reloads on its next use.
	 */
	public static final Image extractIcon(int type, boolean highlighted) {
		if (unitNames[type] == null) {
			return null;
		}
		if (spriteImages[type] == null) {
			loadImages(type);
		}
		int[] rgb = new int[900];
		spriteImages[type][0].getRGB(rgb, 0, 30, Layout.iconOffsets[type][0],
				Layout.iconOffsets[type][1], 30, 30);
		if (!highlighted) {
			spriteImages[type] = null;
		}
		Image icon = Image.createRGBImage(rgb, 30, 30, true);
		System.gc();
		return icon;
	}

	/**
	 * Codes without a case, such as 11, 14 and 106, fall back to Tower.
	 */
	public static final Creature create(int type) {
		switch (type) {
			case 0 :
				return new Tower();
			case 1 :
				return new Droplet();
			case 2 :
				return new Blocker();
			case 3 :
				return new Mine();
			case 4 :
				return new Catcher();
			case 5 :
				return new Bomb();
			case 6 :
				return new Turret();
			case 7 :
				return new Sack();
			case 8 :
				return new Spawner();
			case 9 :
				return new Unblocker();
			case 10 :
				return new Cactus2();
			case 12 :
				return new Countdown();
			case 13 :
				return new Splitter();
			case 100 :
				return new Crawler();
			case 101 :
				return new Runner();
			case 102 :
				return new Walker();
			case 103 :
				return new Lunger();
			case 104 :
				return new Shooter();
			case 105 :
				return new Rallier();
			case 106 :
				return new Launcher();
			default :
				return new Tower();
		}
	}

	/**
	 * Type codes not listed return 0.
	 */
	public static final int getCooldown(int unit) {
		switch (unit) {
			case 0 :
				return 15000;
			case 1 :
				return 35000;
			case 2 :
				return 30000;
			case 3 :
				return 20000;
			case 4 :
				return 20000;
			case 5 :
				return 30000;
			case 6 :
				return 15000;
			case 7 :
				return 15000;
			case 8 :
				return 50000;
			case 9 :
				return 40000;
			case 10 :
				return 30000;
			case 11 :
				return 15000;
			case 12 :
				return 40000;
			case 13 :
				return 30000;
			case 14 :
				return 30000;
		}
		return 0;
	}

	/**
	 * Codes not listed, including 106, return 0.
	 */
	public static int getScore(int enemy) {
		switch (enemy) {
			case 0 :
				return 40;
			case 1 :
				return 60;
			case 2 :
				return 25;
			case 4 :
				return 25;
			case 6 :
				return 25;
			case 3 :
				return 20;
			case 7 :
				return 20;
			case 5 :
				return 30;
			case 8 :
				return 40;
			case 9 :
				return 40;
			case 12 :
				return 40;
			case 10 :
				return 80;
			case 13 :
				return 45;
			case 14 :
				return 35;
			case 100 :
				return 5;
			case 101 :
				return 5;
			case 103 :
				return 5;
			case 104 :
				return 5;
			case 105 :
				return 5;
			case 102 :
				return 10;
			case 11 :
				return 15;
		}
		return 0;
	}

	private static void loadImages(int type) {
		spriteImages[type] = GameMidlet.splitFrames(GameMidlet.loadImage(Creature.unitNames[type]),
				Creature.spriteSizes[type][0], Creature.spriteSizes[type][1]);
	}

	public static final void loadGhostImages(int type) {
		ghostImages[type] = GameMidlet.splitFrames(GameMidlet.loadImage(Creature.ghostNames[type]),
				Creature.ghostSizes[type][0], Creature.ghostSizes[type][1]);
	}
}
