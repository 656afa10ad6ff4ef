/*
 * Holds a leaderboard's text as up to four lines: a fixed 'Arena Champions' header followed by
 * three ranked entries. setLines rebuilds the list from raw names and triggers a block update. The
 * lines are stored under keys line0 to line3, and the same tag feeds m_5995_ and the data packet,
 * so clients rebuild the list in m_142466_.
 */
package com.garvilin.challengearena.blockentity;

import com.garvilin.challengearena.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class LeaderboardBlockEntity extends BlockEntity {
    private final List<String> lines = new ArrayList<>();

    public LeaderboardBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LEADERBOARD.get(), pos, state);
        setDefaultLines();
    }

    private void setDefaultLines() {
        lines.clear();
        lines.add("Arena Champions");
        lines.add("1. Waiting...");
        lines.add("2. Waiting...");
        lines.add("3. Waiting...");
    }

    public List<String> getLines() { return lines; }

    public void setLines(List<String> newLines) {
        lines.clear();
        lines.add("Arena Champions");
        int rank = 1;
        for (String line : newLines) {
            // Only the first three entries are used, each prefixed with its rank, so ['A', 'B']
            // gives '1. A' and '2. B'.
            if (rank > 3) break;
            lines.add(rank + ". " + line);
            rank++;
        }
        while (lines.size() < 4) lines.add(lines.size() + ". ---");
        m_6596_();
        if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        for (int i = 0; i < lines.size() && i < 4; i++) tag.m_128359_("line" + i, lines.get(i));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        lines.clear();
        for (int i = 0; i < 4; i++) if (tag.m_128441_("line" + i)) lines.add(tag.m_128461_("line" + i));
        // Missing keys are skipped, so a tag with no line entries falls back to the 'Waiting...'
        // defaults rather than leaving an empty board.
        if (lines.isEmpty()) setDefaultLines();
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
        if (pkt.m_131708_() != null) this.m_142466_(pkt.m_131708_());
    }

    @Nullable
    @Override
    public Packet m_58483_() {
        return this.getUpdatePacket();
    }
}
