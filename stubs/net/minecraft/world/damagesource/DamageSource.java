// Stand-in for Minecraft's DamageSource (the host can't be had here): a damage type and its attacker.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public record DamageSource(ResourceKey<DamageType> type, @Nullable Entity attacker) {
    public boolean m_276093_(ResourceKey<DamageType> key) { return type.equals(key); }
    public @Nullable Entity m_7639_() { return attacker; }
}
