// Stand-in for Minecraft's MoveControl (the host can't be had here): the wanted position and speed.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    public double wantedX, wantedY, wantedZ, speed = 1.0;

    public void m_6849_(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        this.speed = speed;
    }
}
