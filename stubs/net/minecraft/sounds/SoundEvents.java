// Stand-in for Minecraft's SoundEvents (the host can't be had here): the sounds this mod plays, by field.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_11736_ = new SoundEvent("f_11736_");
    public static final SoundEvent f_11738_ = new SoundEvent("f_11738_");
    public static final SoundEvent f_11739_ = new SoundEvent("f_11739_");
    public static final SoundEvent f_11880_ = new SoundEvent("f_11880_");
    public static final SoundEvent f_11898_ = new SoundEvent("f_11898_");
    public static final SoundEvent f_12314_ = new SoundEvent("f_12314_");
    public static final SoundEvent f_12317_ = new SoundEvent("f_12317_");
    public static final SoundEvent f_12513_ = new SoundEvent("totem_use");

    private SoundEvents() {}
}
