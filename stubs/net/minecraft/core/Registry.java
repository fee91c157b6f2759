// Stand-in for Minecraft's Registry (the host can't be had here): only the type is used.
package net.minecraft.core;

public interface Registry<T> {}
