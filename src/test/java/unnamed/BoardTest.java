/*
 * Plays the main flows of a board in the emulated game: starting from Graj, buying a plant and
 * digging it up, losing a life, a win with stars, a loss, the Kakto tutorial, choosing slots, the
 * book, the pause menu and the five-star bonus. Each test resets progress to the main menu first.
 * It then drives keys, taps and dialogs through Game, and checks the board's fields and the
 * midlet's static progress.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import pl.ctsms.robale.GameMidlet;

public class BoardTest
{
	@Before
	public void toMainMenu()
	{
		Game.reset();
	}

	/**
	 * A check that holds once the midlet's current screen is an instance of the given class, for
	 * use with Game.until.
	 */
	private static Game.Check screenIs(final Class type)
	{
		return new Game.Check()
		{
			public boolean ok()
			{
				return type.isInstance(Game.screen());
			}
		};
	}

	@Test
	public void grajStartsTheSavedBoardAndOkOnItsTasksStartsPlay()
	{
		final GameBoard board = Game.play(0, 2);
		assertEquals(0, GameBoard.world);
		assertEquals(2, GameBoard.stage);
		// State 1 is play: board 2 goes straight into play, where board 3 opens the slot-choice
		// panel (state 6).
		assertEquals(1, board.state);
		assertFalse(GameMidlet.challengeMode);
	}

	@Test
	public void boardNineWithTooFewStarsOpensMoreStarsThenTheLevelPicker()
	{
		// The reset left no stars, so Graj on board 9 opens dialog 9 instead of the board, and
		// confirming it leads to the level picker.
		GameMidlet.savedStage = 9;
		Game.key(-5);
		Game.choose(9, 0);
		Game.until("the level picker", screenIs(LevelSelectCanvas.class));
	}

	@Test
	public void aPlantIsBoughtWithDropletsAndTheShovelReturnsHalf()
	{
		final GameBoard board = Game.play(0, 2);
		final int droplets = Game.ints(board, "droplets");
		// The cell in row 2, column 1, then the first slot (the cactus).
		Game.tap(125, 105);
		Game.tap(Game.ints(board, "slotX") + 15, 223);
		assertTrue(board.plants[2][1] instanceof Tower);
		// The price is the score of kind 0, the cactus in the first slot.
		final int price = Creature.getScore(0);
		assertEquals(droplets - price, Game.ints(board, "droplets"));

		// With the cursor on the plant, a tap in the top-right corner digs it up, and half the
		// price comes back by integer division: a price of 75 would return 37.
		Game.tap(395, 5);
		assertNull(board.plants[2][1]);
		assertEquals(droplets - price + price / 2, Game.ints(board, "droplets"));
	}

	@Test
	public void aBugThatCrossesTheBridgeCostsALife()
	{
		final GameBoard board = Game.play(0, 2);
		final int lives = board.lives;
		// A bug in lane 3 at x = 40 is already near the end of the lane.
		final Crawler bug = Game.bug(3, 40);
		Game.send(board, new Crawler[] { bug });
		Game.until("the bug to cross", new Game.Check()
		{
			public boolean ok()
			{
				// The wait also stops when a dialog opens, so a game over ends it and the assert
				// below fails instead of hanging.
				return board.lives < lives || Game.dialog() != null;
			}
		});
		assertEquals(lives - 1, board.lives);
	}

	@Test
	public void aWinShowsTheStarsReplaysOnJeszczeRazAndGoesOnOnOk()
	{
		for (int i = 0; i < 9; i++)
			GameMidlet.starsPerStage[0][i] = 3;
		GameBoard board = Game.play(0, 9);
		Game.lastBugSent(board);
		Game.until("the summary", new Game.Check()
		{
			public boolean ok()
			{
				// Owner 1 is the summary dialog; its second item is the star bar.
				return Game.dialog() != null && Game.owner() == 1;
			}
		});
		assertTrue(Game.dialog().itemAt(1) instanceof StarsBar);
		final int stars = GameMidlet.starsPerStage[0][9];
		assertTrue(stars > 0 && stars < 5);

		// Button 1 of the summary replays the board, and dialog 2 confirms the start, so a new
		// board instance runs at the same stage.
		Game.choose(1, 1);
		Game.choose(2, 0);
		assertTrue("Jeszcze raz plays the board again", GameBoard.instance != board);
		assertEquals(9, GameBoard.stage);

		Game.lastBugSent(GameBoard.instance);
		// OK on the summary of the tenth board moves on to mission 2, board 1, whose dialog 2 is
		// waited for; reaching it saves chapter 1.
		Game.choose(1, 0);
		Game.until("the next mission", new Game.Check()
		{
			public boolean ok()
			{
				return GameBoard.world == 1 && GameBoard.stage == 0 && Game.dialog() != null && Game.owner() == 2;
			}
		});
		assertEquals("the next mission saves the game", 1, GameMidlet.savedChapter);
	}

	@Test
	public void fewStarsBringKaktosAdviceAndTheBoardOnceMore()
	{
		for (int i = 0; i < 9; i++)
			GameMidlet.starsPerStage[0][i] = 3;
		// Marking section 29 as not done lets Kakto's advice for a poor result show after the win.
		GameBoard.levelDone[29] = false;
		final GameBoard board = Game.play(0, 9);
		Game.lastBugSent(board);
		Game.choose(1, 0);
		Game.until("Kakto", new Game.Check()
		{
			public boolean ok()
			{
				return board.tutorial != null && board.tutorial.section == 29 && board.tutorial.state == 1;
			}
		});
		// Each tap either shows the whole page or turns it, until the panel leaves state 1.
		while (board.tutorial != null && board.tutorial.state == 1)
			Game.tap(300, 150);
		Game.choose(1, 1);
		Game.choose(2, 0);
		assertTrue(GameBoard.instance != board);
		assertEquals(9, GameBoard.stage);
	}

	@Test
	public void aLossShowsTheTasksAndNieGoesBackToTheSavedBoard()
	{
		final GameBoard board = Game.play(0, 2);
		// A saved stage different from the one played shows when the game returns to it.
		GameMidlet.savedStage = 1;
		synchronized (MainCanvas.renderLock)
		{
			// Negative lives end the game; the change is made under renderLock, so no frame is
			// drawn halfway through it.
			board.setLives(-1);
		}
		// Button 1 of the loss dialog (owner 3) is Nie, which leads back to the saved board.
		Game.choose(3, 1);
		Game.until("the saved board", new Game.Check()
		{
			public boolean ok()
			{
				return GameBoard.instance != board && GameBoard.stage == 1;
			}
		});
	}

	@Test
	public void kaktoPagesForwardAndBackAndScrolls()
	{
		// Clearing section 6 lets board 2 show its tutorial.
		GameBoard.levelDone[6] = false;
		final GameBoard board = Game.play(0, 2);
		Game.until("Kakto", new Game.Check()
		{
			public boolean ok()
			{
				return board.tutorial != null && board.tutorial.state == 1;
			}
		});
		final TutorialPanel panel = board.tutorial;
		// The first tap shows the whole page, the next turns it.
		Game.tap(300, 150);
		Game.tap(300, 150);
		assertEquals(1, panel.pageIndex);
		Game.tap(300, 150);
		// A tap at (350, 110) goes back a page.
		Game.tap(350, 110);
		assertEquals(0, panel.pageIndex);

		// Seven lines fill more than the panel, so a drag 40 px upward scrolls the text to a
		// negative offset.
		panel.setText("1\n2\n3\n4\n5\n6\n7");
		panel.text.showAll();
		Game.drag(300, 170, 130);
		assertTrue("a long page scrolls", panel.text.scrollY < 0);
	}

	@Test
	public void slotsAreChosenByDoubleTapsAndGotoweStartsPlay()
	{
		final GameBoard board = Game.play(0, 3);
		// Board 3 opens in the slot-choice panel, state 6.
		assertEquals(6, board.state);
		final int[] slots = board.slotTypes;
		// Icons sit five to a row, 39 px apart, from (100, 61); the first tap selects one, the
		// second puts it in the first free slot.
		Game.tap(154, 76);
		Game.tap(154, 76);
		Game.tap(232, 76);
		Game.tap(232, 76);
		assertEquals(1, slots[0]);
		assertEquals(3, slots[1]);
		final int[] slotY = (int[]) Game.get(board.collection, "slotY");
		Game.tap(45, slotY[0] + 15);
		assertEquals("a tap on a slot empties it", -1, slots[0]);
		// The icon for kind k is at x = 115 + 39 * (k % 5), so kind 0 is at 115 and kind 2 at 193;
		// kind 0 fills the emptied first slot, and kind 2 takes the next free one, the third.
		Game.tap(115, 76);
		Game.tap(115, 76);
		Game.tap(193, 76);
		Game.tap(193, 76);
		assertTrue(board.collection.isComplete());

		// Gotowe starts play once the slots are complete.
		Game.key(-7);
		assertEquals(1, board.state);
		assertEquals(0, slots[0]);
		assertEquals(2, slots[2]);
	}

	@Test
	public void ksiegaPagesThroughPlantsAndBugsAndGoesBack()
	{
		// The book is only reachable once it is owned; the left key in the slot panel then opens
		// it.
		GameMidlet.hasBook = true;
		final GameBoard board = Game.play(0, 3);
		Game.key(-6);
		Game.until("the book", screenIs(GameScreen.class));
		final GameScreen book = (GameScreen) Game.screen();
		// Right moves the book to its second page; the right soft key then turns to the bugs, and
		// the left soft key goes back to the panel.
		Game.key(-4);
		assertEquals(1, Game.ints(book, "index"));
		Game.key(-7);
		assertFalse("the book turns to the bugs", ((Boolean) Game.get(book, "showingPlants")).booleanValue());
		Game.key(-6);
		Game.until("the panel", screenIs(GameBoard.class));
		assertEquals(6, board.state);
		assertNotNull(board.mapImage);
	}

	@Test
	public void thePauseMenuShowsTasksResumesRestartsAndLeaves()
	{
		GameBoard board = Game.play(0, 0);
		Game.key(-6);
		// In play, the left key opens the boosts (state 11); their last item leads to the pause
		// menu (state 10).
		assertEquals("the left key opens the boosts", 11, board.state);
		Game.key(-1);
		Game.key(-5);
		assertEquals("the boosts lead back to the pause menu", 10, board.state);
		Game.key(-1);
		Game.key(-5);
		// Button 1 of the tasks dialog (owner 35) closes it without leaving the pause menu.
		Game.choose(35, 1);
		assertNull(Game.dialog());
		Game.key(-2);
		Game.key(-2);
		Game.key(-2);
		Game.key(-5);
		assertEquals("GRAJ DALEJ", 1, board.state);

		Game.pause();
		Game.key(-1);
		Game.key(-1);
		Game.key(-5);
		// Dialog 2 confirms OD NOWA, which builds a new board.
		Game.choose(2, 0);
		assertTrue("OD NOWA on a saving board starts it again", GameBoard.instance != board);
		board = GameBoard.instance;

		Game.pause();
		Game.key(-2);
		Game.key(-5);
		// Dialog 14 confirms leaving the board, and the main menu comes back with banners shown.
		Game.choose(14, 0);
		Game.until("the main menu", screenIs(MainMenuCanvas.class));
		assertTrue(GameMidlet.screenManager.showBanners);
	}

	@Test
	public void theFiveStarBonusCactusTakesAFreeCellBesideTheBoardsOwnPlants()
	{
		// The pending bonus from a five-star result is set directly on the class before the board
		// starts.
		Game.set(GameBoard.class, "pendingBonus", Boolean.TRUE);
		Game.set(GameBoard.class, "bonusStars", new Integer(5));
		// Every random cell drawn is the first, where board 5 stands a cactus of its own.
		final java.util.Random random = GameMidlet.random;
		GameMidlet.random = new java.util.Random()
		{
			public int nextInt(int n)
			{
				return 0;
			}
		};
		final GameBoard board;
		try
		{
			board = PlantsTest.playWith(0, 4, new int[] { 0, 1, 2, 3, 4 });
		}
		finally
		{
			// The real random generator is restored even if starting the board fails, so later
			// tests do not draw zeros.
			GameMidlet.random = random;
		}
		assertTrue(board.plants[0][0] instanceof Tower);
		// The bonus cactus finds its drawn cell taken and goes to the next free one, (0, 1).
		assertTrue("the bonus takes the first free cell", board.plants[0][1] instanceof Tower);
	}
}
