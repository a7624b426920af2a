/*
 * Base for enemy units on GameBoard: each attacks the plant in a target cell on a cooldown, can
 * slide to a neighbouring row, can be boosted for five seconds, can be frozen, and can rise out of
 * a hole. update runs once per tick, advancing decay, health-bar easing, the row slide, boost
 * expiry and the state-3 rise, and then hands over to the subclass's advanceAnimation. The slide
 * and the rise share one stepIndex counter. paint draws the strength bar, then the subclass body
 * through paintContent, then the freeze overlay. Whenever a freeze ends, a boost starts or ends,
 * or reset runs, snapshotX and timer are re-recorded from the current x and frame time.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.ctsms.robale.GameMidlet;

public abstract class GameUnit
extends Creature
{
  public static final int[] indexSequence = { 0, 1, 2 };
  /**
   * Set to 1 by setCell, back to 0 by reset; 3 drives the rise, and 2 hides the bar unless
   * showWhileBuilding is set.
   */
  public int state;
  public int targetRow;
  public int targetCol;
  public int snapshotX;
  private int riseOffset;
  private int stepIndex;
  private int slideDistance;
  private int startPos;
  private int displayedLevel;
  /**
   * -1 means no strike has landed yet, so the first strike is not held back by the cooldown.
   */
  private long lastStrikeTime;
  private long expiryTime;
  private long lastStepTime;
  private long lastMoveTime;
  public boolean showWhileBuilding;
  public static int overlayIndex;
  public boolean boosted;
  public boolean frozen;
  public boolean halfwayReached;
  public boolean isAnimating;
  public boolean movingRight;
  public boolean decaying;
  private long lastDecayTime;
  private int decayStep;
  /**
   * Static, like barImages, so the bar frames are loaded once and shared by every unit.
   */
  private static int barHeight;
  public static Image[] barImages;
  
  public GameUnit()
  {
    this.targetRow = -1;
    this.targetCol = -1;
    this.stepIndex = -1;
    this.state = 0;
    this.lastStrikeTime = -1L;
    this.showWhileBuilding = (this.decaying = false);
    this.decayStep = 1;
    if (barImages == null) {
      barImages = GameMidlet.splitFrames(GameMidlet.loadImage("strengthBar"), 2, 32);
      barHeight = barImages[0].getHeight();
    }
    // The bar starts full at the current health instead of easing up from zero.
    this.displayedLevel = this.health;
  }
  
  protected final void loadImages(int kind)
  {
    // Kinds are numbered from 100, while the image tables are indexed from 0.
    kind -= 100;
    if (ghostImages[kind] == null) {
      loadGhostImages(kind);
    }
    this.width = ghostSizes[kind][1];
    this.height = ghostImages[kind][0].getHeight();
  }
  
  public final void addTime(long delta)
  {
    super.addTime(delta);
    // Moving both timestamps forward by delta keeps the strike cooldown and the boost from running
    // out during the skipped time.
    this.lastStrikeTime += delta;
    if (this.boosted) {
      this.expiryTime += delta;
    }
  }
  
  public final void setCell(int column, int row)
  {
    this.targetRow = row;
    this.targetCol = column;
    this.frameIndex = 0;
    this.state = 1;
  }
  
  private void reset()
  {
    this.state = 0;
    this.snapshotX = ((int)this.x);
    this.timer = GameMidlet.now();
    this.lastStrikeTime = -1L;
    this.frameIndex = 0;
  }
  
  // Picks the side to slide to, depending on splitters in the neighbouring rows
  public final boolean chooseDirection(int row)
  {
    boolean upFree = true;
    this.movingRight = true;
    if ((this.row != 5) && (GameBoard.instance.rowOpen[(this.row + 1)]))
    {
      if ((GameBoard.instance.plants[(this.row + 1)][row] != null) && ((GameBoard.instance.plants[(this.row + 1)][row] instanceof Splitter))) {
        this.movingRight = false;
      }
      if ((row < 8) && (GameBoard.instance.plants[(this.row + 1)][(row + 1)] != null) && ((GameBoard.instance.plants[(this.row + 1)][(row + 1)] instanceof Splitter))) {
        this.movingRight = false;
      }
      if ((this.row != 0) && (GameBoard.instance.rowOpen[(this.row - 1)]))
      {
        if ((GameBoard.instance.plants[(this.row - 1)][row] != null) && ((GameBoard.instance.plants[(this.row - 1)][row] instanceof Splitter))) {
          upFree = false;
        }
        if ((row < 8) && (GameBoard.instance.plants[(this.row - 1)][(row + 1)] != null) && ((GameBoard.instance.plants[(this.row - 1)][(row + 1)] instanceof Splitter))) {
          upFree = false;
        }
        if (((this.movingRight) && (upFree)) || ((!this.movingRight) && (!upFree))) {
          this.movingRight = GameMidlet.randomInt(100) > 50;
        }
        prepareSlide();
        return this.movingRight;
      }
      this.movingRight = true;
      prepareSlide();
      return this.movingRight;
    }
    this.movingRight = false;
    if ((this.row != 0) && (GameBoard.instance.rowOpen[(this.row - 1)])) {
      prepareSlide();
    }
    return this.movingRight;
  }
  
  private void prepareSlide()
  {
    // slideDistance is always positive; the sign is applied in update from movingRight.
    if (this.movingRight) {
      this.slideDistance = (Layout.rowBaselines[(this.row + 1)] - Layout.rowBaselines[this.row]);
    } else {
      this.slideDistance = (Layout.rowBaselines[this.row] - Layout.rowBaselines[(this.row - 1)]);
    }
    this.startPos = ((int)this.y);
    this.lastMoveTime = MainCanvas.frameTime;
    // update increments stepIndex before it reads it, so the first slide step uses step 1.
    this.stepIndex = 0;
    this.isAnimating = true;
  }
  
  public static void setAllFrozen(boolean freeze)
  {
    int count = 0;
    synchronized (GameBoard.instance.enemyLock)
    {
      for (int row = 0; row < GameBoard.instance.enemies.length; row++) {
        for (int i = 0; i < GameBoard.instance.enemies[row].size(); i++)
        {
          GameUnit unit = (GameUnit)GameBoard.instance.enemies[row].elementAt(i);
          boolean hasHead = unit instanceof Runner;
          // When unfreezing, only units that are frozen are touched; when freezing, every unit is
          // considered.
          if ((unit.frozen) || (freeze))
          {
            // Units within reach of x 354 (16 px ahead for runners, 5 for others) cannot be frozen
            // or released.
            boolean tooClose = unit.x + (hasHead ? 16 : 5) >= 354.0;
            if (!tooClose)
            {
              unit.frozen = freeze;
              if (!freeze)
              {
                // Restarting the position reference lets movement resume from here instead of
                // jumping ahead by the time spent frozen.
                unit.snapshotX = ((int)unit.x);
                unit.timer = MainCanvas.frameTime;
              }
              else
              {
                // Units that were already frozen count again, so count is the number frozen after
                // this call.
                count++;
              }
            }
          }
        }
      }
    }
    // Freezing at least ten units at once in world 2, stage 3 grants the achievement, unless
    // objective 1 is already done.
    if ((GameBoard.world == 2) && (GameBoard.stage == 3) && (!GameBoard.instance.objectives[1]) && (count >= 10)) {
      GameBoard.instance.showAchievement(2, 3, 1);
    }
  }
  
  public final void activate()
  {
    if (!this.boosted)
    {
      // The half-brightness images are built once per kind and then kept for every later boost.
      if (ghostImageCache[(getKind() - 100)] == null) {
        ghostImageCache[(getKind() - 100)] = GameMidlet.halfBrightness(ghostImages[(getKind() - 100)]);
      }
      this.snapshotX = ((int)this.x);
      this.timer = MainCanvas.frameTime;
      this.boosted = true;
    }
    // Every call pushes expiry five seconds past now, so calling it again while boosted extends
    // the boost.
    this.expiryTime = (MainCanvas.frameTime + 5000L);
  }
  
  /**
   * Per tick: decay shrinks defaultLimit by a growing step, the health bar eases toward health,
   * the slide advances, the boost expires, the rise out of a hole runs, then the subclass animates
   * unless frozen.
   */
  public final void update()
  {
    // The step grows 1, 2, 3 and so on, so the limit can drop below 2: from 10 it goes 9, 7, 4 and
    // then 0.
    if ((this.decaying) && (this.defaultLimit > 2) && (MainCanvas.frameTime - this.lastDecayTime > 50L))
    {
      this.defaultLimit -= this.decayStep;
      this.decayStep += 1;
      this.lastDecayTime = MainCanvas.frameTime;
    }
    if (this.displayedLevel < this.health) {
      // Each tick closes a tenth of the gap plus one and never overshoots: from 100 toward 50 the
      // bar shows 94, then 89.
      this.displayedLevel += (this.health - this.displayedLevel) / 10 + 1;
    } else if (this.displayedLevel > this.health) {
      this.displayedLevel -= (this.displayedLevel - this.health) / 10 + 1;
    }
    // Sliding pauses while frozen; lastMoveTime is not advanced then, so one step runs right
    // after the freeze ends.
    if ((this.isAnimating) && (!this.frozen) && (MainCanvas.frameTime - this.lastMoveTime >= 50L))
    {
      this.lastMoveTime = MainCanvas.frameTime;
      this.stepIndex += 1;
      // Past the last table entry, y is set to the exact end so that rounding leaves no error.
      if (this.stepIndex > MessageBubble.scalePercents.length - 1)
      {
        this.y = (this.startPos + (this.movingRight ? 1 : -1) * this.slideDistance);
        this.isAnimating = false;
      }
      else
      {
        if (this.stepIndex == MessageBubble.scalePercents.length >> 1) {
          this.halfwayReached = true;
        }
        // The percent table is read backwards for the slide, while the rise reads it forwards.
        this.y = (this.startPos + (this.movingRight ? 1 : -1) * (this.slideDistance * MessageBubble.scalePercents[(MessageBubble.scalePercents.length - 1 - this.stepIndex)]) / 100);
      }
    }
    if ((this.boosted) && (MainCanvas.frameTime > this.expiryTime))
    {
      this.snapshotX = ((int)this.x);
      this.timer = MainCanvas.frameTime;
      this.boosted = false;
    }
    // stepIndex starts at -1 from the constructor, so the first rise step reads entry 0.
    if ((this.state == 3) && (MainCanvas.frameTime - this.lastStepTime > 50L))
    {
      this.stepIndex += 1;
      if (this.stepIndex > MessageBubble.scalePercents.length - 1)
      {
        reset();
        // Returning skips advanceAnimation for the tick in which the rise ends.
        return;
      }
      this.lastStepTime = MainCanvas.frameTime;
      // The rise offset is a percentage of the unit's own height, taken from the table in forward
      // order.
      this.riseOffset = (this.height * MessageBubble.scalePercents[this.stepIndex] / 100);
    }
    if (!this.frozen) {
      advanceAnimation();
    }
  }
  
  // Hits the plant in the target cell, with a cooldown that doubles while boosted
  public final void strike()
  {
    Creature plant = GameBoard.instance.plants[this.targetRow][this.targetCol];
    if (plant != null)
    {
      // Cooldown is 1125 ms, or 2250 ms while boosted.
      if ((this.lastStrikeTime != -1L) && ((MainCanvas.frameTime - this.lastStrikeTime < 1125 * (this.boosted ? 2 : 1)))) {
        return;
      }
      if (plant.overlayShown)
      {
        // While the plant's overlay is up, damage wears down overlayTimer and leaves health
        // untouched.
        plant.overlayTimer -= this.damage;
        if (plant.overlayTimer <= 0) {
          plant.overlayShown = false;
        }
        this.lastStrikeTime = MainCanvas.frameTime;
        return;
      }
      plant.health -= this.damage;
      if (plant.health <= 0)
      {
        // The cell is cleared under boardLock before onPlantLost runs. The strike then falls
        // through to reset, so the unit walks on.
        synchronized (GameBoard.instance.boardLock)
        {
          GameBoard.instance.plants[this.targetRow][this.targetCol] = null;
        }
        GameBoard.instance.onPlantLost(plant);
      }
      else
      {
        this.lastStrikeTime = MainCanvas.frameTime;
        return;
      }
    }
    // Also reached when the target cell is already empty, so the unit stops attacking a removed
    // plant.
    reset();
  }
  
  public final void paint(Graphics graphics)
  {
    if (((this.state != 2) || (this.showWhileBuilding)) && (this.state != 3) && (!(this instanceof Launcher)))
    {
      if (((this instanceof Shooter)) && (((Shooter)this).currentFrame() > 3)) {
        // Shooter frames above 3 draw 30 px lower, so the bar is moved down with them and moved
        // back afterwards.
        graphics.translate(0, 30);
      }
      // Centres the 32-pixel bar: a unit 60 pixels wide puts it at x 14.
      int sx = this.width - 32 >> 1;
      graphics.drawImage(barImages[1], sx, -3 - barHeight, 20);
      // The clip width shows displayedLevel out of baseHealth: 50 of 200 shows 8 of the 32 pixels
      // of the filled frame over the empty one.
      graphics.setClip(sx, -3 - barHeight, 32 * this.displayedLevel / this.baseHealth, barHeight);
      graphics.drawImage(barImages[0], sx, -3 - barHeight, 20);
      // Restores the full-screen clip; with the origin at the unit, (-x, -y) is the screen's
      // top-left corner.
      graphics.setClip((int) -this.x, (int) -this.y, MainCanvas.screenWidth, MainCanvas.screenHeight);
      if (((this instanceof Shooter)) && (((Shooter)this).currentFrame() > 3)) {
        graphics.translate(0, -30);
      }
    }
    if (this.state == 3)
    {
      graphics.setClip(0, 0, this.width, this.height);
      // The body is shifted down by riseOffset and clipped to the unit's box, so the part pushed
      // below the box is hidden.
      graphics.translate(0, this.riseOffset);
    }
    paintContent(graphics);
    if (this.state == 3)
    {
      graphics.translate(0, -this.riseOffset);
      graphics.setClip((int) -this.x, (int) -this.y, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }
    if (this.frozen)
    {
      int kind = getKind() - 100;
      // overlayIndex is static, so every frozen unit shows the same overlay frame.
      graphics.drawImage(Countdown.overlayImages[overlayIndex], Layout.plantOffsets[kind][0], Layout.plantOffsets[kind][1], 20);
    }
  }
  
  /**
   * Called between the rise translation and the freeze overlay, so subclass drawing is clipped and
   * offset during a rise.
   */
  public abstract void paintContent(Graphics graphics);
  
  /**
   * Skipped on ticks when the unit is frozen.
   */
  public abstract void advanceAnimation();
}
