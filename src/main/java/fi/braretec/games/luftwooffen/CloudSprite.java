/*
 * One background cloud, positioned at a start point plus the parallax offset of a randomly picked
 * layer. respawn rolls a new layer from 0 to 4 along with mirroring, scale and vertical base, then
 * sets the start point. updateCloud must run before drawCloud so screenX and screenY reflect the
 * current parallax.
 */
package fi.braretec.games.luftwooffen;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.games.luftwooffen.level.LevelElement;

class CloudSprite
{
  final DreamlandBackground owner;
  private final float originX;
  private float originY;
  private final TextureAsset texture;
  float screenX;
  private float screenY;
  private float startX;
  private float startY;
  private int variant;
  private boolean flipped;
  private float scale;
  private int tint;

  public CloudSprite(DreamlandBackground owner, float startX, float startY) {
    this.owner = owner;
    this.originX = startX;
    this.originY = startY;

    // Picks one of the two cloud textures with equal chance; the texture never changes afterwards.
    if (Game.random.nextInt(2) == 0)
      this.texture = owner.cloud1Texture;
    else {
      this.texture = owner.cloud2Texture;
    }
    this.tint = (this.variant * 1500);
    respawn(startX, startY);
  }

  public void drawCloud() {
    if (this.owner.renderer.isVisible(this.screenX, this.screenY))
      if (this.flipped)
        this.owner.renderer.draw(this.texture, 0.0F, this.screenX, this.screenY, this.tint, -this.scale, this.scale, 0.0F);
      else
        this.owner.renderer.draw(this.texture, 0.0F, this.screenX, this.screenY, this.tint, this.scale, this.scale, 0.0F);
  }

  public void reset()
  {
    this.startX = this.originX;
    this.startY = this.originY;
    // respawn replaces originY, so reset passes the last rolled originY as the vertical offset on
    // top of a freshly rolled base.
    respawn(this.startX, this.startY);
  }
  public void respawn(float startX, float startY) {
    this.variant = Game.random.nextInt(5);
    this.flipped = Game.random.nextBoolean();
    this.tint = (this.variant * 1500);

    // Higher variants draw smaller. Variant 0 is always scale 1, while variant 2 with a roll of
    // 0.5 gives 1 / (2 × 0.65 + 1) ≈ 0.43.
    this.scale = (1.0F / (this.variant * (0.3F + Game.random.nextFloat() * 0.7F) + 1.0F));

    // The vertical base is 250 plus up to 50 per variant level, so variant 4 can reach 450.
    this.originY = (250.0F + this.variant * Game.random.nextFloat() * 50.0F);

    this.startX = startX;
    this.startY = (this.originY + startY);
  }

  public void updateCloud(float deltaTime)
  {
    // The variant doubles as the parallax layer index.
    this.screenX = (this.startX + LevelElement.parallax.getOffsetX(this.variant));

    this.screenY = (this.startY + LevelElement.parallax.getOffsetY(this.variant));
  }
}
