// Stand-in for Minecraft's Options (the host can't be had here): only hideGui.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
}
