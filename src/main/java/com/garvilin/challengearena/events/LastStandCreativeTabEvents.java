/*
 * Adds the Last Stand Hourglass to three creative tabs as their contents are built. The handler
 * listens on the mod event bus, where creative tab building is posted, and each matching tab
 * receives one entry for the item.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.registry.ModItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena", bus = Mod.EventBusSubscriber.Bus.MOD)
public class LastStandCreativeTabEvents {
    @SubscribeEvent
    public static void addLastStandHourglassToCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256968_ || event.getTabKey() == CreativeModeTabs.COMBAT || event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModItems.LAST_STAND_HOURGLASS.get());
        }
    }
}
