/*
 * Pooled sprite effects for the game. Each spawn method takes a particle from the pool, fills its
 * fields and gives it a texture and one of the static updaters in this package, which then moves,
 * fades and kills it. Several updaters reuse the speed and accel fields as offsets, rates or
 * durations, so each spawner fills them to suit its updater. loadTextures must run before
 * spawning, and it also sets the smoke-line lifetime on the shared ArcAnimUpdater. render drives
 * the ArcPath emitters separately through the scroll map.
 */
package fi.braretec.games.luftwooffen.effects;

import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.AnimationManager;
import fi.braretec.framework.animation.TextureAsset;
import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.PrimitiveOrder;
import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleSystem;
import fi.braretec.framework.graphics.particle.ParticleUpdater;
import fi.braretec.framework.scroll.ScrollMap;
import fi.braretec.games.luftwooffen.EndlessBackground;
import fi.braretec.games.luftwooffen.GameplayState;
import fi.braretec.games.luftwooffen.level.LevelElement;

public class SpecialEffects extends ParticleSystem<Particle> {



	private TextureAsset smokeLinesTexture;
	private TextureAsset charlesBackBurnTexture;
	/**
	 * Public so SplashUpdater can spawn a water splash with it.
	 */
	public TextureAsset waterSplashTexture;
	private TextureAsset powerupStarTexture;
	private TextureAsset starEffectTexture;
	
	/**
	 * With the array's single slot, index 0 gets createArc(false) and speed 90.
	 */
	public SpecialEffects(){
		for (int i = 0; i < sparkEmitters.length; i++){
			sparkEmitters[i] = ArcPath.createArc(i%2!=0);
			sparkEmitters[i].setSpeed(90+90*i);
		}
	}
	
	/**
	 * Spawns a box centred on the camera, tinted with the given colour and with darkness as alpha;
	 * ShrinkUpdater fades it at 3 per second, so a darkness of 1 lasts about a third of a second.
	 */
	public void spawnSkyBox(float extraRed, float extraGreen,
			float extraBlue, float darkness) {
		Particle part = pool.obtain();
		
		part.setPosition(GameplayState.camera.position.x, GameplayState.camera.position.y);
		part.setUpdater(shrinkUpdater);

		part.tint.a = darkness;
		part.tint.r = extraRed; 
		part.tint.g = extraGreen;
		part.tint.b = extraBlue;
		
		PrimitiveOrder.setBufferedBox(part.box,part.tint);

		part.apply();
	}
	
				
	
	public void spawnRing(float x, float y, float scale, boolean direction, float offs) {
		// Eighteen particles at 20-degree steps from 0 to 340.
		for (int angle = 0; angle < 360; angle+=20) {
			float rad = angle * MathUtils.degreesToRadians;
			// Separate random radii of 200 to 400 on the two axes make the ring uneven. offs
			// shifts every horizontal speed, so offs 100 at angle 0 with radius 300 gives speedX
			// 400.
			float h = 200 + Game.random.nextFloat() * 200;
			float w = 200 + Game.random.nextFloat() * 200;
			Particle part = pool.obtain();

			part.init(x, y,
					15,
					.5f, .5f, 0);

			part.setTexture(powerupStarTexture);

			part.speedX = MathUtils.cos(rad) * h+offs;
			part.speedY = MathUtils.sin(rad) * w;
			// FadeUpdater2 adds accelX times dt to the rotation, so scale acts here as a spin
			// rate.
			part.accelX = scale;

			part.primaryFlag = direction;

			part.setUpdater(fadeUpdater);
		}
	}


	public void spawnNone(float x, float y) {
	}
	
