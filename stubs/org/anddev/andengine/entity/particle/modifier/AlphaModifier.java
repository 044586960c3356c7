// Stand-in of the AndEngine fork: a particle's alpha over a time span (values unused; nothing is emitted).
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {
	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
	}
}
