/*
 * Server-side logic for the three keybind abilities. trigger is the entry point: it reads the
 * player's EyeData and keeps sending the editor packet until that data is configured. After that
 * it dispatches to the eye toggle, the ankle-break dash or the zone, then marks the data dirty.
 * Those handlers set cooldowns and timers on EyeData. gazeSweep, ankleSweep and zoneAura are
 * public helpers that act on entities near the player, driven by that shared state, such as the
 * dash hit set and the second-swing flag. Durations and cooldowns come from EyeConfig in ticks,
 * converted at 20 per second for messages.
 */
package com.minetec.emperoreye.ability;

import com.minetec.emperoreye.capability.EyeData;
import com.minetec.emperoreye.capability.EyeDataProvider;
import com.minetec.emperoreye.config.EyeConfig;
import com.minetec.emperoreye.network.DownedPacket;
import com.minetec.emperoreye.network.ModNetwork;
import com.minetec.emperoreye.network.OpenEditorPacket;
import com.minetec.emperoreye.network.ScreenFxPacket;
import com.minetec.emperoreye.registry.ModEffects;
import com.minetec.emperoreye.registry.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side ability logic.
 */
public final class Abilities {

    /**
     * Static-only holder; the private constructor blocks instances.
     */
    private Abilities() {}

    /* ------------------------------------------------------------------ *
     *  Entry points
     * ------------------------------------------------------------------ */

    /** Whether the player carries the Eye in the main inventory or the off-hand. */
    public static boolean hasEye(Player player) {
        // Returns on the first matching stack, so the separate stack checked below is read only
        // when no listed stack matches.
        for (ItemStack s : player.m_150109_().f_35974_) {
            if (s.m_150930_(ModItems.EYE_OF_MINETEC.get())) return true;
        }
        return player.m_21206_().m_150930_(ModItems.EYE_OF_MINETEC.get());
    }

    /** Activates an ability keybind. */
    public static void trigger(ServerPlayer player, AbilityType ability) {
        EyeData d = EyeDataProvider.get(player);
        // A missing EyeData, or the check on the player, stops the trigger silently: no deny
        // message and no dirty flag.
        if (d == null || player.m_5833_()) return;

        // First use: open the editor so the player can pick how each keybind works.
        if (!d.configured) {
            if (!hasEye(player)) {
                deny(player, "message.emperoreye.no_eye");
                return;
            }
            ModNetwork.toPlayer(player, new OpenEditorPacket(d.eyeMask));
            return;
        }

        switch (ability) {
            case EMPEROR_EYE -> toggleEye(player, d);
            case ANKLE_BREAK -> ankleBreak(player, d);
            case ZONE -> zone(player, d);
        }
        // Set after any dispatched handler, even one that only denied on cooldown or just closed
        // the eye.
        d.dirty = true;
    }

    /* ------------------------------------------------------------------ *
     *  Emperor Eye — open-eye window with a gaze sweep
     * ------------------------------------------------------------------ */

