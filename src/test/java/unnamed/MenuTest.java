/*
 * Exercises the main menu's five bars: keys and drags move the selection, which wraps at both
 * ends. Opening bars 1 to 3 leads to the Info dialog, the other-games page and the phone-number
 * order. Each test starts from a reset game on the main menu and reads private fields reflectively
 * through Game.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;

import pl.ctsms.robale.GameMidlet;

public class MenuTest
{
	private MainMenuCanvas menu;

	@Before
	public void toMainMenu()
	{
		Game.reset();
		menu = (MainMenuCanvas) Game.screen();
	}

	private void select(int item)
	{
		// Five presses reach any of the five bars because the selection wraps. If the item is
		// never reached, the loop stops and the assert below fails.
		for (int i = 0; i < 5 && Game.ints(menu, "selectedIndex") != item; i++)
			Game.key(-2);
		assertEquals(item, Game.ints(menu, "selectedIndex"));
	}

	@Test
	public void barsScrollByKeysAndDragAndATapOpensTheSelectedOne()
	{
		Game.key(-2);
		assertEquals(1, Game.ints(menu, "selectedIndex"));
		Game.key(-1);
		Game.key(-1);
		assertEquals("up from the first bar wraps to Wyjście", 4, Game.ints(menu, "selectedIndex"));
		Game.key(-2);
		assertEquals(0, Game.ints(menu, "selectedIndex"));

		Game.drag(180, 170, 126);
		// The index is read only after MainCanvas.busy clears, so the scrolling has finished
		// before the check.
		Game.until("the list to settle", new Game.Check()
		{
			public boolean ok()
			{
				return !MainCanvas.busy;
			}
		});
		assertEquals("a drag of one bar selects the next", 1, Game.ints(menu, "selectedIndex"));

		// The tap lands on bar 1, which opens Info, seen as a dialog whose owner is 6.
		Game.tap(180, 130);
		Game.until("Info", new Game.Check()
		{
			public boolean ok()
			{
				return Game.dialog() != null && Game.owner() == 6;
			}
		});
	}

	@Test
	public void infoShowsTheGameTextAndItsButtonClosesIt()
	{
		select(1);
		Game.key(-5);
		Game.until("Info", new Game.Check()
		{
			public boolean ok()
			{
				return Game.dialog() != null;
			}
		});
		assertTrue(((Label) Game.dialog().itemAt(0)).lines.length > 5);
		Game.choose(6, 0);
		assertNull(Game.dialog());
		assertTrue(Game.screen() instanceof MainMenuCanvas);
	}

	@Test
	public void otherGamesPageByArrowsAndPlayOrdersTheOneShown()
	{
		select(2);
		Game.key(-5);
		// state is static, hence read from the class; 5 is the other-games page and 0, checked
		// below, the plain menu.
		assertEquals(5, Game.ints(MainMenuCanvas.class, "state"));
		Game.key(-4);
		assertEquals(1, menu.optionIndex);
		Game.key(-3);
		Game.key(-3);
		assertEquals("back from the first game wraps to the last", GameTexts.sortOrder.length - 1, menu.optionIndex);

		Game.key(-7);
		Game.choose(4, 0);
		assertNull("the refused order is closed", Game.dialog());

		Game.key(-6);
		assertEquals(0, Game.ints(MainMenuCanvas.class, "state"));
	}

	/**
	 * Answers the phone-number box as its OK or Anuluj would.
	 */
	static void answer(String number, String command)
	{
		final TextBox box = (TextBox) GameMidlet.display.getCurrent();
		// The number is set before the command fires, so the box holds it when the command is
		// handled; the command object is fetched by field name.
		box.setString(number);
		GameMidlet.screenManager.commandAction((Command) Game.get(GameMidlet.screenManager, command), box);
		Game.until("the game again", new Game.Check()
		{
			public boolean ok()
			{
				return GameMidlet.screenManager.isShown();
			}
		});
	}

	@Test
	public void sendAsksForANumberAndRefusesAnEmptyOne()
	{
		select(3);
		// A tap low on the selected bar opens it.
		Game.tap(180, 158);
		Game.choose(13, 0);
		// An empty number under OK brings the refusal dialog, owner 4, which the next choose
		// closes, and no order is recorded.
		answer("", "okCommand");
		Game.choose(4, 0);
		assertFalse(GameMidlet.orderedForFriend);
		Game.key(-5);
		Game.choose(13, 0);
		answer("600100200", "cancelCommand");
		Game.frames();
		assertNull("Anuluj sends nothing", Game.dialog());
	}
}
