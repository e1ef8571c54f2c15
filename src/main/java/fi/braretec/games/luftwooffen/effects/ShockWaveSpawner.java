/*
 * Particle system of pressure-wave sprites: bursts that fly out from a point in every direction,
 * or single waves with a given velocity. checkHit lets these particles damage and push an entity.
 * Rings and waves use MovingUpdater to move and fade. Flower and big-ring bursts start pale yellow
 * and use FadeUpdater, which also turns them grey. Every particle takes waveTexture, which
 * loadTextures fetches.
 */
package fi.braretec.games.luftwooffen.effects;

import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleSystem;
import fi.braretec.framework.scroll.Geometry;

public class ShockWaveSpawner extends ParticleSystem<Particle> {

    public TextureAsset waveTexture;
    public TextureAsset ringTexture;
    private final MovingUpdater movingUpdater;
    private final FadeUpdater fadeUpdater;

    @Override
    protected void onReset() {
    }

    public ShockWaveSpawner() {
        this.movingUpdater = new MovingUpdater();
        this.fadeUpdater = new FadeUpdater();
    }

    public void spawnRing(final float x, final float y, final float scale) {
        // Angles run from 0 to 357 in steps of 17, which gives 22 particles at speed 1000. Each
        // rotation is the travel angle less 90 degrees.
        for (int angle = 0; angle < 360; angle += 17) {
            final float da = angle * MathUtils.degreesToRadians;
            final Particle particle = pool.obtain();
            particle.init(x, y, 3.0f, 3.0f, 0.0f);
            particle.setTexture(this.waveTexture);
            // scale is added to vx only, which shifts every particle's horizontal speed by the
            // same amount. With scale 200, the angle-0 particle moves at 1200 and the angle-180
            // particle at -800.
            particle.vx = MathUtils.cos(da) * 1000.0f + scale;
            particle.vy = MathUtils.sin(da) * 1000.0f;
            particle.rotation = angle - 90;
            particle.setUpdater(this.movingUpdater);
        }
    }

    public void spawnFlower(final float x, final float y, final float scale) {
        for (int angle = 0; angle < 360; angle += 17) {
            final float da = angle * MathUtils.degreesToRadians;
            final Particle particle = pool.obtain();
            particle.init(x, y, 3.0f, 3.0f, 0.0f);
            particle.setTexture(this.waveTexture);
            // The colour 1, 1, 0.8 is the pale yellow start that FadeUpdater later eases to grey.
            particle.color.b = 0.8f;
            particle.color.g = 1.0f;
            particle.color.r = 1.0f;
            particle.vx = MathUtils.cos(da) * 1000.0f + scale;
            particle.vy = MathUtils.sin(da) * 1000.0f;
            particle.rotation = angle - 90;
            particle.setUpdater(this.fadeUpdater);
        }
    }

    public void spawnWave(final float x, final float y, final float vx, final float vy, final float angleCorrection) {
        final Particle particle = pool.obtain();
        particle.init(x, y, 3.0f, 3.0f, 0.0f);
        particle.setTexture(this.waveTexture);
        particle.vx = vx;
        particle.vy = vy;
        // Rotation is the heading of (vx, vy) from Geometry.angleDeg, times angleCorrection, less
        // 90 degrees as for the rings.
        particle.rotation = Geometry.angleDeg(vx, vy) * angleCorrection - 90.0f;
        particle.setUpdater(this.movingUpdater);
    }

    public void spawnWaveOffset(final float x, final float y, final float vx, final float vy, final float angleCorrection, final float offset) {
        final Particle particle = pool.obtain();
        particle.init(x, y, 3.0f, 3.0f, 0.0f);
        particle.setTexture(this.waveTexture);
        particle.vx = vx;
        particle.vy = vy;
        // offset adds a fixed number of degrees to that rotation.
        particle.rotation = Geometry.angleDeg(vx, vy) * angleCorrection - 90.0f + offset;
        particle.setUpdater(this.movingUpdater);
    }

    public void spawnBigRing(final float x, final float y, final float scale) {
        // Uses the same 22 directions and colour as spawnFlower, at half the speed.
        for (int angle = 0; angle < 360; angle += 17) {
            final float da = angle * MathUtils.degreesToRadians;
            final Particle particle = pool.obtain();
            particle.init(x, y, 3.0f, 3.0f, 0.0f);
            particle.setTexture(this.waveTexture);
            particle.color.b = 0.8f;
            particle.color.g = 1.0f;
            particle.color.r = 1.0f;
            particle.vx = MathUtils.cos(da) * 500.0f + scale;
            particle.vy = MathUtils.sin(da) * 500.0f;
            particle.rotation = angle - 90;
            particle.setUpdater(this.fadeUpdater);
        }
    }

    /**
     * Only the first particle found inside the entity's bounds counts. The entity takes 1000
     * damage and is pushed by half that particle's velocity, so an angle-0 ring particle with vx
     * 1000 moves it 500 along x. The loop then stops, which gives at most one hit per call.
     */
    public void checkHit(final Entity entity) {
        for (final Particle particle : pool) {
            if (entity.getBounds().contains(particle.x, particle.y)) {
                entity.damage(1000);
                entity.translate(particle.vx * 0.5f, particle.vy * 0.5f);
                break;
            }
        }
    }

    @Override
    protected void unloadTextures() {
        // Both textures are released and nulled, so a later loadTextures call fetches the wave
        // texture again.
        if (this.waveTexture != null) {
            this.waveTexture.releaseRef();
            this.waveTexture = null;
        }
        if (this.ringTexture != null) {
            this.ringTexture.releaseRef();
            this.ringTexture = null;
        }
    }

    @Override
    protected boolean usesCustomDraw() {
        return false;
    }

    @Override
    protected void onDiscard(final Particle particle) {
    }

    @Override
    public void loadTextures() {
        if (this.waveTexture == null) {
            this.waveTexture = AnimationManager.getAnimation("pressureWave", false);
        }
    }
}
