package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import pl.ctsms.robale.GameMidlet;

public class RulesTest
{
	/**
	 * Missions 0 to 2 have ten boards each; mission 3 has two.
	 */
	private static int stages(int world)
	{
		return world < 3 ? 10 : 2;
	}

	/**
	 * Board 1 opens lanes 2 and 3, board 2 lanes 1 to 4, every other board all six.
	 */
	private static boolean open(int world, int stage, int lane)
	{
		if (world == 0 && stage == 0)
			return lane == 2 || lane == 3;
		if (world == 0 && stage == 1)
			return lane >= 1 && lane <= 4;
		return lane >= 0 && lane <= 5;
	}

	@Test
	public void everyBoardSendsKnownBugsInTimeOrderOnItsOpenLanes()
	{
		for (int world = 0; world < 4; world++)
		{
			for (int stage = 0; stage < stages(world); stage++)
			{
				final short[][] rows = LevelData.spawnTable(world, stage);
				assertTrue(rows.length > 0);
				// Mission 2 digs holes and the two final boards have theirs; the others have none.
				final boolean holes = world == 1 || world == 3;
				for (int i = 0; i < rows.length; i++)
				{
					final String row = "w" + world + "s" + stage + " row " + i;
					// Column 0 is the lane (-2 for a bug out of a hole, -1 not checked), column 1
					// the kind from 100 to 106, and column 2 the time, which never falls. Column 3
					// must be positive.
					assertTrue(row, i == 0 || rows[i - 1][2] <= rows[i][2]);
					assertTrue(row, rows[i][1] >= 100 && rows[i][1] <= 106);
					assertTrue(row, rows[i][3] > 0);
					if (rows[i][0] == -2)
						assertTrue(row + " comes out of a hole", holes);
					else if (rows[i][0] != -1)
						assertTrue(row + " lane " + rows[i][0], open(world, stage, rows[i][0]));
				}
			}
		}
	}

	private static int count(short[][] rows, int kind)
	{
		int n = 0;
		for (int i = 0; i < rows.length; i++)
		{
			if (rows[i][1] == kind)
				n++;
		}
		return n;
	}

	/**
	 * The most bugs that come within one 5 s fuse on the given number of neighbouring lanes.
	 */
	private static int together(int world, int stage, int lanes)
	{
		final short[][] rows = LevelData.spawnTable(world, stage);
		int most = 0;
		for (int first = 0; first + lanes <= 6; first++)
		{
			for (int i = 0; i < rows.length; i++)
			{
				int n = 0;
				// Times count tenths of a second, so the window from rows[i][2] up to 50 more is
				// the 5 s fuse. Rows with lane -1 or -2 fall outside every lane run, because first
				// starts at 0.
				for (int j = i; j < rows.length && rows[j][2] < rows[i][2] + 50; j++)
				{
					if (rows[j][0] >= first && rows[j][0] < first + lanes)
						n++;
				}
				most = Math.max(most, n);
			}
		}
		return most;
	}

	@Test
	public void boardsSendEnoughBugsForTheirTasks()
	{
		// "Zniszcz 9 Larw" counts Poczwarka (Walker) kills.
		assertTrue(count(LevelData.spawnTable(0, 8), 102) >= 9);
		// "Zmień tor 20 robali": a Poczwarka passes through the candle and a Larwa jumps it.
		final short[][] turns = LevelData.spawnTable(2, 6);
		// All rows except kinds 102 and 104 count toward the lane-change task.
		assertTrue(turns.length - count(turns, 102) - count(turns, 104) >= 20);
		// The blast tasks: a mine takes one lane, a grenade three; 20 droplets are four bugs.
		assertTrue("w0s3 mine", together(0, 3, 1) >= 3);
		assertTrue("w0s7 grenade", together(0, 7, 3) >= 6);
		// 20 droplets for four bugs comes to 5 droplets a bug.
		assertTrue("w1s2 droplets", together(1, 2, 3) >= 4);
		assertTrue("w2s5 blast", together(2, 5, 3) >= 4);
		// "Wytrzymaj 3 minuty ataku".
		final short[][] timer = LevelData.spawnTable(2, 4);
		// 1800 tenths of a second is 180 s, the three minutes of the task.
		assertTrue(timer[timer.length - 1][2] >= 1800);
		// The endless board goes back to row 72 after its last row.
		assertTrue(LevelData.spawnTable(3, 0).length >= 73);
	}

