// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayerGameMode: a player's block and item actions.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

/**
 * The player actions in the order Forge 47 runs them, so the mod's handlers see what they see in
 * play. The simplified signatures take a hand and a position instead of a hit result.
 */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    private ServerLevel level() {
        return (ServerLevel) player.level();
    }

    /**
     * Right-click on the top face of the block at pos: RightClickBlock (cancelled: its
     * cancellation result), the block's use unless the player sneaks holding an item, then, when
     * the block did not consume the action, the held item's useOn with placement capture.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos) {
        ServerLevel level = level();
        ItemStack stack = player.getItemInHand(hand);
        BlockHitResult hit = new BlockHitResult(
                new Vec3(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5), Direction.UP, pos, false);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();

        boolean holdsItem = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        if (!(player.isShiftKeyDown() && holdsItem)) {
            BlockState state = level.getBlockState(pos);
            InteractionResult result = state.getBlock().m_6227_(state, level, pos, player, hand, hit);
            if (result.consumesAction()) return result;
        }
        if (stack.isEmpty() || player.m_36335_().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        return useOnCaptured(new UseOnContext(player, hand, hit), stack);
    }

    /**
     * The item's useOn with the level capturing the blocks it sets (Forge's placement hook): one
     * block gives EntityPlaceEvent, more give EntityMultiPlaceEvent; when cancelled the blocks are
     * put back, last first, the stack keeps its count and tag (damage) and FAIL is answered.
     */
    private InteractionResult useOnCaptured(UseOnContext ctx, ItemStack stack) {
        ServerLevel level = level();
        int countBefore = stack.getCount();
        CompoundTag tagBefore = copyTag(stack);
        level.captureBlockSnapshots = true;
        InteractionResult result;
        try {
            result = stack.getItem().m_6225_(ctx);
        } finally {
            level.captureBlockSnapshots = false;
        }
        List<BlockSnapshot> snapshots = new ArrayList<>(level.capturedBlockSnapshots);
        level.capturedBlockSnapshots.clear();
        if (!result.consumesAction() || snapshots.isEmpty()) return result;

        // The events see the stack as it was before the use; it keeps that state when cancelled.
        int countAfter = stack.getCount();
        CompoundTag tagAfter = copyTag(stack);
        stack.setCount(countBefore);
        stack.setTag(tagBefore);
        // The face clicked is UP, so the block placed against is the one below the first snapshot.
        BlockState placedAgainst = level.getBlockState(snapshots.get(0).getPos().below());
        boolean cancelled = snapshots.size() > 1
                ? MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityMultiPlaceEvent(snapshots, placedAgainst, player))
                : MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshots.get(0), placedAgainst, player));
        if (cancelled) {
            for (int i = snapshots.size() - 1; i >= 0; i--) snapshots.get(i).restore();
            return InteractionResult.FAIL;
        }
        stack.setCount(countAfter);
        stack.setTag(tagAfter);
        return result;
    }

    private static CompoundTag copyTag(ItemStack stack) {
        return stack.getTag() == null ? null : stack.getTag().copy();
    }

    /** Right-click in the air: the held item's use, unless the item is cooling down. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty() || player.m_36335_().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> holder = stack.getItem().m_7203_(level(), player, hand);
        ItemStack after = holder.getObject();
        if (after != stack) player.setItemInHand(hand, after);
        if (after.isEmpty()) player.setItemInHand(hand, ItemStack.EMPTY);
        return holder.getResult();
    }

    /**
     * Breaks the block at pos: BlockEvent.BreakEvent first (cancelled: nothing broken, the item
     * is not asked), then the held item's onBlockStartBreak (true: nothing broken), then the block
     * is removed and true is answered.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = level();
        BlockState state = level.getBlockState(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        ItemStack held = player.getMainHandItem();
        if (!held.isEmpty() && held.getItem().onBlockStartBreak(held, pos, player)) return false;
        level.removeBlock(pos, false);
        return true;
    }
}
