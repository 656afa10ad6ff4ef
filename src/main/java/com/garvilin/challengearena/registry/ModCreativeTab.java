/*
 * Registers one creative mode tab, 'main', titled from the translation key
 * itemGroup.f3vs_challenge_arena, with an icon built from the ARENA_CORE item. The icon and
 * contents lambdas passed to the builder are invoked later rather than when the class loads.
 * Because of that delay, the ModItems get() calls inside them run after the items are registered.
 */
package com.garvilin.challengearena.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTab {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "f3vs_challenge_arena");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.f3vs_challenge_arena"))
                    .m_257737_(() -> ModItems.ARENA_CORE.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        // Each call passes one item, in the listed order. Eighteen of the twenty
                        // ModItems entries appear here; CHAMPION_STATUE and LAST_STAND_HOURGLASS
                        // are not passed, and LEADERBOARD_PART has no item at all.
                        output.m_246326_(ModItems.ARENA_CORE.get());
                        output.m_246326_(ModItems.ARENA_START_BUTTON.get());
                        output.m_246326_(ModItems.LEADERBOARD.get());
                        output.m_246326_(ModItems.SPAWN_MARKER.get());
                        output.m_246326_(ModItems.REWARD_CHEST.get());
                        output.m_246326_(ModItems.ARENA_EDIT_KEY.get());
                        output.m_246326_(ModItems.ARENA_WAND.get());
                        output.m_246326_(ModItems.ARENA_CHEST_WAND.get());
                        output.m_246326_(ModItems.WAVE_CLEAVER.get());
                        output.m_246326_(ModItems.AQEEQ_INGOT.get());
                        output.m_246326_(ModItems.AQEEQ_SWORD.get());
                        output.m_246326_(ModItems.AQEEQ_PICKAXE.get());
                        output.m_246326_(ModItems.AQEEQ_AXE.get());
                        output.m_246326_(ModItems.AQEEQ_SHOVEL.get());
                        output.m_246326_(ModItems.AQEEQ_HELMET.get());
                        output.m_246326_(ModItems.AQEEQ_CHESTPLATE.get());
                        output.m_246326_(ModItems.AQEEQ_LEGGINGS.get());
                        output.m_246326_(ModItems.AQEEQ_BOOTS.get());
                    })
                    .m_257652_());
}
