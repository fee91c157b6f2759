/*
 * Boots the example host twice and checks that the mod's registrations are present exactly once.
 * It covers the eye item's properties and the category and colour of the four effects. It also
 * checks that the creative tab holds only the eye, the common config spec, the seven channel
 * messages and the capability. Finally it checks the three key mappings, the two render layers on
 * both player skins and the HUD overlay.
 */
package com.minetec.emperoreye;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minetec.emperoreye.capability.EyeDataProvider;
import com.minetec.emperoreye.client.EyeHudOverlay;
import com.minetec.emperoreye.client.render.EmperorEyeLayer;
import com.minetec.emperoreye.client.render.ZoneAuraLayer;
import com.minetec.emperoreye.config.EyeConfig;
import com.minetec.emperoreye.network.ModNetwork;
import com.minetec.emperoreye.registry.ModEffects;
import com.minetec.emperoreye.registry.ModItems;
import com.minetec.emperoreye.registry.ModTabs;

import example.ExampleHost;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

/** Job 1: the host loads the mod and everything it registers is there. */
class LoadingTest {

    @Test
    void bootRegistersEverything() {
        ExampleHost.boot();
        // The second boot must leave nothing doubled; the exact counts checked below, one tab
        // entry, seven messages, three keys and two layers per renderer, are where a repeated load
        // would show.
        ExampleHost.boot(); // loads once

        Item eye = ModItems.EYE_OF_MINETEC.get();
        assertEquals(1, eye.properties.maxStackSize);
        assertEquals(Rarity.EPIC, eye.properties.rarity);
        assertTrue(eye.properties.fireResistant);

        assertEffect(ModEffects.TERROR.get(), MobEffectCategory.HARMFUL, 0x8B0016);
        assertEffect(ModEffects.ANKLE_BROKEN.get(), MobEffectCategory.HARMFUL, 0xE0304A);
        assertEffect(ModEffects.ZONE.get(), MobEffectCategory.BENEFICIAL, 0xFF2D4F);
        assertEffect(ModEffects.ABSOLUTE_VICTORY.get(), MobEffectCategory.BENEFICIAL, 0xFFD34D);

        // The list must equal exactly the eye, so any other entry added to the tab fails the test.
        assertEquals(List.of(eye), ModTabs.MAIN.get().items());
        assertSame(EyeConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        assertEquals(7, ModNetwork.CHANNEL.messages.size());
        assertTrue(EyeDataProvider.EYE_DATA.isRegistered());
        // A freshly joined player must already carry the capability, so get returns data without
        // any extra setup.
        assertNotNull(EyeDataProvider.get(ExampleHost.join()));

        // Codes and names are compared as ordered lists, so the order in which the three mappings
        // are registered is part of what is checked.
        assertEquals(List.of(82, 71, 86), ExampleHost.KEYS.stream().map(k -> k.keyCode).toList());
        assertEquals(List.of("key.emperoreye.emperor_eye", "key.emperoreye.ankle_break", "key.emperoreye.zone"),
                ExampleHost.KEYS.stream().map((KeyMapping k) -> k.name).toList());
        // Both the default and slim renderers must get the same two layers in the same order, the
        // eye layer before the aura layer.
        for (String skin : List.of("default", "slim")) {
            PlayerRenderer renderer = (PlayerRenderer) ExampleHost.RENDERERS.get(skin);
            assertEquals(List.of(EmperorEyeLayer.class, ZoneAuraLayer.class),
                    renderer.layers.stream().map(Object::getClass).toList());
        }
        assertSame(EyeHudOverlay.INSTANCE, ExampleHost.OVERLAYS.get("emperor_eye"));
    }

    /**
     * The colour is compared as one packed 0xRRGGBB int, so a single wrong channel fails the whole
     * check.
     */
    private static void assertEffect(MobEffect effect, MobEffectCategory category, int color) {
        assertEquals(category, effect.m_19483_());
        assertEquals(color, effect.getColor());
    }
}
