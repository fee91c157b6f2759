// Stand-in for Minecraft's ItemStack (the host can't be had here): an item and a count.
package net.minecraft.world.item;

import org.jetbrains.annotations.Nullable;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final @Nullable Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public @Nullable Item getItem() { return count > 0 ? item : null; }
    public int getCount() { return count; }
    public boolean m_150930_(Item other) { return getItem() == other; }
    public void m_41774_(int amount) { count = Math.max(0, count - amount); }
}
