/*
 * Drives the example host through key presses, packets and ticks to check three behaviours of an
 * awakened player. The first is the Absolute Victory passive with its aura on nearby monsters and
 * its crit bonus. The second is that EyeData survives relog, respawn and return from the End. The
 * third is that eye state and cooldowns reach watching players and the owner's client. Each test
 * starts from Play.awakened, and the number of ticks between steps matters because requests and
 * replies only move on ticks.
 */
package com.minetec.emperoreye;

import static com.minetec.emperoreye.Play.data;
import static com.minetec.emperoreye.Play.lastMessage;
import static com.minetec.emperoreye.Play.monster;
import static example.ExampleHost.hurt;
import static example.ExampleHost.press;
import static example.ExampleHost.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minetec.emperoreye.capability.EyeData;
import com.minetec.emperoreye.client.ClientEyeState;
import com.minetec.emperoreye.client.ClientState;
import com.minetec.emperoreye.client.KeyBinds;
import com.minetec.emperoreye.config.EyeConfig;
import com.minetec.emperoreye.network.EyeStatePacket;
import com.minetec.emperoreye.network.ModNetwork;
import com.minetec.emperoreye.network.SetEyeMaskPacket;
import com.minetec.emperoreye.network.SyncSelfPacket;
import com.minetec.emperoreye.registry.ModEffects;

import example.ExampleHost;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.Test;

/** Jobs 8, 9 and 10: the passive, persistence and sync. */
class PassiveAndSyncTest {
    /**
     * HIT is the ordinary damage the passive absorbs; VOID is a second damage type that the test
     * expects to pass through at full strength.
     */
    private static final DamageSource HIT = new DamageSource(DamageTypes.GENERIC, null);
    private static final DamageSource VOID = new DamageSource(DamageTypes.f_268724_, null);

    @Test
    void absoluteVictoryAuraAndCrits() {
        ServerPlayer p = Play.awakened();
        // A 15-point hit on an awakened player with no cooldown must be cancelled entirely. It
        // must trigger everything checked next: the Victory effect, a second effect at amplifier
        // 1, the cooldown set from config, particles, sound, the gold flash on the client and a
        // chat message.
        assertEquals(0f, hurt(p, HIT, 15f));
        assertTrue(p.m_21023_(ModEffects.ABSOLUTE_VICTORY.get()));
        assertEquals(1, p.m_21124_(MobEffects.f_19596_).getAmplifier());
        assertEquals(EyeConfig.CFG.victoryCooldown.get(), data(p).cdVictory);
        assertTrue(ExampleHost.level.particles.contains(ParticleTypes.f_123767_));
        assertTrue(ExampleHost.level.sounds.contains(SoundEvents.f_12513_));
        assertEquals(0xFFD34D, ClientState.flashColor());
        assertEquals("message.emperoreye.absolute_victory", lastMessage(p).key);
        // While the effect lasts, later generic hits are also absorbed, but VOID damage of 1 comes
        // through as 1.
        assertEquals(0f, hurt(p, HIT, 5f));
        assertEquals(1f, hurt(p, VOID, 1f));

        // Removing the effect leaves the cooldown running, so the next 15-point hit lands in full;
        // a player who was never awakened likewise takes 15 and gets no effect.
        p.m_21195_(ModEffects.ABSOLUTE_VICTORY.get());
        assertEquals(15f, hurt(p, HIT, 15f), "cooling down");
        ServerPlayer plain = ExampleHost.join();
        assertEquals(15f, hurt(plain, HIT, 15f), "not awakened");
        assertFalse(plain.m_21023_(ModEffects.ABSOLUTE_VICTORY.get()));

        ServerPlayer aura = Play.awakened();
        // The monster at z=5 must get the aura effect after 20 ticks and the one at z=12 must not,
        // which fixes the reach between those distances.
        Monster inside = monster(0, 5), outside = monster(0, 12);
        tick(20);
        assertTrue(inside.m_21023_(MobEffects.f_19613_));
        assertFalse(outside.m_21023_(MobEffects.f_19613_));

        // With crit chance forced to 1.0, the test expects plain damage before giveEye and 1.5
        // times the base after it. Play.with puts the old chance back even if an assertion inside
        // fails.
        Play.with(EyeConfig.CFG.critChance, 1.0, () -> {
            assertEquals(ExampleHost.ATTACK_DAMAGE, ExampleHost.attack(aura, outside), 1e-5);
            Play.giveEye(aura);
            assertEquals(ExampleHost.ATTACK_DAMAGE * 1.5f, ExampleHost.attack(aura, outside), 1e-5);
        });
    }

