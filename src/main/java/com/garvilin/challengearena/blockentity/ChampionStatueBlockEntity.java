/*
 * Keeps a champion name in step with ArenaManager's top lines: on every hundredth server-side tick
 * it parses a name out of the first line. Only when that name differs from the stored one does it
 * call m_6596_ and level.m_7260_. The name is saved under championName, and m_5995_ and the data
 * packet reuse that tag, so clients load it back through m_142466_.
 */
package com.garvilin.challengearena.blockentity;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.registry.ModBlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class ChampionStatueBlockEntity extends BlockEntity {

    private String championName = "";
    /**
     * ticks is never written to the tag, so the 100-tick cycle restarts whenever this block entity
     * is recreated.
     */
    private int ticks;

    public ChampionStatueBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CHAMPION_STATUE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ChampionStatueBlockEntity be) {
        if (level.f_46443_) return;

        be.ticks++;
        // Every 5 seconds, update from leaderboard.
        if (be.ticks % 100 != 0) return;

        String name = findTopChampionName((ServerLevel) level);
        // A null result means there is no usable top line; it becomes an empty name so that a
        // cleared leaderboard also clears the statue.
        if (name == null) {
            name = "";
        }

        if (!name.equals(be.championName)) {
            be.championName = name;
            be.m_6596_();
            level.m_7260_(pos, state, state, 3);
        }
    }

    private static String findTopChampionName(ServerLevel level) {
        List<String> lines = ArenaManager.get(level).topLines();
        if (lines == null || lines.isEmpty()) return null;

        String raw = lines.get(0);
        if (raw == null || raw.isBlank()) return null;

        String lower = raw.toLowerCase();
        // The check runs on the lower-cased text, so placeholder lines like the 'Waiting...' and
        // '---' defaults in LeaderboardBlockEntity count as no champion in any letter case.
        if (lower.contains("waiting") || lower.contains("no champion") || lower.contains("---")) {
            return null;
        }

        // Expected: "1. Name - score" or "1. Name: score"
        String s = raw.trim();
        if (s.matches("^\\d+\\.\\s+.*")) {
            // Example: '1. Hero - 40' becomes 'Hero - 40' here, and the dash cut below leaves
            // 'Hero'. Similarly, '2. Hero: 15' ends as 'Hero' after the colon cut.
            s = s.replaceFirst("^\\d+\\.\\s+", "");
        }

        int dash = s.indexOf(" - ");
        if (dash >= 0) s = s.substring(0, dash);

        int colon = s.indexOf(":");
        // The colon cut runs after the dash cut, so a name that itself contains ':' is also
        // truncated at that point.
        if (colon >= 0) s = s.substring(0, colon);

        // Cap the name at 32 characters.
        if (s.length() > 32) s = s.substring(0, 32);

        return s.trim();
    }

    public String getChampionName() {
        return championName;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("championName", championName);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        championName = tag.m_128461_("championName");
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
        if (pkt.m_131708_() != null) {
            m_142466_(pkt.m_131708_());
        }
    }

    @Nullable
    @Override
    public Packet m_58483_() {
        return this.getUpdatePacket();
    }
}
