/*
 * Server-side Forge handlers that carry each player's EyeData across cloning, drive it every tick,
 * push it to clients and reshape combat for the mod's effects. On each END-phase tick,
 * onPlayerTick counts cooldowns and runs the eye, dash and zone abilities. It then sends an
 * EyeStatePacket to trackers when a sent field changed, and a SyncSelfPacket to the player every
 * SYNC_INTERVAL ticks. The shared dirty flag, set on login, respawn, dimension change and victory,
 * forces both packets on the next tick and is cleared in the self-sync branch.
 */
package com.minetec.emperoreye.event;

import com.minetec.emperoreye.ability.Abilities;
import com.minetec.emperoreye.capability.EyeData;
import com.minetec.emperoreye.capability.EyeDataProvider;
import com.minetec.emperoreye.config.EyeConfig;
import com.minetec.emperoreye.effect.IncapacitateEffect;
import com.minetec.emperoreye.network.EyeStatePacket;
import com.minetec.emperoreye.network.ModNetwork;
import com.minetec.emperoreye.network.ScreenFxPacket;
import com.minetec.emperoreye.network.SyncSelfPacket;
import com.minetec.emperoreye.registry.ModEffects;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "emperoreye")
public final class ServerEvents {
    /**
     * With 5, a self sync goes out whenever the tick counter reaches 0, 5, 10 and so on, even if
     * nothing is dirty.
     */
    private static final int SYNC_INTERVAL = 5;

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // The original's capabilities are revived so its EyeData can be read, then invalidated
        // again after the copy. If either side has no data, nothing is copied.
        event.getOriginal().reviveCaps();
        EyeData old = EyeDataProvider.get(event.getOriginal());
        EyeData fresh = EyeDataProvider.get(event.getEntity());
        if (old != null && fresh != null) {
            fresh.copyFrom(old);
            if (event.isWasDeath()) fresh.closeEye(); // 死亡后以闭眼状态重生
        }
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        markDirty(event.getEntity());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        markDirty(event.getEntity());
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        markDirty(event.getEntity());
    }

    /**
     * Sends one packet about the tracked player to the new watcher only, so the current eye, zone,
     * dash and mask state shows without waiting for a change. Non-player targets are ignored.
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof ServerPlayer target)) return;
        if (!(event.getEntity() instanceof ServerPlayer watcher)) return;
        EyeData data = EyeDataProvider.get(target);
        if (data != null) {
            ModNetwork.toPlayer(watcher, new EyeStatePacket(target.m_19879_(), data.eyeOpen,
                    target.m_21023_(ModEffects.ZONE.get()), data.dashTicksLeft > 0, data.eyeMask));
        }
    }

    private static void markDirty(Player player) {
        EyeData data = EyeDataProvider.get(player);
        if (data != null) data.dirty = true;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        EyeData data = EyeDataProvider.get(player);
        if (data == null) return;

        data.tickCooldowns();
        boolean awakened = data.configured;

        // An open eye closes at once when the player is not configured, m_5833_ is true or m_6084_
        // is false. Only otherwise is eyeTicksLeft decremented, so a value of 1 becomes 0 and
        // closes the eye on this tick.
        if (data.eyeOpen) {
            if (!awakened || player.m_5833_() || !player.m_6084_()) {
                Abilities.closeEye(player, data);
            } else if (--data.eyeTicksLeft <= 0) {
                Abilities.closeEye(player, data);
            } else if (player.f_19797_ % 4 == 0) {
                Abilities.gazeSweep(player, data);
            }
        }
        if (data.dashTicksLeft > 0) {
            Abilities.ankleSweep(player, data);
            // The clear comes after that tick's ankleSweep, so hits from the final sweep are
            // recorded and then dropped with the rest.
            if (data.dashTicksLeft == 1) {
                data.dashHits.clear(); // 冲刺结束：释放本次命中记录
            }
        }

        boolean zone = player.m_21023_(ModEffects.ZONE.get());
        if (zone) Abilities.zoneAura(player);
        // The aura runs every 20 ticks and its effect lasts 40, so a monster staying in range
        // keeps it without gaps.
        if (awakened && EyeConfig.CFG.passiveEnabled.get() && player.f_19797_ % 20 == 0) {
            pressureAura(player);
        }

        boolean dash = data.dashTicksLeft > 0;
        // The last-sent fields are updated before sending, so an unchanged state is not resent
        // unless dirty. Dirty is read here before the branch below clears it, so one flag triggers
        // both packets.
        if (data.dirty || data.lastSentEyeOpen != data.eyeOpen || data.lastSentZone != zone
                || data.lastSentDash != dash || data.lastSentMask != data.eyeMask) {
            data.lastSentEyeOpen = data.eyeOpen;
            data.lastSentZone = zone;
            data.lastSentDash = dash;
            data.lastSentMask = data.eyeMask;
            ModNetwork.toTrackingAndSelf(player,
                    new EyeStatePacket(player.m_19879_(), data.eyeOpen, zone, dash, data.eyeMask));
        }
        // Each pair is a current value and its max. The zone max is cooldown plus duration, so 600
        // and 200 give 800.
        if (data.dirty || player.f_19797_ % SYNC_INTERVAL == 0) {
            data.dirty = false;
            ModNetwork.toPlayer(player, new SyncSelfPacket(
                    awakened,
                    data.cdEye, EyeConfig.CFG.eyeCooldown.get(),
                    data.cdAnkle, EyeConfig.CFG.ankleCooldown.get(),
                    data.cdZone, EyeConfig.CFG.zoneCooldown.get() + EyeConfig.CFG.zoneDuration.get(),
                    data.cdVictory, EyeConfig.CFG.victoryCooldown.get(),
                    data.eyeTicksLeft, EyeConfig.CFG.eyeMaxDuration.get()));
        }
    }

    /** 环境压制：给附近敌对生物施加虚弱（被动天赋）。 */
    private static void pressureAura(ServerPlayer player) {
        // A radius of 0 or less disables the aura.
        double r = EyeConfig.CFG.auraRadius.get();
        if (r <= 0) return;
        for (Monster mob : player.m_284548_()
                .m_6443_(Monster.class, player.m_20191_().m_82400_(r), LivingEntity::m_6084_)) {
            // Ambient, with particles and icon hidden, and the player named as source.
            mob.m_147207_(new MobEffectInstance(MobEffects.f_19613_, 40, 0, true, false, false),
                    player);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Skipped on client levels. On the server, forceDown runs every living tick for TERROR or
        // ANKLE_BROKEN holders.
        if (entity.m_9236_().f_46443_) return;
        // 倒地/恐惧每 tick 钳低速度（见 IncapacitateEffect#forceDown）
        if (entity.m_21023_(ModEffects.TERROR.get()) || entity.m_21023_(ModEffects.ANKLE_BROKEN.get())) {
            IncapacitateEffect.forceDown(entity);
        }
    }

    /**
     * The first matching check cancels the attack. Absolute-victory holders ignore attacks except
     * the exempt damage type, attacks whose source entity is incapacitated are voided, and zone
     * holders may dodge.
     */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        // 绝对胜利：免疫攻击（个别伤害类型放行）
        if (event.getEntity().m_21023_(ModEffects.ABSOLUTE_VICTORY.get())
                && !event.getSource().m_276093_(DamageTypes.f_268724_)) {
            event.setCanceled(true);
            return;
        }
        // 被控制者造成的攻击无效
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && isIncapacitated(attacker)) {
            event.setCanceled(true);
            return;
        }
        // 领域回避：受击时概率闪避（个别伤害类型不可躲）
        LivingEntity victim = event.getEntity();
        // A roll from the victim's random source is compared with zoneDodgeChance: with 0.25, a
        // roll of 0.2 dodges and 0.3 does not. The exempt damage type is never dodged.
        if (victim.m_21023_(ModEffects.ZONE.get())
                && !event.getSource().m_276093_(DamageTypes.f_268724_)
                && victim.m_217043_().m_188500_() < EyeConfig.CFG.zoneDodgeChance.get()) {
            event.setCanceled(true);
            // 闪避时播放音效，玩家另有文字提示
            victim.m_9236_().m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 0.5F, 1.8F);
            if (victim instanceof ServerPlayer dodger) {
                dodger.m_5661_(Component.m_237115_("message.emperoreye.dodge")
                        .m_130940_(ChatFormatting.RED), true);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        if (isIncapacitated(event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        // With the flag off, zone holders take harmful effects normally. With it on, every
        // HARMFUL-category effect is denied, both IncapacitateEffect variants included.
        if (!EyeConfig.CFG.zoneDebuffImmunity.get()) return;
        MobEffectInstance incoming = event.getEffectInstance();
        if (incoming.m_19544_().m_19483_() == MobEffectCategory.HARMFUL
                && event.getEntity().m_21023_(ModEffects.ZONE.get())) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        // 脚骨迸碎 / 恐惧：承受伤害 +30%
        if (victim.m_21023_(ModEffects.ANKLE_BROKEN.get()) || victim.m_21023_(ModEffects.TERROR.get())) {
            // This runs for every victim before the player checks, so the threshold below sees the
            // raised amount: 10 damage becomes 13.
            event.setAmount(event.getAmount() * 1.3F);
        }

        if (!(victim instanceof ServerPlayer player)) return;
        if (!EyeConfig.CFG.passiveEnabled.get()) return;
        EyeData data = EyeDataProvider.get(player);
        // 绝对胜利：被动——血量跌破阈值时免伤并进入绝对胜利
        if (data == null || data.cdVictory > 0 || !data.configured) return;
        if (event.getSource().m_276093_(DamageTypes.f_268724_)) return; // 个别伤害类型不触发
        // Triggers at or below the threshold: 8 health taking 13 gives -5, which triggers with a
        // threshold of 4, while 20 health gives 7 and does not.
        float healthAfter = player.m_21223_() - event.getAmount();
        if (healthAfter > EyeConfig.CFG.victoryHealthThreshold.get()) return;

        // The whole hit is cancelled, the cooldown restarts, and dirty forces a SyncSelfPacket on
        // the next tick.
        event.setCanceled(true);
        data.cdVictory = EyeConfig.CFG.victoryCooldown.get();
        data.dirty = true;
        player.m_7292_(new MobEffectInstance(ModEffects.ABSOLUTE_VICTORY.get(),
                EyeConfig.CFG.victoryDuration.get(), 0, false, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_,
                EyeConfig.CFG.victoryDuration.get(), 1, false, false, true));
        ServerLevel level = player.m_284548_();
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0F, 1.2F);
        level.m_8767_(ParticleTypes.f_123767_, player.m_20185_(), player.m_20186_() + 1.0,
                player.m_20189_(), 60, 0.5, 0.8, 0.5, 0.4);
        ModNetwork.toPlayer(player, new ScreenFxPacket(ScreenFxPacket.Fx.ABSOLUTE_VICTORY));
        player.m_5661_(Component.m_237115_("message.emperoreye.absolute_victory")
                .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), true);
    }

    @SubscribeEvent
    public static void onCrit(CriticalHitEvent event) {
        // Vanilla crits are left as they are, so only non-critical hits by players passing hasEye
        // can be upgraded.
        if (!EyeConfig.CFG.passiveEnabled.get() || event.isVanillaCritical()) return;
        Player player = event.getEntity();
        if (!Abilities.hasEye(player)) return;
        double chance = EyeConfig.CFG.critChance.get();
        // In the zone the chance is multiplied by 2.5 and capped at 1: 0.2 becomes 0.5, and 0.5
        // becomes 1.0 rather than 1.25.
        if (player.m_21023_(ModEffects.ZONE.get())) chance = Math.min(1.0D, chance * 2.5D);
        if (player.m_217043_().m_188500_() < chance) {
            event.setDamageModifier(1.5F);
            event.setResult(Event.Result.ALLOW); // 强制暴击，伤害 ×1.5
        }
    }

    /**
     * True when any effect instance from m_21220_ is an IncapacitateEffect, so either variant
     * counts.
     */
    private static boolean isIncapacitated(LivingEntity entity) {
        return entity.m_21220_().stream().anyMatch(e -> e.m_19544_() instanceof IncapacitateEffect);
    }
}
