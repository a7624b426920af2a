/*
 * Checks how single plants act against bugs placed by hand: how long blockers hold a biting bug,
 * how much a shot takes off, how a sand sack fills a hole and how a candle turns a bug into a
 * neighbouring lane. Every test starts a board through playWith and plants from the chosen slots
 * with Game.plant. It then sends its own bugs with Game.send and waits on Game.until for the
 * outcome.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import pl.ctsms.robale.GameMidlet;

public class PlantsTest
{
	@Before
	public void toMainMenu()
	{
		Game.reset();
	}

	/**
	 * Starts a board whose plants outnumber its slots and fills the slots with the given kinds.
	 */
	static GameBoard playWith(int world, int stage, int[] kinds)
	{
		final GameBoard board = Game.play(world, stage);
		// State 6 is the slot-choosing step that chooseSlots answers, reached here because the
		// board has more plants than slots.
		assertEquals(6, board.state);
		// The ally's random plant would stand in the lanes under test.
		GameMidlet.hasAlly = false;
		Game.chooseSlots(board, kinds);
		return board;
	}

	@Test
	public void blokowiecAndBlokHoldABugFarLongerThanACactus()
	{
		GameMidlet.completedRuns = 1;
		final GameBoard board = playWith(0, 2, new int[] { 0, 2, 9, 1, 3, 4 });
		// Game.plant takes a slot index into kinds. Slot 0 here is kind 0 (a Tower), slot 1 kind 2
		// (a Blocker) and slot 2 kind 9 (an Unblocker).
		Game.plant(board, 0, 1, 4);
		Game.plant(board, 1, 2, 4);
		Game.plant(board, 2, 3, 4);
		final Creature blok = board.plants[3][4];
		assertTrue(board.plants[1][4] instanceof Tower);
		assertTrue(board.plants[2][4] instanceof Blocker);
		assertTrue(blok instanceof Unblocker);

		// Bugs that have walked up to the three plants and bite ten times harder than a Robal, so
		// the cactus (100) falls at the first bite; a bite comes every 1125 ms.
		final Crawler[] bugs = new Crawler[3];
		for (int i = 0; i < bugs.length; i++)
		{
			// Bug i walks lane i + 1, just in front of that lane's plant.
			bugs[i] = Game.bug(i + 1, board.plants[i + 1][4].x + 10);
			bugs[i].damage = 100;
		}
		Game.send(board, bugs);
		Game.until("the cactus to fall", new Game.Check()
		{
			public boolean ok()
			{
				return board.plants[1][4] == null;
			}
		});
		assertTrue("the Blokowiec stands the bite that felled the cactus", board.plants[2][4] instanceof Blocker);
		// State 1 is the bug held at its plant, as the later assertion names it.
		assertEquals(1, bugs[1].state);

		Game.until("the Blokowiec to fall", new Game.Check()
		{
			public boolean ok()
			{
				return board.plants[2][4] == null;
			}
		});
		Game.frames();
		assertTrue("the Blok outlasts the Blokowiec", board.plants[3][4] == blok);
		assertEquals("its bug is still held", 1, bugs[2].state);
		// Three bites felled the Blokowiec (270); the Blok has taken the same three and has three
		// more left of its 540.
		assertEquals(240, blok.health);
	}

	@Test
	public void donPedroShootsHarderThanTheCactus()
	{
		GameMidlet.completedRuns = 1;
		final GameBoard board = playWith(0, 2, new int[] { 10, 0, 1, 2, 3, 4 });
		Game.plant(board, 0, 2, 2);
		Game.plant(board, 1, 1, 2);
		assertTrue(board.plants[2][2] instanceof Cactus2);
		final Crawler facingPedro = Game.bug(2, board.plants[2][2].x + 100);
		final Crawler facingCactus = Game.bug(1, board.plants[1][2].x + 100);
		Game.send(board, new Crawler[] { facingPedro, facingCactus });
		Game.until("the first bullets to hit", new Game.Check()
		{
			public boolean ok()
			{
				return facingPedro.health < 100 && facingCactus.health < 100;
			}
		});
		// A cactus shot takes 10 of the bug's 100 health.
		assertEquals("a cactus bullet", 90, facingCactus.health);
		assertTrue("a Don Pedro bullet does more damage: " + facingPedro.health, facingPedro.health < facingCactus.health);
	}

	@Test
	public void piaskaczFillsAHoleAndFreesItsCell()
	{
		// Mission 2 boards have holes; the Piaskacz is one of the four slots of its board 2.
		final GameBoard board = playWith(1, 1, new int[] { 7, 0, 1, 2 });
		int hole = -1;
		int ground = -1;
		// Scans all 54 cells, 6 rows of 9, keeping the last hole and the last dry cell found; for
		// example i = 22 is row 2, column 4. The board needs at least one of each, or a -1 is left
		// here.
		for (int i = 0; i < 54; i++)
		{
			if (board.holes[i / 9][i % 9])
				hole = i;
			else
				ground = i;
		}
		final int row = hole / 9;
		final int col = hole % 9;
		final int droplets = Game.ints(board, "droplets");

		Game.plant(board, 0, ground / 9, ground % 9);
		assertNull("the Piaskacz goes only on a hole", board.plants[ground / 9][ground % 9]);
		Game.plant(board, 1, row, col);
		assertNull("nothing else grows in a hole", board.plants[row][col]);
		// Neither failed planting costs droplets; the Sack below costs Creature.getScore(7).
		assertEquals(droplets, Game.ints(board, "droplets"));

		Game.plant(board, 0, row, col);
		assertTrue(board.plants[row][col] instanceof Sack);
		assertEquals(droplets - Creature.getScore(7), Game.ints(board, "droplets"));
		// The hole is checked only after the sack has left its cell.
		Game.until("the sand to settle", new Game.Check()
		{
			public boolean ok()
			{
				return board.plants[row][col] == null;
			}
		});
		assertFalse("the hole is filled", board.holes[row][col]);
		Game.plant(board, 1, row, col);
		assertTrue("a cactus grows where the hole was", board.plants[row][col] instanceof Tower);
	}

	@Test
	public void swiecaTurnsABugThatReachesItToANeighbouringLane()
	{
		GameMidlet.completedRuns = 1;
		final GameBoard board = playWith(0, 2, new int[] { 13, 0, 1, 2, 3, 4 });
		Game.plant(board, 0, 2, 4);
		final Creature candle = board.plants[2][4];
		assertTrue(candle instanceof Splitter);
		final Crawler bug = Game.bug(2, candle.x + 10);
		final double y = bug.y;
		Game.send(board, new Crawler[] { bug });
		Game.until("the bug to change lanes", new Game.Check()
		{
			public boolean ok()
			{
				// Waiting for the animation to end as well means the row and y checks below see
				// the bug after its move is complete.
				return bug.row != 2 && !bug.isAnimating;
			}
		});
		assertTrue("lane " + bug.row, bug.row == 1 || bug.row == 3);
		assertTrue(board.enemies[bug.row].contains(bug));
		assertFalse(board.enemies[2].contains(bug));
		final int shift = Layout.rowBaselines[bug.row] - Layout.rowBaselines[2];
		// A delta of 0 means the lane change moved y by exactly the baseline difference and
		// nothing else.
		assertEquals("it walks in its new lane", y + shift, bug.y, 0.0);
		assertEquals("it walks on", 0, bug.state);
		assertEquals("without biting the candle", 100, candle.health);
	}
}
