/*
 * Runs two server-side behaviours on the Forge event bus: a chest wand that links a Reward Chest
 * to an Arena Core, and an edit-mode override that lets a key holder break, place and use blocks
 * inside their arena. Linking takes two sneak right-clicks in order: the first stores the chest
 * position in the wand's own NBT, and the second, on a core, reads that position back and passes
 * the pair to ArenaLinkedChests. The override listeners run last and can reverse cancellations
 * made by other handlers. They do this only when ownerCanEdit finds an arena at the position whose
 * core is in edit mode and the player holds a key bound to that core.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.arena.ArenaLinkedChests;
import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ArenaOwnerEditOverrideAndChestWandEvents {
    /**
     * NBT key on the wand stack holding the selected chest's BlockPos packed into a long by
     * asLong.
     */
    private static final String SELECTED_CHEST = "F3VS_CHEST_WAND_SELECTED_CHEST";
    /**
     * NBT keys on an arena_edit_key stack: the bound core position as a packed long, and the
     * optional owner UUID.
     */
    private static final String KEY_CORE_POS = "F3VS_BOUND_CORE_POS";
    private static final String KEY_OWNER = "F3VS_KEY_OWNER";

    /**
     * True only for a non-null, non-empty stack whose registry id is in the f3vs_challenge_arena
     * namespace with exactly this path, so an empty hand is always false.
     */
    private static boolean isItem(ItemStack stack, String path) {
        if (stack == null || stack.isEmpty()) return false;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.getItem());
        return id != null && id.getNamespace().equals("f3vs_challenge_arena") && id.getPath().equals(path);
    }

    /**
     * Same namespace and path test as isItem, applied to the block currently at pos.
     */
    private static boolean isBlock(Level level, BlockPos pos, String path) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(level.getBlockState(pos).getBlock());
        return id != null && id.getNamespace().equals("f3vs_challenge_arena") && id.getPath().equals(path);
    }

    /**
     * Players with permission level 2 pass at once. Otherwise it scans the main inventory list,
     * then the offhand list, then the held items. A null player, such as a non-player placer from
     * playerFrom, is always refused.
     */
    private static boolean hasBoundKey(Player player, BlockPos corePos) {
        if (player == null) return false;
        if (player.hasPermissions(2)) return true;
        for (ItemStack stack : player.getInventory().items) if (isBoundKeyFor(stack, corePos, player)) return true;
        for (ItemStack stack : player.getInventory().offhand) if (isBoundKeyFor(stack, corePos, player)) return true;
        return isBoundKeyFor(player.getMainHandItem(), corePos, player) || isBoundKeyFor(player.getOffhandItem(), corePos, player);
    }

    /**
     * The key's stored long must equal corePos.asLong(), so x, y and z must all match that exact
     * core position, not just any block of the arena.
     */
    private static boolean isBoundKeyFor(ItemStack stack, BlockPos corePos, Player player) {
        if (!isItem(stack, "arena_edit_key")) return false;
        CompoundTag tag = stack.getTag();
        if (tag == null || !tag.contains(KEY_CORE_POS)) return false;
        if (tag.getLong(KEY_CORE_POS) != corePos.asLong()) return false;
        // Keys without a recorded owner work for anyone holding them
        if (!tag.hasUUID(KEY_OWNER)) return true;
        return tag.getUUID(KEY_OWNER).equals(player.getUUID()) || player.hasPermissions(2);
    }

    /**
     * Null when no arena contains pos, which ownerCanEdit treats as "no override".
     */
    private static ArenaState arenaAt(ServerLevel level, BlockPos pos) {
        return ArenaManager.get(level).arenaAt(pos).orElse(null);
    }

    private static Player playerFrom(Entity entity) {
        return entity instanceof Player player ? player : null;
    }

    /**
     * The key is checked against the arena's corePos, not the edited position, so one key covers
     * every block inside that arena while its core is in edit mode.
     */
    private static boolean ownerCanEdit(ServerLevel level, BlockPos pos, Player player) {
        ArenaState arena = arenaAt(level, pos);
        return arena != null && ArenaManager.get(level).isEditModeCore(arena.corePos) && hasBoundKey(player, arena.corePos);
    }

    /**
     * HIGHEST priority runs this ahead of lower-priority listeners, so the wand click is handled
     * and cancelled before ordinary block use.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void chestWandUse(PlayerInteractEvent.RightClickBlock event) {
        // Client-side events and non-server players are ignored, so the NBT and link changes
        // happen only on the server.
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.level() instanceof ServerLevel level)) return;
        ItemStack stack = event.getItemStack();
        if (!isItem(stack, "arena_chest_wand")) return;

        BlockPos clicked = event.getPos();
        // A plain right-click only shows the usage hint, and it is cancelled with SUCCESS so the
        // clicked block is not used as normal.
        if (!player.isShiftKeyDown()) {
            player.displayClientMessage(Component.literal("Sneak + right-click a Reward Chest, then Sneak + right-click its Arena Core.").withStyle(ChatFormatting.YELLOW), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }
        // Selecting a chest overwrites any earlier selection, and it lives on this wand stack
        // only.
        if (isBlock(level, clicked, "reward_chest")) {
            stack.getOrCreateTag().putLong(SELECTED_CHEST, clicked.asLong());
            player.displayClientMessage(Component.literal("Arena Reward Chest selected.").withStyle(ChatFormatting.GOLD), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }
        // Sneak-clicks on any block other than a reward chest or core fall through, leaving the
        // event uncancelled.
        if (isBlock(level, clicked, "arena_core")) {
            CompoundTag tag = stack.getTag();
            if (tag == null || !tag.contains(SELECTED_CHEST)) {
                player.displayClientMessage(Component.literal("No Reward Chest selected. Sneak + right-click a Reward Chest first.").withStyle(ChatFormatting.RED), true);
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }
            // Ownership is checked against the clicked core's own position, which is the value
            // stored in bound keys.
            if (!hasBoundKey(player, clicked)) {
                player.displayClientMessage(Component.literal("Only this Arena Core owner can link its Reward Chest.").withStyle(ChatFormatting.RED), true);
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }
            BlockPos chest = BlockPos.of(tag.getLong(SELECTED_CHEST));
            ArenaLinkedChests.get(level).bind(clicked, chest);
            // The selection is cleared after binding, so the next link needs a fresh chest click.
            tag.remove(SELECTED_CHEST);
            player.displayClientMessage(Component.literal("Reward Chest linked to this Arena Core.").withStyle(ChatFormatting.GREEN), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    /**
     * LOWEST priority with receiveCanceled lets this see events other handlers already cancelled.
     * It only ever clears the cancellation and never sets it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void editModeBreak(BlockEvent.BreakEvent event) {
        if (event.getLevel() instanceof ServerLevel level && ownerCanEdit(level, event.getPos(), event.getPlayer())) event.setCanceled(false);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void editModePlace(BlockEvent.EntityPlaceEvent event) {
        // playerFrom gives null for non-player entities, so placements by them are never
        // re-enabled.
        if (event.getLevel() instanceof ServerLevel level && ownerCanEdit(level, event.getPos(), playerFrom(event.getEntity()))) event.setCanceled(false);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void editModeMultiPlace(BlockEvent.EntityMultiPlaceEvent event) {
        if (event.getLevel() instanceof ServerLevel level && ownerCanEdit(level, event.getPos(), playerFrom(event.getEntity()))) event.setCanceled(false);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void editModeRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.level() instanceof ServerLevel level)) return;
        // Acts only on already-cancelled clicks and resets the result to PASS so normal
        // interaction proceeds. A wand click cancelled above inside an editable arena is also
        // un-cancelled here.
        if (ownerCanEdit(level, event.getPos(), player) && event.isCanceled()) {
            event.setCanceled(false);
            event.setCancellationResult(InteractionResult.PASS);
        }
    }
}
