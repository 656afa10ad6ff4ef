/*
 * Per-level saved data that binds a core block position to one chest position. Both positions are
 * packed into longs with m_121878_ and unpacked with BlockPos.m_122022_. get fetches or creates
 * the instance under the name "f3vs_arena_linked_chests", using load for existing data and the
 * no-arg constructor otherwise. bind updates the map and calls m_77762_. m_7176_ writes the pairs
 * as a list of compounds that load reads back.
 */
package com.garvilin.challengearena.arena;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class ArenaLinkedChests extends SavedData {
    /**
     * Keyed by the packed core position, so each core has at most one chest.
     */
    private final Map<Long, Long> linked = new HashMap<>();

    public static ArenaLinkedChests get(ServerLevel level) {
        return level.m_8895_().m_164861_(ArenaLinkedChests::load, ArenaLinkedChests::new, "f3vs_arena_linked_chests");
    }

    public void bind(BlockPos core, BlockPos chest) {
        // Binding a core again replaces its previous chest.
        this.linked.put(core.m_121878_(), chest.m_121878_());
        this.m_77762_();
    }

    public BlockPos getChest(BlockPos core) {
        Long value = this.linked.get(core.m_121878_());
        // Returns null when the core has never been bound.
        return value == null ? null : BlockPos.m_122022_(value);
    }

    public static ArenaLinkedChests load(CompoundTag tag) {
        ArenaLinkedChests data = new ArenaLinkedChests();
        ListTag list = tag.m_128437_("linked", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // If the list repeats a core, the later entry wins.
            data.linked.put(entry.m_128454_("core"), entry.m_128454_("chest"));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        this.linked.forEach((core, chest) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128356_("core", core);
            entry.m_128356_("chest", chest);
            list.add(entry);
        });
        tag.m_128365_("linked", list);
        return tag;
    }
}
