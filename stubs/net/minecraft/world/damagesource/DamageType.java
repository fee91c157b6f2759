// Stand-in for Minecraft's DamageType (the host can't be had here): only the type is used.
package net.minecraft.world.damagesource;

public record DamageType(String name) {}
