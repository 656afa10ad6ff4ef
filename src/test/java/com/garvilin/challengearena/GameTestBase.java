package com.garvilin.challengearena;

import com.garvilin.challengearena.registry.ModItems;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the mod through the stand-in loader and starts a server on a fresh world, so a test plays
 * the mod as the game runs it: player actions, ticks, commands and menus.
 */
public abstract class GameTestBase {
    /** The arena every setup builds: an iron floor at y 64 and a box from (-6,65,-6) to (6,70,6). */
    protected static final BlockPos BOX_MIN = new BlockPos(-6, 65, -6);
    protected static final BlockPos BOX_MAX = new BlockPos(6, 70, 6);
    protected static final BlockPos CORE = new BlockPos(0, 65, 10);

    @TempDir
    protected Path gameDir;
    protected MinecraftServer server;
    protected ServerLevel level;

    @BeforeEach
    void startServer() {
        ModLoader.loadMods(Dist.DEDICATED_SERVER, gameDir);
        server = new MinecraftServer(gameDir.resolve("world"));
        level = server.overworld();
    }

    protected ServerPlayer player(String name, double x, double y, double z) {
        ServerPlayer p = server.addPlayer(name);
        p.setPos(x, y, z);
        return p;
    }

    /** Puts a stack of item into the player's selected hotbar slot and returns it. */
    protected static ItemStack hold(ServerPlayer p, Item item) {
        ItemStack stack = new ItemStack(item);
        p.getInventory().items.set(p.getInventory().selected, stack);
        return stack;
    }

    protected void ticks(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    protected static String chat(ServerPlayer p) {
        return p.messages.stream().map(Component::getString).collect(Collectors.joining("\n"));
    }

    protected static String actionBar(ServerPlayer p) {
        return p.actionBar.stream().map(Component::getString).collect(Collectors.joining("\n"));
    }

    protected static List<String> titles(ServerPlayer p) {
        return p.packets.stream().filter(t -> t instanceof ClientboundSetTitleTextPacket)
                .map(t -> ((ClientboundSetTitleTextPacket) t).getText().getString()).toList();
    }

    protected static String bossBar(ServerPlayer p) {
        return p.bossEvents.isEmpty() ? "" : p.bossEvents.get(0).getName().getString();
    }

    /** An iron floor at y 64 under the box and under the core. */
    protected void floor() {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-8, 64, -8), new BlockPos(8, 64, 12))) {
            level.setBlock(p, Blocks.f_50075_.defaultBlockState(), 3);
        }
    }

    /**
     * What a player does before a run: places the core (and gets its key), marks the box with the
     * wand and sneak-uses the wand on the core. The owner ends up standing in the box.
     */
    protected ServerPlayer setUpArena(String owner) {
        floor();
        ServerPlayer p = player(owner, 0.5, 65, 8.5);
        markArena(p, 0);
        p.setPos(0.5, 65, 0.5);
        p.messages.clear();
        return p;
    }

    /** The core, box and wand steps of setUpArena for an arena moved dx blocks east. */
    protected static void markArena(ServerPlayer p, int dx) {
        hold(p, ModItems.ARENA_CORE.get());
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, CORE.offset(dx, 0, 0).below());
        hold(p, ModItems.ARENA_WAND.get());
        p.gameMode.destroyBlock(BOX_MIN.offset(dx, 0, 0));
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, BOX_MAX.offset(dx, 0, 0));
        p.setShiftKeyDown(true);
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, CORE.offset(dx, 0, 0));
        p.setShiftKeyDown(false);
    }

    /**
     * Places a start button beside the core and presses it with an empty hand; the player, standing
     * in the box, starts the run.
     */
    protected void startRun(ServerPlayer p) {
        BlockPos button = CORE.offset(2, 0, 0);
        hold(p, ModItems.ARENA_START_BUTTON.get());
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, button.below());
        p.getInventory().items.set(p.getInventory().selected, ItemStack.EMPTY);
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, button);
    }

    /** The living mobs in and around the arena. */
    protected List<Mob> arenaMobs() {
        return level.getEntitiesOfClass(Mob.class, new AABB(-20, 0, -20, 20, 256, 20), Mob::isAlive);
    }
}
