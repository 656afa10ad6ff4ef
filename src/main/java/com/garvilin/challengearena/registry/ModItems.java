/*
 * Registers the mod's items: block items for placeable blocks, utility items created with
 * m_41487_(1) such as the wands, edit key, cleaver and hourglass, and a set of Aqeeq gear built on
 * one tier and one armor material. Each item is created inside a supplier that runs when Forge
 * fills the item registry, after blocks, so block lookups like ModBlocks.LEADERBOARD.get() succeed
 * there. ITEMS must stay the first field because every later initializer registers through it.
 * blockItem is a static method, so it can be called before its declaration.
 */
package com.garvilin.challengearena.registry;

import com.garvilin.challengearena.item.AqeeqSwordItem;
import com.garvilin.challengearena.item.ArenaChestWandItem;
import com.garvilin.challengearena.item.ArenaEditKeyItem;
import com.garvilin.challengearena.item.ArenaWandItem;
import com.garvilin.challengearena.item.LeaderboardBlockItem;
import com.garvilin.challengearena.item.WaveCleaverItem;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "f3vs_challenge_arena");

    /**
     * blockItem receives the RegistryObject itself rather than the block, so the block is looked
     * up only when the item supplier runs.
     */
    public static final RegistryObject<Item> ARENA_CORE = blockItem("arena_core", ModBlocks.ARENA_CORE);
    public static final RegistryObject<Item> ARENA_START_BUTTON = blockItem("arena_start_button", ModBlocks.ARENA_START_BUTTON);
    // Leaderboard uses its own block item for placement.
    public static final RegistryObject<Item> LEADERBOARD = ITEMS.register("leaderboard",
            () -> new LeaderboardBlockItem(ModBlocks.LEADERBOARD.get(), new Item.Properties()));
    /**
     * The 'spawn_marker' item wraps EDIT_SPAWN_MARKER, not the SPAWN_MARKER block, so placing it
     * puts down the edit variant.
     */
    public static final RegistryObject<Item> SPAWN_MARKER = blockItem("spawn_marker", ModBlocks.EDIT_SPAWN_MARKER);
    public static final RegistryObject<Item> REWARD_CHEST = blockItem("reward_chest", ModBlocks.REWARD_CHEST);

    /**
     * ARENA_WAND, ARENA_CHEST_WAND, ARENA_EDIT_KEY, WAVE_CLEAVER and LAST_STAND_HOURGLASS all pass
     * m_41487_(1). They differ in rarity: none is set on the wand, then UNCOMMON, RARE and EPIC on
     * the others.
     */
    public static final RegistryObject<Item> ARENA_WAND = ITEMS.register("arena_wand",
            () -> new ArenaWandItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> ARENA_CHEST_WAND = ITEMS.register("arena_chest_wand",
            () -> new ArenaChestWandItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> ARENA_EDIT_KEY = ITEMS.register("arena_edit_key",
            () -> new ArenaEditKeyItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> WAVE_CLEAVER = ITEMS.register("wave_cleaver",
            () -> new WaveCleaverItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * AQEEQ_INGOT is a plain Item with no subclass. It shares the m_41486_ call and EPIC rarity
     * used by WAVE_CLEAVER and all eight Aqeeq gear items.
     */
    public static final RegistryObject<Item> AQEEQ_INGOT = ITEMS.register("aqeeq_ingot",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));

    /**
     * The sword, pickaxe, axe and shovel share AqeeqTier.INSTANCE and differ only in the two
     * numbers passed after it. The sword and pickaxe pass an int literal first, while the axe and
     * shovel pass float literals, matching the constructors of their classes.
     */
    public static final RegistryObject<Item> AQEEQ_SWORD = ITEMS.register("aqeeq_sword",
            () -> new AqeeqSwordItem(com.garvilin.challengearena.item.AqeeqTier.INSTANCE, 15, -1.0f,
                    new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> AQEEQ_PICKAXE = ITEMS.register("aqeeq_pickaxe",
            () -> new net.minecraft.world.item.PickaxeItem(com.garvilin.challengearena.item.AqeeqTier.INSTANCE, 8, -2.2f,
                    new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> AQEEQ_AXE = ITEMS.register("aqeeq_axe",
            () -> new net.minecraft.world.item.AxeItem(com.garvilin.challengearena.item.AqeeqTier.INSTANCE, 14.0f, -2.4f,
                    new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> AQEEQ_SHOVEL = ITEMS.register("aqeeq_shovel",
            () -> new net.minecraft.world.item.ShovelItem(com.garvilin.challengearena.item.AqeeqTier.INSTANCE, 7.5f, -2.0f,
                    new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));

    /**
     * The four armor pieces share AqeeqArmorMaterial.INSTANCE and the same properties chain.
     * ArmorItem.Type alone decides which armor slot each one fills.
     */
    public static final RegistryObject<Item> AQEEQ_HELMET = ITEMS.register("aqeeq_helmet",
            () -> new net.minecraft.world.item.ArmorItem(com.garvilin.challengearena.item.AqeeqArmorMaterial.INSTANCE,
                    net.minecraft.world.item.ArmorItem.Type.HELMET,
                    new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> AQEEQ_CHESTPLATE = ITEMS.register("aqeeq_chestplate",
            () -> new net.minecraft.world.item.ArmorItem(com.garvilin.challengearena.item.AqeeqArmorMaterial.INSTANCE,
                    net.minecraft.world.item.ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> AQEEQ_LEGGINGS = ITEMS.register("aqeeq_leggings",
            () -> new net.minecraft.world.item.ArmorItem(com.garvilin.challengearena.item.AqeeqArmorMaterial.INSTANCE,
                    net.minecraft.world.item.ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> AQEEQ_BOOTS = ITEMS.register("aqeeq_boots",
            () -> new net.minecraft.world.item.ArmorItem(com.garvilin.challengearena.item.AqeeqArmorMaterial.INSTANCE,
                    net.minecraft.world.item.ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41486_().m_41497_(Rarity.EPIC)));

    /**
     * Wraps a block in a plain BlockItem with default properties. The supplier is called only
     * inside the lambda, so callers can pass a RegistryObject whose block does not exist yet.
     */
    private static RegistryObject<Item> blockItem(String name, Supplier<? extends Block> block) {
        return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Builds the same kind of BlockItem that blockItem would, but inline. It is one of the two
     * items here that ModCreativeTab does not add.
     */
    public static final RegistryObject<Item> CHAMPION_STATUE = ITEMS.register("champion_statue",
            () -> new net.minecraft.world.item.BlockItem(ModBlocks.CHAMPION_STATUE.get(), new net.minecraft.world.item.Item.Properties()));

    /**
     * Like the other utility items it passes m_41487_(1), with RARE rarity. It is the other item
     * that ModCreativeTab leaves out.
     */
    public static final RegistryObject<Item> LAST_STAND_HOURGLASS = ITEMS.register("last_stand_hourglass",
            () -> new com.garvilin.challengearena.item.LastStandHourglassItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
}
