// Stand-in for Minecraft's Entity (the host can't be had here): position, motion, look and Forge capabilities.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

import org.jetbrains.annotations.Nullable;

public abstract class Entity implements ICapabilityProvider {
    private static int nextId = 1;

    private int id = nextId++;
    private final Level level;
    private final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
    private boolean capsValid = true;
    private Vec3 position = Vec3.ZERO;
    private Vec3 motion = Vec3.ZERO;
    /** Unit vector the entity faces; the host turns it. */
    public Vec3 look = new Vec3(0, 0, 1);
    public float width = 0.6f, height = 1.8f;
    public int f_19797_;
    public boolean f_19864_;

    protected Entity(Level level) {
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        caps.putAll(event.getCapabilities());
    }

    public int m_19879_() { return id; }
    public void setId(int id) { this.id = id; }
    public Level m_9236_() { return level; }
    public Vec3 m_20182_() { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    /**
     * Eye height is 0.85 of height in this stub, so 1.53 for the default 1.8, whereas a standing
     * Minecraft player's eye height is 1.62.
     */
    public Vec3 m_146892_() { return position.m_82520_(0, height * 0.85, 0); }
    public Vec3 m_20154_() { return look; }
    public Vec3 m_20184_() { return motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public float m_20205_() { return width; }
    public void m_183634_() {}
    public boolean m_5833_() { return false; }
    public boolean m_6084_() { return true; }
    public boolean m_20145_() { return false; }

    public AABB m_20191_() {
        double r = width / 2.0;
        return new AABB(m_20185_() - r, m_20186_(), m_20189_() - r, m_20185_() + r, m_20186_() + height, m_20189_() + r);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (!capsValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : caps.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() { capsValid = false; }
    public void reviveCaps() { capsValid = true; }

    /** Saves each serializable capability under its id, as the host does when a player is saved. */
    @SuppressWarnings("unchecked")
    public CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        caps.forEach((id, p) -> {
            if (p instanceof INBTSerializable<?> s) tag.put(id.toString(), ((INBTSerializable<CompoundTag>) s).serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void deserializeCaps(CompoundTag tag) {
        // A provider whose id the tag lacks is still loaded in this stub, from an empty compound;
        // Forge's dispatcher skips ids the tag lacks.
        caps.forEach((id, p) -> {
            if (p instanceof INBTSerializable<?> s) ((INBTSerializable<CompoundTag>) s).deserializeNBT(tag.getCompound(id.toString()));
        });
    }
}
