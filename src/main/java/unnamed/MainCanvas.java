/*
 * Owns the 400x240 back buffer, the current screen, an optional option menu and a queue of message
 * bubbles, and composes them into frames on a render thread started in showNotify. Key presses
 * from the event thread go into a queue, and renderFrame drains one key per frame. Touches are
 * mapped to landscape coordinates and passed straight to the menu if one is open, otherwise to the
 * screen. The static renderLock keeps screen and menu swaps from overlapping drawing, and the
 * static busy flag drops input while set. frameTime, stamped at the start of every frame, is the
 * clock other sprites animate against.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;

import pl.ctsms.robale.GameMidlet;

/**
 * Canvas that renders the current screen, menus and messages into a back buffer.
 */
public final class MainCanvas extends GameCanvas implements CommandListener
{
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Held while drawing, while the screen or menu is replaced, and inside OptionMenu.loadOptions,
	 * so a frame never sees a half-built menu.
	 */
	public static Object renderLock = new Object();

	private Image backBuffer;
	
	public Graphics backGraphics;

	/**
	 * Set once per frame in renderFrame, so every sprite in one frame reads the same timestamp.
	 */
	public static long frameTime;

	/**
	 * While this is true, keyPressed and dispatchPointer drop input; showMenu sets it for the time
	 * it takes to build a menu.
	 */
	public static boolean busy = false;

	public Graphics screenGraphics = null;
	
	// - - - - - SPRITES - - - - - - - - - - - - - - -
	private Sprite currentScreen = null;
	public OptionMenu optionMenu = null;

	private Image topImage = null;
	private Image bottomImage = null;
	
	public boolean showBanners = true;
	
	private Object messageLock = new Object();
	private Vector messages = new Vector();

	// Default dialog size: 88% of screen width, 80% of screen height.
	public static int dialogWidth;
	public static int dialogHeight;

	// - - - - - INPUT - - - - - - - - - - - - - - - -
	private TextBox inputBox;
	private Command okCommand;
	private Command cancelCommand;

	private Vector keyQueue = new Vector();
	private Object keyLock = new Object();

	// - - - - - EFFECTS - - - - - - - - - - - - - - -
	// Screen shaking
	private boolean shaking;
	private long shakeStart;
	private int shakeDuration;

	// - - - - - THREAD - - - - - - - - - - - - - - - - -

	private static boolean running = false;

	public static long lastLightTime = 0;

	// - - - - - SWIPE - - - - - - - - - - - - - - - - -
	private static boolean dragging;
	/**
	 * These hold the last mapped pointer position of the current gesture, or -1 after a release;
	 * dragging turns true once a move exceeds 5 px.
	 */
	private static int dragStartX;
	private static int dragStartY;

	private Object dragLock = new Object();
	
	public MainCanvas()
	{
		super(false);
		
		setFullScreenMode(true);
		
		screenGraphics = getGraphics();
		
		screenWidth = 400;
		screenHeight = 240;
		
		backBuffer = Image.createImage(screenWidth, screenHeight);

		backGraphics = backBuffer.getGraphics();
		
		// With the fixed 400x240 buffer this gives a 352x192 dialog.
		dialogHeight = (screenHeight * 80) / 100;
		dialogWidth = (screenWidth * 88) / 100;
	}
	
	/**
	 * A null text removes the banner, an empty string keeps the current image, and any other text
	 * rebuilds the image.
	 */
	public final void setBanners(final String topText, final String bottomText)
	{
		synchronized (renderLock)
		{
			if (topText != null)
			{
				if (topText.compareTo("") != 0)
					topImage = GameMidlet.buildButton(1, topText, GameMidlet.smallFont, false);
			}
			else
				topImage = null;
			
			if (bottomText != null)
			{
				if (bottomText.compareTo("") != 0)
					bottomImage = GameMidlet.buildButton(1, bottomText, GameMidlet.smallFont, true);
			}
			else
				bottomImage = null;
		}
	}
	
	public final Graphics getBackGraphics()
	{
		return backGraphics;
	}
	
	public final boolean hasBottomImage()
	{
		if(bottomImage != null)
			return true;

		return false;
	}

