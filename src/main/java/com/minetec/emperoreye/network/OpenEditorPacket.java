/*
 * Carries only the saved eye mask, a single long, from server to client, where handle queues
 * ClientHooks.openEditor for the main thread.
 */
package com.minetec.emperoreye.network;

import com.minetec.emperoreye.client.ClientHooks;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: open the eye-mask editor with the player's saved mask. */
public record OpenEditorPacket(long eyeMask) {
    public static void encode(OpenEditorPacket msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.eyeMask);
    }

    public static OpenEditorPacket decode(FriendlyByteBuf buf) {
        return new OpenEditorPacket(buf.readLong());
    }

    public static void handle(OpenEditorPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The nested supplier runs only on the client distribution, so a dedicated server does not
        // run the client hook.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHooks.openEditor(msg)));
        ctx.get().setPacketHandled(true);
    }
}
