package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

/**
 * Kind-of Menu where each item is shown on individual rows.
 */
public final class OptionMenu extends Sprite
{
	public static final String[] okLabels = { "OK" };
	public static final String[] yesNoLabels = { "Tak", "Nie"};
	
	private static int ownerId;

	/***
	 * Distance scrolled by one full fling (three lines of small font), in pixels
	 */
	private final int flingDistance = (GameMidlet.smallFont.image.getHeight() * 3);

	/**
	 * Vertical scroll of the item rows, in pixels; kept in the range from viewHeight -
	 * contentHeight up to 0.
	 */
	private int scrollOffset;
	
	/**
	 * Total pixels taken by all items
	 */
	private int contentHeight;
	
	private int margin;
	private int innerWidth;
	
	/**
	 * Height of the area where items are drawn
	 */
	private int viewHeight;
	
	/**
	 * Index into itemImages and itemWidths, so it must stay below the number of button labels.
	 */
	int selectedIndex = 0;
	
	/**
	 * Pixel offset for fling animation
	 */
	private int flingOffset;
	
	private int panelX;
	private int panelY;
	
	private Sprite[] items;
	private Image[] itemImages;
	private int[] itemWidths;
	
	private WaveSprite[] arrows = null;

	private boolean hasProgress;

	private Image panelImage = null;
	
	private Image backgroundImage = null;
	
	public boolean itemsVisible = true;
	
	/**
	 *  0:none
	 *  1:fling down (content moves up)
	 *  2:fling up (content moves down)
	 */
	private int flingDirection = 0;
	
	/**
	 * Current fling step 
	 */
	private int flingStep = 0;

	/**
	 * When last fling step occurred (ms)
	 */
	private long lastFlingTime = 0;
	
	/**
	 * % for all available steps.
	 */
	private static int flingSteps[] = { 13, 49, 80, 100 };

	private int drawY = 0;
	
	public final void dispose()
	{
		backgroundImage = null;
		clearItems();
	}
	
	/**
	 * Requires items to be non-null; calling it twice in a row throws, because items is left null.
	 */
	public final void clearItems()
	{
		for (int i = 0; i < items.length; i++)
			items[i].dispose();
		
		items = null;
		itemImages = null;
		itemWidths = null;
		arrows = null;

		selectedIndex = 0;
		panelImage = null;
	}
	
	/** Creates menu with the specified rows
	 * 
	 * @param dialogHeight
	 * @param dialogWidth -1 for the default dialog width
	 * @param rows
	 * @param buttonLabels
	 * @param id menu owner
	 * @param hasProgress is a progress bar shown above the buttons
	 * @param backgroundImage
	 * @param maximizedHeight
	 */
	public OptionMenu(int dialogHeight,
						int dialogWidth,
						Sprite rows[],
						String buttonLabels[],
						int id,
						boolean hasProgress,
						Image backgroundImage,
						boolean maximizedHeight)
	{
		this.width = dialogWidth == -1 ? MainCanvas.dialogWidth : dialogWidth;
		x = (MainCanvas.screenWidth - this.width) >> 1;
		
		this.backgroundImage = backgroundImage;
		margin = 13;
		innerWidth = width - (margin << 1);
		
		loadOptions(dialogHeight, rows, buttonLabels, id, hasProgress, maximizedHeight);
	}
	
