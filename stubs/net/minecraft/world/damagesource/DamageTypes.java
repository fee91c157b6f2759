// Stand-in for Minecraft's DamageTypes (the host can't be had here): the void, and a plain hit for the host.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public final class DamageTypes {
    public static final ResourceKey<DamageType> f_268724_ = ResourceKey.create("out_of_world");
    public static final ResourceKey<DamageType> GENERIC = ResourceKey.create("generic");

    private DamageTypes() {}
}
