package fi.braretec.framework.graphics.particle;

/**
 * A particle with a hit box, e.g. a cannon ball or a plasma shot.
 */
public class CollisionParticle extends Particle {
	public int type;
	int hitWidth, hitHeight;

	/**
	 * Full width and height, centred on the particle's x and y.
	 */
	public void setHitSize(int width, int height) {
		hitWidth = width;
		hitHeight = height;
	}

}
