// Stand-in of the AndEngine fork: a particle's scale over a time span (values unused; nothing is emitted).
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {
	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
	}
}
