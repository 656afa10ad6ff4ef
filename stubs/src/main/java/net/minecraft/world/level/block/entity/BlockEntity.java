// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntity: only what this mod and the stand-in call.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** Data kept at one block position; the level saves it through m_187480_ and loads it through m_142466_. */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    /** level: null until the level takes the block entity. */
    @Nullable
    protected Level f_58857_;
    /** worldPosition. */
    protected final BlockPos f_58858_;
    private BlockState blockState;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.immutable();
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return f_58858_;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public BlockState m_58900_() {
        return getBlockState();
    }

    /** The level calls this when the state at this position changes but the block entity stays. */
    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    @Nullable
    public Level getLevel() {
        return f_58857_;
    }

    public void setLevel(Level level) {
        this.f_58857_ = level;
    }

    /** The stand-in's level saves every block entity, so there is nothing to mark. */
    public void setChanged() {
    }

    public void m_6596_() {
        setChanged();
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved() {
        this.removed = true;
    }

    /** saveAdditional: subclasses write their fields. */
    protected void m_183515_(CompoundTag tag) {
    }

    /** load: subclasses read their fields back. */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveWithoutMetadata: a new tag holding what m_183515_ writes. */
    public final CompoundTag m_187480_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /** getUpdateTag: what a client learns of this block entity; empty by default. */
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    /** getUpdatePacket: none by default. */
    @Nullable
    public Packet<?> m_58483_() {
        return null;
    }

    /** Forge's IForgeBlockEntity.onDataPacket, kept here: loads the packet's tag when it has one. */
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        CompoundTag tag = packet.m_131708_();
        if (tag != null) m_142466_(tag);
    }
}
