// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    /** The one empty stack; its item is air. */
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    /** EMPTY */
    public static final ItemStack f_41583_ = EMPTY;

    private final Item item;
    private int count;
    private CompoundTag tag;
    /**
     * Stand-in: the custom name is kept as given (with its style) beside its plain text in the
     * tag ("display"/"Name"); a stack read back from NBT gets the plain text only.
     */
    private Component customName;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return isEmpty();
    }

    /** The item; air for an empty stack. */
    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    /** getItem */
    public Item m_41720_() {
        return getItem();
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    /** is */
    public boolean m_150930_(Item other) {
        return is(other);
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    /** getCount */
    public int m_41613_() {
        return getCount();
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** setCount */
    public void m_41764_(int count) {
        setCount(count);
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    /** shrink */
    public void m_41774_(int amount) {
        shrink(amount);
    }

    /** Takes up to amount off this stack into a new stack. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : copyWithCount(count);
    }

    /** copy */
    public ItemStack m_41777_() {
        return copy();
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        copy.customName = customName;
        return copy;
    }

    public int getMaxStackSize() {
        return getItem().getMaxStackSize();
    }

    /** getMaxStackSize */
    public int m_41741_() {
        return getMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    // ---- tag ----

    public boolean hasTag() {
        return !isEmpty() && tag != null && !tag.m_128456_();
    }

    /** hasTag */
    public boolean m_41782_() {
        return hasTag();
    }

    public CompoundTag getTag() {
        return tag;
    }

    /** getTag */
    public CompoundTag m_41783_() {
        return getTag();
    }

    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        return getOrCreateTag();
    }

    public void setTag(CompoundTag tag) {
        this.tag = tag;
    }

    // ---- name ----

    /** Sets (or, with null, removes) the custom name, stored in the tag as "display"/"Name". */
    public ItemStack setHoverName(Component name) {
        customName = name;
        CompoundTag display = getOrCreateTag().m_128469_("display");
        if (name == null) {
            display.remove("Name");
        } else {
            display.m_128359_("Name", name.getString());
        }
        tag.m_128365_("display", display);
        return this;
    }

    /** setHoverName */
    public ItemStack m_41714_(Component name) {
        return setHoverName(name);
    }

    public boolean hasCustomHoverName() {
        return tag != null && tag.m_128469_("display").m_128441_("Name");
    }

    /** The custom name when set, otherwise the item's translatable name. */
    public Component getHoverName() {
        if (!hasCustomHoverName()) return Component.m_237115_(getItem().getDescriptionId());
        String text = tag.m_128469_("display").m_128461_("Name");
        if (customName != null && customName.getString().equals(text)) return customName;
        return Component.m_237113_(text);
    }

    // ---- damage ("Damage" in the tag) ----

    public boolean isDamageableItem() {
        return !isEmpty() && getItem().getMaxDamage() > 0;
    }

    public int getDamageValue() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void setDamageValue(int damage) {
        getOrCreateTag().m_128405_("Damage", Math.max(0, damage));
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    // ---- use ----

    public InteractionResult useOn(UseOnContext context) {
        return getItem().m_6225_(context);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().m_7203_(level, player, hand);
    }

    // ---- comparison ----

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.is(b.getItem());
    }

    /** Same item and equal tags (a missing tag equals a missing tag only). */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        return Objects.equals(a.tag, b.tag);
    }

    // ---- NBT: {id: "ns:path", Count: byte, tag: {...}} ----

    /** save */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(getItem());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.putByte("Count", (byte) getCount());
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    /** of: the stack saved by m_41739_; EMPTY for an unknown item id. */
    public static ItemStack m_41712_(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null || item == Items.AIR) return EMPTY;
        ItemStack stack = new ItemStack(item, in.getByte("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").copy();
        return stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
