/*
 * Draws the sky behind the level as a two-part colour gradient, with short line particles as cloud
 * streaks. Background streaks come from fillParticles and sit in the static particles array.
 * Foreground streaks are spawned by visit as the scroll map visits nearby points, and SmokeUpdater
 * moves, fades and retires both kinds. Each update eases the sky and sun colours toward the
 * targets that setState picks, and moves two ropes around the camera that are applied to the
 * scroll map. render draws the gradient, then the background streaks, then the foreground streaks.
 */
package fi.braretec.games.luftwooffen.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.PrimitiveOrder;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleSystem;
import fi.braretec.framework.physics.Rope;
import fi.braretec.framework.scroll.ItemCallback;
import fi.braretec.framework.scroll.ItemVisitor;
import fi.braretec.framework.scroll.MapPoint;
import fi.braretec.framework.scroll.PhysicsPoint;
import fi.braretec.framework.scroll.ScrollMap;
import fi.braretec.games.luftwooffen.EndlessBackground.State;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.level.LevelElement;

public class SkyBackground extends ParticleSystem<Particle> implements ItemCallback, ItemVisitor {
	/**
	 * Shared with SmokeUpdater, which removes a background particle from here when it dies.
	 * fillParticles keeps the array topped up to 90.
	 */
	static final Array<Particle> particles = new Array<>(300);

	/**
	 * Running coordinate for the next background streak. It grows by 2 to 12 per streak and wraps
	 * to resetX.
	 */
	private float spawnX;
	private float elapsed;
	private float sine;
	private float angle;
	/**
	 * Degrees per second added to angle, whose cosine becomes sine. setSpeed(1) gives 360, one
	 * full turn each second.
	 */
	private float speed;
	private final Color skyTop = new Color(1, 1, 1, 1);
	private final Color skyBottom = new Color(1, 1, 1, 1);
	private final Color targetSkyTop = new Color(1, 1, 1, 1);
	private final Color targetSkyBottom = new Color(1, 1, 1, 1);
	private final Color horizon = new Color(1, 1, 1, 1);
	private final Color targetHorizon = new Color(1, 1, 1, 1);
	private final Color sun = new Color(1, 1, 1, 1);
	private final Color targetSun = new Color(1, 1, 1, 1);
	private final int layer;
	private final GraphicsContext2 viewport;
	private final int horizonY;
	private final int skyHeight;
	private final int resetX;
	private final ScrollMap scroller;
	private final SmokeUpdater cloudUpdater;
	private final Rope sunOrbitLeft;
	private final Rope sunOrbitRight;
	private final Rope[] orbiters;

	@Override
	protected void unloadTextures() {
		particles.clear();
	}

	@Override
	protected boolean usesCustomDraw() {
		return false;
	}

	@Override
	protected void onDiscard(final Particle particle) {
	}

	@Override
	protected void onReset() {
	}

	public SkyBackground(GraphicsContext2 viewport, int top, int height, int layer, int horizonY) {
		this.layer = layer;
		this.viewport = viewport;
		this.horizonY = horizonY;
		this.skyHeight = height + horizonY;
		this.resetX = top;
		(this.scroller = new ScrollMap(40.0f, true, false)).init(0.0f, top + horizonY / 3, 1000, height - 30 - top - horizonY);
		this.scroller.setBaseScale(0.0f, 50.0f);
		this.cloudUpdater = new SmokeUpdater();
		this.sunOrbitLeft = Rope.create(1.0f, 30.0f, -90.0f, 50.0f);
		this.sunOrbitLeft.setOffset(0.0f, top + 150);
		this.sunOrbitRight = Rope.create(1.0f, 30.0f, 90.0f, 50.0f);
		this.sunOrbitRight.setOffset(0.0f, top + 100);
		this.orbiters = new Rope[] { this.sunOrbitLeft, this.sunOrbitRight };
		this.sunOrbitLeft.setCallback(this);
		this.sunOrbitRight.setCallback(this);

		setSpeed(1);
	}

	public void render(final ShapeRenderer renderer, float progress, final float scroll) {
		float scroll2 = scroll;

		// Scroll below zero is clamped, so the gradient never reaches past skyHeight plus the
		// layer's parallax offset.
		if (scroll2 < 0.0f)
			scroll2 = 0.0f;

		final float rect2progress = skyHeight - scroll2 + LevelElement.parallax.getOffsetY(layer);
		final float rect2height = rect2progress + Settings2.maxFps;
		renderSky(renderer, rect2height);

		// The streaks are drawn with their own blend function. The last line restores 770, 771,
		// the GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA blend, so later drawing is not affected.
		Gdx.gl20.glBlendFunc(770, 774);
		renderer.setTransform(GraphicsContext.current.projection);
		// Background streaks are drawn under the projection and skipped when they lie below the
		// gradient's lower edge.
		for (final Particle particle : SkyBackground.particles)
			if (particle.line.y < rect2height)
				particle.render(renderer);

		renderer.end();
		renderer.resetTransform();

		for (final Particle particle : pool)
			if (!particle.inBackground)
				particle.render(renderer);

		renderer.end();
		Gdx.gl.glBlendFunc(770, 771);
	}
	
