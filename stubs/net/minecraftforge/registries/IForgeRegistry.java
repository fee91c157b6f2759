// Stand-in for Forge's IForgeRegistry (the host can't be had here): only the type is used.
package net.minecraftforge.registries;

/**
 * Declares no methods, unlike Forge's.
 */
public interface IForgeRegistry<T> {}
