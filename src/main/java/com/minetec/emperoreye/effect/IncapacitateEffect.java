/*
 * Harmful effect with two variants, chosen by the terror flag, each adding two attribute modifiers
 * under its own ids. On the server, m_6742_ clamps motion and resets a mob's target and
 * navigation. ServerEvents treats any instance of this class as incapacitated and cancels that
 * entity's attacks.
 */
package com.minetec.emperoreye.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/**
 * 行动不能基类：降低移速与攻击力，每 tick 钳低速度，并清除生物的目标与寻路。
 */
public class IncapacitateEffect extends MobEffect {
    /**
     * Each variant has its own ids, so a terror instance and a downed instance put distinct
     * modifiers on the same attribute.
     */
    private static final String SLOW_UUID_TERROR = "6f1a0b2e-3c11-4a55-9d0e-7c2b4a1f0001";
    private static final String SLOW_UUID_DOWNED = "6f1a0b2e-3c11-4a55-9d0e-7c2b4a1f0002";
    private static final String ATK_UUID_TERROR = "6f1a0b2e-3c11-4a55-9d0e-7c2b4a1f0003";
    private static final String ATK_UUID_DOWNED = "6f1a0b2e-3c11-4a55-9d0e-7c2b4a1f0004";

    private final boolean terror;

    public IncapacitateEffect(int color, boolean terror) {
        super(MobEffectCategory.HARMFUL, color);
        this.terror = terror;
        // MULTIPLY_TOTAL scales the final value by one plus the amount: -0.90 leaves 10%, so 0.1
        // becomes 0.01, and the -0.50 below turns 6 into 3.
        this.m_19472_(Attributes.f_22279_,
                terror ? SLOW_UUID_TERROR : SLOW_UUID_DOWNED, -0.90D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22281_,
                terror ? ATK_UUID_TERROR : ATK_UUID_DOWNED, -0.50D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    public boolean isTerror() {
        return terror;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().f_46443_) return;
        forceDown(entity);
        // Only Mob subclasses get their target, navigation and move state reset; other living
        // entities, players included, get only the velocity clamp.
        if (entity instanceof Mob mob) {
            mob.m_6710_(null);
            mob.m_21561_(false);
            mob.m_21573_().m_26573_();
            mob.m_21566_().m_6849_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), 0.0D);
            mob.m_6862_(false);
        }
    }

    /** 钳低速度：水平速度只保留 20%，不允许向上移动。 */
    public static void forceDown(LivingEntity entity) {
        // Example: velocity (1.0, 0.5, -2.0) becomes (0.2, 0.0, -0.4), while a downward y of -0.3
        // stays -0.3, so the entity can fall but never rise.
        if (entity.m_9236_().f_46443_) return;
        Vec3 d = entity.m_20184_();
        entity.m_20334_(d.f_82479_ * 0.2D, Math.min(d.f_82480_, 0.0D), d.f_82481_ * 0.2D);
        entity.m_7910_(0.0F);
    }
}
