package com.minetec.emperoreye;

import com.minetec.emperoreye.capability.EyeData;
import com.minetec.emperoreye.capability.EyeDataProvider;
import com.minetec.emperoreye.network.ModNetwork;
import com.minetec.emperoreye.network.SetEyeMaskPacket;
import com.minetec.emperoreye.registry.ModItems;

import example.ExampleHost;

import java.util.List;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;

/** Shared steps of the tests, all through the example host. */
final class Play {
    private Play() {}

    /** A new world with a player holding an Eye of Minetec in the first slot. */
    static ServerPlayer joinWithEye() {
        ServerPlayer p = ExampleHost.join();
        giveEye(p);
        return p;
    }

    static void giveEye(Player p) {
        // Overwrites slot 0, so calling this twice still leaves one eye.
        p.m_150109_().f_35974_.set(0, new ItemStack(ModItems.EYE_OF_MINETEC.get()));
    }

    /** A player awakened as the editor's confirm does it: the default mask sent to the server. */
    static ServerPlayer awakened() {
        ServerPlayer p = joinWithEye();
        // Sent through the network as the client would, so awakening takes the same path as the
        // editor's confirm.
        ModNetwork.toServer(new SetEyeMaskPacket(EyeData.DEFAULT_MASK));
        return p;
    }

    static EyeData data(Player p) {
        return EyeDataProvider.get(p);
    }

    static Monster monster(double x, double z) {
        return ExampleHost.spawn(Monster::new, x, 64, z);
    }

    static List<String> keys(List<?> components) {
        // Any element that is not a MutableComponent throws ClassCastException.
        return components.stream().map(c -> ((MutableComponent) c).key).toList();
    }

    static MutableComponent lastMessage(Player p) {
        // With no messages this asks for index -1 and throws IndexOutOfBoundsException.
        return (MutableComponent) p.messages.get(p.messages.size() - 1);
    }

    /** The messages of this type sent since the channel's record was last cleared. */
    static <T> List<T> sent(Class<T> type) {
        // Callers clear the record first, or older messages are counted too.
        return ModNetwork.CHANNEL.sent.stream().map(s -> s.message()).filter(type::isInstance).map(type::cast).toList();
    }

    /** Runs the body with a config value set, then puts it back. */
    static <T> void with(ForgeConfigSpec.ConfigValue<T> value, T setting, Runnable body) {
        T old = value.get();
        value.set(setting);
        try {
            body.run();
        } finally {
            value.set(old);
        }
    }
}
