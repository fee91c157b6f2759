// Stand-in for Forge's DeferredRegister (the host can't be had here): makes its entries on the registry event.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(String modid) { this.modid = modid; }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(modid);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) {
        return new DeferredRegister<>(modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> obj = new RegistryObject<>(new ResourceLocation(modid, name));
        @SuppressWarnings("unchecked") RegistryObject<T> key = (RegistryObject<T>) obj;
        entries.put(key, supplier);
        return obj;
    }

    public void register(IEventBus bus) {
        // Forge fills only the entries of the event's own registry, but here any RegisterEvent
        // makes every entry, and none goes into a registry.
        bus.addListener((RegisterEvent event) -> entries.forEach((obj, supplier) -> {
            if (obj.value == null) obj.value = supplier.get();
        }));
    }
}
