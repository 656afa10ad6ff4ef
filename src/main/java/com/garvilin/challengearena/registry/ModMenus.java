package com.garvilin.challengearena.registry;

import com.garvilin.challengearena.menu.CoreDashboardMenu;
import com.garvilin.challengearena.menu.RewardChestMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers all MenuTypes for screens opened via menu containers (e.g. the Core dashboard,
 * the reward chest).
 *
 * Uses IForgeMenuType.create so the client factory reads the BlockPos sent by the server.
 */
public class ModMenus {
    /**
     * Keep this field first: the menu fields below call register on it during static
     * initialisation.
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "f3vs_challenge_arena");

    /**
     * This factory runs on the client when the server opens the menu. The server must write the
     * extra data that data.m_130135_() reads, in matching form, or the read fails or yields a
     * wrong value.
     */
    public static final RegistryObject<MenuType<CoreDashboardMenu>> CORE_DASHBOARD = MENUS.register("core_dashboard",
            () -> IForgeMenuType.create((windowId, inv, data) ->
                    new CoreDashboardMenu(windowId, inv, data.m_130135_())));

    /**
     * This has the same contract as CORE_DASHBOARD: whoever opens this menu must write the data
     * this factory reads.
     */
    public static final RegistryObject<MenuType<RewardChestMenu>> REWARD_CHEST = MENUS.register("reward_chest",
            () -> IForgeMenuType.create((windowId, inv, data) ->
                    new RewardChestMenu(windowId, inv, data.m_130135_())));
}
