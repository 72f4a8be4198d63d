// Stand-in for Minecraft (not the real game): a count of one item kind with its NBT (damage lives in the tag).
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41774_(int amount) { this.count -= amount; }
    public void grow(int amount) { this.count += amount; }
    public int getMaxStackSize() { return m_41720_().getMaxStackSize(); }
    public boolean m_41614_() { return m_41720_().isEdible(); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = m_41777_();
        if (!copy.m_41619_()) copy.count = count;
        return copy;
    }

    /**
     * Ignores the Unbreakable tag, which in Minecraft makes a stack undamageable.
     */
    public boolean m_41763_() { return !m_41619_() && item.getMaxDamage() > 0; }
    public int m_41776_() { return m_41720_().getMaxDamage(); }
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int damage) { getOrCreateTag().m_128405_("Damage", Math.max(0, damage)); }

    /** A tool wears as it mines a block that doesn't break at once (a sword by two) and breaks when worn out; not in creative. */
    public void m_41686_(Level level, BlockState state, BlockPos pos, Player player) {
        // Wears on either side here, whereas Minecraft's digger tools wear only on the server.
        if (!(m_41720_() instanceof TieredItem) || state.m_60800_(level, pos) == 0 || player.m_150110_().f_35937_) return;
        m_41721_(m_41773_() + (m_41720_() instanceof SwordItem ? 2 : 1));
        // A broken stack shrinks but keeps its damage here; Minecraft also resets the damage to
        // zero, and Unbreaking can skip wear.
        if (m_41773_() >= m_41776_()) m_41774_(1);
    }

    public boolean m_41782_() { return tag != null && !tag.m_128456_(); }
    public CompoundTag m_41783_() { return tag; }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }
    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public Component m_41786_() { return m_41720_().m_41466_(); }

    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(m_41720_())));
        out.putByte("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        try {
            Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(in.m_128461_("id")));
            ItemStack stack = new ItemStack(item, in.getByte("Count"));
            if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").m_6426_();
            return stack.m_41619_() ? f_41583_ : stack;
        } catch (IllegalArgumentException e) {
            return f_41583_;
        }
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        // An empty tag counts as no tag here, whereas Minecraft compares the tags as they are.
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.m_41782_() ? a.tag : null, b.m_41782_() ? b.tag : null);
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
