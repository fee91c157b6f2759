// Stand-in for Forge's CapabilityManager (the host can't be had here): one Capability per type name.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public final class CapabilityManager {
    private static final Map<String, Capability<?>> CAPS = new HashMap<>();

    private CapabilityManager() {}

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) CAPS.computeIfAbsent(token.getType(), k -> new Capability<>());
    }

    static void register(Class<?> type) {
        CAPS.computeIfAbsent(type.getName(), k -> new Capability<>()).registered = true;
    }
}