	public void spawnSparkRain(float x, float y, float red, float green, float blue) {
		// Ten sparks, each with a random y jitter of ±25 and a random rotation.
		for (int i = 0; i < 10; i++) {
			Particle part = pool.obtain();

			part.init(x, y + Game.random.nextFloat() * 50 - 25,
					5,
					.8f,
					.8f,
					Game.random.nextFloat()*360);

			// speedX lies from 150 to 850 and speedY from -100 to 400, before GravityUpdater
			// starts pulling speedY down.
			part.speedX = 500 + Game.random.nextFloat() * 700-350;
			part.speedY = Game.random.nextFloat()*500-350+250;
			
			part.accelX = Game.random.nextFloat();

			part.tint.r=red;
			part.tint.g=green;
			part.tint.b=blue;
			part.setUpdater(gravityUpdater);
			part.setTexture(starEffectTexture);
		}
	}



	public void spawnVoid(float x, float y) {
		
	}

	public void spawnSmokeLine(float x, float y, int layer, float grow, float transparentChance) {
		Particle part = pool.obtain();

		part.init(x, y, 
				layer, 
				-2.5f, 2.5f, 
				grow);
		part.setUpdater(arcAnimUpdater);
		// Starts invisible; ArcAnimUpdater raises alpha by 2 per second while primaryFlag is
		// clear.
		part.tint.a = 0;
		// With transparentChance .7, about 30 percent of lines lose one colour channel picked at
		// random.
		if (Game.random.nextFloat() > transparentChance){
			int val = Game.random.nextInt(3);
			
			if (val == 0){
				part.tint.b = 0;				
			}else if (val == 1){
				part.tint.r=0;		
			}else{
				part.tint.g = 0;		
			}
		}
		part.setTexture(smokeLinesTexture);
	}

	public void spawnHorizonStreak(float x2, float y){
		Particle part = pool.obtain();
		// yoffs lies within ±25 and its sign picks the drift: a positive value starts upward at
		// 150 with primaryFlag set, so HudAnchorUpdater bends it toward -50; a negative value
		// mirrors this.
		float yoffs = Game.random.nextFloat() * 50-25;
		// This x lasts only until the first update, when HudAnchorUpdater rebuilds x as camera x
		// minus accelX, which is camera x plus 70.
		part.init(70+x2, y+yoffs,
				0,
				0,
				0);
		if (yoffs>0){
			part.primaryFlag = true;
			part.speedY=150;
		}else{
			part.primaryFlag = false;
			part.speedY=-150;
		}
		part.speedX = 100+Game.random.nextFloat() * 5;
		
		
		if (EndlessBackground.state==EndlessBackground.State.DAY){
			part.tint.b = .8f;
		}
		
		part.rotation = Game.random.nextFloat()*360;
		// accelX and accelY form the camera offset that HudAnchorUpdater applies on every step.
		part.accelX = -70;
		part.accelY = yoffs;
		
		
		part.setUpdater(hudAnchorUpdater);
		part.setTexture(starEffectTexture);
	}


	/**
	 * Draws a black smoke line pinned to parallax layer dir. Setting both flags sends
	 * ArcAnimUpdater into its arc branch, which moves the horizontal offset (speedX, starting at
	 * x) by tx per second and the vertical offset (accelX, starting at y) by ty per second.
	 */
	public void spawnArcStreak(float x, float y, int layer, int dir, float tx, float ty) {
		Particle part = pool.obtain();

		part.init(x, y, 
				layer, 
				1,1, 
				90f);
		part.setUpdater(arcAnimUpdater);
		
		part.tint.b=part.tint.g=part.tint.r=0;
		
		part.primaryFlag = true;
		part.secondaryFlag = true;
		
		// layer is overwritten with dir after init, so dir is the layer whose parallax offset is
		// used.
		part.layer = dir;		
		part.speedX=x;
		part.speedY=ty;
		
		part.accelX = y;
		part.accelY = tx;
		
		// The position is computed now so the particle is in place before its first update.
		part.x = LevelElement.parallax.getOffsetX(part.layer)+part.speedX; 
		part.y = LevelElement.parallax.getOffsetY(part.layer)+part.accelX;
		
		part.setTexture(smokeLinesTexture);
	}
	
	
	/**
	 * Works like spawnSkyBox, but only alpha is set, to .5, and the tint colour is left as it is.
	 */
	public void renderGroundLight() {
		Particle part = pool.obtain();
		
		part.setPosition(GameplayState.camera.position.x, GameplayState.camera.position.y);
		part.setUpdater(shrinkUpdater);

		
		part.tint.a = .5f;

		
		PrimitiveOrder.setBufferedBox(part.box,part.tint);

		part.apply();
	}

	
	
