/*
 * Drives the Eye of Minetec item and the three key-triggered abilities from end to end through
 * ExampleHost: a key press and a tick run the client handler, and the server result is checked on
 * the player's EyeData, on spawned monsters and players, on the level's sound list and on chat
 * messages. Each test starts from a player set up by Play or ExampleHost.join. Play.with runs a
 * block with one EyeConfig value set, so a test can fix a chance or a duration.
 */
package com.minetec.emperoreye;

import static com.minetec.emperoreye.Play.data;
import static com.minetec.emperoreye.Play.keys;
import static com.minetec.emperoreye.Play.lastMessage;
import static com.minetec.emperoreye.Play.monster;
import static example.ExampleHost.hurt;
import static example.ExampleHost.press;
import static example.ExampleHost.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minetec.emperoreye.capability.EyeData;
import com.minetec.emperoreye.client.ClientState;
import com.minetec.emperoreye.client.KeyBinds;
import com.minetec.emperoreye.client.screen.EyeMaskScreen;
import com.minetec.emperoreye.config.EyeConfig;
import com.minetec.emperoreye.network.DownedPacket;
import com.minetec.emperoreye.network.OpenEditorPacket;
import com.minetec.emperoreye.registry.ModEffects;
import com.minetec.emperoreye.registry.ModItems;

import example.ExampleHost;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Jobs 2, 4, 5, 6 and 7: the item and the server abilities, from a key press on the client. */
class AbilitiesTest {

    @Test
    void eyeOfMinetecItem() {
        ServerPlayer p = Play.joinWithEye();
        Item eye = ModItems.EYE_OF_MINETEC.get();
        ItemStack stack = p.m_21120_(InteractionHand.MAIN_HAND);
        List<Component> tooltip = new ArrayList<>();
        // The tooltip is built with a null flag; the expected lists pair each line's translation
        // key with its styles, the third line having an empty key and no style.
        eye.m_7373_(stack, ExampleHost.level, tooltip, null);
        assertEquals(List.of("tooltip.emperoreye.eye_of_minetec.1", "tooltip.emperoreye.eye_of_minetec.2", "",
                "tooltip.emperoreye.eye_of_minetec.keys"), keys(tooltip));
        assertEquals(List.of(List.of(ChatFormatting.DARK_RED), List.of(ChatFormatting.GRAY), List.of(),
                List.of(ChatFormatting.DARK_GRAY)), tooltip.stream().map(c -> ((MutableComponent) c).styles).toList());
        assertTrue(eye.m_5812_(stack));

        // First use, before any mask is set, opens the editor on the client, and the last
        // OpenEditorPacket sent carries the player's current mask.
        ExampleHost.use();
        assertInstanceOf(EyeMaskScreen.class, ExampleHost.mc.f_91080_);
        List<OpenEditorPacket> opened = Play.sent(OpenEditorPacket.class);
        assertEquals(new OpenEditorPacket(data(p).eyeMask), opened.get(opened.size() - 1));

        // The screen is closed first so that the later assertNull proves the second use opened
        // nothing.
        ExampleHost.mc.m_91152_(null);
        Play.giveEye(Play.awakened());
        assertEquals(InteractionResult.FAIL, ExampleHost.use().result());
        assertEquals("message.emperoreye.already_awakened", lastMessage(ExampleHost.player).key);
        assertNull(ExampleHost.mc.f_91080_);
    }

