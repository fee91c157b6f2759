// Stand-in for Forge's NetworkEvent (the host can't be had here): the context a message is handled in.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class NetworkEvent {
    public static class Context {
        private final @Nullable ServerPlayer sender;
        private boolean handled;

        public Context(@Nullable ServerPlayer sender) { this.sender = sender; }

        /** The player who sent it to the server; null on the client. */
        public @Nullable ServerPlayer getSender() { return sender; }
        public void enqueueWork(Runnable work) { work.run(); }
        public void setPacketHandled(boolean handled) { this.handled = handled; }
    }
}