	/***
	 * Show plain message box
	 * 
	 * @param text
	 *            Box contents
	 * @param color
	 *            Box color
	 */
	public final void showMessage(final String text, final int color)
	{
		synchronized (messageLock)
		{
			// Discard any messages that might not be currently visible
			if (messages.size() > 2)
			{
				for (int i = messages.size() - 1; i > 0; i--)
					messages.removeElementAt(i);
			}
			
			// Add the message to the end of the queue
			messages.addElement(new MessageBubble(text, color));
		}
	}

	public final void clearMessages()
	{
		synchronized (messageLock)
		{
			messages.removeAllElements();
		}
	}

	public final void showMenu(final Sprite rows[], final String buttonLabels[], final int id,
			final boolean hasProgress, final boolean repaint)
	{
	    MainCanvas.busy = true;
		synchronized (MainCanvas.renderLock)
		{
			// An open menu is reused: its items are cleared and new ones loaded, and it keeps its
			// original background snapshot.
			if(optionMenu != null)
			{
				optionMenu.clearItems();
				System.gc();
				
				optionMenu.loadOptions(dialogHeight, rows, buttonLabels, id, hasProgress, false);
			}
			else
			{
				// Painting first puts the current screen in the back buffer, so the snapshot used
				// as the dialog backdrop matches what is shown.
				if(repaint)
					paintFrame(screenGraphics);
				
				optionMenu = new OptionMenu(dialogHeight, -1, rows, buttonLabels, id,
										hasProgress, createSnapshot(dialogWidth, dialogHeight), false);
			}
		}
	    MainCanvas.busy = false;

	}

	/**
	 * Wraps the text in a single Label 13 px narrower than the dialog on each side plus one more
	 * pixel (325 px at the default 352), and shows it as a one-row menu.
	 */
	public final void showTextMenu(final String stringInfo,
									final String buttonLabels[],
									final int ownerId,
									final boolean hasProgress,
									final boolean repaint)
	{
		// Add a menu that only shows a string of text
		final Sprite[] rows = { new Label(stringInfo, dialogWidth - 2 * 13 - 1, GameMidlet.smallFont) };
			
		showMenu(rows, buttonLabels, ownerId, hasProgress, repaint);
	}
	
	/**
	 * Copies the centered width x height region of the back buffer; for 352x192, the buffer is
	 * drawn at (-24, -24).
	 */
	public final Image createSnapshot(final int width, final int height)
	{
		final Image snapshot = Image.createImage(width, height);
		snapshot.getGraphics().drawImage(backBuffer, -((screenWidth - width) >> 1), -((screenHeight - height) >> 1), Graphics.TOP | Graphics.LEFT);
		
		return snapshot;
	}
	
	/**
	 * Setting optionMenu back to null is what lets paintFrame and input routing go back to the
	 * current screen.
	 */
	public final void closeMenu()
	{
		synchronized (MainCanvas.renderLock)
		{
			if (optionMenu != null)
			{
				optionMenu.dispose();
				optionMenu = null;
				System.gc();
			}
		}
	}
	
	/**
	 * Switches the display to a phone-number TextBox of at most 9 characters; commandAction
	 * handles both commands and returns to the canvas.
	 */
	public final void showInput(final String title)
	{
		okCommand = new Command("OK", Command.OK, 0);
		cancelCommand = new Command("Anuluj", Command.CANCEL, 1);

		// Create input box
		inputBox = new TextBox(title, "", 9, TextField.PHONENUMBER);

		inputBox.addCommand(okCommand);
		inputBox.addCommand(cancelCommand);
		inputBox.setCommandListener(this);
		
		GameMidlet.display.setCurrent(inputBox);
	}

	public final void commandAction(final Command command, final Displayable screen)
	{

		// Any command other than OK counts as a cancel, and the entered text is read before
		// inputBox is released.
		final boolean confirmed = (command == okCommand);

		cancelCommand = null;
		okCommand = null;
		
		GameMidlet.instance.submitPhone(confirmed, inputBox.getString());
		
		inputBox = null;
		
		GameMidlet.display.setCurrent(this);
	}

	/**
	 * While a menu is open, the new screen is only stored, not painted, because the menu covers
	 * it.
	 */
	public final synchronized void setScreen(final Sprite newScreen)
	{
		synchronized (MainCanvas.renderLock)
		{
			currentScreen = newScreen;
			if (optionMenu != null)
				return;
			paintFrame(screenGraphics);
			flushGraphics();
		}
	}

