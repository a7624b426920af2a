/*
 * Checks that each paid boost and order is refused while Billing answers unpaid, and takes effect
 * once Billing.setPaid(true) is called. Each test reaches the purchase through key presses and
 * Game.choose. Each refusal is closed with refused, which presses the refusal dialog, owner 4, and
 * waits for it to go.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import billing.Billing;
import pl.ctsms.robale.GameMidlet;

public class PurchaseTest
{
	/**
	 * Set by each test to the board it plays.
	 */
	private GameBoard board;

	@Before
	public void toMainMenu()
	{
		Game.reset();
	}

	/**
	 * The Misja board of mission 1, whose stars are collected, has every boost on offer.
	 */
	private void playMissionBoard()
	{
		// Three stars on each of the nine boards open the Misja board. After the -6 press, that
		// board shows its boost menu, seen as state 11 in the test below.
		for (int i = 0; i < 9; i++)
			GameMidlet.starsPerStage[0][i] = 3;
		board = Game.play(0, 9);
		Game.key(-6);
	}

	/**
	 * Opens item of the boost menu and presses button of its dialog.
	 */
	private void boost(int item, int ownerId, int button)
	{
		// Moves down one item per press until menuIndex matches, so item must be one the menu
		// holds.
		while (Game.ints(board, "menuIndex") != item)
			Game.key(-2);
		Game.key(-5);
		Game.choose(ownerId, button);
	}

	private void refused()
	{
		Game.choose(4, 0);
		Game.until("the refusal to close", new Game.Check()
		{
			public boolean ok()
			{
				return Game.dialog() == null;
			}
		});
	}

	@Test
	public void boostsAreRefusedUnpaidAndTakeEffectWhenPaid()
	{
		playMissionBoard();
		final int slots = GameBoard.computeSlotCount();
		boost(0, 16, 1);
		refused();
		boost(1, 17, 0);
		refused();
		boost(2, 18, 0);
		refused();
		boost(3, 28, 0);
		refused();
		// After four refusals, no boost has changed anything and the board still shows its menu.
		assertEquals(0, GameMidlet.extraDroplets);
		assertFalse(GameMidlet.groundBought);
		assertFalse(GameMidlet.hasCheckpoint);
		assertEquals(slots, GameBoard.computeSlotCount());
		assertEquals(11, board.state);

		Billing.setPaid(true);
		boost(0, 16, 1);
		boost(1, 17, 0);
		boost(2, 18, 0);
		boost(3, 28, 0);
		// With payment, each boost applies: 150 extra droplets, the bought ground, a checkpoint at
		// board 9 and one more plant slot.
		assertEquals(150, GameMidlet.extraDroplets);
		assertTrue(GameMidlet.groundBought);
		assertTrue(GameMidlet.hasCheckpoint);
		assertEquals("saved at this board", 9, GameMidlet.savedStage);
		assertEquals(slots + 1, GameBoard.computeSlotCount());
	}

	@Test
	public void dropletsAndTheKingdomAreBoughtDuringPlay()
	{
		board = Game.play(0, 2);
		final int droplets = Game.ints(board, "droplets");
		final int lives = board.lives;
		Game.tap(10, 10);
		Game.choose(29, 2);
		refused();
		assertEquals("play goes on", 1, board.state);
		assertEquals(droplets, Game.ints(board, "droplets"));

		Billing.setPaid(true);
		Game.tap(10, 10);
		Game.choose(29, 2);
		// Paid, the droplets offer adds 350, and the offer opened by the tap at (10, 230) adds 12
		// lives without leaving play.
		assertEquals(droplets + 350, Game.ints(board, "droplets"));
		Game.tap(10, 230);
		Game.choose(5, 2);
		assertEquals(lives + 12, board.lives);
		assertEquals(1, board.state);
	}

	@Test
	public void skippingTheTasksPassesTheBoardWithFiveStars()
	{
		board = Game.play(0, 2);
		GameMidlet.savedStage = 1;
		synchronized (MainCanvas.renderLock)
		{
			board.setLives(-1);
		}
		Game.choose(3, 0);
		refused();
		Game.choose(2, 0);
		assertEquals("refused, the board goes back to the saved one", 1, GameBoard.stage);

		Billing.setPaid(true);
		// Takes GameBoard.instance, the board now running, rather than the one kept from before
		// the refusal.
		board = GameBoard.instance;
		synchronized (MainCanvas.renderLock)
		{
			board.setLives(-1);
		}
		Game.choose(3, 0);
		Game.choose(2, 0);
		assertEquals(5, GameMidlet.starsPerStage[0][1]);
		assertEquals(2, GameBoard.stage);
	}

	@Test
	public void starsGameOrdersAndTheGameForAFriendWhenPaid()
	{
		GameMidlet.savedStage = 9;
		Game.key(-5);
		Game.choose(9, 0);
		Game.key(-7);
		refused();
		assertEquals(0, GameMidlet.starsPerStage[0][LevelSelectCanvas.selectedIndex]);
		Billing.setPaid(true);
		Game.key(-7);
		assertEquals(5, GameMidlet.starsPerStage[0][LevelSelectCanvas.selectedIndex]);

		Game.key(-6);
		// Assuming the menu shows its first bar, two presses reach bar 2, the other-games page,
		// whose paid -7 order is closed through owner 7. One press from there reaches bar 3, the
		// phone-number order.
		Game.key(-2);
		Game.key(-2);
		Game.key(-5);
		Game.key(-7);
		Game.choose(7, 0);
		Game.key(-6);

		Game.key(-2);
		Game.key(-5);
		Game.choose(13, 0);
		MenuTest.answer("600100200", "okCommand");
		Game.choose(7, 0);
		assertTrue(GameMidlet.orderedForFriend);
	}

	@Test
	public void savingIsOfferedOnLeavingOrRestartingABoardThatDoesNotSave()
	{
		board = Game.play(0, 2);
		Game.pause();
		Game.key(-2);
		Game.key(-5);
		Game.choose(14, 0);
		refused();
		assertEquals("Anuluj after the refusal keeps the pause menu", 10, board.state);
		assertFalse(GameMidlet.hasCheckpoint);

		Billing.setPaid(true);
		Game.key(-1);
		Game.key(-1);
		Game.key(-1);
		Game.key(-5);
		Game.choose(15, 0);
		Game.choose(2, 0);
		assertTrue(GameMidlet.hasCheckpoint);
		assertTrue("OD NOWA starts the board again", GameBoard.instance != board);
		assertEquals(2, GameMidlet.savedStage);
	}
}
