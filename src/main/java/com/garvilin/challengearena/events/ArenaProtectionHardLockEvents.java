/*
 * Applies each arena's settings to block changes inside its exact box, whether or not the arena is
 * running and whoever acts. Breaking follows allowBreaking, while placing and fire items follow
 * allowPlacingDuringWaves. Explosions lose their block damage inside arenas that forbid them.
 * Every five game ticks per level, fire in arenas that forbid explosions or placing is turned to
 * air. These handlers run at normal priority, so the lowest-priority handlers in
 * ArenaOwnerEditModeProtectionEvents can afterwards set a different result for the same event.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena")
public class ArenaProtectionHardLockEvents {
	/**
	 * One timestamp per level, so each dimension keeps its own schedule; for example the overworld
	 * and the nether both clean at tick 105.
	 */
	private static final Map<ServerLevel, Long> lastFireCleanTick = new WeakHashMap<>();

	@SubscribeEvent
	public static void onBreak(BlockEvent.BreakEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level)) return;
		Optional<ArenaState> opt = ArenaManager.get(level).arenaAt(event.getPos());
		if (opt.isEmpty()) return;
		ArenaState arena = opt.get();
		if (!arena.settings.allowBreaking) {
			event.setCanceled(true);
			Player player = event.getPlayer();
			if (player != null) player.displayClientMessage(Component.literal("Arena protection: breaking is disabled here.").withStyle(ChatFormatting.RED), true);
		}
	}

	@SubscribeEvent
	public static void onPlace(BlockEvent.EntityPlaceEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level)) return;
		Optional<ArenaState> opt = ArenaManager.get(level).arenaAt(event.getPos());
		if (opt.isEmpty()) return;
		ArenaState arena = opt.get();
		// Only allowPlacingDuringWaves decides here; allowBuilding plays no part in this handler.
		if (!arena.settings.allowPlacingDuringWaves) {
			event.setCanceled(true);
			if (event.getEntity() instanceof Player player) {
				player.displayClientMessage(Component.literal("Arena protection: placing is disabled here.").withStyle(ChatFormatting.RED), true);
			}
		}
	}

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		if (!(event.getLevel() instanceof ServerLevel level)) return;
		Optional<ArenaState> opt = ArenaManager.get(level).arenaAt(event.getPos());
		if (opt.isEmpty()) return;
		ArenaState arena = opt.get();
		// When placing is allowed, fire items are allowed too, and other items are never checked.
		if (arena.settings.allowPlacingDuringWaves) return;
		String itemName = event.getItemStack().getItem().toString().toLowerCase();
		if (itemName.contains("flint_and_steel") || itemName.contains("fire_charge") || itemName.contains("lava_bucket")) {
			event.setCanceled(true);
			event.getEntity().displayClientMessage(Component.literal("Arena protection: fire and lava are blocked here.").withStyle(ChatFormatting.RED), true);
		}
	}

	@SubscribeEvent
	public static void onExplosion(ExplosionEvent.Detonate event) {
		if (!(event.getLevel() instanceof ServerLevel level)) return;
		ArenaManager manager = ArenaManager.get(level);
		// Positions inside an arena that forbids explosions are dropped from the damage list, and
		// positions outside any arena map to false and stay. The explosion itself still happens.
		event.getAffectedBlocks().removeIf(pos -> manager.arenaAt(pos).map(a -> !a.settings.allowExplosions).orElse(false));
	}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.level instanceof ServerLevel level)) return;
		long now = level.getGameTime();
		// With no entry the last run counts as tick 0, so cleaning starts once game time reaches
		// 5. For example, last run 100 and now 104 gives 4 and skips, while 105 runs.
		if (now - lastFireCleanTick.getOrDefault(level, 0L) < 5L) return;
		lastFireCleanTick.put(level, now);

		// Clear fire inside arenas that don't allow both explosions and placing
		ArenaManager manager = ArenaManager.get(level);
		for (ArenaState arena : manager.all()) {
			if (arena.box == null || (arena.settings.allowExplosions && arena.settings.allowPlacingDuringWaves)) continue;
			// Every block in the box is read, so cost grows with volume: a 32×16×32 box means
			// 16,384 reads per arena every five ticks.
			for (BlockPos pos : BlockPos.betweenClosed(arena.box.min, arena.box.max)) {
				if (level.getBlockState(pos).is(Blocks.FIRE) || level.getBlockState(pos).is(Blocks.SOUL_FIRE)) {
					// Flag 3 updates neighbours and sends the change to clients.
					level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
				}
			}
		}
	}
}
