/*
 * Registers the single Eye of Minetec item under the emperoreye namespace. SetEyeMaskPacket and
 * ModTabs reach it through EYE_OF_MINETEC.get(), which is valid only after the item registry has
 * fired.
 */
package com.minetec.emperoreye.registry;

import com.minetec.emperoreye.item.EyeOfMinetecItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "emperoreye");

    public static final RegistryObject<Item> EYE_OF_MINETEC = ITEMS.register("eye_of_minetec",
            () -> new EyeOfMinetecItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.EPIC)
                    .m_41486_()));

    private ModItems() {}
}
