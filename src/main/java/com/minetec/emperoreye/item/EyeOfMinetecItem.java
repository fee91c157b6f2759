/*
 * Handles using the Eye of Minetec and adds its tooltip. On the server only, m_7203_ does one of
 * two things: it refuses a player whose EyeData is already configured, or it fires the EMPEROR_EYE
 * ability through Abilities.trigger. The item never changes EyeData itself. Configuring the data
 * and taking one eye from the inventory happen later in SetEyeMaskPacket. m_5812_ always returns
 * true.
 */
package com.minetec.emperoreye.item;

import com.minetec.emperoreye.ability.Abilities;
import com.minetec.emperoreye.ability.AbilityType;
import com.minetec.emperoreye.capability.EyeData;
import com.minetec.emperoreye.capability.EyeDataProvider;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class EyeOfMinetecItem extends Item {
    public EyeOfMinetecItem(Properties props) { super(props); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only a ServerPlayer enters this branch, so on the client the method goes straight to the
        // final return with the stack untouched.
        if (player instanceof ServerPlayer sp) {
            EyeData data = EyeDataProvider.get(sp);
            // An already awakened player cannot use the eye again
            if (data != null && data.configured) {
                sp.m_5661_(Component.m_237115_("message.emperoreye.already_awakened")
                        .m_130940_(ChatFormatting.GRAY), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            // Nothing is shrunk or consumed here, and the same stack is returned whether or not
            // the ability ran.
            Abilities.trigger(sp, AbilityType.EMPEROR_EYE);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                                TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.emperoreye.eye_of_minetec.1")
                .m_130940_(ChatFormatting.DARK_RED));
        tooltip.add(Component.m_237115_("tooltip.emperoreye.eye_of_minetec.2")
                .m_130940_(ChatFormatting.GRAY));
        // The empty component puts a blank line between the two description lines and the key
        // hint.
        tooltip.add(Component.m_237119_());
        tooltip.add(Component.m_237115_("tooltip.emperoreye.eye_of_minetec.keys")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
