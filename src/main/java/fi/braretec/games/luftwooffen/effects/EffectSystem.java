/*
 * Spawns and resolves two kinds of pooled collision particles: type 1 plasma balls and type 2
 * mines that explode on contact. Spawned particles move under ParticleMover. A hit on another
 * particle or an entity ends the particle, with an explosion for mines. A hit on the player goes
 * through the player's obstacle handler with a matching sound. Textures are fetched in
 * loadTextures only when null, and unloadTextures releases and clears them, so the next load
 * fetches them again.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.CollisionParticleSystem;
import fi.braretec.framework.graphics.particle.CollisionParticle;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.characters.Player;

public class EffectSystem extends CollisionParticleSystem {
	
	private TextureAsset beamTexture;
    private TextureAsset mineTexture;
    private TextureAsset explosionTexture;
    private final ParticleMover mover = new ParticleMover();

    @Override
    public void loadTextures() {
        if (beamTexture == null)
            beamTexture = AnimationManager.getAnimation("ufoBeamBall", false);

        if (mineTexture == null)
            mineTexture = AnimationManager.getAnimation("pirateMine", false);

        if (explosionTexture == null)
            explosionTexture = AnimationManager.getAnimation("badguyBombExplosion", false);
    }

    public void spawnPlasma(float x, float y, float vx, float vy) {
        CollisionParticle e = pool.obtain();
        // speedX lies in [vx, vx+400) and speedY in [vy-20, vy). accelY 0 holds only until the
        // mover's first update replaces it.
        e.speedX = (float)(Game.random.nextFloat()*400) + vx;
        e.speedY = (float)(Game.random.nextFloat()*20) + vy-20;
        e.accelX = 0;
        e.accelY = 0;
        e.type = 1;
        e.setPosition(x, y);
        e.setTexture(beamTexture);
        e.setUpdater(mover);
        e.setHitSize(50, 50);
    }
    public void spawnBombs(float x, float y, float vx, float vy) {
        int count = 3;

        // The do-while with count 3 spawns exactly three mines, with count going 2, 1, 0.
        do {
            count--;

            CollisionParticle e = pool.obtain();

            e.speedX = (float)(Game.random.nextFloat()*200) + vx;
            e.speedY = (float)(Game.random.nextFloat()*40) + vy;
            // accelX -70 slows the mines' forward drift. speedX starts in [vx, vx+200) and speedY
            // in [vy, vy+40).
            e.accelX = -70;
            e.accelY = 0;
            e.type = 2;
            e.setPosition(x, y);
            e.setTexture(mineTexture);
            e.setUpdater(mover);
            e.setHitSize(50, 50);
        } while (count > 0);
    }

    @Override
    protected void onDiscard(Particle pe) {
        pe.alive = false;
    }

    @Override
    protected void onParticleHit(CollisionParticle e, Particle pm) {

        switch(e.type) {
            case 2:
                GameplayState.specialEffects.spawnFixedSprite(e.x,e.y,0,0,explosionTexture,1,0.5f,0.5f,0);
                break;
        }


        e.alive = false;
    }

    @Override
    protected void onEntityHit(CollisionParticle e, Entity sp) {

        // The player gets only onObstacleHit here. Any other entity takes 1000 damage whatever the
        // particle's type.
        if (sp == GameplayState.player) {
            switch (e.type) {
                case 1:
                    // The plasma effect is spawned at the player's position, with Player.instance
                    // as its updater.
                    GameplayState.specialEffects.spawnWithUpdater(Player.instance, GameplayState.player.getX(), GameplayState.player.getY(), 1f, 0, beamTexture, 1f,1f,0);
                    GameplayState.player.onObstacleHit(Player.CollisionSound.PLASMA);
                    break;
                case 2:
                    GameplayState.specialEffects.spawnFixedSprite(e.x,e.y,0,0,explosionTexture,1,0.5f,0.5f,0);
                    GameplayState.player.onObstacleHit(Player.CollisionSound.GENERAL);
                    break;
            }
        } else {
            sp.damage(1000);
            switch (e.type) {
                case 2:
                    GameplayState.specialEffects.spawnFixedSprite(e.x,e.y,0,0,explosionTexture,1,0.5f,0.5f,0);
                    break;
            }
        }


        // Every hit kills the particle, whatever its type or target.
        e.alive = false;
    }

    @Override
    protected void onReset() {

    }

    @Override
    protected boolean usesCustomDraw() {
        return false;
    }

    @Override
    protected void unloadTextures() {
        if (beamTexture != null)
            beamTexture.releaseRef();
        beamTexture = null;
        if (mineTexture != null)
            mineTexture.releaseRef();
        mineTexture = null;
        if (explosionTexture != null)
            explosionTexture.releaseRef();
        explosionTexture = null;
    }

}
