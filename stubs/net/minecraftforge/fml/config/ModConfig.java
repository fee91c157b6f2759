// Stand-in for Forge's ModConfig (the host can't be had here): only the config types.
package net.minecraftforge.fml.config;

public final class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private ModConfig() {}
}
