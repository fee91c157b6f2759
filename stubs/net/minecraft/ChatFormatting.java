// Stand-in for Minecraft's ChatFormatting (the host can't be had here): only the styles this mod uses.
package net.minecraft;

public enum ChatFormatting { DARK_RED, RED, GRAY, DARK_GRAY, BOLD }
