// Stand-in for Minecraft's Attributes (the host can't be had here): only the attributes this mod uses.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22278_ = new Attribute("knockback_resistance");
    public static final Attribute f_22279_ = new Attribute("movement_speed");
    public static final Attribute f_22281_ = new Attribute("attack_damage");
    public static final Attribute f_22283_ = new Attribute("attack_speed");

    private Attributes() {}
}
