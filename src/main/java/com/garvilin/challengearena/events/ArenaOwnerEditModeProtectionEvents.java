/*
 * Guards blocks in and near arenas whose core block still stands, and decides breaking, placing
 * and fire-item use by whether the arena is running. Each handler picks the arena whose box,
 * widened by two blocks, holds the position, preferring the nearest core. While that arena is
 * active its settings decide, with operators always allowed. While it is idle, Edit Mode must be
 * on and the player must be an operator or carry a matching edit key. Breaking the core block
 * itself is handled first and clears that arena's data when allowed, and each decision is shown on
 * the player's action bar.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;
import com.garvilin.challengearena.registry.ModBlocks;
import com.garvilin.challengearena.registry.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ArenaOwnerEditModeProtectionEvents {
	/**
	 * The key stores its bound core position as a packed long from BlockPos.asLong, which isKeyFor
	 * compares against the core's position.
	 */
	private static final String KEY_CORE_POS = "F3VS_BOUND_CORE_POS";
	/**
	 * Optional owner UUID; a key without one works for whoever holds it.
	 */
	private static final String KEY_OWNER = "F3VS_KEY_OWNER";

	/**
	 * An arena only counts while its core position still holds an ARENA_CORE block, so an arena
	 * whose core is gone protects nothing here.
	 */
	private static boolean coreStillExists(ServerLevel level, ArenaState arena) {
		return arena != null && arena.corePos != null && level.getBlockState(arena.corePos).is(ModBlocks.ARENA_CORE.get());
	}

	// Arena box grown by a 2-block margin on every side
	private static boolean containsExpanded(ArenaState arena, BlockPos pos) {
		return arena != null && arena.box != null
				&& pos.getX() >= arena.box.min.getX() - 2 && pos.getX() <= arena.box.max.getX() + 2
				&& pos.getY() >= arena.box.min.getY() - 2 && pos.getY() <= arena.box.max.getY() + 2
				&& pos.getZ() >= arena.box.min.getZ() - 2 && pos.getZ() <= arena.box.max.getZ() + 2;
	}

	/**
	 * Returns the arena with the nearest core among live arenas whose widened box holds pos. For
	 * example, if pos is 3 blocks from core A (distSqr 9) and 5 from core B (25), A wins; on equal
	 * distances the strict < keeps the first one listed.
	 */
	private static ArenaState arenaAtExpanded(ServerLevel level, BlockPos pos) {
		ArenaState best = null;
		double bestDist = Double.MAX_VALUE;
		for (ArenaState arena : ArenaManager.get(level).all()) {
			if (!coreStillExists(level, arena) || !containsExpanded(arena, pos)) continue;
			double d = arena.corePos.distSqr(pos);
			if (d < bestDist) {
				bestDist = d;
				best = arena;
			}
		}
		return best;
	}

	private static Player asPlayer(Entity entity) {
		return entity instanceof Player p ? p : null;
	}

	/**
	 * Operators pass at once; others need a key bound to this core in the main inventory, the
	 * offhand list or either held slot.
	 */
	private static boolean hasBoundKeyFor(Player player, BlockPos corePos) {
		if (player == null) return false;
		if (player.hasPermissions(2)) return true;
		for (ItemStack stack : player.getInventory().items) if (isKeyFor(stack, corePos, player)) return true;
		for (ItemStack stack : player.getInventory().offhand) if (isKeyFor(stack, corePos, player)) return true;
		return isKeyFor(player.getMainHandItem(), corePos, player) || isKeyFor(player.getOffhandItem(), corePos, player);
	}

	/**
	 * A key matches only when it is an ARENA_EDIT_KEY, its stored position equals corePos, and any
	 * stored owner is this player or the player is an operator.
	 */
	private static boolean isKeyFor(ItemStack stack, BlockPos corePos, Player player) {
		if (!stack.is(ModItems.ARENA_EDIT_KEY.get())) return false;
		if (!stack.hasTag()) return false;
		CompoundTag tag = stack.getTag();
		if (tag == null || !tag.contains(KEY_CORE_POS)) return false;
		if (tag.getLong(KEY_CORE_POS) != corePos.asLong()) return false;
		if (tag.hasUUID(KEY_OWNER) && !tag.getUUID(KEY_OWNER).equals(player.getUUID()) && !player.hasPermissions(2)) return false;
		return true;
	}

	/**
	 * Edit Mode counts as on if either the arena's own flag or the manager's per-core record says
	 * so.
	 */
	private static boolean editModeOn(ServerLevel level, ArenaState arena) {
		return arena != null && (arena.editMode || ArenaManager.get(level).isEditModeCore(arena.corePos));
	}

	private static boolean canSetupEdit(ServerLevel level, ArenaState arena, Player player) {
		if (arena == null || player == null || !coreStillExists(level, arena)) return false;
		if (!editModeOn(level, arena)) return false;
		return player.hasPermissions(2) || hasBoundKeyFor(player, arena.corePos);
	}

	/**
	 * During a run, non-operators may break only if the arena's allowBreaking setting is on.
	 */
	private static boolean canBreakDuringRun(ArenaState arena, Player player) {
		if (arena == null || player == null) return false;
		if (player.hasPermissions(2)) return true;
		return arena.settings.allowBreaking;
	}

	/**
	 * During a run, either allowPlacingDuringWaves or allowBuilding lets non-operators place.
	 */
	private static boolean canPlaceDuringRun(ArenaState arena, Player player) {
		if (arena == null || player == null) return false;
		if (player.hasPermissions(2)) return true;
		return arena.settings.allowPlacingDuringWaves || arena.settings.allowBuilding;
	}

	private static void actionBar(Player player, String text, ChatFormatting color) {
		// Passing true shows the text on the action bar instead of in chat; a null player gets
		// nothing.
		if (player != null) player.displayClientMessage(Component.literal(text).withStyle(color), true);
	}

	/**
	 * Runs at the lowest priority and also receives events already canceled, so setCanceled(!allowed)
	 * here sets the result, which only the edit-mode handlers of
	 * ArenaOwnerEditOverrideAndChestWandEvents still reverse, e.g. for the key holder in Edit Mode
	 * during a run. It can re-allow an action that an earlier handler canceled.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
	public static void onBreak(BlockEvent.BreakEvent event) {
		// Only server-side events are decided; client-side ones keep whatever state they have.
		if (!(event.getLevel() instanceof ServerLevel level)) return;
		Player player = event.getPlayer();
		ArenaManager manager = ArenaManager.get(level);
		BlockPos pos = event.getPos();

		// The core block is checked before the area rules, so breaking it also updates the
		// manager; a core block with no registered arena falls through to the normal area checks.
		if (level.getBlockState(pos).is(ModBlocks.ARENA_CORE.get())) {
			ArenaState direct = manager.getArena(pos);
			if (direct != null) {
				if (direct.active) {
					event.setCanceled(true);
					actionBar(player, "Arena Core locked: stop the arena first.", ChatFormatting.RED);
					return;
				}
				boolean allowedCoreBreak = canSetupEdit(level, direct, player);
				// Setting the flag both ways means an allowed break is un-canceled even if an
				// earlier handler canceled it.
				event.setCanceled(!allowedCoreBreak);
				if (allowedCoreBreak) {
					// The arena record is removed during the event, so the manager stops listing
					// this core from here on.
					manager.removeArena(pos);
					actionBar(player, "Arena Core removed: arena data cleared.", ChatFormatting.GREEN);
				} else {
					actionBar(player, "Arena Core locked: turn Edit Mode ON with this core's key.", ChatFormatting.RED);
				}
				return;
			}
		}

		ArenaState arena = arenaAtExpanded(level, pos);
		// Positions outside every widened box leave the event exactly as earlier handlers set it.
		if (arena == null) return;
		boolean allowed = arena.active ? canBreakDuringRun(arena, player) : canSetupEdit(level, arena, player);
		event.setCanceled(!allowed);
		actionBar(player, allowed ? "Arena break allowed." : arena.active ? "Arena rule: breaking is OFF." : "Arena protected: Edit Mode OFF.", allowed ? ChatFormatting.GREEN : ChatFormatting.RED);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
	public static void onPlace(BlockEvent.EntityPlaceEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level)) return;
		// Non-player placers, such as mobs, become null, so both permission checks refuse them and
		// no message is sent.
		Player player = asPlayer(event.getEntity());
		ArenaState arena = arenaAtExpanded(level, event.getPos());
		if (arena == null) return;
		boolean allowed = arena.active ? canPlaceDuringRun(arena, player) : canSetupEdit(level, arena, player);
		event.setCanceled(!allowed);
		actionBar(player, allowed ? "Arena place allowed." : arena.active ? "Arena rule: placing is OFF." : "Arena protected: Edit Mode OFF.", allowed ? ChatFormatting.GREEN : ChatFormatting.RED);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
	public static void onMultiPlace(BlockEvent.EntityMultiPlaceEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level)) return;
		Player player = asPlayer(event.getEntity());
		// Only the event's main position decides, not every block in the multi-placement.
		ArenaState arena = arenaAtExpanded(level, event.getPos());
		if (arena == null) return;
		boolean allowed = arena.active ? canPlaceDuringRun(arena, player) : canSetupEdit(level, arena, player);
		event.setCanceled(!allowed);
		actionBar(player, allowed ? "Arena place allowed." : arena.active ? "Arena rule: placing is OFF." : "Arena protected: Edit Mode OFF.", allowed ? ChatFormatting.GREEN : ChatFormatting.RED);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		if (!(event.getLevel() instanceof ServerLevel level)) return;
		ArenaState arena = arenaAtExpanded(level, event.getPos());
		if (arena == null) return;
		// The held item is matched by substrings of its lowercased name; any other item returns
		// without touching the cancel state.
		String itemId = event.getItemStack().getItem().toString().toLowerCase();
		boolean heat = itemId.contains("flint_and_steel") || itemId.contains("fire_charge") || itemId.contains("lava_bucket");
		if (!heat) return;
		// During a run, fire items follow allowExplosions rather than the placing settings.
		boolean allowed = arena.active ? arena.settings.allowExplosions || event.getEntity().hasPermissions(2) : canSetupEdit(level, arena, event.getEntity());
		event.setCanceled(!allowed);
		actionBar(event.getEntity(), allowed ? "Arena interaction allowed." : "Arena protected: interaction blocked.", allowed ? ChatFormatting.GREEN : ChatFormatting.RED);
	}
}
