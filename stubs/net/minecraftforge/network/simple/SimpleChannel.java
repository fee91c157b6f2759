// Stand-in for Forge's SimpleChannel (the host can't be had here): encodes, decodes and handles in-process.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public class SimpleChannel {
    /** The player whose client the host runs; messages to anyone else are only recorded. */
    public static @Nullable ServerPlayer connected;

    public record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                             BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    /** A sent message; target is null for one sent to the server. */
    public record Sent(PacketDistributor.@Nullable PacketTarget target, Object message) {}

    public final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();
    public final List<Sent> sent = new ArrayList<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) { return new MessageBuilder<>(this, type, id); }

    public void sendToServer(Object message) {
        sent.add(new Sent(null, message));
        if (connected != null) deliver(message, connected);
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        sent.add(new Sent(target, message));
        Minecraft mc = Minecraft.m_91087_();
        // Forge sends over the network, but here delivery happens only to the connected player or,
        // for other targets, when the client level holds the target entity; other sends are only
        // recorded.
        boolean toClient = target.distributor() == PacketDistributor.PLAYER
                ? connected != null && target.target() == connected
                : mc != null && mc.f_91073_ != null && mc.f_91073_.m_6815_(((Entity) target.target()).m_19879_()) != null;
        if (toClient) deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(Object message, @Nullable ServerPlayer sender) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        m.encoder().accept((M) message, buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        // The handler runs at once, whereas Forge's consumerMainThread schedules it on the main
        // thread and marks the packet handled itself.
        m.handler().accept(m.decoder().apply(buf), () -> ctx);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() { channel.messages.put(type, new Message<>(id, encoder, decoder, handler)); }
    }
}
