// Stand-in for Minecraft's ParticleOptions (the host can't be had here): only the type is used.
package net.minecraft.core.particles;

public interface ParticleOptions {}
