// Stand-in of the AndEngine fork: a particle's colour (values unused; nothing is emitted).
package org.anddev.andengine.entity.particle.modifier;

public class ColorInitializer implements IParticleInitializer {
	public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
	}
}
