/*
 * Registers one creative tab under the emperoreye namespace. The builder receives a translated
 * name component, a supplier that makes a new Eye of Minetec stack, and a lambda that outputs only
 * that item. Both lambdas call ModItems.EYE_OF_MINETEC.get() lazily, so the item must already be
 * registered when they run.
 */
package com.minetec.emperoreye.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "emperoreye");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.emperoreye.main"))
                    .m_257737_(() -> new ItemStack(ModItems.EYE_OF_MINETEC.get()))
                    .m_257501_((params, output) -> output.m_246326_(ModItems.EYE_OF_MINETEC.get()))
                    .m_257652_());

    private ModTabs() {}
}
