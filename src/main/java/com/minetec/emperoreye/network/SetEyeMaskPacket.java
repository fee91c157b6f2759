/*
 * Applies an eye mask chosen on the client to the sender's EyeData on the server. A player who is
 * not yet configured must hold an Eye of Minetec. The first accepted call sets the data configured
 * and dirty, removes one eye, plays a sound and sends a message. Later calls only replace the
 * mask. hasEye and consumeEye scan slots in the same order, so the eye removed is the first one
 * found.
 */
package com.minetec.emperoreye.network;

import com.minetec.emperoreye.capability.EyeData;
import com.minetec.emperoreye.capability.EyeDataProvider;
import com.minetec.emperoreye.registry.ModItems;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: the player has configured their eye mask. */
public record SetEyeMaskPacket(long eyeMask) {
    public static void encode(SetEyeMaskPacket msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.eyeMask);
    }

    public static SetEyeMaskPacket decode(FriendlyByteBuf buf) {
        return new SetEyeMaskPacket(buf.readLong());
    }

    public static void handle(SetEyeMaskPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer sp = ctx.get().getSender();
        if (sp != null) {
            EyeData data = EyeDataProvider.get(sp);
            // Three gates apply: EyeData must exist, a zero mask is ignored, and an unconfigured
            // player needs an eye. For example, a first call with mask 5 and no eye in the
            // inventory changes nothing.
            if (data != null && msg.eyeMask != 0L && (data.configured || hasEye(sp))) {
                // This is read before configured is set below, so it is true only on the first
                // accepted call.
                boolean firstTime = !data.configured;
                data.eyeMask = msg.eyeMask;
                data.configured = true;
                data.dirty = true;
                if (firstTime) {
                    consumeEye(sp);
                    sp.m_284548_().m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                            SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0f, 1.3f);
                    sp.m_5661_(Component.m_237115_("message.emperoreye.awakened")
                            .m_130940_(ChatFormatting.DARK_RED), false);
                }
            }
        }
        ctx.get().setPacketHandled(true);
    }

    /** Whether the player's inventory holds at least one Eye of Minetec. */
    private static boolean hasEye(ServerPlayer sp) {
        Inventory inv = sp.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (inv.m_8020_(i).m_150930_(ModItems.EYE_OF_MINETEC.get())) return true;
        }
        return false;
    }

    /** Consumes one Eye of Minetec from the player's inventory, if present. */
    private static void consumeEye(ServerPlayer sp) {
        Inventory inv = sp.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_150930_(ModItems.EYE_OF_MINETEC.get())) {
                // Only the first matching stack shrinks by one, and the return stops the scan, so
                // a single eye is taken even when several stacks are present.
                stack.m_41774_(1);
                return;
            }
        }
    }
}
