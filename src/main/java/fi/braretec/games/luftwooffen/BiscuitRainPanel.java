/*
 * Panel holding the donate button, which it wires to DonateClickListener, and the biscuit shower
 * played after a donation. spawnBiscuits takes particles from the stats panel's pool and makes
 * this panel their updater. From then on, draw renders every visible particle of that pool between
 * the panel effect and the button. update pulls each particle toward the panel and retires it once
 * it drops below the panel.
 */
package fi.braretec.games.luftwooffen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.screen.Button;
import fi.braretec.framework.screen.ItemHolder;
import fi.braretec.framework.screen.Tween;
import fi.braretec.framework.screen.TweenPair;
import fi.braretec.framework.scroll.MapPoint;

class BiscuitRainPanel extends ItemHolder
  implements ParticleUpdater
{
  private boolean spawned;
  final CharityChallengeScreen owner;

  public BiscuitRainPanel(CharityChallengeScreen owner, TweenPair model, Tween stepIn, Tween stepOut, Button item, TextureAsset shadow)
  {
    super(model, stepIn, stepOut, item, shadow, owner.screen);
    this.owner = owner;
    item.setClickListener(new DonateClickListener(this));
  }

  void spawnBiscuits(int count)
  {
    this.spawned = true;
    // At most 15 particles are spawned, so a 40-biscuit donation shows 15.
    if (count > 15) count = 15;

    // Particles start 100 units right of the balance overlay's position.
    float startX = this.owner.overlay.x + 100.0F;
    float startY = this.owner.overlay.y;

    for (int i = 0; i < count; i++)
    {
      Particle p = (Particle)this.owner.statsPanel.getParticles().obtain();

      p.setPosition(startX, startY);

      // delay is random in 0..1000 and is also the angle that update eases toward. speedY starts
      // between 300 and 500.
      p.delay = (Game.random.nextFloat() * 1000.0F);
      p.speedY = (Game.random.nextFloat() * 200.0F + 300.0F);
      p.setTexture(this.owner.overlay.biscuitIcon);
      p.setUpdater(this);
      p.visible = true;
    }
  }

  @Override
  public void draw(SpriteBatch g, float delta)
  {
    this.effect.draw(0.0F, this.x - 11.0F, this.y + 37.0F, g);

    if (this.spawned)
    {
      // Once anything has been spawned, this walks the whole shared pool each frame but draws only
      // visible particles.
      for (Particle p : this.owner.statsPanel.getParticles())
        if (p.visible)
          p.draw(g);
    }
    this.item.drawAtOrigin(g);
  }

  @Override
  public void updateOnMap(float delta, MapPoint mp, Particle p)
  {
  }

  @Override
  public void update(float delta, Particle p)
  {
    // Constant downward acceleration of 500 per second. A particle starting at speedY 400 peaks
    // after 0.8 s, about 160 units above its start.
    p.speedY -= 500.0F * delta;

    // Easing factor for this frame. At 60 fps it is 0.05, closing 5% of the remaining gap in x and
    // in angle.
    float l = 3.0F * delta;

    p.x += (this.x - p.x) * l;

    p.y += p.speedY * delta;

    p.angle += (p.delay - p.angle) * l;

    // A particle is retired only once it is below the panel's y while its scale is above 0.2.
    if ((p.y >= this.y) || (p.scale <= 0.2F)) return;

    p.alive = false;
  }
}
