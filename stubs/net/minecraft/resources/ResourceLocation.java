// Stand-in for Minecraft's ResourceLocation (the host can't be had here): only what this mod calls.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() { return namespace + ":" + path; }
}
