// Stand-in for Minecraft's SimpleParticleType (the host can't be had here): a named particle.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {}
