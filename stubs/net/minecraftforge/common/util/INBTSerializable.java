// Stand-in for Forge's INBTSerializable (the host can't be had here).
package net.minecraftforge.common.util;

public interface INBTSerializable<T> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
