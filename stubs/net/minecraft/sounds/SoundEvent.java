// Stand-in for Minecraft's SoundEvent (the host can't be had here): a named sound.
package net.minecraft.sounds;

public record SoundEvent(String name) {}