	private void renderSky(ShapeRenderer renderer, float rect2height) {
		// The gradient is split at half its height: skyTop to horizon above, and horizon to
		// skyBottom below. Each half is 800 wide less Settings2.frameSkip on both sides.
		final float midY = rect2height * .5f;
		renderer.setTransform(GraphicsContext.current.projection);
		
		renderer.fillRectGradient(Settings2.frameSkip + 0, Settings2.maxFps + 0, 800 - Settings2.frameSkip * 2,
				midY - Settings2.maxFps, skyTop, horizon);
		renderer.fillRectGradient(Settings2.frameSkip + 0, midY, 800 - Settings2.frameSkip * 2, rect2height - midY,
				horizon, skyBottom);
		renderer.end();
	}

	@Override
	public void loadTextures() {
	}

	@Override
	public void onItem(final float delta, final MapPoint mover, final PhysicsPoint physics) {
		mover.rotation += physics.baseY * delta;
	}

	@Override
	public void visit(final float delta, final MapPoint mover) {
		// delta is the time that update gathered, just over 0.1. Its product with sine is first
		// added to scaleY. Rotation is then scaled by about 0.965 * 0.1 * 6 = 0.58 on each visit.
		mover.scaleY += mover.rotation * this.sine * delta * 6.0f;
		mover.rotation *= 0.965f * delta * 6.0f;

		// A pool.size() above 250 stops new streaks here, but the drift above still updates.
		if (pool.size() > 250)
			return;

		float drift = mover.scaleY;
		if (drift > 5.0f)
			drift = 5.0f;
		else if (drift < -5.0f)
			drift = -5.0f;
		// Drift is clamped to plus or minus 5, so tint ranges from 0 to 1. For example, a drift of
		// 3 gives a grey of 0.8.
		final float tint = 0.5f + drift / 10.0f;
		// small drifts spawn no cloud particle
		if (drift < 0.5f && drift > -0.5f)
			return;

		final Particle particle = pool.obtain();
		// Layer is 1 for posY 0 to 39, 2 for 40 to 79 and 3 for 80 to 119, with base y values of
		// 70, 40 and 10. Any other layer gets 0.
		particle.layer = (int) (1.0f + mover.posY / 40.0f);
		float y = 0.0f;
		if (particle.layer == 1) {
			y = 70.0f;
		} else if (particle.layer == 2) {
			y = 40.0f;
		} else if (particle.layer == 3) {
			y = 10.0f;
		}
		y = y + mover.posY + drift * 2.0f + LevelElement.parallax.getOffsetY(particle.layer);

		float x = mover.posX + 40.0f * Game.random.nextFloat() - LevelElement.parallax.getOffsetX(particle.layer);
		y = this.horizonY + y;
		// vx and vy keep the position without parallax, so SmokeUpdater can add the current layer
		// offsets each frame. The line is 10 - 2 * layer wide, which is 8 on layer 1.
		particle.vx = x;
		particle.vy = y - LevelElement.parallax.getOffsetY(particle.layer);
		x = particle.vx + LevelElement.parallax.getOffsetX(particle.layer);
		particle.setPosition(x, y);
		particle.refresh();
		particle.color.r = tint;
		particle.color.g = tint;
		particle.color.b = tint;
		int ws = 10 - particle.layer * 2;
		PrimitiveOrder.setLine(particle.line, x, y, x + ws, y, particle.color);
		particle.setUpdater(this.cloudUpdater);

	}

	public void fillParticles(final float bottom, final float top) {
		// Tops up the background streaks to 90. Each streak takes spawnX as its second coordinate.
		// Its first coordinate is spawnX times clould2clous, plus startX, plus a random 0 to 100,
		// so the streaks lie along a slope.
		final float startX = Settings2.screenWidth * bottom - 50.0f;
		final float mapHeight = this.skyHeight + LevelElement.parallax.getOffsetY(this.layer);
		final float clould2clous = (top - bottom) * Settings2.screenWidth / mapHeight;
		while (SkyBackground.particles.size < 90) {
			final Particle particle = pool.obtain();
			particle.inBackground = true;
			SkyBackground.particles.add(particle);
			float y = Game.random.nextFloat() * 100.0f + startX;
			y = this.spawnX * clould2clous + y;
			final float x = this.spawnX;
			particle.setPosition(y, x);
			// A random start age of up to 0.1 spreads out the 0.3-second lifetimes in
			// SmokeUpdater, so the streaks do not all expire together.
			particle.age = Game.random.nextFloat() * 0.1f;
			particle.refresh();
			PrimitiveOrder.setLine(particle.line, y, x, y + 5, x, particle.color);
			particle.color.a = 0.7f + Game.random.nextFloat() * 0.2f;
			particle.color.r = this.sun.r;
			particle.color.g = this.sun.g;
			particle.color.b = this.sun.b;
			particle.setUpdater(this.cloudUpdater);

			this.spawnX += 10.0f * Game.random.nextFloat() + 2.0f;
			if (this.spawnX > mapHeight - 2.0f) {
				this.spawnX = this.resetX;
			}
		}
	}

