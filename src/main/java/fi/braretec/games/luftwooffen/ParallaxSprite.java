/*
 * One tile of a repeating cloud band, drawn at its base position plus the parallax offset of its
 * layer. baseX and baseY stay 0 until reset copies the origin in. DreamlandBackground moves the
 * base through setPosition when wrapping.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.games.luftwooffen.level.LevelElement;

class ParallaxSprite
{
  final DreamlandBackground owner;
  private final int scrollOffset;
  float baseX;
  private final float originX;
  float baseY;
  private final float originY;
  float screenX;
  private float screenY;
  private final int layer;

  public ParallaxSprite(DreamlandBackground owner, int layer, float x, float y)
  {
    this.owner = owner;
    this.layer = layer;
    // layer × 500 is passed as the int argument of every draw, for example 1500 for layer 3.
    this.scrollOffset = (layer * 500);
    this.originX = x;
    this.originY = y;
  }

  public void drawSprite() {
    if (this.owner.renderer.isVisible(this.screenX, this.screenY))
      this.owner.renderer.draw(this.owner.cloudsTexture, 0.0F, this.screenX, this.screenY, this.scrollOffset);
  }

  public void reset()
  {
    this.baseX = this.originX;
    this.baseY = this.originY;
  }

  public void updateSprite(float deltaTime)
  {
    // Must run before drawSprite so the visibility check uses this frame's parallax.
    this.screenX = (this.baseX + LevelElement.parallax.getOffsetX(this.layer));

    this.screenY = (this.baseY + LevelElement.parallax.getOffsetY(this.layer));
  }

  public void setPosition(float x, float y)
  {
    this.baseX = x;
    this.baseY = y;
  }
}
