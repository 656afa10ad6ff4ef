/*
 * Implements a reward chest whose block state carries a facing and an OPEN flag for the lid,
 * backed by a RewardChestBlockEntity that decides access and reports a reward tier. On the server,
 * an interaction first asks the block entity whether the player may open it. It then raises the
 * lid with a sound, schedules a tick 100 game ticks later that shuts the lid, and opens
 * RewardChestMenu for this position. A ticker forwards each tick of the block entity to
 * RewardChestBlockEntity.tick.
 */
package com.garvilin.challengearena.block;

import com.garvilin.challengearena.blockentity.RewardChestBlockEntity;
import com.garvilin.challengearena.menu.RewardChestMenu;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class ArenaRewardChestBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final BooleanProperty OPEN = BooleanProperty.m_61465_("open");
    /**
     * Inset by one pixel on each horizontal side and 14 of 16 pixels tall; it is returned by
     * m_5940_ only.
     */
    private static final VoxelShape SHAPE = m_49796_(1, 0, 1, 15, 14, 15);

    public ArenaRewardChestBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(OPEN, false));
    }

    @Nullable @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new RewardChestBlockEntity(pos, state); }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }

    @Nullable @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Whatever the placement, a new chest starts with OPEN false.
        return this.m_49966_()
                .m_61124_(f_54117_, context.m_8125_().m_122424_())
                .m_61124_(OPEN, false);
    }

    @Override public BlockState m_6843_(BlockState state, Rotation rotation) { return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_))); }

    @Override public BlockState m_6943_(BlockState state, Mirror mirror) { return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_))); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54117_, OPEN); }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The same ticker is returned whatever level or type is passed, so no side is filtered out
        // here; the instanceof check skips anything that is not a RewardChestBlockEntity.
        return (lvl, pos, st, be) -> {
            if (be instanceof RewardChestBlockEntity chest) {
                RewardChestBlockEntity.tick(lvl, pos, st, chest);
            }
        };
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Client-side calls and non-ServerPlayer players return before any state change, because
        // the menu is opened through NetworkHooks, which needs a ServerPlayer.
        if (level.f_46443_ || !(level instanceof ServerLevel server) || !(player instanceof ServerPlayer sp)) {
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Without the expected block entity, the click is consumed silently, with no message,
        // sound or menu.
        if (!(server.m_7702_(pos) instanceof RewardChestBlockEntity be)) return InteractionResult.CONSUME;
        // A denied player gets the entity's own message in red plus a sound, and the lid is left
        // as it is.
        if (!be.canAccess(player)) {
            player.m_5661_(be.accessDeniedMessage().m_6881_().m_130940_(ChatFormatting.RED), false);
            server.m_5594_(null, pos, SoundEvents.f_11748_, SoundSource.BLOCKS, 0.8F, 0.85F);
            return InteractionResult.CONSUME;
        }

        // The lid is set and the opening sound played only when the chest is closed, so repeated
        // clicks while it is open stay quiet; the close tick below is scheduled on every permitted
        // access either way.
        if (!state.m_61143_(OPEN)) {
            server.m_7731_(pos, state.m_61124_(OPEN, true), 3);
            server.m_5594_(null, pos, SoundEvents.f_11749_, SoundSource.BLOCKS, 0.8F, 0.92F);
        }
        // The scheduled tick closes the lid again.
        server.m_186460_(pos, this, 100);

        MenuProvider provider = new MenuProvider() {
            @Override public Component m_5446_() {
                // The suffix is added only for positive tiers: tier 3 gives "F3VS Reward Chest |
                // Tier 3", while 0 or below gives just "F3VS Reward Chest". The tier is read from
                // the captured block entity each time the title is built.
                return Component.m_237113_("F3VS Reward Chest" + (be.getRewardTier() > 0 ? " | Tier " + be.getRewardTier() : ""));
            }
            @Nullable @Override public AbstractContainerMenu m_7208_(int id, Inventory inv, Player viewer) {
                return new RewardChestMenu(id, inv, pos);
            }
        };
        // pos is written into the opening buffer so the client-side RewardChestMenu is built for
        // the same chest.
        NetworkHooks.openScreen(sp, provider, buf -> buf.m_130064_(pos));
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Shuts the lid only if the state has OPEN and it is true; a tick that arrives when the
        // lid is already shut does nothing and plays no sound.
        if (state.m_61138_(OPEN) && state.m_61143_(OPEN)) {
            level.m_7731_(pos, state.m_61124_(OPEN, false), 3);
            level.m_5594_(null, pos, SoundEvents.f_11747_, SoundSource.BLOCKS, 0.65F, 0.92F);
        }
    }
}
