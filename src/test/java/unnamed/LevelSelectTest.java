/*
 * Drives the mission-1 board picker through key presses and dialog choices from the shared Game
 * helper. Static game fields are seeded before each test so the picker opens with known stars. The
 * setup leaves the picker on screen, and each test reads or changes GameMidlet's static star table
 * and LevelSelectCanvas's static selection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import billing.Billing;
import pl.ctsms.robale.GameMidlet;

public class LevelSelectTest
{
	private LevelSelectCanvas picker;

	/**
	 * Mission 1 stands at its board 9, which opens the picker when the stars are too few.
	 */
	@Before
	public void toLevelPicker()
	{
		Game.reset();
		LevelSelectCanvas.selectedIndex = 0;
		GameMidlet.savedStage = 9;
		// Only board entry 1 holds stars, so the picker's total reads 4.
		GameMidlet.starsPerStage[0][1] = 4;
		Game.key(-5);
		Game.choose(9, 0);
		Game.until("the level picker", new Game.Check()
		{
			public boolean ok()
			{
				return Game.screen() instanceof LevelSelectCanvas;
			}
		});
		Game.frames();
		picker = (LevelSelectCanvas) Game.screen();
	}

	@Test
	public void boardsScrollBothWaysShowTheirStarsAndOneIsReplayed()
	{
		final String total = join(((Label) Game.get(picker, "popup")).lines);
		assertTrue(total, total.indexOf("w sumie 4 gwiazdek") >= 0);
		Game.key(-3);
		assertEquals("back from board 1 wraps to board 9", 8, LevelSelectCanvas.selectedIndex);
		Game.key(-4);
		Game.key(-4);
		assertEquals(1, LevelSelectCanvas.selectedIndex);
		assertEquals(4, GameMidlet.starsPerStage[0][LevelSelectCanvas.selectedIndex]);

		Game.key(-5);
		Game.choose(2, 0);
		assertEquals(1, GameBoard.stage);
		assertTrue("a board picked here is a replay", GameMidlet.challengeMode);
	}

	@Test
	public void menuGoesBackAndMisjaOpensOnceTheStarsAreEnough()
	{
		Game.key(-6);
		assertTrue(Game.screen() instanceof MainMenuCanvas);
		Game.key(-5);
		Game.choose(9, 0);

		// 19 stars, and the board with 4 of them is given 5.
		GameMidlet.starsPerStage[0][0] = GameMidlet.starsPerStage[0][2] = GameMidlet.starsPerStage[0][3] = 5;
		Billing.setPaid(true);
		// Moves from board entry 0 to entry 1, the one holding 4 stars. With billing paid, the -7
		// press then sets that entry to 5, lifting the total from 19 to 5 + 5 + 5 + 5 = 20.
		Game.key(-4);
		Game.key(-7);
		assertEquals(20, GameMidlet.instance.totalStars(0));
		Game.key(-7);
		Game.choose(2, 0);
		assertEquals(9, GameBoard.stage);
		assertFalse(GameMidlet.challengeMode);
	}

	private static String join(String[] lines)
	{
		// Appends a space after every line, so a phrase the label wrapped across two lines is
		// still found whole.
		final StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.length; i++)
			text.append(lines[i]).append(' ');
		return text.toString();
	}
}