	/**
	 * Works like renderGroundLight, with the caller's alpha.
	 */
	public void renderSkyLight(float alpha) {
		Particle part = pool.obtain();
		
		part.setPosition(GameplayState.camera.position.x, GameplayState.camera.position.y);
		part.setUpdater(shrinkUpdater);

		
		part.tint.a = alpha;

		
		PrimitiveOrder.setBufferedBox(part.box,part.tint);

		part.apply();
	}
	
	@Override
	protected void onDiscard(Particle part) {
		part.alive = false;
	}

	@Override
	protected void unloadTextures() {
		// Each texture is released if held, then all five are nulled so loadTextures will fetch
		// them again.
		if (smokeLinesTexture!=null) smokeLinesTexture.releaseRef();
		if (charlesBackBurnTexture!=null) charlesBackBurnTexture.releaseRef();
		if (powerupStarTexture!=null) powerupStarTexture.releaseRef();
		if (waterSplashTexture!=null) waterSplashTexture.releaseRef();
		if (starEffectTexture!=null) starEffectTexture.releaseRef();
		smokeLinesTexture = charlesBackBurnTexture = powerupStarTexture = waterSplashTexture = starEffectTexture = null;
	}

	@Override
	public void loadTextures() {
		// smokeLinesTexture stands for all five textures: while it is set, nothing is reloaded.
		if (smokeLinesTexture==null){
			smokeLinesTexture = AnimationManager.getAnimation("smokeLines", false);
			charlesBackBurnTexture = AnimationManager.getAnimation("charlesBackBurn", false);
			powerupStarTexture = AnimationManager.getAnimation("powerupStar", false);
			waterSplashTexture = AnimationManager.getAnimation("waterSplash", false);
			starEffectTexture = AnimationManager.getAnimation("starEffect", false);
			// Smoke-line particles live for one full pass of the animation, so frameTime .05 with
			// 8 groups gives .4 s. The updater is static, so every SpecialEffects instance shares
			// this value.
			arcAnimUpdater.maxLifeTime = smokeLinesTexture.frameTime*smokeLinesTexture.groups.length;
		}
	}



	/**
	 * The updaters are static and shared by every particle; ArcAnimUpdater is the only one with a
	 * field, maxLifeTime.
	 */
	private static final GravityUpdater gravityUpdater = new GravityUpdater();
	private static final ArcAnimUpdater arcAnimUpdater = new ArcAnimUpdater();
	private static final PulseUpdater pulseUpdater = new PulseUpdater();
	private static final ShrinkUpdater shrinkUpdater = new ShrinkUpdater();
	private static final FadeUpdater2 fadeUpdater = new FadeUpdater2();
	private static final HudAnchorUpdater hudAnchorUpdater = new HudAnchorUpdater();
	
	/**
	 * General spawner that returns the particle, so the caller can set further fields.
	 */
	public Particle spawnParticle(ParticleUpdater updater, float x, float y,
			TextureAsset texture, float scale, float speedX, float speedY) {
		
		Particle part = pool.obtain();

		part.init(x, y,
				scale,
				speedX,
				speedY);

		part.setTexture(texture);

		part.setUpdater(updater);
		
		return part;
	}
	
