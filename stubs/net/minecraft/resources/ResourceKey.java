// Stand-in for Minecraft's ResourceKey (the host can't be had here): a typed id.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
    public static <T> ResourceKey<T> create(String path) {
        return new ResourceKey<>(new ResourceLocation("minecraft", path));
    }
}
