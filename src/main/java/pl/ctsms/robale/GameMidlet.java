package pl.ctsms.robale;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import billing.Billing;

import unnamed.DataReader;
import unnamed.DataWriter;
import unnamed.GameBoard;
import unnamed.GameScreen;
import unnamed.GameTexts;
import unnamed.ImageFont;
import unnamed.LevelData;
import unnamed.LevelSelectCanvas;
import unnamed.Layout;
import unnamed.MainCanvas;
import unnamed.MainMenuCanvas;
import unnamed.OptionMenu;
import unnamed.SplashScreen;
import unnamed.Sprite;

/**
 * The MIDlet: starts the canvas and the splash, switches screens, answers the dialogs, keeps the
 * saved progress and holds the drawing helpers shared by every screen.
 */
public class GameMidlet extends MIDlet
{
	public static GameMidlet instance;
	public static Display display;
	public static MainCanvas screenManager;
	public static Random random;

	public static ImageFont smallFont;
	public static ImageFont bigFont;
	public static int smallFontHeight;
	public static int bigFontHeight;

	/**
	 * Tint of the regenerating part of a slot icon, in percent of red, green and blue.
	 */
	public static int[] colorComponents = { 40, 40, 40 };

	// - - - - - PROGRESS (saved) - - - - - - - - - - -
	public static int savedChapter;
	public static int savedStage;
	public static int[][] starsPerStage = new int[4][10];
	/**
	 * Stars of boards 1-9 needed to open the next mission.
	 */
	public static int[] starsRequired = { 20, 25, 30 };
	public static int completedRuns;
	public static int extraDroplets;
	public static int extraSlots;
	public static boolean groundBought;
	public static boolean hasCheckpoint;
	public static boolean orderedForFriend;

	// - - - - - SESSION - - - - - - - - - - - - - - - -
	public static boolean challengeMode;
	public static boolean hasBugViewer;
	public static boolean hasBook;
	public static boolean hasAlly;
	public static boolean restoreMode;
	public static short[][] spawnRows;

	/**
	 * Logo pixels kept by the splash screen.
	 */
	public int[][] logoPixels;

	private Sprite screen;

	/**
	 * Dialog whose purchase was refused, and its button that declines, run when the refusal is
	 * closed.
	 */
	private int refusedOwner = -1;
	private int refusedButton;

	private static final byte[] scratch4 = new byte[4];
	private static final byte[] scratch8 = new byte[8];

	private static final String STORE = "robale";

	protected void startApp()
	{
		// startApp runs again when the MIDlet resumes from a pause, so a second call only shows
		// the existing canvas again instead of reloading fonts and progress.
		if (instance != null)
		{
			display.setCurrent(screenManager);
			return;
		}
		instance = this;
		display = Display.getDisplay(this);
		random = new Random();

		smallFont = new ImageFont(loadImage("fontSmall"), Layout.charWidths);
		bigFont = new ImageFont(loadImage("fontBig"), Layout.glyphHeights);
		smallFontHeight = smallFont.image.getHeight();
		bigFontHeight = bigFont.image.getHeight();

		// A missing or unreadable record leaves the default progress, because loadStore swallows
		// every exception.
		loadStore();

		screenManager = new MainCanvas();
		screen = new SplashScreen(this);
		screenManager.setScreen(screen);
		display.setCurrent(screenManager);
	}