	/**
	 * way and nesting are frame indices turned into seconds. With frameTime .1, way 4 and nesting
	 * 8 give a loop section from .4 to .8 s, which PulseUpdater plays count + 1 times. With loop
	 * true, the whole sheet plays once before the looping starts.
	 */
	public void spawnSpriteSheet(float x, float y, float dx, float dy, TextureAsset texture, 
			int layer, 
			float scale, float scaleY, float angle, int way, int nesting, boolean loop, int count) {
		Particle part = pool.obtain();

		
		final float cw = way * texture.frameTime;
		final float ch = nesting * texture.frameTime;
		
			part.loops = count;
			part.primaryFlag = true;
			part.secondaryFlag = loop;

			part.loopStart = cw;
			part.loopEnd = ch;
	

		// speedY holds x relative to the layer's parallax origin; PulseUpdater adds the origin
		// back on each step so the sprite scrolls with the layer, and dx is the rate of that
		// offset.
		part.speedY = x-LevelElement.parallax.getOffsetX(layer);
		part.layer = layer;
					
		part.init(x, y,
				scale,
				scaleY,
				angle);

		part.accelX = dx;
		part.accelY = dy;

		part.setTexture(texture);


		part.setUpdater(pulseUpdater);

		// full animation length
		part.speedX = texture.frameTime * texture.groups.length;

	}

	public void spawnSprite(float x, float y, TextureAsset texture,
			int layer) {
		spawnSpriteScaled(x,y,texture,layer,1,1,0);
	}
	
	public void spawnSpriteScaled(float x, float y, TextureAsset texture, 
			int layer, 
			float scale, float scaleY, float angle) {

		spawnFixedSprite(x, y, 0, 0, texture, layer, scale, scaleY, angle);
	}

	
	/**
	 * One-shot variant: primaryFlag false makes PulseUpdater remove the sprite after one pass,
	 * while dx moves its layer offset and dy its y per second.
	 */
	public void spawnFixedSprite(float x, float y, float dx, float dy, TextureAsset texture, 
			int layer, 
			float scale, float scaleY, float angle) {
		Particle part = pool.obtain();

			part.primaryFlag = false;

		part.speedY = x-LevelElement.parallax.getOffsetX(layer);
		part.layer = layer;
					
		part.init(x, y,
				scale,
				scaleY,
				angle);

		part.accelX = dx;
		part.accelY = dy;

		part.setTexture(texture);


		part.setUpdater(pulseUpdater);

		// full animation length
		part.speedX = texture.frameTime * texture.groups.length;
	}

	
	/**
	 * Fills the fields PulseUpdater expects (layer 0, one-shot, drift in accelX and accelY, length
	 * in speedX), but with the caller's updater, which may read them in its own way.
	 */
	public void spawnWithUpdater(ParticleUpdater updater, float x, float y, float dx, float dy, TextureAsset texture, 
			float scale, float scaleY, float angle) {
		Particle part = pool.obtain();

			part.layer = 0;
			part.primaryFlag = false;



					
		part.init(x, y,
				scale,
				scaleY,
				angle);

		part.accelX = dx;
		part.accelY = dy;

		part.setTexture(texture);

		part.setUpdater(updater);

		// full animation length
		part.speedX = texture.frameTime * texture.groups.length;
	}
		
	


/**
 * Holds a single ArcPath.
 */
private final ArcPath sparkEmitters[] = new ArcPath[1]; 
	
	/**
	 * Only calls reset on each emitter.
	 */
	public void updateEmitters() {
		for (ArcPath e:sparkEmitters){
			e.reset();
		}
	} 

	@Override
	protected void onReset() {
	}

	@Override
	protected boolean usesCustomDraw() {
		return false;
	}

	private float wavePhase = 0;

	public void render(float dt, GraphicsContext2 graphics, ScrollMap map) {
		// wavePhase grows by 180 degrees per second, so tscale swings between -100 and 100 over a
		// 2 s period.
		wavePhase += dt * 180;
		float tscale = 100*MathUtils.sin(wavePhase*MathUtils.degreesToRadians);
		
		int index = 0;
		for (ArcPath emitter:sparkEmitters){
			emitter.setDepth(dt);
			// Emitter i is placed 300 units past the screen width, at a height of 200 times i plus
			// 250 plus the wave; for emitter 0 that is between 150 and 350.
			emitter.setOffset(300+graphics.getWidth(),(200*index++)+tscale+250);
		}
		
		// The map applies the emitters only after they have been positioned for this frame.
		map.applyEffects(dt, graphics, sparkEmitters);
	}
	
}
