/*
 * Bootstraps the mod. The constructor hooks the item, effect and tab registers and the
 * common-setup listener onto the mod event bus, and registers the common config spec. Common setup
 * then queues network registration. The id helper builds resource locations in the mod's
 * namespace.
 */
package com.minetec.emperoreye;

import com.minetec.emperoreye.config.EyeConfig;
import com.minetec.emperoreye.network.ModNetwork;
import com.minetec.emperoreye.registry.ModEffects;
import com.minetec.emperoreye.registry.ModItems;
import com.minetec.emperoreye.registry.ModTabs;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * 神眼生杀 Emperor Eye — main mod class.
 *
 * Registration wiring happens in the constructor.
 */
@Mod(EmperorEye.MODID)
public class EmperorEye {

    /**
     * Namespace used by the Mod annotation and by every location built through id.
     */
    public static final String MODID = "emperoreye";
    public static final Logger LOGGER = LogUtils.getLogger();

    public EmperorEye() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.ITEMS.register(bus);
        ModEffects.EFFECTS.register(bus);
        ModTabs.TABS.register(bus);

        bus.addListener(this::commonSetup);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, EyeConfig.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Network registration is handed to enqueueWork rather than run directly inside the
        // listener.
        event.enqueueWork(ModNetwork::register);
        LOGGER.info("[Emperor Eye] Absolute victory is mine.");
    }

    /**
     * For example, id("eye") yields the location emperoreye:eye.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }
}
