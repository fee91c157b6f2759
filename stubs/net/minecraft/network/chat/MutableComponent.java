// Stand-in for Minecraft's MutableComponent (the host can't be had here): a key, its arguments and styles.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    public final String key;
    public final List<Object> args;
    public final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String key, Object... args) {
        this.key = key;
        this.args = Arrays.asList(args);
    }

    public MutableComponent m_130940_(ChatFormatting style) { styles.add(style); return this; }
    public MutableComponent m_130944_(ChatFormatting... styles) { this.styles.addAll(Arrays.asList(styles)); return this; }

    @Override
    public String getString() { return args.isEmpty() ? key : key + args; }
}
