// Stand-in for Forge's MobEffectEvent (the host can't be had here): whether an effect may be added.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance instance;

    public MobEffectEvent(LivingEntity entity, MobEffectInstance instance) {
        super(entity);
        this.instance = instance;
    }

    public MobEffectInstance getEffectInstance() { return instance; }

    public static class Applicable extends MobEffectEvent {
        public Applicable(LivingEntity entity, MobEffectInstance instance) { super(entity, instance); }
    }
}
