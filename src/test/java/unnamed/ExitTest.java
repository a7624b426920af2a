/*
 * Checks that up and then fire in the main menu choose Wyjście and stop the game's render loop.
 */
package unnamed;

import org.junit.Test;

import pl.ctsms.robale.GameMidlet;

public class ExitTest
{
	@Test
	public void wyjscieEndsTheGame()
	{
		Game.reset();
		Game.key(-1);
		GameMidlet.screenManager.keyPressed(-5);
		Game.until("the game to end", new Game.Check()
		{
			public boolean ok()
			{
				return !MainCanvas.isRunning();
			}
		});
	}
}
