/*
 * Carries the player's own ability state: an eye flag, four cooldowns each with its maximum, and
 * the eye ticks left with their maximum. encode writes the ten ints from an array in record order,
 * and decode reads them straight into the constructor. A field that is added or moved must
 * therefore be changed in the record, the array and the decode call alike.
 */
package com.minetec.emperoreye.network;

import com.minetec.emperoreye.client.ClientHooks;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: the player's own cooldowns and eye time, with their maxima. */
public record SyncSelfPacket(boolean hasEye, int cdEye, int cdEyeMax, int cdAnkle, int cdAnkleMax, int cdZone,
                             int cdZoneMax, int cdVictory, int cdVictoryMax, int eyeTicksLeft, int eyeTicksMax) {
    public static void encode(SyncSelfPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.hasEye);
        // Each int is written in this array's order, which must match the constructor argument
        // order that decode relies on.
        for (int v : new int[]{msg.cdEye, msg.cdEyeMax, msg.cdAnkle, msg.cdAnkleMax, msg.cdZone, msg.cdZoneMax,
                msg.cdVictory, msg.cdVictoryMax, msg.eyeTicksLeft, msg.eyeTicksMax}) {
            buf.m_130130_(v);
        }
    }

    public static SyncSelfPacket decode(FriendlyByteBuf buf) {
        return new SyncSelfPacket(buf.readBoolean(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(SyncSelfPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHooks.handleSelfSync(msg)));
        ctx.get().setPacketHandled(true);
    }
}
