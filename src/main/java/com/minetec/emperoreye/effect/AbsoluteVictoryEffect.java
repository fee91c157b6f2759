/*
 * Marker effect with no modifiers. ServerEvents.onHurt grants it, and ServerEvents.onAttack
 * cancels attacks on its holder except one damage type.
 */
package com.minetec.emperoreye.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** 绝对胜利：免伤（个别伤害类型放行），用于玩家血量跌到阈值以下时。 */
public class AbsoluteVictoryEffect extends MobEffect {
    public AbsoluteVictoryEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFD34D);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