    @Test
    void emperorEyeKey() {
        // A plain joined player has no eye, so the key only yields no_eye and the eye stays shut.
        ServerPlayer p = ExampleHost.join();
        press(KeyBinds.EMPEROR_EYE);
        tick(1);
        assertEquals("message.emperoreye.no_eye", lastMessage(p).key);
        assertFalse(data(p).eyeOpen);

        // gazeAffectsPlayers is off here, so the other player at z 10, in front, must be spared.
        Play.with(EyeConfig.CFG.gazeAffectsPlayers, false, () -> {
            ServerPlayer me = Play.awakened();
            EyeData d = data(me);
            // Only ahead lies straight along +Z; behind is at z -6 and aside at x 6, z 6 is 45
            // degrees off the facing line, and both must stay free of effects.
            Monster ahead = monster(0, 6), behind = monster(0, -6), aside = monster(6, 6);
            ServerPlayer other = ExampleHost.spawn(ServerPlayer::new, 0, 64, 10);
            // The size is noted so only sounds from this press are compared.
            int sounds = ExampleHost.level.sounds.size();
            press(KeyBinds.EMPEROR_EYE);
            tick(1);
            assertTrue(d.eyeOpen);
            // The flash colour and a full flash at time 1 show the opening reached the client.
            assertEquals(0xFF1030, ClientState.flashColor());
            assertEquals(1f, ClientState.flash(1f));
            assertEquals(List.of(SoundEvents.f_11736_, SoundEvents.f_11898_),
                    ExampleHost.level.sounds.subList(sounds, ExampleHost.level.sounds.size()));
            assertEquals("message.emperoreye.eye_open", lastMessage(me).key);

            // The monster gets a fresh push each tick for up to four ticks until TERROR lands; the
            // asserts then need its motion cut to zero and f_19613_ at amplifier 1.
            for (int i = 0; i < 4 && !ahead.m_21023_(ModEffects.TERROR.get()); i++) {
                ahead.m_20334_(0.2, 0.3, 0.2);
                tick(1);
            }
            assertTrue(ahead.m_21023_(ModEffects.TERROR.get()));
            assertEquals(1, ahead.m_21124_(MobEffects.f_19613_).getAmplifier());
            assertEquals(0, ahead.m_20184_().m_82553_(), 1e-9);
            for (LivingEntity spared : List.of(behind, aside, other)) assertTrue(spared.m_21220_().isEmpty());

            press(KeyBinds.EMPEROR_EYE);
            tick(1);
            assertFalse(d.eyeOpen);
            // Closing the eye starts the cooldown at the configured eyeCooldown.
            assertEquals(EyeConfig.CFG.eyeCooldown.get(), d.cdEye);
            press(KeyBinds.EMPEROR_EYE);
            tick(1);
            assertEquals("message.emperoreye.cooldown", lastMessage(me).key);
            // The refusal's argument is the remaining ticks as seconds to one decimal, e.g. 100
            // ticks gives "5.0".
            assertEquals(List.of(String.format("%.1f", d.cdEye / 20f)), lastMessage(me).args);
        });

        // eyeMaxDuration 20: the eye stays open through 20 ticks and closes by itself on the 21st,
        // starting a cooldown.
        Play.with(EyeConfig.CFG.eyeMaxDuration, 20, () -> {
            EyeData d = data(Play.awakened());
            ServerPlayer inCone = ExampleHost.spawn(ServerPlayer::new, 0, 64, 5);
            press(KeyBinds.EMPEROR_EYE);
            tick(20);
            assertTrue(d.eyeOpen);
            assertTrue(inCone.m_21023_(ModEffects.TERROR.get()), "players too, by default");
            tick(1);
            assertFalse(d.eyeOpen);
            assertTrue(d.cdEye > 0);
        });
    }

    @Test
    void ankleBreakDash() {
        ServerPlayer p = Play.awakened();
        // near, 1.5 blocks ahead, is in the dash's path; far, at x 10, must stay untouched.
        Monster near = monster(0, 1.5), far = monster(10, 0);
        press(KeyBinds.ANKLE_BREAK);
        tick(1);
        // After one tick the motion is turned ankleAngle degrees to the left of +Z, and the
        // cooldown is already set.
        assertEquals(EyeConfig.CFG.ankleAngle.get(), heading(p.m_20184_()), 1e-6);
        assertEquals(EyeConfig.CFG.ankleCooldown.get(), data(p).cdAnkle);

        // The hit lands on the next tick: near gets ANKLE_BROKEN, an upward kick of 0.4 and motion
        // along +Z, away from the player.
        tick(1);
        assertTrue(near.m_21023_(ModEffects.ANKLE_BROKEN.get()));
        assertEquals(0.4, near.m_20184_().f_82480_, 1e-9);
        assertTrue(near.m_20184_().f_82481_ > 0, "knocked away from the player");

        // Brings the total to ankleDashTicks/2 ticks, e.g. with 10 dash ticks five ticks have run
        // and the heading is still positive; the sixth flips it to -ankleAngle.
        tick(EyeConfig.CFG.ankleDashTicks.get() / 2 - 2);
        assertTrue(heading(p.m_20184_()) > 0, "still on the first cut");
        tick(1);
        assertEquals(-EyeConfig.CFG.ankleAngle.get(), heading(p.m_20184_()), 1e-6);
        tick(EyeConfig.CFG.ankleDashTicks.get());

        // Exactly one DownedPacket for near, so the hit is not repeated over the rest of the dash.
        assertEquals(1, Play.sent(DownedPacket.class).stream().filter(d -> d.entityId() == near.m_19879_()).count());
        assertTrue(far.m_21220_().isEmpty());
        assertFalse(p.m_21023_(ModEffects.ANKLE_BROKEN.get()));
        press(KeyBinds.ANKLE_BREAK);
        tick(1);
        assertEquals("message.emperoreye.cooldown", lastMessage(p).key);
    }