	public void resetScroll() {
		this.scroller.setBaseScale(0.0f, 0.0f);
	}

	public void setSpeed(float s) {
		this.speed = s * 360;
	}

	/**
	 * Only the target colours change here, and update eases the shown colours toward them. Any
	 * state other than EVENING or NIGHT uses the DAY palette.
	 */
	public void setState(State background) {
		switch (background) {
		case EVENING:
			targetSkyTop.r = 25 / 256f;
			targetSkyTop.g = 0.0f;
			targetSkyTop.b = 230 / 256f;

			targetHorizon.r = 71 / 256f;
			targetHorizon.g = 64 / 256f;
			targetHorizon.b = 181 / 256f;

			targetSkyBottom.r = 150 / 256f;
			targetSkyBottom.g = 134 / 256f;
			targetSkyBottom.b = 190 / 256f;

			targetSun.r = 1;
			targetSun.g = 1f;
			targetSun.b = 0.0f;
			break;
		case NIGHT:
			targetSkyTop.r = 23 / 256f;
			targetSkyTop.g = 12 / 256f;
			targetSkyTop.b = 199 / 256f;

			targetHorizon.r = 46 / 256f;
			targetHorizon.g = 65 / 256f;
			targetHorizon.b = 121 / 256f;

			targetSkyBottom.r = 135 / 256f;
			targetSkyBottom.g = 134 / 256f;
			targetSkyBottom.b = 151 / 256f;

			targetSun.r = 255 / 256f;
			targetSun.g = 224 / 256f;
			targetSun.b = 115 / 256f;
			break;
		case DAY:
		default:

			targetSkyTop.r = 0.0f;
			targetSkyTop.g = 0.0f;
			targetSkyTop.b = 1.0f;

			targetHorizon.r = 38 / 256f;
			targetHorizon.g = 73 / 256f;
			targetHorizon.b = 136 / 256f;

			targetSkyBottom.r = 96 / 256f;
			targetSkyBottom.g = 154 / 256f;
			targetSkyBottom.b = 195 / 256f;

			targetSun.r = 1;
			targetSun.g = 1;
			targetSun.b = 1;
			break;

		}
	}
	@Override
	public void update(float dt) {
		super.update(dt);
		
		// Map points are visited only once more than 0.1 seconds have gathered, and that gathered
		// time is passed as the visit delta.
		this.angle += speed * dt;
		this.elapsed += dt;
		if (this.elapsed > 0.1f) {
			this.scroller.visitNear(this.elapsed, 0.0f, LevelElement.parallax.getOffsetY(this.layer), this.viewport, this);
			this.elapsed = 0.0f;
		}
		
		this.sine = MathUtils.cos(this.angle*MathUtils.degreesToRadians);

		float xleft, xright;
		float yleft, yright;
		
		float o = viewport.getCameraX();
		
		// While paused, both ropes share an x that swings 370 either side of the camera. Their y
		// values move in opposite directions by 300 * sin * cos of angle / 3, up to 150 from 50.
		// Otherwise they sit at camera x plus 370 and plus 200, bobbing 60 around 50 in opposite
		// phase.
		if(GameplayState.paused) {
			float s = MathUtils.cos(angle / 3 * MathUtils.degreesToRadians);
			float c = MathUtils.sin(angle / 3 * MathUtils.degreesToRadians);
			xleft = o + this.sine * 370;
			xright = o + this.sine * 370;
			yleft = 50.0f + 60f*s*c*5;
			yright = 50.0f - 60f*s*c*5;
		}else {
			xleft = o + 370;
			xright = o + 200;
			yleft = 50.0f + this.sine * 60.0f;
			yright = 50.0f - this.sine * 60.0f;
		}
		
		this.sunOrbitLeft.setOffset(xleft, yleft);
		this.sunOrbitLeft.update(dt);
		this.sunOrbitRight.setOffset(xright, yright);
		this.sunOrbitRight.update(dt);
		this.scroller.applyEffects(dt, viewport, this.orbiters);
		
		
		// Each channel closes the fraction dt of its gap to the target every frame. At 60 frames
		// per second, about 64 percent of the gap closes in one second.
		skyTop.r += (targetSkyTop.r-skyTop.r)*dt;
		skyTop.g += (targetSkyTop.g-skyTop.g)*dt;
		skyTop.b += (targetSkyTop.b-skyTop.b)*dt;
		
		horizon.r += (targetHorizon.r-horizon.r)*dt;
		horizon.g += (targetHorizon.g-horizon.g)*dt;
		horizon.b += (targetHorizon.b-horizon.b)*dt;
		
		skyBottom.r += (targetSkyBottom.r-skyBottom.r)*dt;
		skyBottom.g += (targetSkyBottom.g-skyBottom.g)*dt;
		skyBottom.b += (targetSkyBottom.b-skyBottom.b)*dt;
		
		sun.r += (targetSun.r-sun.r)*dt;
		sun.g += (targetSun.g-sun.g)*dt;
		sun.b += (targetSun.b-sun.b)*dt;
	
	}

}
