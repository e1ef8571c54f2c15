package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entities.GameObject;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleSystem;
import fi.braretec.framework.graphics.particles.Projectile;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.characters.Player;

public class EffectSystem extends ParticleSystem {
	
	private TextureAsset beamTexture;
    private TextureAsset mineTexture;
    private TextureAsset explosionTexture;
    private final ParticleMover mover = new ParticleMover();

    @Override
    public void load() {
        if (beamTexture == null)
            beamTexture = AnimationManager.getAnimation("ufoBeamBall", false);

        if (mineTexture == null)
            mineTexture = AnimationManager.getAnimation("pirateMine", false);

        if (explosionTexture == null)
            explosionTexture = AnimationManager.getAnimation("badguyBombExplosion", false);
    }

    public void spawnPlasma(float x, float y, float vx, float vy) {
        Projectile e = pool.obtain();
        e.velX = (float)(Game.random.nextFloat()*400) + vx;
        e.velY = (float)(Game.random.nextFloat()*20) + vy-20;
        e.accX = 0;
        e.accY = 0;
        e.type = 1;
        e.setPosition(x, y);
        e.setAnimation(beamTexture);
        e.setUpdater(GameplayState.hazards.projectileMover);
        e.setSize(50, 50);
    }
    public void spawnBombs(float x, float y, float vx, float vy) {
        int count = 3;

        do {
            count--;

            Projectile e = pool.obtain();

            e.velX = (float)(Game.random.nextFloat()*200) + vx;
            e.velY = (float)(Game.random.nextFloat()*40) + vy;
            e.accX = -70;
            e.accY = 0;
            e.type = 2;
            e.setPosition(x, y);
            e.setAnimation(mineTexture);
            e.setUpdater(mover);
            e.setSize(50, 50);
        } while (count > 0);
    }

    @Override
    protected void onExpire(Particle pe) {
        pe.alive = false;
    }

    @Override
    protected void onCollision(Projectile e, Particle pm) {

        switch(e.type) {
            case 2:
                GameplayState.scenery.spawnAnimation(e.posX,e.posY,0,0,explosionTexture,1,0.5f,0.5f,0);
                break;
        }


        e.alive = false;
    }

    @Override
    protected void onHit(Projectile e, GameObject sp) {

        if (sp == GameplayState.player) {
            switch (e.type) {
                case 1:
                    GameplayState.scenery.spawnAttachedAnimation(Player.effectAnchor, GameplayState.player.getX(), GameplayState.player.getY(), 1f, 0, beamTexture, 1f,1f,0);
                    GameplayState.player.playCollisionSound(Player.CollisionSound.PLASMA);
                    break;
                case 2:
                    GameplayState.scenery.spawnAnimation(e.posX,e.posY,0,0,explosionTexture,1,0.5f,0.5f,0);
                    GameplayState.player.playCollisionSound(Player.CollisionSound.GENERAL);
                    break;
            }
        } else {
            sp.damage(1000);
            switch (e.type) {
                case 2:
                    GameplayState.scenery.spawnAnimation(e.posX,e.posY,0,0,explosionTexture,1,0.5f,0.5f,0);
                    break;
            }
        }


        e.alive = false;
    }

    @Override
    protected void onClear() {

    }

    @Override
    protected boolean isAlwaysActive() {
        return false;
    }

    @Override
    protected void unload() {
        if (beamTexture != null)
            beamTexture.releaseRef();
        if (mineTexture != null)
            mineTexture.releaseRef();
        if (explosionTexture != null)
            explosionTexture.releaseRef();
    }

}
