/*
 * Builds SmokeEmitter objects for the emitter pool, each bound to the EffectManager passed in,
 * through ObjectPool's newObject hook.
 */
package fi.braretec.games.luftwooffen.effects;

import fi.braretec.framework.ObjectPool;

class SmokeEmitterFactory extends ObjectPool {
	final EffectManager effects;

	SmokeEmitterFactory(EffectManager em) {
		effects = em;
	}

	@Override
	protected Object newObject() {
		return createEmitter();
	}

	protected SmokeEmitter createEmitter() {
		return effects == null ? null : new SmokeEmitter(effects); // none while the pool fills in its constructor
	}
}
