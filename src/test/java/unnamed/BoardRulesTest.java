package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import pl.ctsms.robale.GameMidlet;

public class BoardRulesTest
{
	@Before
	public void toMainMenu()
	{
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
		for (; !LevelData.occupiedTiles[2][4][row][col]; col++)
			if (col == 8)
			{
				col = 2;
				row++;
			}
		Game.tap(Layout.cellX[row][col] + 10, Layout.rowY[row] + 10);
		Game.tap(Game.ints(board, "slotX") + 15, 223);
		assertNull("a plant is refused on a puddle", board.plants[row][col]);
		Game.tap(Game.ints(board, "slotX") + 37 + 15, 223);
		assertTrue(((boolean[][]) Game.get(board, "tileMarked"))[row][col]);
		assertNull("a plank is laid, not planted", board.plants[row][col]);
		Game.tap(Game.ints(board, "slotX") + 15, 223);
		assertTrue("the plank takes a plant", board.plants[row][col] instanceof Tower);

		Game.set(board, "timeStart", new Long(MainCanvas.frameTime - 180000));
		Game.choose(1, 0);
		assertTrue(GameMidlet.starsPerStage[2][4] > 0);
	}

	@Test
	public void killingBothGuardsSavesTheKingAndQueen()
	{
		final GameBoard board = Game.play(3, 0);
		Game.chooseSlots(board, new int[] { 0, 1, 2, 3, 4, 5 });
		final GameUnit first = (GameUnit) board.enemies[2].firstElement();
		final GameUnit second = (GameUnit) board.enemies[3].firstElement();
		assertEquals("a guard stands far longer than a bug", 5000, first.getBaseHealth());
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
		Game.choose(1, 0);
		Game.choose(2, 0);
		assertEquals("the guards' board leads to the last one", 1, GameBoard.stage);
	}

	@Test
	public void theLastBoardWonStartsAHarderRunFromTheMenu()
	{
		final GameBoard board = Game.play(3, 1);
		Game.chooseSlots(board, new int[] { 0, 1, 2, 3, 4, 5 });
		Game.lastBugSent(board);
		Game.choose(38, 0);
		Game.until("the main menu", new Game.Check()
		{
			public boolean ok()
			{
				return Game.screen() instanceof MainMenuCanvas;
			}
		});
		assertEquals(1, GameMidlet.sessionCounter);
		assertEquals(0, GameMidlet.savedChapter);
		assertEquals(0, GameMidlet.savedStage);
	}
}
