// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.CreativeModeTab: a titled tab and the items it lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();
    private ItemStack iconItemStack;

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    /** The icon, made by the icon supplier the first time it is asked for. */
    public ItemStack getIconItem() {
        if (iconItemStack == null) iconItemStack = iconGenerator.get();
        return iconItemStack;
    }

    /** Refills the display list from the displayItems generator (the loader then adds event items). */
    public void buildContents() {
        displayItems.clear();
        displayItemsGenerator.accept(new ItemDisplayParameters(false), displayItems::add);
    }

    /** What the tab lists, in order. */
    public Collection<ItemStack> getDisplayItems() {
        return displayItems;
    }

    /** CreativeModeTab.Builder, with the setters under the names the mod chains. */
    public static class Builder {
        private Component displayName = Component.m_237113_("");
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> { };

        /** title */
        public Builder m_257941_(Component title) {
            this.displayName = title;
            return this;
        }

        /** icon */
        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.iconGenerator = icon;
            return this;
        }

        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        /** build */
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    /** Fills a tab's list through an Output. */
    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    /**
     * Where a generator puts the items. The game's accept also takes a TabVisibility, which the
     * mod never names; here every item is shown in the tab.
     */
    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack);

        /** accept: one of the item. */
        default void m_246326_(Item item) {
            accept(new ItemStack(item));
        }
    }

    /**
     * What a generator may ask about the viewer. The game's record also holds the enabled features
     * and a registry lookup, which the mod never names.
     */
    public record ItemDisplayParameters(boolean hasPermissions) {
    }
}
