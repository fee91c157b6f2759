// Stand-in for Minecraft's AbstractTexture (the host can't be had here): only the type is used.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {}
