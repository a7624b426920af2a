/*
 * Saves progress, bought boosts and tutorial flags with saveStore, then clears them as a restart
 * would. It reads them back through the private loadStore and checks that Graj continues at the
 * saved board.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pl.ctsms.robale.GameMidlet;

public class SaveTest
{
	@Test
	public void progressBoostsAndSeenTutorialsSurviveARestart()
	{
		Game.reset();
		GameMidlet.savedChapter = 1;
		GameMidlet.savedStage = 3;
		GameMidlet.starsPerStage[1][2] = 4;
		GameMidlet.extraDroplets = 150;
		// A negative value checks that the store keeps the sign.
		GameMidlet.extraSlots = -1;
		GameMidlet.groundBought = GameMidlet.hasCheckpoint = GameMidlet.orderedForFriend = true;
		// Only entry 5 is cleared before saving. So after loading it stays false, while entries 4
		// and 29, cleared before loadStore, must come back true from the record.
		GameBoard.levelDone[5] = false;
		GameMidlet.saveStore(0);

		// What a restart forgets, then reads back from the record store as startApp does.
		GameMidlet.savedChapter = GameMidlet.savedStage = GameMidlet.extraDroplets = GameMidlet.extraSlots = 0;
		GameMidlet.starsPerStage = new int[4][10];
		GameMidlet.groundBought = GameMidlet.hasCheckpoint = GameMidlet.orderedForFriend = false;
		for (int i = 0; i < GameBoard.levelDone.length; i++)
			GameBoard.levelDone[i] = false;
		Game.call(GameMidlet.class, "loadStore");

		assertEquals(4, GameMidlet.starsPerStage[1][2]);
		assertEquals(150, GameMidlet.extraDroplets);
		assertEquals(-1, GameMidlet.extraSlots);
		assertTrue(GameMidlet.groundBought && GameMidlet.hasCheckpoint && GameMidlet.orderedForFriend);
		assertFalse(GameBoard.levelDone[5]);
		assertTrue(GameBoard.levelDone[4] && GameBoard.levelDone[29]);

		Game.key(-5);
		Game.choose(2, 0);
		assertEquals("Graj goes on at the saved board", 1, GameBoard.world);
		assertEquals(3, GameBoard.stage);
	}
}
