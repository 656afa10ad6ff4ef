/*
 * Each arena-mob kill credited to a player in an active arena raises a counter in the killer's
 * persistent data. A grant needs every threshold met, then a random roll or the pity count, and
 * resets the counter, starts a cooldown and plays effects.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;
import com.garvilin.challengearena.registry.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Grants a rare Last Stand Hourglass for arena kills made at half health or less while many mobs remain.
 */
@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena")
public class LastStandHourglassEvents {
    /**
     * Both keys live in the player's persistent data, so the counter and cooldown follow the
     * player across arenas.
     */
    private static final String KILL_COUNTER = "f3vs_last_stand_kills";
    private static final String NEXT_ALLOWED = "f3vs_last_stand_next_allowed";

    @SubscribeEvent
    public static void onArenaMobKilled(LivingDeathEvent event) {
        Entity dead = event.getEntity();
        if (!(dead.level() instanceof ServerLevel level)) return;
        if (!dead.getPersistentData().getBoolean("F3VS_ARENA_MOB")) return;
        if (!(event.getSource().getEntity() instanceof Player player)) return;

        ArenaManager manager = ArenaManager.get(level);
        ArenaState state = manager.arenaAt(dead.blockPosition()).orElse(null);
        if (state == null || !state.active) return;

        long now = level.getGameTime();
        CompoundTag tag = player.getPersistentData();
        // The counter grows on every tracked kill, even when later checks fail, so it can pass the
        // pity mark before the other conditions line up.
        int kills = tag.getInt(KILL_COUNTER) + 1;
        tag.putInt(KILL_COUNTER, kills);

        // Counts the dying mob out, floored at zero; with 11 tracked mobs this gives 10, just
        // enough for a heavy fight.
        int mobsLeft = Math.max(0, state.mobs.size() - 1);
        // Math.max avoids dividing by a max health below 1.
        float healthRatio = player.getHealth() / Math.max(1.0F, player.getMaxHealth());
        boolean nearlyDead = healthRatio <= 0.50F;
        boolean heavyFight = mobsLeft >= 10;
        boolean enoughProgress = kills >= 12;
        // A missing cooldown key reads as 0, so the cooldown never holds back a player's first
        // qualifying kill.
        boolean cooldownReady = now >= tag.getLong(NEXT_ALLOWED);
        boolean missingItem = !hasHourglass(player);

        if (!nearlyDead || !heavyFight || !enoughProgress || !cooldownReady || !missingItem) return;

        // Guaranteed once the kill counter reaches 22, otherwise a 14% chance per qualifying kill.
        boolean pityDrop = kills >= 22;
        boolean rareChance = level.random.nextFloat() < 0.14F;
        if (!pityDrop && !rareChance) return;

        tag.putInt(KILL_COUNTER, 0);
        // 3600 game ticks is three minutes at 20 ticks per second.
        tag.putLong(NEXT_ALLOWED, now + 3600L);
        ItemStack reward = new ItemStack(ModItems.LAST_STAND_HOURGLASS.get());
        // A copy goes into the inventory; if it does not fit, the original stack is dropped at the
        // player.
        if (!player.getInventory().add(reward.copy())) {
            player.drop(reward, false);
        }

        level.sendParticles(ParticleTypes.f_123789_, player.getX(), player.getY() + 1.0, player.getZ(), 50, 0.7, 0.6, 0.7, 0.05);
        level.playSound(null, player.blockPosition(), SoundEvents.f_276532_, SoundSource.PLAYERS, 0.9F, 0.8F);
        player.displayClientMessage(Component.literal("The arena grants you a Last Stand Hourglass. Use it wisely.").withStyle(ChatFormatting.AQUA), false);
    }

    /**
     * Searches the main inventory and the offhand; an hourglass in any other slot does not block a
     * new one.
     */
    private static boolean hasHourglass(Player player) {
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(ModItems.LAST_STAND_HOURGLASS.get())) return true;
        }
        for (ItemStack stack : player.getInventory().offhand) {
            if (stack.is(ModItems.LAST_STAND_HOURGLASS.get())) return true;
        }
        return false;
    }
}