	@Test
	public void livesAreTheNumberTheFirstTaskNames()
	{
		// Each word sits at the index of its value, so "Żaden" stands for 0 lives.
		final String[] numbers = { "Żaden", "jeden", "dwa", "trzy", "cztery", "pięć", "sześć", "siedem", "osiem", "dziewięć" };
		int named = 0;
		for (int world = 0; world < 4; world++)
		{
			for (int stage = 0; stage < stages(world); stage++)
			{
				final String[] words = GameTexts.missionObjectives[world][stage][0].split(" ");
				for (int i = 0; i < words.length; i++)
				{
					for (int n = 0; n < numbers.length; n++)
					{
						if (words[i].equals(numbers[n]))
						{
							assertEquals("w" + world + "s" + stage, n, LevelData.startingLives[world][stage]);
							named++;
						}
					}
				}
			}
		}
		// All but "Król i królowa muszą przeżyć" and "Przetrwaj ostateczny atak!".
		assertEquals(30, named);
	}

	@Test
	public void starsRiseWithTheScoreFromOneToFive()
	{
		for (int world = 0; world < 4; world++)
		{
			for (int stage = 0; stage < stages(world); stage++)
			{
				final String board = "w" + world + "s" + stage;
				int stars = LevelData.starsFor(world, stage, 0);
				assertEquals(board, 1, stars);
				// Each 10-point step may raise the stars by at most one, so no star count is
				// skipped between 1 and 5.
				for (int score = 10; score <= 10000; score += 10)
				{
					final int next = LevelData.starsFor(world, stage, score);
					assertTrue(board + " at " + score, next == stars || next == stars + 1);
					stars = next;
				}
				assertEquals(board, 5, stars);
			}
		}
	}

	@Test
	public void labelsFillLinesUpToTheWrapWidthAndBreakAtLineBreaks()
	{
		Game.boot();
		final ImageFont font = GameMidlet.smallFont;
		final Vector texts = new Vector();
		for (int i = 0; i < GameTexts.tutorialDialogues.length; i++)
		{
			for (int j = 0; j < GameTexts.tutorialDialogues[i].length; j++)
				texts.addElement(GameTexts.tutorialDialogues[i][j]);
		}
		for (int i = 0; i < GameTexts.gameDescriptions.length; i++)
			texts.addElement(GameTexts.gameDescriptions[i]);
		// Its trailing line break must give an empty last line.
		texts.addElement("Zadania:\n");
		int widestWord = 0;
		for (int i = 0; i < texts.size(); i++)
		{
			final String[] words = ((String) texts.elementAt(i)).split("[ \n]");
			for (int j = 0; j < words.length; j++)
				widestWord = Math.max(widestWord, font.stringWidth(words[j]));
		}

		// The tightest width that takes every word whole, and the dialogs' own.
		final int[] wraps = { widestWord, MainCanvas.dialogWidth - 26 - 1 };
		for (int w = 0; w < wraps.length; w++)
		{
			final int wrap = wraps[w];
			for (int t = 0; t < texts.size(); t++)
			{
				final String text = (String) texts.elementAt(t);
				final Label label = new Label(text, wrap, font);
				final String[] lines = label.lines;
				int width = 0;
				for (int i = 0; i < lines.length; i++)
				{
					assertTrue(lines[i], font.stringWidth(lines[i]) <= wrap);
					width = Math.max(width, font.stringWidth(lines[i]));
				}
				assertEquals(width, label.width);
				assertEquals(lines.length * font.image.getHeight(), label.height);

				// Each paragraph starts a line; its words follow in order, and a line breaks only
				// where the next word would pass the wrap width.
				final String[] paragraphs = text.split("\n", -1);
				int n = 0;
				for (int p = 0; p < paragraphs.length; p++)
				{
					final String[] words = words(paragraphs[p]);
					if (words.length == 0)
						assertEquals(text, "", lines[n++]);
					for (int k = 0; k < words.length;)
					{
						final String[] line = words(lines[n++]);
						for (int i = 0; i < line.length; i++)
							assertEquals(text, words[k++], line[i]);
						if (k < words.length)
							assertTrue(text, font.stringWidth(lines[n - 1] + " " + words[k]) > wrap);
					}
				}
				// No lines are left over beyond the paragraphs' words.
				assertEquals(text, lines.length, n);
			}
		}

		// A word wider than the wrap width is cut between letters, each piece as long as fits.
		final String word = "Czasowstrzymywacz";
		final String[] pieces = new Label(word, 30, font).lines;
		assertTrue(pieces.length > 1);
		String joined = "";
		for (int i = 0; i < pieces.length; i++)
		{
			assertTrue(pieces[i], font.stringWidth(pieces[i]) <= 30);
			if (i + 1 < pieces.length)
				assertTrue(pieces[i], font.stringWidth(pieces[i] + pieces[i + 1].charAt(0)) > 30);
			joined += pieces[i];
		}
		assertEquals(word, joined);
	}

