// Stand-in for Minecraft 1.20.1's net.minecraft.core.registries.Registries: the registry keys the stand-in uses.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.IForgeRegistry;

public class Registries {
    public static final ResourceKey<IForgeRegistry<Block>> BLOCK = key("block");
    public static final ResourceKey<IForgeRegistry<Item>> ITEM = key("item");
    public static final ResourceKey<IForgeRegistry<EntityType<?>>> ENTITY_TYPE = key("entity_type");
    public static final ResourceKey<IForgeRegistry<BlockEntityType<?>>> BLOCK_ENTITY_TYPE = key("block_entity_type");
    public static final ResourceKey<IForgeRegistry<MenuType<?>>> MENU = key("menu");
    public static final ResourceKey<IForgeRegistry<CreativeModeTab>> CREATIVE_MODE_TAB = key("creative_mode_tab");
    /** The creative tab registry key under its SRG name: the same object as CREATIVE_MODE_TAB. */
    public static final ResourceKey<IForgeRegistry<CreativeModeTab>> f_279569_ = CREATIVE_MODE_TAB;
    /** Dimension keys (Level.OVERWORLD) are made under this one. */
    public static final ResourceKey<IForgeRegistry<Level>> DIMENSION = key("dimension");

    private static <T> ResourceKey<IForgeRegistry<T>> key(String name) {
        return ResourceKey.createRegistryKey(new ResourceLocation(name));
    }
}
