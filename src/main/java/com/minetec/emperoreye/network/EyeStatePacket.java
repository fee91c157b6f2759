/*
 * Carries one entity's eye, zone and dash flags and its eye mask from server to client. The fields
 * travel by position: the entity id first, then the three booleans, then the long mask, so encode
 * and decode must change together. handle queues the client hook on the main thread and marks the
 * packet handled.
 */
package com.minetec.emperoreye.network;

import com.minetec.emperoreye.client.ClientHooks;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: a player's eye, zone, dash and mask state, for everyone who sees them. */
public record EyeStatePacket(int entityId, boolean eyeOpen, boolean zone, boolean dash, long eyeMask) {
    public static void encode(EyeStatePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.writeBoolean(msg.eyeOpen);
        buf.writeBoolean(msg.zone);
        buf.writeBoolean(msg.dash);
        buf.writeLong(msg.eyeMask);
    }

    public static EyeStatePacket decode(FriendlyByteBuf buf) {
        // Java evaluates these arguments left to right, which keeps the reads in the order they
        // were written.
        return new EyeStatePacket(buf.m_130242_(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(),
                buf.readLong());
    }

    public static void handle(EyeStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHooks.handleEyeState(msg)));
        ctx.get().setPacketHandled(true);
    }
}
