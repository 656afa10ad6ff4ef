/*
 * Runs a one-time Fallen Champion duel in hard arenas. At the end of each server level's tick,
 * every active arena that has a box and hard settings is checked. When it sits at wave 52 with no
 * tracked mobs and its key is not yet recorded, the player is healed and their gear repaired, and
 * the champion spawns at a random open spot in the box. The death handler then messages the
 * arena's player.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;
import com.garvilin.challengearena.entity.FallenChampionEntity;
import com.garvilin.challengearena.registry.ModEntities;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena")
public class FallenChampionBossPhaseEvents {
    /**
     * Keys of arenas that already got a champion, built from the dimension id and the packed core
     * position; nothing in this class removes a key, so each key spawns the champion at most once
     * while the set lives.
     */
    static final Set<String> spawned = new HashSet<>();

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        for (ArenaState state : ArenaManager.get(level).all()) {
            // Putting the dimension in the key keeps apart two arenas whose core positions match
            // in different dimensions.
            if (!state.active || state.box == null || !hard(state)) continue; String key = level.dimension().location() + ":" + state.corePos.asLong();
            if (state.currentWave == 52 && state.mobs.isEmpty() && !spawned.contains(key)) {
                // The key is recorded before spawning, so a failed create() is not retried next
                // tick; if the player cannot be found in this level, the champion still spawns,
                // with no healing and no target.
                spawned.add(key); Player player = state.playerId == null ? null : level.getPlayerByUUID(state.playerId); if (player != null) prep(player); spawn(level, state, player);
            }
        }
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof FallenChampionEntity) || !(event.getEntity().level() instanceof ServerLevel level)) return;
        // The arena is looked up from the block where the champion died, so a champion dying
        // outside every arena region sends no message.
        ArenaState state = ArenaManager.get(level).arenaAt(event.getEntity().blockPosition()).orElse(null);
        if (state == null || state.playerId == null) return; Player player = level.getPlayerByUUID(state.playerId);
        if (player != null) player.displayClientMessage(Component.literal("Fallen Champion defeated. Wave 52 begins.").withStyle(ChatFormatting.GOLD), false);
    }

    static void spawn(ServerLevel level, ArenaState state, Player target) {
        BlockPos pos = safeSpawnPos(level, state);
        var champion = ModEntities.FALLEN_CHAMPION.get().create(level);
        if (champion == null) return;
        champion.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        champion.setCustomName(Component.literal("Fallen Champion").withStyle(ChatFormatting.DARK_RED));
        champion.setCustomNameVisible(true);
        champion.setPersistenceRequired();
        champion.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.NETHERITE_SWORD));
        champion.setHealth(400.0F);
        if (target != null) champion.setTarget(target);
        // Tracking the UUID keeps state.mobs non-empty, so the wave check above stays false while
        // the champion lives. A wave spawn already scheduled (wave 52, announced in the tick that
        // cleared wave 51) is dropped, so wave 52 spawns only after the champion dies.
        level.addFreshEntity(champion); state.mobs.add(champion.getUUID());
        state.pendingSpawnTicks = 0; state.pendingWave = 0;
        if (target != null) target.displayClientMessage(Component.literal("Fallen Champion duel started!").withStyle(ChatFormatting.DARK_RED), false);
    }

    static void prep(Player player) {
        player.setHealth(player.getMaxHealth());
        for (ItemStack stack : player.getInventory().items) if (!stack.isEmpty() && stack.isDamageableItem()) stack.setDamageValue(0);
        for (ItemStack stack : player.getInventory().armor) if (!stack.isEmpty() && stack.isDamageableItem()) stack.setDamageValue(0);
        ItemStack main = player.getMainHandItem(); if (!main.isEmpty() && main.isDamageableItem()) main.setDamageValue(0);
    }

    static BlockPos safeSpawnPos(ServerLevel level, ArenaState state) {
        // Keeps a two-block margin from each wall; a box spanning x 0 to 10 gives spawn columns 2
        // through 8.
        int minX = state.box.min.getX() + 2, maxX = state.box.max.getX() - 2, minZ = state.box.min.getZ() + 2, maxZ = state.box.max.getZ() - 2;
        // When the margin would cross over, as for a box from 0 to 3 where 2 exceeds 1, the full
        // span is used instead.
        if (minX > maxX) { minX = state.box.min.getX(); maxX = state.box.max.getX(); }
        if (minZ > maxZ) { minZ = state.box.min.getZ(); maxZ = state.box.max.getZ(); }
        for (int i=0;i<64;i++) {
            int x = minX + level.random.nextInt(Math.max(1, maxX-minX+1)), z = minZ + level.random.nextInt(Math.max(1, maxZ-minZ+1));
            // Scans each column bottom-up and takes the first spot with a non-air block below and
            // two air blocks for the body.
            for (int y=state.box.min.getY();y<=state.box.max.getY();y++) { BlockPos pos = new BlockPos(x,y,z); if (!level.getBlockState(pos.below()).isAir() && level.getBlockState(pos).isAir() && level.getBlockState(pos.above()).isAir()) return pos; }
        }
        // After 64 columns with no fit, the champion goes just above the arena core.
        return state.corePos.above();
    }

    /**
     * Any single setting past its threshold, or either named preset, marks the arena hard; a
     * health multiplier of 1.5 alone is enough.
     */
    static boolean hard(ArenaState state) {
        return state.settings.healthMultiplier >= 1.5 || state.settings.damageMultiplier >= 1.3 || state.settings.bossHealthMultiplier > 1.2 || "nether".equals(state.settings.enemyPreset) || "boss_rush".equals(state.settings.enemyPreset);
    }
}
