// Stand-in of the AndEngine fork: changes a particle over its life (never called; nothing is emitted).
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier {
}
