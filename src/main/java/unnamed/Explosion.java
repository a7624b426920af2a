/*
 * Plays a three-frame explosion once. Bang 0 gives the small explosion and any other value the big
 * one, and each image set is loaded on first use and shared by all instances. advanceFrame must
 * run each frame to step it every 120 ms. isFinished turns true after the last frame, which stays
 * on screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

public final class Explosion extends Sprite
{

	private static Image[] smallBoomImages = null;
	private static Image[] bigBoomImages = null;

	private long lastFrameTime;
	
	private int frame = 0;

	private int size;
	
	private boolean finished = false;
	
	/**
	 * Creates finite explosion animation
	 * 
	 * @param x
	 * @param y
	 * @param bang
	 *            0 for a small explosion, otherwise big
	 */
	public Explosion(final int x, final int y, final int bang)
	{
		this.size = bang;
		
		if(bang == 0)
		{
			if(Explosion.smallBoomImages == null)
				Explosion.smallBoomImages = GameMidlet.splitFrames(GameMidlet.loadImage("wybuchS"), 3, 47);
				
			this.width = Explosion.smallBoomImages[0].getWidth();
			this.height = Explosion.smallBoomImages[0].getHeight();
		}
		else
		{
			if(Explosion.bigBoomImages == null)
				Explosion.bigBoomImages = GameMidlet.splitFrames(GameMidlet.loadImage("wybuchB"), 3, 67);

			this.width = Explosion.bigBoomImages[0].getWidth();
			this.height = Explosion.bigBoomImages[0].getHeight();
		}

		// Shift by the anchor offsets of the chosen size
		this.x = x - Layout.offsets[bang << 1];
		// bang << 1 picks an x/y pair in Layout.offsets: bang 0 reads entries 0 and 1, and bang 1
		// reads entries 2 and 3.
		this.y = y - Layout.offsets[(bang << 1) + 1];
		
		this.lastFrameTime = GameMidlet.now();
	}

	public final void advanceFrame()
	{
		if (MainCanvas.frameTime - this.lastFrameTime > 120)
		{
			this.frame++;
			// Past frame 2 the explosion is marked finished but held at frame 2, so draw never
			// indexes beyond the three frames.
			if (this.frame > 2)
			{
				this.finished = true;
				this.frame = 2;
			}
			this.lastFrameTime = MainCanvas.frameTime;
		}
	}
	
	public final void draw(final Graphics g)
	{
		g.drawImage(this.size == 1 ? Explosion.bigBoomImages[this.frame] : Explosion.smallBoomImages[this.frame], 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public final boolean isFinished()
	{
		return this.finished;
	}
}
