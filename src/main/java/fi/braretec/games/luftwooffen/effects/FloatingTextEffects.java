/*
 * Turns SpriteDrawer label calls into pooled text particles. drawLabel stores the string, colour
 * and alpha on a particle and hands it to the shared TextFadeUpdater, which lifts it, fades it and
 * drops the text once alpha reaches zero. No textures are used, so loading and unloading do
 * nothing.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.graphics.particle.Particle;
import fi.braretec.framework.graphics.particle.ParticleSystem;
import fi.braretec.games.luftwooffen.SpriteDrawer;

public class FloatingTextEffects extends ParticleSystem<Particle> implements SpriteDrawer {

	@Override
	protected void onDiscard(Particle part) {
		part.alive = false;
	}

	@Override
	protected void unloadTextures() {
		
	}

	
	
	@Override
	public void loadTextures() {
	}

	@Override
	protected void onReset() {
		
	}

	@Override
	protected boolean usesCustomDraw() {
		return false;
	}

	@Override
	public void drawLabel(String label, float x, float y, float cr, float cg,
			float cb, float alpha) {
		
		Particle part = pool.obtain();
		
		part.setPosition(x, y);
		
		part.text = label;
		
		part.tint.r=cr;
		part.tint.g=cg;
		part.tint.b=cb;
		
		part.tint.a=alpha;
		
		part.visible=false;			
			
		
		part.setUpdater(labelUpdater);
		
	}

	/**
	 * Shared by every label; it keeps no per-particle state.
	 */
	private static final TextFadeUpdater labelUpdater = new TextFadeUpdater();	
}
