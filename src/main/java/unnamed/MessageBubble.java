/*
 * Draws a rounded colored box with a text label that slides in, holds for about three seconds,
 * then slides out. Each step is driven from draw by the shared frame clock at 40 ms intervals.
 * Progress is kept in animState and in stepIndex into scalePercents, which sets how much of the
 * box height is shifted up.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import pl.ctsms.robale.GameMidlet;

/**
 * A special UI element that notifies the user about certain events
 */
public final class MessageBubble extends Sprite
{
	public static final int scalePercents[] = { 100, 98, 94, 86, 75, 61, 44, 23, 1 };

	/**
	 * 0:start 1:slide in 2:wait 3:slide out 4:done
	 */
	private int animState = 0;
	
	private int color;
	private Label textSprite;
	
	private long stateTime;
	
	private int offsetY;

	private int stepIndex = 0;
	
	public MessageBubble(final String info, final int color)
	{
		textSprite = new Label(info, MainCanvas.screenWidth - 6, GameMidlet.smallFont);
		textSprite.layer = 1;
		textSprite.x = 3.0;
		
		height = textSprite.height + 6; 
		width = textSprite.width + 6;
		x = (MainCanvas.screenWidth - width) >> 1;
		
		this.color = color;
	}

	public final boolean isFinished()
	{
		return animState == 4;
	}
	
	public final void draw(final Graphics g)
	{
		if(animState == 4)
			return;
		
		if(animState == 0)
		{
			animState = 1;
			// Backdating by 40 ms makes the first draw take a step right away.
			stateTime = MainCanvas.frameTime - 40;
		}
		
		if(MainCanvas.frameTime - stateTime >= 40)
		{
			stateTime = MainCanvas.frameTime;
			
			switch(animState)
			{
			case 1:
				// Each step sets offsetY to minus that percent of the height: for a 30 px bubble,
				// step 1 gives -29 and step 8 gives 0.
				stepIndex++;
				
				if( stepIndex > scalePercents.length - 1)
				{
					animState = 2;
					// Stamping 3000 ms ahead holds the bubble still until 40 ms past that point.
					stateTime = MainCanvas.frameTime + 3000;
				}
				else
					offsetY = - ((height * scalePercents[stepIndex]) / 100);
				break;
			
			case 2:
				animState = 3;
				stepIndex = scalePercents.length - 1;
				break;

			case 3:
				stepIndex--;
				
				if( stepIndex < 0 )
				{
					animState = 4;
				}
				else
					offsetY = - ((height * scalePercents[stepIndex]) / 100);
			}
		}
		
		g.setColor(color);
		GameMidlet.fillRoundedRect(g, 0, -3 +  offsetY, width, height, 6, 6);
		
		textSprite.y = offsetY;
		textSprite.drawAt(g);
	}
}
