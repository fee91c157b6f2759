/*
 * Carries one AbilityType from client to server as an enum value and passes it to
 * Abilities.trigger for the player who sent it.
 */
package com.minetec.emperoreye.network;

import com.minetec.emperoreye.ability.Abilities;
import com.minetec.emperoreye.ability.AbilityType;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client key press -> server triggers the ability. */
public record AbilityKeyPacket(AbilityType ability) {
    public static void encode(AbilityKeyPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.ability);
    }

    public static AbilityKeyPacket decode(FriendlyByteBuf buf) {
        return new AbilityKeyPacket(buf.m_130066_(AbilityType.class));
    }

    public static void handle(AbilityKeyPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer sp = ctx.get().getSender();
        // A null sender skips the trigger, but the packet is still marked handled on the next
        // line.
        if (sp != null) Abilities.trigger(sp, msg.ability);
        ctx.get().setPacketHandled(true);
    }
}
