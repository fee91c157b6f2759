// Stand-in for Minecraft's ParticleTypes (the host can't be had here): only what this mod uses.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123767_ = new SimpleParticleType("totem_of_undying");

    private ParticleTypes() {}
}