	/**
	 * Loads in options into the menu
	 * @param newHeight
	 * @param rows
	 * @param buttonLabels
	 * @param id menu owner id 
	 * @param hasProgress is there a progress bar visible above the buttons
	 * @param maximizedHeight keep the full height even if the rows need less
	 */
	public final void loadOptions(final int newHeight,
									final Sprite rows[],
									final String buttonLabels[],
									final int id,
									final boolean hasProgress,
									final boolean maximizedHeight)
	{
		synchronized(MainCanvas.renderLock)
		{
			// The height is set before layoutItems so the view height below is computed from the
			// requested size.
			this.height = newHeight; 
			this.hasProgress = hasProgress;

			OptionMenu.ownerId = id;

			items = rows;

			if (buttonLabels != null)
				itemImages = new Image[buttonLabels.length];
			
			height = newHeight;
			layoutItems();
			
			// 26: spacing on top/bottom of the panel
			// 38: button height
			viewHeight = height - 26 - (itemImages == null ? 0 : 38) - (this.hasProgress ? 16 : 0);
			
			// Prevent creating black empty space in case there's few menus
			if(contentHeight < viewHeight && !maximizedHeight)
			{
				// Shrinks the dialog by the unused space. Example: view 112, content 40 cuts the
				// height by 72 and leaves a view of 40.
				height -= viewHeight - contentHeight;
				viewHeight -= viewHeight - contentHeight;
			}
			
			y = (MainCanvas.screenHeight - height) >> 1;
			
			// Offset of the background image relative to the screen, so the dialog box is cut from
			// the matching part of it.
			int spX = (MainCanvas.screenWidth - this.backgroundImage.getWidth()) >> 1;
			int spY = (MainCanvas.screenHeight - this.backgroundImage.getHeight()) >> 1;
			
			panelImage = GameMidlet.buildDialogBox(backgroundImage, ((int)x - spX), ((int)y - spY), width, height);
			
			panelX = ((MainCanvas.screenWidth - panelImage.getWidth()) >> 1) - (int)x;
			panelY = ((MainCanvas.screenHeight - panelImage.getHeight()) >> 1) - (int)y;
			
			if (buttonLabels != null)
			{
				itemWidths = new int[buttonLabels.length];
				for(int i = 0; i < itemWidths.length; i++)
				{
					itemImages[i] = GameMidlet.buildButton(2, buttonLabels[i], GameMidlet.smallFont, false);
					itemWidths[i] = itemImages[i].getWidth();
				}
				
				// Only add arrows if there's more than 1 item
				if (buttonLabels.length > 1)
				{
					arrows = new WaveSprite[2];
					arrows[0] = new WaveSprite(1);
					arrows[1] = new WaveSprite(0);
					
					// Vertically centers the arrows within a 32 pixel button row placed below the
					// items and the optional subtitle.
					arrows[0].y = arrows[1].y = margin + viewHeight + (this.hasProgress ? 16 : 0) + 3 + ((32 - arrows[0].height) >> 1);
					
					updateArrows();
				}
			}
		}
	}
	
	public final void setSelected(final int i)
	{
		selectedIndex = i;
		updateArrows();
	}
	
	/**
	 * Place each menu item based on alignment
	 */
	public final void layoutItems()
	{
		contentHeight = 0;
	
		for(int i = 0; i < items.length; i++)
		{
			contentHeight += items[i].height;
			
			switch(items[i].layer)
			{
			case 0:
				items[i].x = margin;
				break;
				case 1:
					items[i].x = margin + ((innerWidth - items[i].width) >> 1);
				break;
			}
		}

		// Any new item set starts scrolled to the top.
		scrollOffset = 0;
	}

	public final Sprite itemAt(final int i)
	{
		return items[i];
	}
	
	/**
	 * Move the arrow sprites to sides of current item
	 */
	private final void updateArrows()
	{
		// itemImages.length > 1 is the same condition under which arrows are created, so arrows is
		// non-null here.
		if(itemImages.length > 1)
		{
			arrows[0].x = ((width - itemWidths[selectedIndex]) >> 1) - arrows[0].width;
			arrows[1].x = ((width + itemWidths[selectedIndex]) >> 1) + arrows[1].width;
		}
	}
	
	public final void onTouch(final int type, int x, int y, final int dx, final int dy)
	{
		switch(type)
		{
// Released
		case 0:
			x -= this.x;
			y -= this.y;

			if (itemImages == null || itemImages.length == 0)
				return;
			
			// See if we tapped the bottom region of menu
			if(y > margin + viewHeight - 10 &&
				y < margin + viewHeight + (hasProgress ? 16 : 0) + 6 + 32 + 10 &&
				x > 0 &&
				x < width)
			{
				int btnX = (width - itemWidths[selectedIndex]) >> 1;
				
				// See if we clicked on the center area
				if(x >= btnX - 20 &&
					x <= btnX + 20 + itemWidths[selectedIndex]
						)
				{
					// Touch actions are routed through the key handler, so they follow the same
					// busy and visibility checks as keys.
					GameMidlet.screenManager.keyPressed(-5);
					return;
					
				}
				else if(itemImages.length > 1)
				{
					// User clicked left from button
					if( x < btnX - 20 )
						GameMidlet.screenManager.keyPressed(-3);
				
					// User clicked right from button
					if( x > btnX + 20 + itemWidths[selectedIndex] )
						GameMidlet.screenManager.keyPressed(-4);
				}
				return;
			}
			
			break;
		default:
			// Move according to drag
			if (contentHeight > viewHeight)
			{
				scrollOffset += dy;

				// Clamps the offset between the top (0) and the point where the last item meets
				// the bottom of the view.
				if(scrollOffset >= 0)
					scrollOffset = 0;
				
				if(scrollOffset <= -contentHeight + viewHeight)
					scrollOffset = -contentHeight + viewHeight;
			}
		}
	}
	  
