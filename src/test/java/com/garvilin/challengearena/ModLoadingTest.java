/*
 * Tests that loading the mod registers its content, writes the common config file and makes the
 * f3vsarena command available. modEntries counts only registry keys in this mod's namespace, so
 * the exact counts exclude the game's own entries. The assertions run right after the base class
 * loads the mod and starts the server.
 */
package com.garvilin.challengearena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvilin.challengearena.registry.ModCreativeTab;
import com.garvilin.challengearena.registry.ModEntities;

import java.nio.file.Files;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

class ModLoadingTest extends GameTestBase {
    private static long modEntries(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.getNamespace().equals(F3VSChallengeArena.MOD_ID)).count();
    }

    @Test
    void loadingRegistersContentConfigCommandAndHandlers() throws Exception {
        // Exact counts, so adding or removing a block, item, block entity, menu or entity type
        // changes them.
        assertEquals(8, modEntries(ForgeRegistries.BLOCKS));
        assertEquals(20, modEntries(ForgeRegistries.ITEMS));
        assertEquals(3, modEntries(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(2, modEntries(ForgeRegistries.MENU_TYPES));
        assertEquals(1, modEntries(ForgeRegistries.ENTITY_TYPES));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getKey(ModCreativeTab.MAIN.get()));
        LivingEntity champion = (LivingEntity) ModEntities.FALLEN_CHAMPION.get().m_20615_(level);
        assertEquals(400.0f, champion.m_21233_());
        assertTrue(Files.exists(gameDir.resolve("config/f3vs-challenge-arena-common.toml")));

        // The command comes through RegisterCommandsEvent, an ArenaEvents handler on the Forge bus.
        ServerPlayer op = player("Op", 0, 65, 0);
        // Level 4 is the highest operator level.
        op.setPermissionLevel(4);
        // performPrefixedCommand accepts the leading slash, as a typed chat command would have.
        server.getCommands().performPrefixedCommand(op.createCommandSourceStack(), "/f3vsarena info");
        assertEquals("F3VS Arena Core: simple presets + in-game reward editor.", chat(op));
    }
}
