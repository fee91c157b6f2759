/*
 * Sends an entity id and a tick count from server to client. decode reads the two ints back in the
 * same order encode writes them. The client passes the rebuilt record to ClientHooks.handleDowned.
 */
package com.minetec.emperoreye.network;

import com.minetec.emperoreye.client.ClientHooks;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: an entity is downed for the given number of ticks. */
public record DownedPacket(int entityId, int ticks) {
    public static void encode(DownedPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.m_130130_(msg.ticks);
    }

    public static DownedPacket decode(FriendlyByteBuf buf) {
        return new DownedPacket(buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(DownedPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork queues the task on the main thread. DistExecutor runs the hook only on the
        // client dist, so on other dists the queued task does nothing.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHooks.handleDowned(msg)));
        ctx.get().setPacketHandled(true);
    }
}
