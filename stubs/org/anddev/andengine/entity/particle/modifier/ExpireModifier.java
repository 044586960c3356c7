// Stand-in of the AndEngine fork: a particle's life time (values unused; nothing is emitted).
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {
	public ExpireModifier(final float pLifeTime) {
	}
}