	private void paintFrame(final Graphics g)
	{
		// With nothing to draw or no graphics context, the whole frame is skipped, including the
		// copy to the screen.
		if ((currentScreen == null && optionMenu == null) || g == null)
			return;

		synchronized (MainCanvas.renderLock)
		{
			if (optionMenu == null)
			{
				currentScreen.drawAt(backGraphics);
				
				// Draw topmost message if present
				synchronized (messageLock)
				{
					if (messages.size() > 0)
					{
						MessageBubble msg = (MessageBubble) messages.firstElement();
						msg.drawAt(backGraphics);
						
						// Only the head message is drawn; once its animation ends it is removed,
						// and the next one appears on a later frame.
						if(msg.isFinished())
							messages.removeElementAt(0);
					}
				}

				if (showBanners)
				{
					// Draw top banner in the bottom right corner of the buffer
					if(topImage != null)
						backGraphics.drawImage(topImage, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
					
					// And the bottom banner in the top right corner
					if(bottomImage != null)
						backGraphics.drawImage(bottomImage, screenWidth, 0, Graphics.RIGHT | Graphics.TOP);
				}
			}
			else
				optionMenu.drawAt(backGraphics);
		}
		
		// Render frame to screen
		g.drawRegion(backBuffer, 0, 0, screenWidth, screenHeight, 0x05, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public final void showNotify()
	{
		// A thread is started only while the flag is clear; hideNotify clears it, and the loop
		// exits after its current frame.
		if (!running)
		{
			running = true;
			Thread renderThread = new Thread(new RenderLoop(this));
			renderThread.start();
		}
	}

	public final void hideNotify()
	{
		running = false;
	}

	public final void keyPressed(final int key)

	{
		// Keys are queued rather than handled here, so they are processed on the render thread
		// between frames.
		if (MainCanvas.busy || !this.isShown())
			return;

		synchronized (keyLock)
		{
			keyQueue.addElement(new Integer(key));
		}
	}

	public final void vibrate(final int duration)
	{
		// Along with the device vibration, the view shakes for the same number of milliseconds,
		// timed from the current frameTime.
		Display.getDisplay(GameMidlet.instance).vibrate(duration);

		this.shakeStart = MainCanvas.frameTime;
		this.shakeDuration = duration;
		this.shaking = true;
	}

	public final void pointerDragged(final int x, final int y)
	{
		// Map portrait touch coordinates onto the landscape buffer
		final int xPos = y;
		// For example, a touch at (40, 100) maps to (100, 200).
		final int yPos = MainCanvas.screenHeight - x;

		synchronized (dragLock)
		{
			// Check if the drag originates from this Canvas
			if (MainCanvas.dragStartX < 0 || MainCanvas.dragStartY < 0)
			{
				// A drag with no recorded start, as after a release, takes this point as its
				// start, which gives it a zero delta.
				this.pointerPressed(x, y);
			}

			int dx = xPos - MainCanvas.dragStartX;
			int dy = yPos - MainCanvas.dragStartY;

			int adx = Math.abs(dx);
			int ady = Math.abs(dy);

			// Make sure this is a moderate drag and should be registered as
			// swipe
			if (adx > 5 || ady > 5)
				MainCanvas.dragging = true;

			// If we aren't going to use the drag, we may as well drop it
			if (!MainCanvas.dragging)
				return;

			// The larger axis picks the type: 1 or 2 for negative or positive dx, 3 or 4 for
			// negative or positive dy, and equal sizes count as vertical. Going from (100, 200) to
			// (90, 203) gives dx -10, dy 3 and type 1.
			if (adx > ady)
			{
				if (dx < 0)
					this.dispatchPointer(1,
							MainCanvas.dragStartX, MainCanvas.dragStartY, dx, dy);
				else if (dx > 0)
					this.dispatchPointer(2,
							MainCanvas.dragStartX, MainCanvas.dragStartY, dx, dy);
			}
			else
			{
				if (dy < 0)
					this.dispatchPointer(3, MainCanvas.dragStartX,
							MainCanvas.dragStartY, dx, dy);
				else if (dy > 0)
					this.dispatchPointer(4,
							MainCanvas.dragStartX, MainCanvas.dragStartY, dx, dy);
			}

			// Moving the start to the current point makes each later dispatch carry only the
			// change since the previous move.
			MainCanvas.dragStartX = xPos;
			MainCanvas.dragStartY = yPos;
		}
	}

	public final void pointerPressed(final int x, final int y)
	{
		// Map portrait touch coordinates onto the landscape buffer
		final int xPos = y;
		final int yPos = MainCanvas.screenHeight - x;

		synchronized (dragLock)
		{
			// During a drag, a new press does not move the start point.
			if (!MainCanvas.dragging)
			{
				MainCanvas.dragStartX = xPos;
				MainCanvas.dragStartY = yPos;
			}
		}
	}
	
	public final void pointerReleased(final int x, final int y)
	{
		// Map portrait touch coordinates onto the landscape buffer
		final int xPos = y;
		final int yPos = MainCanvas.screenHeight - x;

		synchronized (dragLock)
		{
			MainCanvas.dragStartX = -1;
			MainCanvas.dragStartY = -1;

			// A release ends a drag as type 5 or reports a plain tap as type 0, in both cases with
			// zero deltas.
			if (MainCanvas.dragging)
			{
				this.dispatchPointer(5, xPos, yPos, 0, 0);
				MainCanvas.dragging = false;
			}
			else
			{
				this.dispatchPointer(0, xPos, yPos, 0, 0);
			}
		}
	}

	/**
	 * Taps within 10 px of a banner's image area become fake key codes: -6 for the top banner,
	 * drawn bottom right, and -7 for the bottom banner, drawn top right. An 80x20 top banner
	 * catches taps with x above 310 and y above 210. Every other event goes to the open menu, or
	 * else to the screen.
	 */
	private synchronized void dispatchPointer(final int type, final int x, final int y, final int dx, final int dy)
	{
		if (MainCanvas.busy)
			return;

		// Fake a key-press on the banners
		if(type == 0)
		{
			if (topImage != null && x > screenWidth - topImage.getWidth() - 10 &&
				y > screenHeight - topImage.getHeight() - 10)
				keyPressed(-6);
			else if (bottomImage != null && x > screenWidth - bottomImage.getWidth() - 10 &&
				y < bottomImage.getHeight() + 10)
				keyPressed(-7);
			else
			{
				if(optionMenu == null)
					currentScreen.onTouch(type, x, y, dx, dy);
				else
					optionMenu.onTouch(type, x, y, dx, dy);
			}
		}
		else if(optionMenu == null)
			currentScreen.onTouch(type, x, y, dx, dy);
		else
			optionMenu.onTouch(type, x, y, dx, dy);
	}
	
	static boolean isRunning()
	{
		return running;
	}
	
	/**
	 * Runs for each frame on the render thread: it stamps frameTime, hands at most one queued key
	 * to the menu or the screen, then paints, with a random offset while shaking.
	 */
	static void renderFrame(final MainCanvas self, final Graphics g)
	{
		if (self.currentScreen == null)
			return;
		
		// Reset graphics context
		g.translate(-g.getTranslateX(), -g.getTranslateY());

		frameTime = GameMidlet.now();

		// The unlocked size test only avoids taking the lock on frames with no keys; the key
		// itself is read and removed under keyLock.
		if (self.keyQueue.size() > 0)
		{
			synchronized (self.keyLock)
			{
				if (self.keyQueue.size() > 0)
				{
					final int key = ((Integer) self.keyQueue.firstElement()).intValue();

					if (self.optionMenu == null)
						self.currentScreen.onKey(key);
					else
						self.optionMenu.onKey(key);

					self.keyQueue.removeElementAt(0);
				}
			}
		}

		if (self.shaking)
		{
			// Each shaking frame is drawn at an offset of randomInt(5) minus 2 on each axis, and
			// the translation is then reset.
			g.translate(GameMidlet.randomInt(5) - 2, GameMidlet.randomInt(5) - 2);
			self.paintFrame(g);
			g.translate(-g.getTranslateX(), -g.getTranslateY());

			// Shaking stops on the first frame after shakeDuration ms have passed since vibrate.
			if (frameTime - self.shakeStart > self.shakeDuration)
				self.shaking = false;
		}
		else
			self.paintFrame(g);
	}

}
