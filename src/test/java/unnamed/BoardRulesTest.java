/*
 * Checks board rules by playing the game in the emulator: tasks checked off or lost as plants and
 * planks go down, puddles that need a plank before a plant, the timer board won after three
 * minutes, the guards' board, the harder run after the last board, and the slot queue fed by a
 * script. Each test starts from the main menu with fresh progress. It drives keys, taps and
 * dialogs through Game, and reads the board's fields, some of them by reflection, to check the
 * outcome.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import pl.ctsms.robale.GameMidlet;

public class BoardRulesTest
{
	@Before
	public void toMainMenu()
	{
		// Game.reset boots the emulator only once, then wipes progress and marks every tutorial
		// seen, so each test starts from the same menu whatever ran before it.
		Game.reset();
	}

	@Test
	public void aTaskIsCheckedOffAndReportedAsPassed()
	{
		final GameBoard board = Game.play(0, 1);
		assertFalse(board.objectives[1]);
		Game.plant(board, 1, 2, 0);
		assertTrue(board.plants[2][0] instanceof Droplet);
		assertTrue(board.objectives[1]);
		// The task message is the last one queued on the screen manager; its first line names the
		// task and its last line ends with the pass mark.
		final Vector messages = (Vector) Game.get(GameMidlet.screenManager, "messages");
		final Label text = (Label) Game.get(messages.lastElement(), "textSprite");
		assertTrue(text.lines[0].startsWith("Wybuduj Generatorek"));
		assertTrue(text.lines[text.lines.length - 1].endsWith(" - ZALICZONE!"));
	}

	@Test
	public void aPuddleTakesAPlankBeforeAPlantAndTheTimerBoardIsWonAfterThreeMinutes()
	{
		final GameBoard board = Game.play(2, 4);
		Game.chooseSlots(board, new int[] { 0, 11, 1, 2, 3, 4 });
		board.addDroplets(500);
		int row = 0;
		int col = 3;
		// Scans from row 0, column 3 until it finds a puddle; after column 8 has been checked it
		// goes on at column 3 of the next row, because col is set to 2 and then incremented.
		for (; !LevelData.puddles[2][4][row][col]; col++)
			if (col == 8)
			{
				col = 2;
				row++;
			}
		Game.tap(Layout.cellX[row][col] + 10, Layout.rowY[row] + 10);
		// The first slot holds kind 0, a plant, which a bare puddle refuses; the second slot, 37
		// px to the right, holds kind 11, which lays the plank.
		Game.tap(Game.ints(board, "slotX") + 15, 223);
		assertNull("a plant is refused on a puddle", board.plants[row][col]);
		Game.tap(Game.ints(board, "slotX") + 37 + 15, 223);
		assertTrue(((boolean[][]) Game.get(board, "planked"))[row][col]);
		assertNull("a plank is laid, not planted", board.plants[row][col]);
		Game.tap(Game.ints(board, "slotX") + 15, 223);
		assertTrue("the plank takes a plant", board.plants[row][col] instanceof Tower);

		// Moving timeStart back by 180000 ms makes the board count three minutes of play, so it is
		// won and its summary dialog (owner 1) can be confirmed.
		Game.set(board, "timeStart", new Long(MainCanvas.frameTime - 180000));
		Game.choose(1, 0);
		assertTrue(GameMidlet.starsPerStage[2][4] > 0);
	}

	@Test
	public void killingBothGuardsSavesTheKingAndQueen()
	{
		final GameBoard board = Game.play(3, 0);
		Game.chooseSlots(board, new int[] { 0, 1, 2, 3, 4, 5 });
		// On mission 4, board 1, the guards are the first enemies in lanes 2 and 3.
		final GameUnit first = (GameUnit) board.enemies[2].firstElement();
		final GameUnit second = (GameUnit) board.enemies[3].firstElement();
		assertEquals("a guard stands far longer than a bug", 5000, first.getBaseHealth());
		// The kill is reported under enemyLock, the same lock Game.send takes before it changes
		// the lane lists.
		synchronized (board.enemyLock)
		{
			board.onEnemyKilled(first);
		}
		assertFalse(board.objectives[1]);
		synchronized (board.enemyLock)
		{
			board.onEnemyKilled(second);
		}
		assertTrue(board.objectives[1]);
		// Confirming the summary and then dialog 2 starts the next board.
		Game.choose(1, 0);
		Game.choose(2, 0);
		assertEquals("the guards' board leads to the last one", 1, GameBoard.stage);
	}

	@Test
	public void theLastBoardWonStartsAHarderRunFromTheMenu()
	{
		final GameBoard board = Game.play(3, 1);
		Game.chooseSlots(board, new int[] { 0, 1, 2, 3, 4, 5 });
		// With no bugs left to send, the last board is won; confirming dialog 38 ends the run and
		// sends the game back to the main menu.
		Game.lastBugSent(board);
		Game.choose(38, 0);
		Game.until("the main menu", new Game.Check()
		{
			public boolean ok()
			{
				return Game.screen() instanceof MainMenuCanvas;
			}
		});
		assertEquals(1, GameMidlet.completedRuns);
		assertEquals(0, GameMidlet.savedChapter);
		assertEquals(0, GameMidlet.savedStage);
	}

	/**
	 * Plants from the slot n times on free cells of the row (of the whole board for -1), on
	 * puddles or off them, as if the slot had regenerated each time.
	 */
	private static void plantMany(GameBoard board, int slot, int row, boolean puddles, int n)
	{
		// The puddle layout of the board being played, indexed [row][col].
		final boolean[][] tiles = LevelData.puddles[GameBoard.world][GameBoard.stage];
		final boolean[][] planked = (boolean[][]) Game.get(board, "planked");
		// Enough droplets that the price of a plant never stops the loop.
		board.addDroplets(1000);
		for (int i = 0; n > 0; i++)
		{
			// With row -1, i walks the whole board nine cells to a row: i = 10 gives row 1, column
			// 1. Otherwise i is the column, so the row must hold n matching free cells.
			final int r = row < 0 ? i / 9 : row;
			final int c = row < 0 ? i % 9 : i;
			if (tiles[r][c] == puddles && !planked[r][c] && !board.holes[r][c] && board.plants[r][c] == null)
			{
				// Clearing every slot's last use time makes all slots ready again, as if they had
				// regenerated.
				Arrays.fill((long[]) Game.get(board, "slotLastUse"), 0);
				Game.plant(board, slot, r, c);
				n--;
			}
		}
	}

	@Test
	public void aTaskMetAtTheStartIsLostOnTheFourthPlantInItsRowOrTheTenthPlank()
	{
		// Mission 2, board 3: at most three plants in the second row.
		GameBoard board = PlantsTest.playWith(1, 2, new int[] { 0, 1, 2, 3, 4, 5 });
		// Three plants in the row keep the task; the fourth loses it.
		plantMany(board, 0, 1, false, 3);
		assertTrue(board.objectives[1]);
		plantMany(board, 0, 1, false, 1);
		assertFalse(board.objectives[1]);

		// Mission 3, board 1: at most three plants in the fourth row.
		Game.reset();
		board = PlantsTest.playWith(2, 0, new int[] { 0, 11, 1, 2, 3, 4 });
		plantMany(board, 0, 3, false, 4);
		assertFalse(board.objectives[2]);

		// Mission 3, board 7: fewer than ten planks.
		Game.reset();
		board = PlantsTest.playWith(2, 6, new int[] { 11, 0, 1, 2, 3, 4 });
		plantMany(board, 0, -1, true, 9);
		assertTrue(board.objectives[2]);
		plantMany(board, 0, -1, true, 1);
		assertFalse(board.objectives[2]);
	}

	@Test
	public void onTheScriptFedBoardEachPlantIsTakenFromTheQueue()
	{
		// Three stars on each of the first nine boards of mission 1 let Graj start the tenth.
		for (int i = 0; i < 9; i++)
			GameMidlet.starsPerStage[0][i] = 3;
		final GameBoard board = Game.play(0, 9);
		// The script queues Kaktus, Kaktus and Blokowiec in its first 10 s.
		Game.set(board, "timeStart", new Long(MainCanvas.frameTime - 10500));
		// The slot queue the script fills; -1 marks an empty slot.
		final int[] queue = (int[]) Game.get(board, "slotTypes");
		Game.until("three plants queued", new Game.Check()
		{
			public boolean ok()
			{
				return queue[2] != -1;
			}
		});
		// The Blokowiec sits in the third queued slot, so planting it from slot 2 uses that slot
		// up.
		Game.plant(board, 2, 3, 3);
		assertTrue(board.plants[3][3] instanceof Blocker);
		// Fire on the next cell, with the last slot used up, plants from the last one left.
		Game.key(-4);
		Game.key(-5);
		assertTrue(board.plants[3][4] instanceof Tower);
		// The second cactus came from slot 1, which is now empty, and slot 0 still holds the
		// first.
		assertEquals(0, queue[0]);
		assertEquals(-1, queue[1]);
	}
}
