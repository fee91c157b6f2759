// Stand-in for Minecraft's Mob (the host can't be had here): target and movement kept as fields.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Mob extends LivingEntity {
    public @Nullable LivingEntity target;
    public boolean aggressive;
    public boolean jumping;
    public final PathNavigation navigation = new PathNavigation();
    public final MoveControl moveControl = new MoveControl();

    public Mob(Level level) { super(level); }

    /**
     * Only stores the target, whereas Forge's Mob.setTarget first posts a change-target event that
     * can replace or cancel it.
     */
    public void m_6710_(@Nullable LivingEntity target) { this.target = target; }
    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }
    public PathNavigation m_21573_() { return navigation; }
    public MoveControl m_21566_() { return moveControl; }
    public void m_6862_(boolean jumping) { this.jumping = jumping; }
}
