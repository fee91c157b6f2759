// Stand-in for Minecraft's Level (the host can't be had here): a list of entities, no blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public abstract class Level {
    public final boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    /** Sounds played, in order. */
    public final List<SoundEvent> sounds = new ArrayList<>();

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    /** The entities this level shows. */
    public List<Entity> entities() { return entities; }

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        // Only records the sound, unlike Minecraft, which plays it to nearby players.
        sounds.add(sound);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities()) {
            if (type.isInstance(e) && e.m_20191_().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public @Nullable Entity m_6815_(int id) {
        for (Entity e : entities()) {
            if (e.m_19879_() == id) return e;
        }
        return null;
    }
}
