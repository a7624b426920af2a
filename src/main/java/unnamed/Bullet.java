/*
 * Moves a projectile along its row at a speed tied to the game's frame delay. Its x is computed
 * from the time elapsed since a start stamp rather than stepped each frame. Once onHit marks it,
 * updatePosition pins it to the target, and draw switches kinds 0 and 1 to the red image set. Kind
 * 2 instead cycles three frames of its own. Kinds 0 and 1 share static image arrays that the first
 * such bullet loads.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

public final class Bullet extends Sprite
{
	/**
	 * Integer.MAX_VALUE means the value has not been read yet; the first constructor call replaces
	 * it with the frame delay, so a bullet moves one pixel per frame delay.
	 */
	private static int msPerPixel = Integer.MAX_VALUE;

	public int row;
	
	public GameUnit target = null;
	
	private static Image[] bulletImages = null;
	private static Image[] redBulletImages = null;

	public Image[] frames = null;

	private int startX;

	// 0, 1: static bullet image of that index
	// 2: animated bullet
	public int kind;

	public int damage;

	private int frame;
	public int chainJumps;

	private long startTime;
	
	public long hitTime; 
	
	public boolean hit = false;

	private long animTime;
	
	/**
	 * Create bullet 
	 * @param target
	 * @param damage
	 * @param row
	 * @param startX
	 * @param startY
	 * @param kind
	 */
	public Bullet(final GameUnit target,
					final int damage,
					final int row,
					final int startX,
					final int startY,
					final int kind)
	{
		if (msPerPixel == Integer.MAX_VALUE)
			msPerPixel = GameMidlet.getFrameDelay();
		
		// While a dialog is open, start from the board's state time
		if(GameBoard.inDialog)
			startTime = GameBoard.instance.stateTime;
		else
			startTime = GameMidlet.now();
		
		this.kind = kind;
		this.startX = startX;
		x = startX;
		y = startY;
		this.damage = damage;
		this.target = target;
		this.row = row;
		
		//// Drawing stuff:
		// Frame rendering
		if (this.kind == 2)
		{
			this.frames = GameMidlet.splitFrames(GameMidlet.loadImage("kulka2"), 3, 21);
			this.height = this.frames[0].getHeight();
			this.width = 21;
			return;
		}
		else if (Bullet.bulletImages == null) 
		{
			// Each strip is split into two frames, 7 and 13 px wide, and draw picks the frame
			// whose index equals kind.
			Bullet.bulletImages = GameMidlet.splitFrames(GameMidlet.loadImage("kulka"), 2, 7);
			Bullet.redBulletImages = GameMidlet.splitFrames(GameMidlet.loadImage("kulkaR"), 2, 13);
		}

		this.width = Bullet.bulletImages[0].getWidth();
		this.height = Bullet.bulletImages[0].getHeight();
	}

	public final void onHit()
	{
		this.hit = true;
		hitTime = MainCanvas.frameTime;
	}
	
	/**
	 * Moving the start stamp forward by a paused interval stops the time formula from jumping the
	 * bullet ahead once the pause ends.
	 */
	public final void delayBy(final long timeMS)
	{
		startTime += timeMS;
	}
	
	public final void updatePosition()
	{
		// Move forward with elapsed time
		if (!this.hit)
		{
			// Because x comes from elapsed time, a late frame does not slow the bullet: with a 40
			// ms delay, the bullet is 10 px past startX 400 ms after it starts.
			x = startX + (MainCanvas.frameTime - startTime) / msPerPixel;
		
			if(this.kind == 2)
			{
				// The animation advances at most once per 140 ms and wraps after frame 2.
				if(MainCanvas.frameTime - animTime > 140)
				{
					animTime = MainCanvas.frameTime;
					frame++;
					if( frame > 2)
						frame = 0;
				}
			}
		}
		else
		{
			// Stick to the hit target; without one, leave the hit state
			if(this.target == null)
			{
				// With no target to follow, the bullet goes back to flying, and the next call
				// recomputes x from its start time.
				this.hit = false;
				return;
			}
			
			// This is recomputed on every call, so the bullet follows a target that moves.
			x = this.target.x + ((this.target instanceof Runner) ? 16 : 5);
		}
	}
	
	public final void draw(final Graphics g)
	{
		if (this.kind == 2)
		g.drawImage(this.frames[this.frame], 0, 0, Graphics.TOP | Graphics.LEFT);
		else
		g.drawImage(this.hit ? Bullet.redBulletImages[kind] : Bullet.bulletImages[kind], 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
