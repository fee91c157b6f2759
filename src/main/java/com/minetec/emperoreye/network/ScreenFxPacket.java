/*
 * Tells a client to play one of five named screen effects. Only the Fx constant is sent, and
 * ClientHooks.handleScreenFx decides what is shown.
 */
package com.minetec.emperoreye.network;

import com.minetec.emperoreye.client.ClientHooks;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: play a one-shot local screen effect (no geometry on the wire). */
public record ScreenFxPacket(Fx fx) {
    /**
     * Encode and decode both use this enum's class, so client and server need the same list of
     * constants in the same form.
     */
    public enum Fx { EYE_OPEN, EYE_CLOSE, ANKLE_BREAK, ZONE_ENTER, ABSOLUTE_VICTORY }

    public static void encode(ScreenFxPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.fx);
    }

    public static ScreenFxPacket decode(FriendlyByteBuf buf) {
        return new ScreenFxPacket(buf.m_130066_(Fx.class));
    }

    public static void handle(ScreenFxPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The hook runs on the main thread and only on the client dist; on any other dist the
        // queued task does nothing.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHooks.handleScreenFx(msg)));
        ctx.get().setPacketHandled(true);
    }
}
