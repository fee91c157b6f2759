/*
 * Holds the one SimpleChannel that every packet of the mod goes through. register gives each of
 * the seven packet classes a discriminator in the order the calls appear. The three helpers send a
 * message to one player, to every client tracking an entity plus that entity itself, or from the
 * client to the server. register has to run before any message is sent through these helpers.
 */
package com.minetec.emperoreye.network;

import com.minetec.emperoreye.EmperorEye;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Central, versioned network channel for all of the mod's packets.
 */
public final class ModNetwork {
    private static final String PROTOCOL = "1";
    /**
     * Each side accepts the other only if the remote version string equals PROTOCOL, so changing
     * PROTOCOL makes peers with the old value incompatible.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            EmperorEye.id("main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    /**
     * Ids come from this counter in registration order, so AbilityKeyPacket gets 0 and
     * DownedPacket gets 6. Reordering the calls or running register twice shifts or duplicates the
     * ids, and client and server must end up with the same mapping.
     */
    private static int nextId = 0;

    public static void register() {
        CHANNEL.messageBuilder(AbilityKeyPacket.class, nextId++)
                .encoder(AbilityKeyPacket::encode).decoder(AbilityKeyPacket::decode)
                .consumerMainThread(AbilityKeyPacket::handle).add();
        CHANNEL.messageBuilder(EyeStatePacket.class, nextId++)
                .encoder(EyeStatePacket::encode).decoder(EyeStatePacket::decode)
                .consumerMainThread(EyeStatePacket::handle).add();
        CHANNEL.messageBuilder(SyncSelfPacket.class, nextId++)
                .encoder(SyncSelfPacket::encode).decoder(SyncSelfPacket::decode)
                .consumerMainThread(SyncSelfPacket::handle).add();
        CHANNEL.messageBuilder(ScreenFxPacket.class, nextId++)
                .encoder(ScreenFxPacket::encode).decoder(ScreenFxPacket::decode)
                .consumerMainThread(ScreenFxPacket::handle).add();
        CHANNEL.messageBuilder(OpenEditorPacket.class, nextId++)
                .encoder(OpenEditorPacket::encode).decoder(OpenEditorPacket::decode)
                .consumerMainThread(OpenEditorPacket::handle).add();
        CHANNEL.messageBuilder(SetEyeMaskPacket.class, nextId++)
                .encoder(SetEyeMaskPacket::encode).decoder(SetEyeMaskPacket::decode)
                .consumerMainThread(SetEyeMaskPacket::handle).add();
        CHANNEL.messageBuilder(DownedPacket.class, nextId++)
                .encoder(DownedPacket::encode).decoder(DownedPacket::decode)
                .consumerMainThread(DownedPacket::handle).add();
    }

    public static void toPlayer(ServerPlayer player, Object msg) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /**
     * The message reaches every client tracking the entity, and the entity itself as well when it
     * is a player.
     */
    public static void toTrackingAndSelf(Entity entity, Object msg) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), msg);
    }

    public static void toServer(Object msg) {
        CHANNEL.sendToServer(msg);
    }

    private ModNetwork() {}
}
