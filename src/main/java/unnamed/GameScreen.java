/*
 * A browser screen that shows one creature at a time: its name, the first frame as an icon, and
 * its description. These sit in an OptionMenu over the map background, with two arrow buttons. One
 * soft key switches between the two lists, another closes the book, and left and right step
 * through entries with wrap-around. Taps on the buttons become left and right key presses, so
 * touch and keys share onKey.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

public final class GameScreen extends Sprite {
	private boolean showingPlants;
	private WaveSprite[] buttons; // 1-Wstecz 0-Dalej
	private OptionMenu menu;
	private int index;

	public GameScreen() {
		showingPlants = true;
		index = 0;
		GameMidlet.screenManager.setBanners("Wstecz", "Robale");
		buttons = new WaveSprite[2];
		buttons[0] = new WaveSprite(1);
		// The first button sits one width plus 10 px from the left edge and the second the same
		// distance from the right. Both are centred vertically.
		buttons[0].x = buttons[0].width + 10;
		buttons[1] = new WaveSprite(0);
		buttons[1].x = MainCanvas.screenWidth
				- (buttons[0].width + 10);
		buttons[0].y = buttons[1].y = MainCanvas.screenHeight >> 1;
		refresh();
	}

	public final void dispose() {
		menu.dispose();
		menu = null;
		buttons = null;
	}

	private void refresh() {
		// The first call draws the map into the back buffer and builds the menu from a snapshot of
		// it. Later calls reuse the menu: they replace the name, icon and description, then lay
		// the items out again.
		if (menu == null) {
			GameMidlet.screenManager.backGraphics.drawImage(
					GameMidlet.loadImage("map"), 0, 0, 20);
			System.gc();
			// The menu width leaves room for four button widths plus 10 px.
			int w = MainCanvas.screenWidth - ((buttons[0].width << 2) + 10);
			ImageLabel imageLabel = new ImageLabel(currentIcon(), null);
			imageLabel.layer = 1;
			// The first label always reads from list 0, because showingPlants is true at
			// construction.
			Label label = new Label(GameTexts.unitNames[0][index], w
					- 26 - 1, GameMidlet.bigFont);
			label.layer = 1;
			menu = new OptionMenu(MainCanvas.screenHeight - 64, w, new Sprite[] {
					label,
					imageLabel,
					new Label(GameTexts.unitDescriptions[(showingPlants ? 0 : 1)][index],
							w - 26 - 1, GameMidlet.smallFont)},
					null, -1, false, GameMidlet.screenManager.createSnapshot(
							MainCanvas.screenWidth, MainCanvas.screenHeight),
					true);
		} else {
			((Label) menu.itemAt(0)).setText(
					GameTexts.unitNames[(showingPlants ? 0 : 1)][index],
					menu.width - 26 - 1);
			((ImageLabel) menu.itemAt(1)).setContent(currentIcon(), null);
			((Label) menu.itemAt(2)).setText(GameTexts.unitDescriptions[(showingPlants ? 0 : 1)][index],
					menu.width - 26 - 1);
			menu.layoutItems();
		}
	}

	private final Image currentIcon() {
		// Ghost entry 6 takes its icon from the regionRect rectangle of its image instead of frame
		// 0 of a split strip.
		if (!showingPlants && index == 6) {
			return Image.createImage(GameMidlet.loadImage(Creature.ghostNames[index]),
					Layout.regionRect[0], Layout.regionRect[1],
					Layout.regionRect[2], Layout.regionRect[3], 0);
		}
		// Loads and splits the whole strip on every refresh, keeping only frame 0.
		return GameMidlet.splitFrames((showingPlants ? GameMidlet
				.loadImage(Creature.unitNames[index])
				: GameMidlet.loadImage(Creature.ghostNames[index])),
				(showingPlants ? Creature.spriteSizes[index][0]
						: Creature.ghostSizes[index][0]),
				(showingPlants ? Creature.spriteSizes[index][1]
						: Creature.ghostSizes[index][1]))[0];
	}

	public final void onTouch(int type, int mx, int my, int dx, int dy) {
		// Only touch type 0 is checked against the buttons. Every other touch type goes to the
		// menu for scrolling.
		if (type == 0) {
			if (buttons[0].contains(mx, my)) {
				GameMidlet.screenManager.keyPressed(-3);
			} else if (buttons[1].contains(mx, my)) {
				GameMidlet.screenManager.keyPressed(-4);
			}
		} else {
			menu.onTouch(type, mx, my, dx, dy);
		}
	}

	public final void onKey(int code) {
		switch (code) {
			case -7 :
				// Index resets to 0 because the two lists can differ in length.
				showingPlants = !showingPlants;
				index = 0;
				GameMidlet.screenManager.setBanners("Wstecz", (showingPlants ? "Robale"
						: "roślinek"));
				refresh();
				break;
			case -6 :
				GameMidlet.instance.closeBook();
				break;
			case -4 :
				index++;
				// Wraps around. With 7 entries, stepping right from 6 gives 0, and stepping left
				// from 0 gives 6.
				if (index > GameTexts.unitDescriptions[(showingPlants ? 0 : 1)].length - 1) {
					index = 0;
				}
				refresh();
				break;
			case -3 :
				index--;
				if (index < 0) {
					index = GameTexts.unitDescriptions[(showingPlants ? 0 : 1)].length - 1;
				}
				refresh();
				break;
			case -2 :
			case -1 :
				menu.onKey(code);
				break;
		}
	}

	public final void draw(Graphics g) {
		menu.drawAt(g);
		buttons[0].drawAt(g);
		buttons[1].drawAt(g);
	}
}
