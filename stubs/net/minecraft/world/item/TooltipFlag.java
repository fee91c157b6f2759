// Stand-in for Minecraft's TooltipFlag (the host can't be had here): only the type is used.
package net.minecraft.world.item;

public interface TooltipFlag {}