    /** Degrees the horizontal motion is turned from facing +Z, positive to the left (-X). */
    private static double heading(Vec3 motion) {
        // atan2 of -x over z: motion (0, 0, 1) gives 0, (-1, 0, 1) gives 45 and (1, 0, 1) gives
        // -45.
        return Math.toDegrees(Math.atan2(-motion.f_82479_, motion.f_82481_));
    }

    @Test
    void zone() {
        ServerPlayer p = Play.awakened();
        // f_19613_ goes on first so the test can see the Zone remove it.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 0, false, false, true));
        Monster mob = monster(2, 2);
        ServerPlayer other = ExampleHost.spawn(ServerPlayer::new, -2, 64, 2);
        press(KeyBinds.ZONE);
        tick(1);
        assertFalse(p.m_21023_(MobEffects.f_19613_));
        assertTrue(p.m_21023_(ModEffects.ZONE.get()));
        // Set to cooldown plus duration at activation, so it counts down through the active time
        // too, e.g. 600 + 200 = 800.
        assertEquals(EyeConfig.CFG.zoneCooldown.get() + EyeConfig.CFG.zoneDuration.get(), data(p).cdZone);

        tick(10);
        // After ten ticks the monster nearby has f_19597_, while the other player at the same
        // distance does not.
        assertTrue(mob.m_21023_(MobEffects.f_19597_));
        assertFalse(other.m_21023_(MobEffects.f_19597_));

        // With a dodge chance of 1.0, the monster's hit deals 0, plays a sound and sends the dodge
        // message, while f_268724_ damage with no source entity gets through in full.
        Play.with(EyeConfig.CFG.zoneDodgeChance, 1.0, () -> {
            assertEquals(0f, hurt(p, new DamageSource(DamageTypes.GENERIC, mob), 5f));
            assertEquals(SoundEvents.f_12317_, ExampleHost.level.sounds.get(ExampleHost.level.sounds.size() - 1));
            assertEquals("message.emperoreye.dodge", lastMessage(p).key);
            assertEquals(1f, hurt(p, new DamageSource(DamageTypes.f_268724_, null), 1f));
        });
        // While the Zone is on, m_7292_ refuses f_19597_ and returns false.
        assertFalse(p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0, false, false, true)));
        assertFalse(p.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void incapacitation() {
        ServerPlayer p = ExampleHost.join();
        // The same checks run for both effects, each on a new monster that has a target, is
        // aggressive and is moving before the effect goes on.
        for (MobEffect effect : List.of(ModEffects.TERROR.get(), ModEffects.ANKLE_BROKEN.get())) {
            Monster mob = monster(0, 3);
            mob.m_6710_(p);
            mob.m_21561_(true);
            mob.m_20334_(1, 0.5, 1);
            mob.m_7292_(new MobEffectInstance(effect, 100, 0, false, false, true));
            // One tick later the target and aggression are cleared, navigation stopped, upward
            // motion gone and horizontal speed at most 0.2.
            tick(1);
            assertNull(mob.target);
            assertFalse(mob.aggressive);
            assertTrue(mob.navigation.stopped);
            assertTrue(mob.m_20184_().f_82480_ <= 0);
            assertTrue(Math.abs(mob.m_20184_().f_82479_) <= 0.2 && Math.abs(mob.m_20184_().f_82481_) <= 0.2);
            assertEquals(0f, hurt(p, new DamageSource(DamageTypes.GENERIC, mob), 3f));
            // The affected mob deals nothing and takes 30% more, e.g. 3 becomes 3.9.
            assertEquals(3f * 1.3f, hurt(mob, new DamageSource(DamageTypes.GENERIC, p), 3f), 1e-5);
        }
        Monster target = monster(0, 2);
        // An unaffected player hits for plain ATTACK_DAMAGE; once TERROR is on the player, its
        // attack is cancelled to 0.
        assertEquals(ExampleHost.ATTACK_DAMAGE, ExampleHost.attack(p, target), 1e-5);
        p.m_7292_(new MobEffectInstance(ModEffects.TERROR.get(), 100, 0, false, false, true));
        assertEquals(0f, ExampleHost.attack(p, target));
    }
}
