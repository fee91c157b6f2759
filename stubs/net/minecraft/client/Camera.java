// Stand-in for Minecraft's Camera (the host can't be had here): only its position.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 position = Vec3.ZERO;

    public Vec3 m_90583_() { return position; }
}