	protected void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
		// Progress goes into record 1 before the MIDlet reports itself destroyed.
		saveStore(0);
		notifyDestroyed();
	}

	// - - - - - SCREENS - - - - - - - - - - - - - - - -

	/**
	 * Makes next the current screen and disposes the one before it.
	 */
	private void show(Sprite next)
	{
		Sprite old = screen;
		screen = next;
		screenManager.setScreen(next);
		// The old screen is disposed only after the new one is set. Showing the current screen
		// again does not dispose it.
		if (old != null && old != next)
			old.dispose();
	}

	public void showMainMenu()
	{
		// The splash calls this on every frame after its last logo.
		if (screen instanceof SplashScreen)
			show(new MainMenuCanvas());
	}

	public void goToMainMenu()
	{
		screenManager.closeMenu();
		screenManager.showBanners = true;
		screenManager.setBanners(null, null);
		show(new MainMenuCanvas());
	}

	private void showLevelSelect()
	{
		screenManager.closeMenu();
		screenManager.setBanners(null, null);
		show(new LevelSelectCanvas());
	}

	public void startGame(boolean challenge)
	{
		challengeMode = challenge;
		screenManager.closeMenu();
		// A new board publishes itself in GameBoard.instance, which dispose clears, so the old
		// board goes first.
		if (screen instanceof GameBoard)
		{
			screen.dispose();
			screen = null;
		}
		show(new GameBoard());
	}

	public void openBook()
	{
		// This skips show(), so the board is not disposed and GameBoard.instance stays set for
		// closeBook. closeBook then disposes the book through show().
		screen = new GameScreen();
		screenManager.setScreen(screen);
	}

	public void closeBook()
	{
		GameBoard board = GameBoard.instance;
		board.mapImage = board.buildMap();
		board.collection.refreshLabel();
		show(board);
	}

	public void showInfo(boolean mustAccept)
	{
		screenManager.showTextMenu("Robale atakują Królestwo! Sadź roślinki na polach planszy, by zatrzymać ich pochód, zanim przejdą przez most.\n\n"
				+ "Dotknij pola, a potem ikony roślinki w slocie. Roślinki kosztują kropelki wody, a slot po każdym użyciu musi się zregenerować. Generatorek wytwarza kropelki: dotknij go, by je zebrać. Łopatą wykopiesz roślinkę i odzyskasz połowę jej ceny.\n\n"
				+ "Każda plansza ma swoje zadania. Za zaliczoną planszę król przyznaje gwiazdki, a gwiazdki otwierają kolejne misje.\n\n"
				+ "Lewy przycisk otwiera dopalacze i menu pauzy. Strzałkami albo przeciągnięciem przewijasz menu i teksty.",
				OptionMenu.okLabels, 6, false, false);
	}

	/**
	 * Runs after Kakto's remarks on a low star count and offers the board again.
	 */
	public void offerNextStep()
	{
		screenManager.showTextMenu("Misja zakończona powodzeniem! Zagraj jeszcze raz, by zdobyć więcej gwiazdek.",
				new String[] { "OK", "Jeszcze raz" }, 1, false, false);
	}

	/**
	 * Goes on after a passed board: the next board, the level picker after board 9 or in a
	 * replay, the next mission after its entry board, or a new run after the last board.
	 */
	private void nextBoard()
	{
		if (challengeMode)
		{
			showLevelSelect();
			return;
		}
		// World 3, stage 1 is the last board. Passing it counts a run and sends the saved progress
		// back to the first board.
		if (GameBoard.world == 3 && GameBoard.stage == 1)
		{
			completedRuns++;
			GameBoard.world = GameBoard.stage = savedChapter = savedStage = 0;
			saveStore(0);
			goToMainMenu();
			return;
		}
		// Stage 8 is board 9. After it the picker opens and stage 9, the next mission's entry
		// board, is set for it.
		if (GameBoard.stage == 8)
		{
			GameBoard.stage = 9;
			showLevelSelect();
			return;
		}
		// Passing the entry board moves to the next world, for example world 0, stage 9 to world
		// 1, stage 0.
		if (GameBoard.stage == 9)
		{
			GameBoard.world++;
			GameBoard.stage = 0;
		}
		else
			GameBoard.stage++;
		startGame(false);
	}

	private void skipTasks()
	{
		// Five is the most stars a board can give.
		starsPerStage[GameBoard.world][GameBoard.stage] = 5;
		advanceProgress();
		nextBoard();
	}

	private void closeAndResume()
	{
		screenManager.closeMenu();
		// Only a board in state 4 is resumed.
		if (GameBoard.instance != null && GameBoard.instance.state == 4)
			GameBoard.instance.resume(false);
	}

	/**
	 * Sends a purchase to the billing service. A refusal is shown, and closing it runs the
	 * button that declines the dialog the purchase came from.
	 */
	private boolean buy(int goal, String detail, int owner, int declineButton)
	{
		if (Billing.buy(goal, detail))
			return true;
		// The refused dialog and its declining button are kept, so that closing the refusal (case
		// 4) acts as if the player had declined.
		refusedOwner = owner;
		refusedButton = declineButton;
		screenManager.showTextMenu("Nie udało się " + GameTexts.bonusGoals[goal] + ".", OptionMenu.okLabels, 4, false, false);
		return false;
	}

	public void handleCommand(int command, int ownerId)
	{
		// OptionMenu blocks input before it calls here.
		MainCanvas.busy = false;
		// Buttons are counted from command 1000, so command 1002 is button 2.
		final int button = command - 1000;
		final GameBoard board = GameBoard.instance;

		switch (ownerId)
		{
		case 1:
			if (button == 1)
				startGame(challengeMode);
			else if (!challengeMode && !GameBoard.levelDone[29] && starsPerStage[GameBoard.world][GameBoard.stage] < 3)
			{
				screenManager.closeMenu();
				board.unlockTask(29);
			}
			else
				nextBoard();
			return;
		case 2:
			screenManager.closeMenu();
			board.start();
			return;
		case 3:
			if (challengeMode)
			{
				if (button == 0)
					startGame(true);
				else
					showLevelSelect();
			}
			else if (button == 0)
			{
				if (buy(0, null, 3, 1))
					skipTasks();
			}
			else
			{
				// Without bought game saving, retrying a board that does not save the game goes
				// back to the last saved board.
				if (!hasCheckpoint && !isMilestoneStage())
				{
					GameBoard.world = savedChapter;
					GameBoard.stage = savedStage;
				}
				startGame(false);
			}
			return;
		case 4:
			// An owner of -1 means the refusal came from a request that had no dialog, so it only
			// closes.
			if (refusedOwner < 0)
				screenManager.closeMenu();
			else
				handleCommand(1000 + refusedButton, refusedOwner);
			// This is cleared after the replay, so the next plain refusal only closes.
			refusedOwner = -1;
			return;
		case 5:
			if (button < 3)
			{
				if (!buy(1, null, 5, 3))
					return;
				// Buttons 0, 1 and 2 add 2, 5 and 12 lives, in the order of
				// GameTexts.upgradeOptions.
				board.setLives(board.lives + (button == 0 ? 2 : button == 1 ? 5 : 12));
			}
			closeAndResume();
			return;
		case 9:
			showLevelSelect();
			return;
		case 13:
			screenManager.closeMenu();
			if (button == 0)
				screenManager.showInput("Numer telefonu");
			return;
		case 14:
			// When saving is on offer, button 0 buys it and leaves, and button 1 leaves without
			// saving. Otherwise button 0 leaves.
			if (button == 0 && GameBoard.savedGame && !challengeMode)
			{
				if (!buy(2, null, 14, 2))
					return;
				saveBoard();
				goToMainMenu();
			}
			else if (button == 0 || button == 1 && GameBoard.savedGame && !challengeMode)
				goToMainMenu();
			else
				screenManager.closeMenu();
			return;
		case 15:
			if (button == 0)
			{
				if (!buy(2, null, 15, 2))
					return;
				saveBoard();
			}
			else if (button == 1)
			{
				GameBoard.world = savedChapter;
				GameBoard.stage = savedStage;
			}
			else
			{
				screenManager.closeMenu();
				return;
			}
			startGame(challengeMode);
			return;
		case 16:
			if (button < 2)
			{
				// Goals 6 and 7 match buttons 0 and 1, which buy 50 and 150 droplets.
				if (!buy(6 + button, null, 16, 2))
					return;
				extraDroplets += button == 0 ? 50 : 150;
				saveStore(0);
			}
			screenManager.closeMenu();
			return;
		case 17:
			if (button == 0)
			{
				// A paused board (state 4) uses goal 9, and any other state uses goal 8.
				if (!buy(board.state == 4 ? 9 : 8, null, 17, 1))
					return;
				groundBought = true;
				board.halveSlotCooldown();
				saveStore(0);
			}
			closeAndResume();
			return;
		case 18:
			if (button == 0)
			{
				if (!buy(2, null, 18, 1))
					return;
				saveBoard();
			}
			screenManager.closeMenu();
			return;
		case 28:
			if (button == 0)
			{
				if (!buy(12, null, 28, 1))
					return;
				// One more than the slots the player has now.
				extraSlots = GameBoard.computeSlotCount() - 2;
				saveStore(0);
			}
			screenManager.closeMenu();
			return;
		case 29:
			if (button < 3)
			{
				if (!buy(14, null, 29, 3))
					return;
				// Buttons 0, 1 and 2 add 50, 120 and 350 droplets, as in
				// GameTexts.purchaseOptions.
				board.addDroplets(button == 0 ? 50 : button == 1 ? 120 : 350);
			}
			closeAndResume();
			return;
		case 35:
			if (button == 0 && !challengeMode)
			{
				if (buy(15, null, 35, 1))
					skipTasks();
				return;
			}
			screenManager.closeMenu();
			return;
		case 38:
			goToMainMenu();
			return;
		default:
			screenManager.closeMenu();
			return;
		}
	}

	/**
	 * Saves the game at the current board, as the bought game saving does.
	 */
	private void saveBoard()
	{
		hasCheckpoint = true;
		savedChapter = GameBoard.world;
		savedStage = GameBoard.stage;
		saveStore(0);
	}

	public void startRequest(int type)
	{
		if (type == 3)
		{
			if (buy(3, null, -1, 0))
			{
				// Type 3 comes from the level picker, so the current screen is a
				// LevelSelectCanvas. The picked board gets the full 5 stars.
				starsPerStage[GameBoard.world][LevelSelectCanvas.selectedIndex] = 5;
				saveStore(0);
				((LevelSelectCanvas) screen).buildPopup();
			}
			return;
		}
		// The main menu lists games in sortOrder, so the visible index is first mapped to a row of
		// gameCodes.
		final String code = GameTexts.gameCodes[GameTexts.sortOrder[((MainMenuCanvas) screen).optionIndex]];
		if (buy(4, code, -1, 0))
			screenManager.showTextMenu("Zamówienie gry zostało wysłane.", OptionMenu.okLabels, 7, false, false);
	}

	public void submitPhone(boolean confirmed, String number)
	{
		if (!confirmed)
			return;
		// An empty number is refused without a billing call. Clearing the owner makes closing the
		// refusal only close it.
		if (number.length() == 0)
		{
			refusedOwner = -1;
			screenManager.showTextMenu("Nie udało się " + GameTexts.bonusGoals[5] + ": nie podano numeru.", OptionMenu.okLabels, 4, false, false);
		}
		else if (buy(5, number, -1, 0))
		{
			orderedForFriend = true;
			saveStore(0);
			screenManager.showTextMenu("Gra została wysłana do znajomej/znajomego.", OptionMenu.okLabels, 7, false, false);
		}
	}

	// - - - - - PROGRESS - - - - - - - - - - - - - - - -

	public void loadSpawns(int world, int stage)
	{
		spawnRows = LevelData.spawnTable(world, stage);
	}

	public int totalStars(int world)
	{
		int sum = 0;
		// Only boards 1 to 9 (indices 0 to 8) count toward starsRequired. The entry board at index
		// 9 is left out.
		for (int i = 0; i < 9; i++)
			sum += starsPerStage[world][i];
		return sum;
	}

	/**
	 * Boards 1, 4, 7 and the mission's entry board save the game.
	 */
	public static boolean isMilestoneStage()
	{
		// This is true for stages 0, 3, 6 and 9.
		return GameBoard.stage % 3 == 0;
	}

	/**
	 * True when the next board saves the game.
	 */
	public static boolean isSecondaryStage()
	{
		// This is true for stages 2, 5 and 8.
		return (GameBoard.stage + 1) % 3 == 0;
	}

	/**
	 * Label of the next board that saves the game.
	 */
	public static String getStageLabel()
	{
		// Stage 4 gives next 6 and label "7". Stage 7 gives next 9, which in world 0 is labelled
		// "Misja 2".
		final int next = GameBoard.stage / 3 * 3 + 3;
		return next == 9 ? "Misja " + (GameBoard.world + 2) : String.valueOf(next + 1);
	}

	/**
	 * Moves the saved progress past a passed board: to a board that saves the game, or to any
	 * board once game saving is bought.
	 */
	public static void advanceProgress()
	{
		if (!challengeMode)
		{
			int world = GameBoard.world;
			int stage = GameBoard.stage + 1;
			// Stage 9 is a mission's last index, so passing it moves to the next world, stage 0.
			if (stage > 9)
			{
				world++;
				stage = 0;
			}
			if (hasCheckpoint || stage % 3 == 0)
			{
				savedChapter = world;
				savedStage = stage;
			}
		}
		// This saves even in challenge mode, so stars and tasks earned there are kept.
		saveStore(0);
	}

	/**
	 * The field order must match loadStore exactly. With 4 x 10 stars that is 5 ints, 3 booleans
	 * and 40 ints, then one boolean per levelDone entry.
	 */
	public static void saveStore(int record)
	{
		final DataWriter out = new DataWriter();
		out.writeInt(savedChapter);
		out.writeInt(savedStage);
		out.writeInt(completedRuns);
		out.writeInt(extraDroplets);
		out.writeInt(extraSlots);
		out.writeBoolean(groundBought);
		out.writeBoolean(hasCheckpoint);
		out.writeBoolean(orderedForFriend);
		for (int w = 0; w < starsPerStage.length; w++)
			for (int s = 0; s < starsPerStage[w].length; s++)
				out.writeInt(starsPerStage[w][s]);
		for (int i = 0; i < GameBoard.levelDone.length; i++)
			out.writeBoolean(GameBoard.levelDone[i]);
		try
		{
			final RecordStore store = RecordStore.openRecordStore(STORE, true);
			final byte[] data = out.toByteArray();
			// record is 0-based and RMS ids start at 1. An existing record is overwritten,
			// otherwise one is appended. Failures are ignored and leave the old data.
			if (store.getNumRecords() > record)
				store.setRecord(record + 1, data, 0, data.length);
			else
				store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	private static void loadStore()
	{
		try
		{
			final RecordStore store = RecordStore.openRecordStore(STORE, true);
			if (store.getNumRecords() > 0)
			{
				// Only record 1 is read.
				final DataReader in = new DataReader(store.getRecord(1));
				savedChapter = in.readInt();
				savedStage = in.readInt();
				completedRuns = in.readInt();
				extraDroplets = in.readInt();
				extraSlots = in.readInt();
				groundBought = in.readBoolean();
				hasCheckpoint = in.readBoolean();
				orderedForFriend = in.readBoolean();
				for (int w = 0; w < starsPerStage.length; w++)
					for (int s = 0; s < starsPerStage[w].length; s++)
						starsPerStage[w][s] = in.readInt();
				for (int i = 0; i < GameBoard.levelDone.length; i++)
					GameBoard.levelDone[i] = in.readBoolean();
			}
			store.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	public static byte[] getScratch4()
	{
		return scratch4;
	}

	public static byte[] getScratch8()
	{
		return scratch8;
	}

	/**
	 * The lowest byte comes first, and bits past byteCount are dropped. For example, 0x0102 with 2
	 * gives {0x02, 0x01}.
	 */
	public static byte[] toLittleEndian(long value, int byteCount)
	{
		final byte[] bytes = new byte[byteCount];
		for (int i = 0; i < byteCount; i++)
			bytes[i] = (byte) (value >> (i << 3));
		return bytes;
	}

	public static long readLittleEndian(byte[] bytes)
	{
		long value = 0;
		for (int i = bytes.length - 1; i >= 0; i--)
			value = (value << 8) | (bytes[i] & 0xFF);
		return value;
	}

	// - - - - - TIME AND CHANCE - - - - - - - - - - - -

	public static long now()
	{
		return System.currentTimeMillis();
	}

	/**
	 * Milliseconds a bullet takes for one pixel.
	 */
	public static int getFrameDelay()
	{
		return 10;
	}

	public static int randomInt(int n)
	{
		return random.nextInt(n);
	}

	// - - - - - IMAGES - - - - - - - - - - - - - - - -

	/**
	 * Loads /name.png; a missing resource gives a 5-px-wide placeholder, which ImageLabel and
	 * TutorialPanel recognise.
	 */
	public static Image loadImage(String name)
	{
		try
		{
			return Image.createImage("/" + name + ".png");
		}
		catch (Exception e)
		{
			return Image.createImage(5, 5);
		}
	}

	public static Image[] splitFrames(Image strip, int frameCount, int frameWidth)
	{
		final Image[] frames = new Image[frameCount];
		for (int i = 0; i < frameCount; i++)
			frames[i] = Image.createImage(strip, i * frameWidth, 0, frameWidth, strip.getHeight(), 0);
		return frames;
	}

	public static Image halfBrightness(Image image)
	{
		return recolorImage(image, new int[] { 50, 50, 50 });
	}

	public static Image[] halfBrightness(Image[] images)
	{
		final Image[] result = new Image[images.length];
		for (int i = 0; i < images.length; i++)
			result[i] = halfBrightness(images[i]);
		return result;
	}

	/**
	 * Scales the red, green and blue of every pixel by the given percentages.
	 */
	public static Image recolorImage(Image image, int[] percents)
	{
		final int[] pixels = pixelsOf(image);
		for (int i = 0; i < pixels.length; i++)
		{
			final int p = pixels[i];
			// Alpha is kept. A percent of 0 to 100 keeps each channel within its 8 bits.
			pixels[i] = (p & 0xFF000000)
					| ((p >> 16 & 0xFF) * percents[0] / 100) << 16
					| ((p >> 8 & 0xFF) * percents[1] / 100) << 8
					| (p & 0xFF) * percents[2] / 100;
		}
		return Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true);
	}

	public static Image toGrayscale(Image image)
	{
		final int[] pixels = pixelsOf(image);
		for (int i = 0; i < pixels.length; i++)
		{
			final int p = pixels[i];
			// The weights add up to 100, so white stays at 255.
			final int grey = ((p >> 16 & 0xFF) * 30 + (p >> 8 & 0xFF) * 59 + (p & 0xFF) * 11) / 100;
			pixels[i] = (p & 0xFF000000) | grey << 16 | grey << 8 | grey;
		}
		return Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true);
	}

	private static int[] pixelsOf(Image image)
	{
		final int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return pixels;
	}

	/**
	 * Nearest-pixel scaling of an ARGB picture to dstW x dstH.
	 */
	public static int[] scalePixels(int[] src, int srcW, int srcH, int percent, int dstW, int dstH)
	{
		final int[] dst = new int[dstW * dstH];
		for (int y = 0; y < dstH; y++)
			for (int x = 0; x < dstW; x++)
				dst[y * dstW + x] = src[(y * srcH / dstH) * srcW + x * srcW / dstW];
		return dst;
	}

	public static int percentOf(int percent, int value)
	{
		// Integer division truncates, so percentOf(50, 7) is 3.
		return value * percent / 100;
	}

	// - - - - - DRAWING - - - - - - - - - - - - - - - -

	public static void fillRectangle(Graphics g, int x, int y, int w, int h)
	{
		g.fillRect(x, y, w, h);
	}

	public static void fillRoundedRect(Graphics g, int x, int y, int w, int h, int arcW, int arcH)
	{
		g.fillRoundRect(x, y, w, h, arcW, arcH);
	}

	/**
	 * Style 1 is a soft-key banner, style 2 a 32-px dialog button; variant marks the right banner
	 * and the play button.
	 */
	public static Image buildButton(int style, String text, ImageFont font, boolean variant)
	{
		// The text gets 12 px of padding on each side.
		final int h = style == 2 ? 32 : font.image.getHeight() + 8;
		final Image button = Image.createImage(font.stringWidth(text) + 24, h);
		final Graphics g = button.getGraphics();
		g.setColor(0x1A7401);
		g.fillRect(0, 0, button.getWidth(), h);
		g.setColor(variant ? 0xD9EA84 : 0xFFD7AD);
		g.fillRoundRect(2, 2, button.getWidth() - 4, h - 4, 8, 8);
		font.drawString(g, text, 12, (h - font.image.getHeight()) >> 1, -1);
		return button;
	}

	/**
	 * Cuts w x h at x, y out of the background and draws the dialog panel over it.
	 */
	public static Image buildDialogBox(Image background, int x, int y, int w, int h)
	{
		final Image box = Image.createImage(w, h);
		final Graphics g = box.getGraphics();
		g.drawImage(background, -x, -y, Graphics.TOP | Graphics.LEFT);
		g.setColor(0x1A7401);
		g.fillRoundRect(0, 0, w, h, 12, 12);
		g.setColor(0xFFD7AD);
		g.fillRoundRect(3, 3, w - 6, h - 6, 10, 10);
		return box;
	}

	public static void drawScrollBar(Graphics g, int contentH, int viewH, int offset, int x, int y, int colorA, int colorB)
	{
		g.setColor(colorA);
		g.fillRect(x, y, 3, viewH);
		g.setColor(colorB);
		// The thumb's length is viewH² / contentH. With contentH 200, viewH 100 and offset -50, it
		// is 50 px long at y + 25. contentH must not be 0.
		g.fillRect(x, y - offset * viewH / contentH, 3, viewH * viewH / contentH);
	}

	/**
	 * A bar with a block running along it while a request is under way.
	 */
	public static void drawProgressBar(Graphics g, int x, int y, int width)
	{
		g.setColor(0x1A7401);
		g.drawRect(x, y, width, 8);
		// The block moves 1 px every 10 ms and wraps at width - 8, so width must exceed 8.
		g.fillRect(x + (int) (MainCanvas.frameTime / 10 % (width - 8)), y, 8, 8);
	}
}
