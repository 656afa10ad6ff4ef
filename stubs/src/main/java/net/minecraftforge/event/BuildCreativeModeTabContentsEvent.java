// Stand-in for Forge's net.minecraftforge.event.BuildCreativeModeTabContentsEvent: lets mods add items to any creative tab.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final CreativeModeTab tab;
    private final ResourceKey<CreativeModeTab> tabKey;

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey) {
        this.tab = tab;
        this.tabKey = tabKey;
    }

    /** Keys are interned, so a tab's key can be compared with == to CreativeModeTabs' constants. */
    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    /** Appends one of the item to the tab's display list. */
    public void accept(Item item) {
        tab.getDisplayItems().add(new ItemStack(item));
    }
}