    @Test
    void persistence() {
        ServerPlayer p = Play.awakened();
        // Setting mask 0x0F0F and using ankle break and the eye gives nonzero cooldown and open
        // flags to compare after each reload.
        ModNetwork.toServer(new SetEyeMaskPacket(0x0F0FL));
        press(KeyBinds.ANKLE_BREAK);
        press(KeyBinds.EMPEROR_EYE);
        tick(1);
        EyeData before = data(p);

        // A relog keeps everything: mask, configured flag, open eye and the ankle cooldown.
        EyeData relogged = data(ExampleHost.relog());
        assertEquals(0x0F0FL, relogged.eyeMask);
        assertTrue(relogged.configured && relogged.eyeOpen);
        assertEquals(before.cdAnkle, relogged.cdAnkle);

        // A death respawn keeps the mask, configured flag and cooldown, but the eye comes back
        // closed.
        EyeData respawned = data(ExampleHost.respawn());
        assertEquals(0x0F0FL, respawned.eyeMask);
        assertTrue(respawned.configured);
        assertFalse(respawned.eyeOpen);
        assertEquals(before.cdAnkle, respawned.cdAnkle);

        // respawn(false) is compared against the respawned copy, so the cooldown must not change
        // across this second respawn either.
        EyeData backFromEnd = data(ExampleHost.respawn(false));
        assertEquals(0x0F0FL, backFromEnd.eyeMask);
        assertTrue(backFromEnd.configured);
        assertEquals(respawned.cdAnkle, backFromEnd.cdAnkle);

        // Relog, respawn and dimension change must each resend state within one tick. That means
        // an EyeStatePacket for the new entity id and exactly one SyncSelfPacket.
        List<Supplier<ServerPlayer>> resends = List.of(ExampleHost::relog, ExampleHost::respawn, () -> {
            ExampleHost.changeDimension();
            return ExampleHost.player;
        });
        for (Supplier<ServerPlayer> event : resends) {
            // The sync test sees the periodic SyncSelfPacket twice in 10 ticks. This loop steps
            // past ticks where count+1 is a multiple of 5 so that the tick(1) after the event does
            // not add a periodic sync to the count of one. For example, at count 4 (4+1)%5 is 0 so
            // one more tick runs, and at 5 it stops.
            do tick(1); while ((ExampleHost.player.f_19797_ + 1) % 5 == 0);
            ModNetwork.CHANNEL.sent.clear();
            ServerPlayer now = event.get();
            tick(1);
            assertTrue(Play.sent(EyeStatePacket.class).stream().anyMatch(m -> m.entityId() == now.m_19879_()));
            assertEquals(1, Play.sent(SyncSelfPacket.class).size());
        }
    }

    @Test
    void sync() {
        ServerPlayer p = Play.awakened();
        int id = p.m_19879_();
        // Two ticks after each press carry the request to the server and the resulting state back
        // to the client.
        press(KeyBinds.EMPEROR_EYE);
        tick(2);
        assertTrue(ClientEyeState.isOpen(id));
        press(KeyBinds.ZONE);
        tick(2);
        assertTrue(ClientEyeState.isZone(id));
        press(KeyBinds.ANKLE_BREAK);
        tick(2);
        assertTrue(ClientEyeState.isDashing(ExampleHost.mc.f_91074_));

        // The watcher spawns 3 blocks away. The first packet sent on startTracking must go to that
        // watcher alone and carry the full state: open, zone, dashing and the default mask.
        ServerPlayer watcher = ExampleHost.spawn(ServerPlayer::new, 3, 64, 0);
        ModNetwork.CHANNEL.sent.clear();
        ExampleHost.startTracking(watcher, p);
        SimpleChannel.Sent state = ModNetwork.CHANNEL.sent.get(0);
        assertEquals(PacketDistributor.PLAYER.with(() -> watcher), state.target());
        assertEquals(new EyeStatePacket(id, true, true, true, EyeData.DEFAULT_MASK), state.message());

        // Once the dash has run out, 10 more ticks must produce exactly two self-syncs addressed
        // to p.
        tick(EyeConfig.CFG.ankleDashTicks.get());
        ModNetwork.CHANNEL.sent.clear();
        tick(10);
        List<SyncSelfPacket> syncs = ModNetwork.CHANNEL.sent.stream()
                .filter(s -> s.message() instanceof SyncSelfPacket && s.target().target() == p)
                .map(s -> (SyncSelfPacket) s.message()).toList();
        assertEquals(2, syncs.size());
        EyeData d = data(p);
        SyncSelfPacket last = syncs.get(1);
        // The maxima 400, 240, 1300, 1800 and 600 are fixed values in the packet; the counting
        // fields are read from the packet itself and only checked to be still above zero.
        assertEquals(new SyncSelfPacket(true, d.cdEye, 400, last.cdAnkle(), 240, last.cdZone(), 1300, 0, 1800,
                last.eyeTicksLeft(), 600), last);
        assertTrue(last.cdAnkle() > 0 && last.cdZone() > 0 && last.eyeTicksLeft() > 0);
        // The client's copies are expected to be exactly one tick below the server's current
        // values, and the maxima must match the packet.
        assertEquals(d.cdAnkle - 1, ClientState.cdAnkle);
        assertEquals(d.cdZone - 1, ClientState.cdZone);
        assertEquals(240, ClientState.cdAnkleMax);
        assertEquals(1300, ClientState.cdZoneMax);
        assertEquals(d.eyeTicksLeft - 1, ClientState.eyeTicksLeft);
    }
}
