package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import billing.Billing;
import pl.ctsms.robale.GameMidlet;

/**
 * Runs the game in MicroEmulator's headless host, in this JVM, and plays it as a user does: keys
 * and taps on the 400x240 landscape screen, waiting for the frames that answer them.
 */
final class Game
{
	/**
	 * Records whether boot found the splash screen before the main menu.
	 */
	static boolean splashFirst;

	static synchronized void boot()
	{
		// The emulator is started once per JVM; every later call reuses it.
		if (GameMidlet.screenManager != null)
			return;
		final Thread host = new Thread(new Runnable()
		{
			public void run()
			{
				// The system class loader lets the tests see the same statics as the game, and
				// memory storage keeps no records between runs.
				org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory",
						"pl.ctsms.robale.GameMidlet" });
			}
		});
		// As a daemon, the emulator thread does not keep the JVM alive after the tests.
		host.setDaemon(true);
		host.start();
		until("the canvas renders", new Check()
		{
			public boolean ok()
			{
				// frameTime stays 0 until the first frame has been drawn.
				return GameMidlet.screenManager != null && MainCanvas.frameTime != 0;
			}
		});
		splashFirst = screen() instanceof SplashScreen;
		// Fire leaves the first screen for the main menu.
		key(-5);
		until("the main menu", new Check()
		{
			public boolean ok()
			{
				return screen() instanceof MainMenuCanvas;
			}
		});
		frames();
	}

	interface Check
	{
		boolean ok();
	}

	static void until(String what, Check check)
	{
		// Polls every 5 ms for at most 15 s, then fails with the name of what was awaited.
		final long end = System.currentTimeMillis() + 15000;
		while (!check.ok())
		{
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			sleep(5);
		}
	}

	static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
		}
	}

	/**
	 * Lets the render thread handle the queued keys and draw a few frames.
	 */
	static void frames()
	{
		until("the keys to be handled", new Check()
		{
			public boolean ok()
			{
				// Queued keys are handled by the render thread; an empty queue means every key has
				// been handled.
				return ((java.util.Vector) get(GameMidlet.screenManager, "keyQueue")).isEmpty();
			}
		});
		for (int i = 0; i < 3; i++)
		{
			final long frame = MainCanvas.frameTime;
			until("a frame", new Check()
			{
				public boolean ok()
				{
					// A hidden canvas draws no frames, so that also ends the wait.
					return MainCanvas.frameTime != frame || !GameMidlet.screenManager.isShown();
				}
			});
		}
		until("input", new Check()
		{
			public boolean ok()
			{
				return !MainCanvas.busy;
			}
		});
	}

	static void key(int code)
	{
		// A key is sent only when the canvas is not busy.
		until("input", new Check()
		{
			public boolean ok()
			{
				return !MainCanvas.busy;
			}
		});
		GameMidlet.screenManager.keyPressed(code);
		frames();
	}

	/**
	 * A tap at (x, y) of the landscape screen, sent as the portrait touch the phone reports.
	 */
	static void tap(int x, int y)
	{
		// The phone reports touches in portrait: landscape (x, y) arrives as (screenHeight - y,
		// x), so the top left (0, 0) arrives as (screenHeight, 0).
		GameMidlet.screenManager.pointerPressed(MainCanvas.screenHeight - y, x);
		GameMidlet.screenManager.pointerReleased(MainCanvas.screenHeight - y, x);
		frames();
	}

	/**
	 * A finger put down at (x, y1), moved to (x, y2) and lifted.
	 */
	static void drag(int x, int y1, int y2)
	{
		final MainCanvas canvas = GameMidlet.screenManager;
		canvas.pointerPressed(MainCanvas.screenHeight - y1, x);
		// Steps are 4 px, so y2 - y1 must be a multiple of 4 for the loop to reach y2.
		for (int y = y1; y != y2; y += y2 > y1 ? 4 : -4)
			canvas.pointerDragged(MainCanvas.screenHeight - y, x);
		canvas.pointerReleased(MainCanvas.screenHeight - y2, x);
		frames();
	}

	static Object screen()
	{
		return get(GameMidlet.instance, "screen");
	}

	static OptionMenu dialog()
	{
		return GameMidlet.screenManager.optionMenu;
	}

	static int owner()
	{
		return ((Integer) get(OptionMenu.class, "ownerId")).intValue();
	}

	/**
	 * Waits for the dialog of the given owner and presses its button.
	 */
	static void choose(final int ownerId, int button)
	{
		final Check shown = new Check()
		{
			public boolean ok()
			{
				return dialog() != null && owner() == ownerId;
			}
		};
		until("dialog " + ownerId, shown);
		// The frame that opened it may still be hiding its buttons, as a summary does.
		frames();
		until("the buttons of dialog " + ownerId, new Check()
		{
			public boolean ok()
			{
				return shown.ok() && dialog().itemsVisible;
			}
		});
		// The right key steps the selection until it reaches the wanted button.
		while (dialog().selectedIndex != button)
			key(-4);
		key(-5);
	}

	/**
	 * Fresh progress: nothing bought, every tutorial seen unless a test asks for one.
	 */
	static void reset()
	{
		boot();
		Billing.setPaid(false);
		// Fields are reset only after boot, so the emulator's start-up does not overwrite them.
		GameMidlet.savedChapter = GameMidlet.savedStage = 0;
		GameMidlet.extraDroplets = GameMidlet.extraSlots = GameMidlet.completedRuns = 0;
		GameMidlet.groundBought = GameMidlet.hasCheckpoint = GameMidlet.orderedForFriend = false;
		GameMidlet.hasBugViewer = GameMidlet.hasBook = GameMidlet.hasAlly = false;
		GameMidlet.starsPerStage = new int[4][10];
		// Every tutorial is marked seen; a test clears one flag to see it.
		for (int i = 0; i < GameBoard.levelDone.length; i++)
			GameBoard.levelDone[i] = true;
		// The menu is reset under the render lock so that no frame draws it half done.
		synchronized (MainCanvas.renderLock)
		{
			set(MainMenuCanvas.class, "state", new Integer(0));
			call(GameMidlet.instance, "goToMainMenu");
		}
		frames();
	}

	/**
	 * Starts a board through the main menu's Graj and presses OK on its tasks.
	 */
	static GameBoard play(int world, int stage)
	{
		GameMidlet.savedChapter = world;
		GameMidlet.savedStage = stage;
		// Graj starts the saved board, and dialog 2 shows its tasks.
		key(-5);
		choose(2, 0);
		until("play", new Check()
		{
			public boolean ok()
			{
				// Either play has begun, or the slot-choice panel (state 6) comes first.
				return GameBoard.instance.state == 1 || GameBoard.instance.state == 6;
			}
		});
		return GameBoard.instance;
	}

	/**
	 * In the slot-choice panel, puts the given plants in the slots and taps Gotowe. Icons sit
	 * five to a row, 39 px apart, from (100, 61); the first tap on an icon selects it, a tap on
	 * the selected one puts it in the first free slot.
	 */
	static void chooseSlots(GameBoard board, int[] kinds)
	{
		for (int i = 0; i < kinds.length; i++)
		{
			// Kind 7 is icon column 2, row 1, tapped at (193, 115).
			final int x = 115 + 39 * (kinds[i] % 5);
			final int y = 76 + 39 * (kinds[i] / 5);
			// An icon already selected needs one tap, not two.
			if (ints(board.collection, "selected") != kinds[i])
				tap(x, y);
			tap(x, y);
		}
		key(-7);
		assertTrue("play starts", board.state == 1);
	}

	/**
	 * Moves the cursor to the cell with a tap and taps the slot's icon.
	 */
	static void plant(GameBoard board, int slot, int row, int col)
	{
		// The tap lands 5 px into the cell and halfway down the row.
		tap(Layout.cellX[row][col] + 5, Layout.rowY[row] + (Layout.rowHeights[row] >> 1));
		tap(ints(board, "slotX") + 37 * slot + 15, 223);
	}

	/**
	 * A Robal in the lane, placed as the spawning places one but at x.
	 */
	static Crawler bug(int row, double x)
	{
		final Crawler bug = new Crawler();
		bug.row = row;
		bug.x = bug.snapshotX = (int) x;
		// The feet are placed a quarter of the row height below the row's top.
		bug.y = Layout.rowY[row] + (Layout.rowHeights[row] >> 2) - bug.height;
		return bug;
	}

	static void send(GameBoard board, Crawler[] bugs)
	{
		// The enemy lists are changed only under enemyLock.
		synchronized (board.enemyLock)
		{
			for (int i = 0; i < bugs.length; i++)
				board.enemies[bugs[i].row].addElement(bugs[i]);
		}
	}

	/**
	 * Opens the pause menu during play: the left key opens the boosts, whose last item leads to
	 * the pause menu.
	 */
	static void pause()
	{
		key(-6);
		key(-1);
		key(-5);
	}

	/**
	 * Lets the board run out of bugs to send, so it ends as soon as its lanes are empty.
	 */
	static void lastBugSent(GameBoard board)
	{
		synchronized (MainCanvas.renderLock)
		{
			// Moving spawnIndex to the end of spawnRows leaves nothing more to send.
			board.spawnIndex = GameMidlet.spawnRows.length;
		}
	}

	static Object get(Object owner, String name)
	{
		try
		{
			final Field field = field(owner instanceof Class ? (Class) owner : owner.getClass(), name);
			return field.get(owner instanceof Class ? null : owner);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	static void set(Object owner, String name, Object value)
	{
		try
		{
			field(owner instanceof Class ? (Class) owner : owner.getClass(), name).set(owner instanceof Class ? null : owner, value);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	private static Field field(Class type, String name) throws NoSuchFieldException
	{
		// Walks up the superclasses, so inherited private fields are found too.
		for (Class c = type; c != null; c = c.getSuperclass())
		{
			try
			{
				final Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			}
			catch (NoSuchFieldException e)
			{
			}
		}
		throw new NoSuchFieldException(name);
	}

	static Object call(Object owner, String name)
	{
		try
		{
			// Only methods declared by the class itself and taking no arguments are found.
			final Method method = (owner instanceof Class ? (Class) owner : owner.getClass()).getDeclaredMethod(name);
			method.setAccessible(true);
			return method.invoke(owner instanceof Class ? null : owner);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	static int ints(Object owner, String name)
	{
		return ((Integer) get(owner, name)).intValue();
	}
}
