/*
 * Builds a column of mission-objective labels for one world and stage, each with a check mark
 * beside it. While drawing, it reveals the marks one by one, one step every 150 ms after the
 * previous step. Each mark's frame is picked from the owner's objectives flags. One step after the
 * last mark appears, it makes the option menu's items visible.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

public final class CheckList extends Sprite {
	private Image[] checkMarks;
	private Label[] items;
	private int[] itemY;
	private int revealed;
	private long lastStep;
	private final GameBoard owner;

	public CheckList(GameBoard owner, int world, int stage) {
		this.owner = owner;
		checkMarks = null;
		items = null;
		revealed = 0;
		// The width is the dialog width less fixed margins. Labels get what is left after the
		// mark's width and a 5 px gap.
		width = MainCanvas.dialogWidth - 20 - 6;
		// The strip is split into two frames. Draw uses frame 0 for a met objective and frame 1
		// for an unmet one.
		checkMarks = GameMidlet.splitFrames(GameMidlet.loadImage("checkMark"), 2, 22);
		items = new Label[GameTexts.missionObjectives[world][stage].length];
		itemY = new int[items.length];
		int labelWidth = width - checkMarks[0].getWidth() - 5;
		height = 5;
		int checkHeight = checkMarks[0].getHeight();
		for (int i = 0; i < items.length; i++) {
			items[i] = new Label(GameTexts.missionObjectives[world][stage][i], labelWidth, GameMidlet.smallFont);
			items[i].x = 27.0;
			// Each row is as tall as the taller of the label and the mark, and the shorter one is
			// centred in it. For example, a 30 px label with a 20 px mark puts the mark at row top
			// + (30-20)>>1 = 5.
			if (items[i].height > checkHeight) {
				items[i].y = height;
				itemY[i] = height + (items[i].height - checkHeight >> 1);
				height += items[i].height;
			} else {
				items[i].y = height + (checkHeight - items[i].height >> 1);
				itemY[i] = height;
				height += checkHeight;
			}
		}
		height += 5;
		lastStep = MainCanvas.frameTime;
	}

	public final void dispose() {
		checkMarks = null;
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				items[i].dispose();
			}
		}
		items = null;
		itemY = null;
	}

	public final void draw(Graphics g) {
		// The revealed count runs up to items.length + 1. With 3 items, marks appear on steps 1 to
		// 3 and step 4 shows the menu items. After that the condition fails and the count stops.
		if (MainCanvas.frameTime - lastStep > 150L && revealed <= items.length) {
			lastStep = MainCanvas.frameTime;
			if (++revealed > items.length) {
				GameMidlet.screenManager.optionMenu.itemsVisible = true;
			}
		}
		for (int i = 0; i < items.length; i++) {
			if (revealed > i) {
				g.drawImage(checkMarks[(owner.objectives[i] ? 0 : 1)],
						0, itemY[i], 20);
			}
			items[i].drawAt(g);
		}
	}
}