    private static void toggleEye(ServerPlayer p, EyeData d) {
        // Pressing while the eye is open closes it early, so the cooldown check applies only to
        // opening.
        if (d.eyeOpen) {
            closeEye(p, d);
            return;
        }
        if (d.cdEye > 0) {
            denyCooldown(p, d.cdEye);
            return;
        }
        d.eyeOpen = true;
        // The window length is stored in ticks in eyeTicksLeft.
        d.eyeTicksLeft = EyeConfig.CFG.eyeMaxDuration.get();
        ServerLevel level = p.m_284548_();
        // Activation sounds, then the screen effect for the player.
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11736_,
                SoundSource.PLAYERS, 1.0f, 1.6f);
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11898_,
                SoundSource.PLAYERS, 0.9f, 0.5f);
        ModNetwork.toPlayer(p, new ScreenFxPacket(ScreenFxPacket.Fx.EYE_OPEN));
        p.m_5661_(
                Component.m_237115_("message.emperoreye.eye_open").m_130940_(ChatFormatting.DARK_RED),
                true);
    }

    /** Closes the eye and starts the cooldown. */
    public static void closeEye(ServerPlayer p, EyeData d) {
        // A duplicate close returns here, so the cooldown is not restarted.
        if (!d.eyeOpen) return;
        d.closeEye();
        // The cooldown starts at close, not at open, so time spent with the eye open does not
        // count toward it.
        d.cdEye = EyeConfig.CFG.eyeCooldown.get();
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11738_,
                SoundSource.PLAYERS, 0.8f, 1.6f);
        ModNetwork.toPlayer(p, new ScreenFxPacket(ScreenFxPacket.Fx.EYE_CLOSE));
    }

    /** Applies terror to living entities inside the gaze cone. */
    public static void gazeSweep(ServerPlayer p, EyeData d) {
        ServerLevel level = p.m_284548_();
        Vec3 eye = p.m_146892_();
        Vec3 look = p.m_20154_();
        double range = EyeConfig.CFG.gazeRange.get();
        // The cone test works on cosines. For example, 30 degrees gives a threshold of about
        // 0.866, and a larger angle gives a lower threshold and a wider cone.
        double angleLimit = Math.cos(Math.toRadians(EyeConfig.CFG.gazeAngle.get()));
        boolean mobsOnly = !EyeConfig.CFG.gazeAffectsPlayers.get();

        // The box query only narrows candidates; the explicit distance check below still rejects
        // anything beyond range.
        AABB box = p.m_20191_().m_82400_(range);
        for (LivingEntity le : level.m_6443_(LivingEntity.class, box,
                t -> t != p && t.m_6084_() && !t.m_5833_())) {
            if (mobsOnly && le instanceof Player) continue;
            Vec3 to = le.m_20191_().m_82399_().m_82546_(eye);
            double dist = to.m_82553_();
            // Entities closer than 0.01 are skipped because the next step scales by 1.0 / dist,
            // which grows without bound near zero.
            if (dist < 0.01 || dist > range) continue;
            // Scaling to by 1 / dist turns it into a unit direction, so its product with look can
            // be compared directly with the cosine threshold.
            if (to.m_82490_(1.0 / dist).m_82526_(look) < angleLimit) continue;
            // Only entities with line-of-sight are affected.
            if (!p.m_142582_(le)) continue;
            applyTerror(p, le);
        }
    }

    private static void applyTerror(ServerPlayer source, LivingEntity target) {
        int ticks = EyeConfig.CFG.terrorDuration.get();
        MobEffectInstance prev = target.m_21124_(ModEffects.TERROR.get());
        // The target counts as first seen when it has no terror yet, or when the value read from
        // prev is below ticks / 2. For example, with terrorDuration 100 the threshold is 50, so 49
        // counts and 50 does not.
        boolean firstSeen = prev == null || prev.m_19557_() < ticks / 2;

        // Both effects are reapplied on every hit, so repeated sweeps refresh them even when the
        // impact below is skipped.
        target.m_147207_(new MobEffectInstance(ModEffects.TERROR.get(), ticks, 0, false, false, true), source);
        target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, ticks, 1, false, false, false), source);
        // The downed packet carries the target's id and the same tick count as the effects.
        ModNetwork.toTrackingAndSelf(target, new DownedPacket(target.m_19879_(), ticks));

        if (!firstSeen) return; // Already witnessed recently — no instant drop.

        // First impact: stop horizontal motion and any upward motion.
        target.m_20334_(0, Math.min(target.m_20184_().f_82480_, 0.0), 0);
        target.f_19864_ = true;
        source.m_284548_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11880_, SoundSource.PLAYERS, 0.45f, 1.5f);
    }

    /* ------------------------------------------------------------------ *
     *  Ankle-break dash
     * ------------------------------------------------------------------ */

    private static void ankleBreak(ServerPlayer p, EyeData d) {
        if (d.cdAnkle > 0) {
            denyCooldown(p, d.cdAnkle);
            return;
        }
        // The cooldown is set at dash start, so a second press during the dash is already denied.
        d.cdAnkle = EyeConfig.CFG.ankleCooldown.get();
        d.dashTicksLeft = EyeConfig.CFG.ankleDashTicks.get();
        // Resetting the second-swing flag and clearing dashHits lets ankleSweep swing again and
        // hit each entity once per new dash.
        d.dashSecondDone = false;
        d.dashHits.clear();

        // The first swing uses +ankleAngle; ankleSweep later swings with the negated angle.
        impulse(p, EyeConfig.CFG.ankleAngle.get());
        p.m_284548_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12317_,
                SoundSource.PLAYERS, 1.0f, 0.75f);
        ModNetwork.toPlayer(p, new ScreenFxPacket(ScreenFxPacket.Fx.ANKLE_BREAK));
    }

    /** Gives the player a horizontal impulse rotated {@code degrees} around the up-axis from facing. */
    private static void impulse(ServerPlayer p, double degrees) {
        Vec3 look = p.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);
        // A look almost straight up or down leaves a squared horizontal length under 1.0e-4. In
        // that case a fixed direction along positive z is used instead of normalizing a near-zero
        // vector.
        if (flat.m_82556_() < 1.0e-4) flat = new Vec3(0, 0, 1);
        flat = flat.m_82541_();
        double rad = Math.toRadians(degrees);
        double cos = Math.cos(rad), sin = Math.sin(rad);
        // Rotates flat about the vertical axis. For example, flat (0, 0, 1) at 90 degrees gives
        // (-1, 0, 0), and at -90 degrees gives (1, 0, 0).
        Vec3 dir = new Vec3(flat.f_82479_ * cos - flat.f_82481_ * sin, 0, flat.f_82479_ * sin + flat.f_82481_ * cos);
        double speed = EyeConfig.CFG.ankleSpeed.get();
        // Horizontal parts are dir scaled by ankleSpeed, with a fixed 0.18 vertical part.
        p.m_20334_(dir.f_82479_ * speed, 0.18, dir.f_82481_ * speed);
        p.f_19864_ = true;
        p.m_183634_();
    }

    /** Performs the second swing of the dash and downs the entities it touches. */
    public static void ankleSweep(ServerPlayer p, EyeData d) {
        ServerLevel level = p.m_284548_();
        int total = EyeConfig.CFG.ankleDashTicks.get();
        // The second swing fires once, the first time dashTicksLeft is at or below half of
        // ankleDashTicks. For example, with 10 dash ticks it fires at 5 remaining, and
        // dashSecondDone keeps it from repeating.
        if (!d.dashSecondDone && d.dashTicksLeft <= total / 2) {
            d.dashSecondDone = true;
            impulse(p, -EyeConfig.CFG.ankleAngle.get()); // swing back across the middle
            level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12317_,
                    SoundSource.PLAYERS, 1.0f, 0.95f);
        }

        double radius = EyeConfig.CFG.ankleRadius.get();
        for (LivingEntity le : level.m_6443_(LivingEntity.class, p.m_20191_().m_82400_(radius),
                t -> t != p && t.m_6084_() && !t.m_5833_())) {
            // dashHits is keyed by entity id, so add returns false for an id already hit and each
            // entity is downed once per dash however often the sweep runs.
            if (!d.dashHits.add(le.m_19879_())) continue;
            int dur = EyeConfig.CFG.downedDuration.get();
            le.m_147207_(new MobEffectInstance(ModEffects.ANKLE_BROKEN.get(), dur, 0, false, false, true), p);
            ModNetwork.toTrackingAndSelf(le, new DownedPacket(le.m_19879_(), dur));
            // Soft knockback away from the player so the downed crowd spreads out.
            Vec3 away = le.m_20182_().m_82546_(p.m_20182_());
            // When the target sits almost exactly on the player, the offset has no usable
            // direction, so the player's look vector is used instead.
            if (away.m_82556_() < 1e-3) away = p.m_20154_();
            away = away.m_82541_();
            // Each hit gets 0.55 horizontally along the away direction and a fixed 0.4 upward.
            le.m_20334_(away.f_82479_ * 0.55, 0.4, away.f_82481_ * 0.55);
            le.f_19864_ = true;
            level.m_6263_(null, le.m_20185_(), le.m_20186_(), le.m_20189_(), SoundEvents.f_12314_,
                    SoundSource.PLAYERS, 0.8f, 0.8f);
        }
    }

    /* ------------------------------------------------------------------ *
     *  Zone
     * ------------------------------------------------------------------ */

    private static void zone(ServerPlayer p, EyeData d) {
        if (d.cdZone > 0) {
            denyCooldown(p, d.cdZone);
            return;
        }
        int dur = EyeConfig.CFG.zoneDuration.get();
        // The cooldown includes the zone duration. For example, zoneCooldown 200 and zoneDuration
        // 100 give 300 ticks, so the recharge effectively starts when the zone ends.
        d.cdZone = EyeConfig.CFG.zoneCooldown.get() + dur;

        if (EyeConfig.CFG.zoneDebuffImmunity.get()) {
            // Harmful effects are first collected into a list and only then removed, so the effect
            // collection is not changed while it is being streamed.
            p.m_21220_().stream()
                    .filter(e -> e.m_19544_().m_19483_() == MobEffectCategory.HARMFUL)
                    .map(MobEffectInstance::m_19544_).toList()
                    .forEach(p::m_21195_);
        }
        p.m_7292_(new MobEffectInstance(ModEffects.ZONE.get(), dur, 0, false, false, true));
        ServerLevel level = p.m_284548_();
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12513_,
                SoundSource.PLAYERS, 0.9f, 0.6f);
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11739_,
                SoundSource.PLAYERS, 1.0f, 0.6f);
        ModNetwork.toPlayer(p, new ScreenFxPacket(ScreenFxPacket.Fx.ZONE_ENTER));
        p.m_5661_(
                Component.m_237115_("message.emperoreye.zone").m_130940_(ChatFormatting.RED), true);
    }

    /** Every 10 ticks, slows nearby non-player entities. */
    public static void zoneAura(ServerPlayer p) {
        // Runs only when the value read is a multiple of 10. The 30-tick effect outlasts that gap,
        // so targets stay slowed between pulses.
        if (p.f_19797_ % 10 != 0) return;
        // Fixed radius of 7.0, not taken from EyeConfig.
        double r = 7.0;
        for (LivingEntity le : p.m_284548_().m_6443_(LivingEntity.class,
                p.m_20191_().m_82400_(r),
                t -> t != p && t.m_6084_() && !(t instanceof Player))) {
            // Amplifier 1 for 30 ticks; the filter excludes all players regardless of
            // gazeAffectsPlayers.
            le.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 30, 1, true, false, false), p);
        }
    }

    /* ------------------------------------------------------------------ */

    private static void deny(ServerPlayer p, String key) {
        p.m_5661_(Component.m_237115_(key).m_130940_(ChatFormatting.GRAY), true);
    }

    private static void denyCooldown(ServerPlayer p, int ticks) {
        // Ticks become seconds at 20 per second with one decimal, so 90 ticks shows 4.5.
        p.m_5661_(
                Component.m_237110_("message.emperoreye.cooldown", String.format("%.1f", ticks / 20f))
                        .m_130940_(ChatFormatting.GRAY),
                true);
    }
}
