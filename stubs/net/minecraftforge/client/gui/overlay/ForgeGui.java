// Stand-in for Forge's ForgeGui (the host can't be had here): only the type is used.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {}
