// Stand-in for Minecraft's Direction (the host can't be had here): only the type is used.
package net.minecraft.core;

public enum Direction { DOWN, UP }
