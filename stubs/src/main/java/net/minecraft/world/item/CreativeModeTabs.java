// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.CreativeModeTabs: the vanilla tabs the mod adds to.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Each tab is registered into BuiltInRegistries.CREATIVE_MODE_TAB under "minecraft:<id>" when this
 * class loads, listing the vanilla items of this stand-in that belong to it in the game.
 */
public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> COMBAT = key("combat");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = key("tools_and_utilities");
    /** INGREDIENTS */
    public static final ResourceKey<CreativeModeTab> f_256968_ = key("ingredients");

    static {
        register(COMBAT, "itemGroup.combat", Items.NETHERITE_SWORD, Items.f_42740_, Items.f_42747_,
                Items.CROSSBOW, Items.f_42412_, Items.f_42737_);
        register(TOOLS_AND_UTILITIES, "itemGroup.tools", Items.f_42385_, Items.FLINT_AND_STEEL,
                Items.FIRE_CHARGE, Items.LAVA_BUCKET, Items.f_42522_, Items.f_42517_);
        register(f_256968_, "itemGroup.ingredients", Items.f_42415_, Items.f_42616_, Items.f_42416_,
                Items.f_42417_, Items.f_42418_, Items.f_42419_, Items.f_42686_);
    }

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> key(String id) {
        return ResourceKey.create(Registries.f_279569_, new ResourceLocation("minecraft", id));
    }

    /** The first listed item is the icon. */
    private static void register(ResourceKey<CreativeModeTab> key, String title, Item... items) {
        CreativeModeTab tab = CreativeModeTab.builder()
                .m_257941_(Component.m_237115_(title))
                .m_257737_(() -> new ItemStack(items[0]))
                .m_257501_((parameters, output) -> {
                    for (Item item : items) output.m_246326_(item);
                })
                .m_257652_();
        BuiltInRegistries.CREATIVE_MODE_TAB.register(key.location(), tab);
    }
}