	private static String[] words(String text)
	{
		final Vector words = new Vector();
		// Runs of spaces give empty parts, and these are dropped so only real words are compared.
		final String[] parts = text.split(" ");
		for (int i = 0; i < parts.length; i++)
		{
			if (parts[i].length() > 0)
				words.addElement(parts[i]);
		}
		final String[] result = new String[words.size()];
		words.copyInto(result);
		return result;
	}

	@Test
	public void aBlastBelowTheTaskCountDoesNotGrantItAndOneAtTheCountDoes()
	{
		// RulesTest has no @Before, so this test resets the game itself.
		Game.reset();
		// Board 6 of mission 3: "Zabij przy pomocy jednego wybuchu 4 robali." Cells (1, 5) and
		// (4, 5) are dry.
		final GameBoard board = PlantsTest.playWith(2, 5, new int[] { 5, 3, 0, 1, 2, 4 });
		Game.plant(board, 0, 1, 5);
		Game.plant(board, 1, 4, 5);
		final Creature grenade = board.plants[1][5];
		final Creature mine = board.plants[4][5];
		assertTrue(grenade instanceof Bomb);
		assertTrue(mine instanceof Mine);

		// Three bugs under the grenade, one in each lane it reaches; four on the mine two seconds
		// later, so the mine goes off two seconds after the grenade.
		Game.send(board, new Crawler[] { Game.bug(0, grenade.x), Game.bug(1, grenade.x), Game.bug(2, grenade.x) });
		// The 2 s gap makes the two blasts separate, so the grenade's three kills cannot be added
		// to the mine's four.
		Game.sleep(2000);
		final Crawler[] four = new Crawler[4];
		for (int i = 0; i < four.length; i++)
			four[i] = Game.bug(4, mine.x);
		Game.send(board, four);

		Game.until("the grenade", new Game.Check()
		{
			public boolean ok()
			{
				return board.plants[1][5] == null;
			}
		});
		assertEquals(0, board.enemies[0].size() + board.enemies[1].size() + board.enemies[2].size());
		assertFalse("three kills are not four", board.objectives[2]);
		Game.until("the mine", new Game.Check()
		{
			public boolean ok()
			{
				return board.plants[4][5] == null;
			}
		});
		assertEquals(0, board.enemies[4].size());
		assertTrue(board.objectives[2]);
	}
}
