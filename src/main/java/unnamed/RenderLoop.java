/*
 * Runs the canvas's frame loop on its own thread until the canvas clears its running flag,
 * rendering and flushing one frame per pass.
 */
package unnamed;

import com.samsung.util.LCDLight;

/**
 * Main renderer thread
 */
public final class RenderLoop implements Runnable
{
	private final MainCanvas canvas;

	public RenderLoop(final MainCanvas canvas)
	{
		this.canvas = canvas;
	}
	
	public final void run()
	{
		while (MainCanvas.isRunning())
		{
			Thread.yield();
			
			// Render the next frame
			MainCanvas.renderFrame(canvas, canvas.screenGraphics);
			
			// About once a second it asks for the backlight to stay on for ten seconds, ignoring
			// any exception.
			if (MainCanvas.frameTime - MainCanvas.lastLightTime > 1000)
			{
				try
				{
					LCDLight.on(10000);	
				}
				catch (Exception e)
				{
				}

				MainCanvas.lastLightTime = MainCanvas.frameTime;
			}
			
			canvas.flushGraphics();
		}
	}
}
