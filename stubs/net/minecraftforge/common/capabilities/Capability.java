// Stand-in for Forge's Capability (the host can't be had here): one per type, registered or not.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    boolean registered;

    public boolean isRegistered() { return registered; }
}
