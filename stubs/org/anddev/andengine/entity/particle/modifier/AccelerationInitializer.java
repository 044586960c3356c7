// Stand-in of the AndEngine fork: a particle's acceleration (values unused; nothing is emitted).
package org.anddev.andengine.entity.particle.modifier;

public class AccelerationInitializer implements IParticleInitializer {
	public AccelerationInitializer(final float pAccelerationX, final float pAccelerationY) {
	}
}
