/*
 * Registers the EyeData capability on the mod bus. Through the nested Attach class on the default
 * Forge bus, it attaches an EyeDataProvider under the "eye_data" id to player entities only. The
 * registration is what gives EyeDataProvider.EYE_DATA something to resolve when the attach check
 * and later lookups query it.
 */
package com.minetec.emperoreye.event;

import com.minetec.emperoreye.EmperorEye;
import com.minetec.emperoreye.capability.EyeData;
import com.minetec.emperoreye.capability.EyeDataProvider;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Capability 的注册与挂载（MOD 总线 + Forge 总线各一处）。 */
@Mod.EventBusSubscriber(modid = "emperoreye", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CapabilityEvents {
    private CapabilityEvents() {}

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(EyeData.class);
    }

    @Mod.EventBusSubscriber(modid = "emperoreye")
    public static final class Attach {
        @SubscribeEvent
        public static void onAttach(AttachCapabilitiesEvent<Entity> event) {
            // Non-players get nothing, and a player that already reports the capability is
            // skipped, so only one provider is added.
            if (event.getObject() instanceof Player
                    && !event.getObject().getCapability(EyeDataProvider.EYE_DATA).isPresent()) {
                event.addCapability(EmperorEye.id("eye_data"), new EyeDataProvider());
            }
        }
    }
}
