// Stand-in for Forge's RegistryObject (the host can't be had here): the object once it is made.
package net.minecraftforge.registries;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

/**
 * Lacks Forge's getId and isPresent.
 */
public final class RegistryObject<T> {
    private final ResourceLocation id;
    T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    public T get() { return Objects.requireNonNull(value, () -> "Registry object not present: " + id); }
}
