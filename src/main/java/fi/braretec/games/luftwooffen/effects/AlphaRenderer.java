/*
 * Draws the fireParticles list of its EffectManager with the same additive blend (source alpha,
 * one) as the smoke renderer, skipping particles the context reports as not visible.
 */
package fi.braretec.games.luftwooffen.effects;

import com.badlogic.gdx.graphics.GL20;

import fi.braretec.framework.graphics.GraphicsContext2;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.graphics.particle.Particle;

class AlphaRenderer implements Renderer {
	final EffectManager effects;

	AlphaRenderer(EffectManager em) {
		effects = em;
	}

	@Override
	public void render(GraphicsContext2 g2) {
		g2.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		for (Particle particle : effects.fireParticles)
			if (g2.isVisible(particle.posX, particle.posY)) particle.draw(g2);
		// Restores the normal alpha blend, so later draws do not stay additive unless they set
		// their own blend.
		g2.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