	/**
	 * 
	 *  -1:fling up
	 *  -2:fling down
	 *  -3:prev option
	 *  -4:next option
	 *  -5:use current selection  
	 * 
	 * {@inheritDoc}
	 */
	public final void onKey(final int key)
	{
		switch(key)
		{
		case -5:
			if (this.itemsVisible)
			{
			    MainCanvas.busy = true;
				// Command ids are 1000 plus the button index, for example 1001 for the second
				// label ("Nie").
				GameMidlet.instance.handleCommand(1000 + selectedIndex, OptionMenu.ownerId);
			}
			
			return;

		case -4:
			if (this.itemImages != null)
			{
				selectedIndex++;
				if (selectedIndex > this.itemImages.length - 1)
					selectedIndex = 0;
				updateArrows();
			}
			return;

		case -3:
			if (this.itemImages != null)
			{
				selectedIndex--;
				if (selectedIndex < 0)
					selectedIndex = this.itemImages.length - 1;
				updateArrows();
			}
			return;
		
		case -2:
			// Start flinging down
			if (contentHeight > viewHeight &&
				scrollOffset > -contentHeight + viewHeight)
			{
				flingStep = 0;
				flingDirection = 1;
			    // Input stays blocked while the fling runs; resetFling clears the flag again.
			    MainCanvas.busy = true;
			}
		
			return;

		case -1:
			// Start flinging up
			if (contentHeight > viewHeight &&
				scrollOffset < 0)
			{
				flingStep = 0;
				flingDirection = 2;
			    MainCanvas.busy = true;
			}
			return;
		}

		return;

	}

	private final void resetFling()
	{
		MainCanvas.busy = false;
		flingOffset = 0;
		flingDirection = 0;
	}
	
	public final void draw(final Graphics g)
	{
		// Draw dialog box
		g.drawImage(panelImage, panelX, panelY, Graphics.TOP | Graphics.LEFT);

		// Fling transition for MENU items
		if (flingDirection != 0 &&
				MainCanvas.frameTime - lastFlingTime > 25 )
		{
			lastFlingTime = MainCanvas.frameTime;

			flingStep++;
			if (flingStep > flingSteps.length - 1)
			{
				// Animation finished, use the full offset if it fit into the printable area
				scrollOffset += flingDirection == 1 ? -flingDistance : flingDistance;
				
				resetFling();
			}
			else
			{
				// Animate one page 
				flingOffset = flingDistance * flingSteps[flingStep] / 100 * (flingDirection == 1 ? -1 : 1);
				
				// Check if we've hit either scroll limit
				if (scrollOffset + flingOffset <= -contentHeight + viewHeight)
				{
					scrollOffset = -contentHeight + viewHeight;
					resetFling();
				}
				else if (scrollOffset + flingOffset >= 0 )
				{
					scrollOffset = 0;
					resetFling();
				}
			}
		}

		g.setClip(margin, margin, innerWidth, viewHeight);
		drawY = (scrollOffset + margin + flingOffset);
		// Draw visible items
	    for( int i = 0; i < items.length; i++ )
		{
			items[i].y = drawY;
			drawY += items[i].height;
		
			//  If the item is within printable area, draw it
			if (items[i].y + items[i].height > 0 || items[i].y < viewHeight)
				items[i].drawAt(g);
		}
	    
	    // The clip is set in translated coordinates; -x and -y map it back to the full screen.
	    g.setClip((int)-x, (int)-y, MainCanvas.screenWidth, MainCanvas.screenHeight);
	    
		// Draw scrollbar if we need one
	    if(contentHeight > viewHeight)
	    	GameMidlet.drawScrollBar(g, contentHeight, viewHeight, scrollOffset + flingOffset, width - 10 - 3, margin, 0x00FFD7AD, 0x001A7401);
		
		// As do we need a progress bar ?
		if(hasProgress)
			GameMidlet.drawProgressBar(g, ((width - margin - (innerWidth >> 1)) >> 1), margin + viewHeight + 3, innerWidth >> 1);

		if( this.itemImages != null && this.itemsVisible)
		{
			g.drawImage(itemImages[selectedIndex],
					(width - itemWidths[selectedIndex]) >> 1,
					margin + viewHeight + (hasProgress ? 16 : 0) + 3, Graphics.TOP | Graphics.LEFT);

			// Draw the pointy arrows
			if (itemImages.length > 1 && arrows.length == 2)
			{
				arrows[0].drawAt(g);
				arrows[1].drawAt(g);
			}
		}
	}
}
