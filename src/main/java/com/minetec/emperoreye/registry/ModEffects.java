/*
 * Registers four mob effects under the emperoreye namespace through a DeferredRegister. The
 * effects are built only when the registry fires, and other code reaches them through the
 * RegistryObject fields. TERROR and ANKLE_BROKEN both use IncapacitateEffect with different int
 * and boolean arguments. ZONE and ABSOLUTE_VICTORY use their own classes. EFFECTS must be
 * registered with the mod event bus for these entries to exist.
 */
package com.minetec.emperoreye.registry;

import com.minetec.emperoreye.effect.AbsoluteVictoryEffect;
import com.minetec.emperoreye.effect.IncapacitateEffect;
import com.minetec.emperoreye.effect.ZoneEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "emperoreye");

    public static final RegistryObject<MobEffect> TERROR =
            EFFECTS.register("terror", () -> new IncapacitateEffect(0x8B0016, true));

    public static final RegistryObject<MobEffect> ANKLE_BROKEN =
            EFFECTS.register("ankle_broken", () -> new IncapacitateEffect(0xE0304A, false));

    public static final RegistryObject<MobEffect> ZONE =
            EFFECTS.register("zone", ZoneEffect::new);

    public static final RegistryObject<MobEffect> ABSOLUTE_VICTORY =
            EFFECTS.register("absolute_victory", AbsoluteVictoryEffect::new);

    private ModEffects() {}
}
