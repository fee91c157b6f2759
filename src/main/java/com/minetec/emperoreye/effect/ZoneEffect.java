/*
 * Beneficial effect adding four attribute modifiers, two scaling and two flat, under ids distinct
 * from IncapacitateEffect's so both sets can be present at once. Its dodge chance, debuff
 * immunity, aura and crit boost are applied in ServerEvents, not here.
 */
package com.minetec.emperoreye.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** 领域加持：提升移速、攻击力、攻速等属性。 */
public class ZoneEffect extends MobEffect {
    public ZoneEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFF2D4F);
        // A +0.30 MULTIPLY_TOTAL raises the final value by 30%, e.g. 0.1 to 0.13.
        this.m_19472_(Attributes.f_22279_,
                "1c9b7d40-51a2-4d9c-8a7e-2b6f0d1a0001", 0.30D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22281_,
                "1c9b7d40-51a2-4d9c-8a7e-2b6f0d1a0002", 4.0D, AttributeModifier.Operation.ADDITION);
        this.m_19472_(Attributes.f_22283_,
                "1c9b7d40-51a2-4d9c-8a7e-2b6f0d1a0003", 0.40D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22278_,
                "1c9b7d40-51a2-4d9c-8a7e-2b6f0d1a0004", 0.6D, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
