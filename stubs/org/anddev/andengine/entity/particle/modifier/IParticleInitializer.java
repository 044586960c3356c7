// Stand-in of the AndEngine fork: sets up a new particle (never called; nothing is emitted).
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleInitializer {
}
