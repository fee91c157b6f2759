// Stand-in for Minecraft's CompoundTag (the host can't be had here): a map of named values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128379_(String key, boolean v) { values.put(key, v); }
    public void m_128405_(String key, int v) { values.put(key, v); }
    public void m_128356_(String key, long v) { values.put(key, v); }
    public void put(String key, CompoundTag v) { values.put(key, v); }
    /**
     * Only the exact stored type is read in this stub; Minecraft's getters convert any numeric
     * tag.
     */
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public long m_128454_(String key) { return values.get(key) instanceof Long l ? l : 0L; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    public boolean m_128441_(String key) { return values.containsKey(key); }
}
