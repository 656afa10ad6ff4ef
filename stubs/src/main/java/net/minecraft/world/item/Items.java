// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Items: the vanilla items this mod names, plus the fire items.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each entry is registered under "minecraft:<id>" when this class loads. The SRG fields are named
 * after the item the mod's call site calls for (reward tables, dashboard buttons); plain items stand
 * in for block items and the game's special item classes, with the game's stack size, durability
 * and rarity. AIR is the item of an empty stack.
 */
public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    /** WHITE_WOOL */
    public static final Item f_41870_ = register("white_wool", new Item(new Item.Properties()));
    /** ORANGE_WOOL */
    public static final Item f_41871_ = register("orange_wool", new Item(new Item.Properties()));
    /** YELLOW_WOOL */
    public static final Item f_41874_ = register("yellow_wool", new Item(new Item.Properties()));
    /** LIME_WOOL */
    public static final Item f_41875_ = register("lime_wool", new Item(new Item.Properties()));
    /** RED_WOOL */
    public static final Item f_41937_ = register("red_wool", new Item(new Item.Properties()));
    /** REDSTONE_BLOCK */
    public static final Item f_41978_ = register("redstone_block", new Item(new Item.Properties()));
    /** TNT */
    public static final Item f_41996_ = register("tnt", new Item(new Item.Properties()));
    /** OBSIDIAN */
    public static final Item f_41999_ = register("obsidian", new Item(new Item.Properties()));
    /** CHEST */
    public static final Item f_42009_ = register("chest", new Item(new Item.Properties()));
    /** GLOWSTONE */
    public static final Item f_42054_ = register("glowstone", new Item(new Item.Properties()));
    /** ENDER_CHEST */
    public static final Item f_42108_ = register("ender_chest", new Item(new Item.Properties()));
    /** BARRIER */
    public static final Item f_42127_ = register("barrier", new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
    /** RED_CONCRETE */
    public static final Item f_42153_ = register("red_concrete", new Item(new Item.Properties()));
    /** GRAY_STAINED_GLASS_PANE */
    public static final Item f_42183_ = register("gray_stained_glass_pane", new Item(new Item.Properties()));
    /** LIME_CONCRETE */
    public static final Item f_42276_ = register("lime_concrete", new Item(new Item.Properties()));
    /** COMPARATOR */
    public static final Item f_42351_ = register("comparator", new Item(new Item.Properties()));
    /** IRON_PICKAXE */
    public static final Item f_42385_ = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()));
    /** BREAD */
    public static final Item f_42406_ = register("bread", new Item(new Item.Properties()));
    /** ARROW */
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
    /** DIAMOND */
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    /** IRON_INGOT */
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    /** GOLD_INGOT */
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
    /** NETHERITE_INGOT */
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties().m_41486_()));
    /** NETHERITE_SCRAP */
    public static final Item f_42419_ = register("netherite_scrap", new Item(new Item.Properties().m_41486_()));
    /** GOLDEN_APPLE */
    public static final Item f_42436_ = register("golden_apple", new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    /** ENCHANTED_GOLDEN_APPLE */
    public static final Item f_42437_ = register("enchanted_golden_apple", new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
    /** REDSTONE */
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    /** PAPER */
    public static final Item f_42516_ = register("paper", new Item(new Item.Properties()));
    /** BOOK */
    public static final Item f_42517_ = register("book", new Item(new Item.Properties()));
    /** COMPASS */
    public static final Item f_42522_ = register("compass", new Item(new Item.Properties()));
    /** GLOWSTONE_DUST */
    public static final Item f_42525_ = register("glowstone_dust", new Item(new Item.Properties()));
    /** LIME_DYE */
    public static final Item f_42540_ = register("lime_dye", new Item(new Item.Properties()));
    /** PURPLE_DYE */
    public static final Item f_42545_ = register("purple_dye", new Item(new Item.Properties()));
    /** ROTTEN_FLESH */
    public static final Item f_42583_ = register("rotten_flesh", new Item(new Item.Properties()));
    /** EXPERIENCE_BOTTLE */
    public static final Item f_42612_ = register("experience_bottle", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /** EMERALD */
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
    /** WITHER_SKELETON_SKULL */
    public static final Item f_42679_ = register("wither_skeleton_skull", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /** NETHER_STAR */
    public static final Item f_42686_ = register("nether_star", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * In the game the crossbow is a CrossbowItem that loads and shoots arrows; here it is a plain
     * item with only the game's durability of 465.
     */
    public static final Item f_42717_ = register("crossbow", new Item(new Item.Properties().durability(465)));
    public static final Item CROSSBOW = f_42717_;
    /** SPECTRAL_ARROW */
    public static final Item f_42737_ = register("spectral_arrow", new Item(new Item.Properties()));
    /** SHIELD */
    public static final Item f_42740_ = register("shield", new Item(new Item.Properties().durability(336)));
    /** TOTEM_OF_UNDYING */
    public static final Item f_42747_ = register("totem_of_undying", new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final Item NETHERITE_SWORD = register("netherite_sword", new SwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41486_()));
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", new FlintAndSteelItem(new Item.Properties().durability(64)));
    public static final Item FIRE_CHARGE = register("fire_charge", new FireChargeItem(new Item.Properties()));
    /**
     * The game's lava bucket is a BucketItem that places lava and leaves an empty bucket behind
     * after crafting; this plain item does neither and only keeps the stack size of one.
     */
    public static final Item LAVA_BUCKET = register("lava_bucket", new Item(new Item.Properties().m_41487_(1)));

    private Items() {
    }

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
