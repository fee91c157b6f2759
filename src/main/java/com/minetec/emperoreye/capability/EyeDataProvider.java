/*
 * Wraps a single EyeData in Forge's capability system and persists it as NBT. getCapability
 * answers only the EYE_DATA capability, and always with the same LazyOptional over the held
 * instance. serializeNBT and deserializeNBT pass the work to EyeData's save and load, so the
 * optional's contents and the saved tag describe the same object.
 */
package com.minetec.emperoreye.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

/** Attaches one {@link EyeData} to a player and saves it with the player. */
public class EyeDataProvider implements ICapabilitySerializable<CompoundTag> {

    /**
     * Forge fills this in from the token's type argument; getCapability matches requests against
     * it by reference.
     */
    public static final Capability<EyeData> EYE_DATA = CapabilityManager.get(new CapabilityToken<>() {});

    private final EyeData data = new EyeData();
    private final LazyOptional<EyeData> optional = LazyOptional.of(() -> data);

    /** The player's EyeData, or null when it has none (or its capabilities are invalidated). */
    public static @Nullable EyeData get(Player player) {
        return player.getCapability(EYE_DATA).orElse(null);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return cap == EYE_DATA ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return data.save();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        data.load(nbt);
    }
}
