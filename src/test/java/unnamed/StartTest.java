/*
 * Boots the game, confirms it opens on the logos, then twice swaps in a fresh SplashScreen: once
 * left alone until the main menu follows, once cut short by a tap.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pl.ctsms.robale.GameMidlet;

public class StartTest
{
	@Test
	public void logosZoomInThenTheMenuOpensAndATapSkipsThem()
	{
		Game.boot();
		assertTrue("the game opens on the logos", Game.splashFirst);

		// The logos left alone run to the menu by themselves.
		final SplashScreen splash = new SplashScreen(GameMidlet.instance);
		synchronized (MainCanvas.renderLock)
		{
			// The midlet's screen field and the screen manager are switched together under the
			// render lock, so no frame is drawn with only one of them changed.
			Game.set(GameMidlet.instance, "screen", splash);
			GameMidlet.screenManager.setScreen(splash);
		}
		Game.until("the menu after the logos", new Game.Check()
		{
			public boolean ok()
			{
				return Game.screen() instanceof MainMenuCanvas;
			}
		});

		Game.frames();
		final SplashScreen again = new SplashScreen(GameMidlet.instance);
		synchronized (MainCanvas.renderLock)
		{
			Game.set(GameMidlet.instance, "screen", again);
			GameMidlet.screenManager.setScreen(again);
		}
		Game.tap(200, 120);
		Game.frames();
		assertTrue("a tap skips the logos", Game.screen() instanceof MainMenuCanvas);
	}
}
