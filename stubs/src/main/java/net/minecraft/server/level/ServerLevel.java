// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel: only what this mod calls.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.saveddata.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The server's level: adds players, scheduled block ticks, saved data in <world>/data, particles
 * kept in a list, the level tick, and the level file <world>/level_blocks.dat (game time, block
 * states by block id and property strings, block entity tags).
 */
public class ServerLevel extends Level {
    public final List<ParticleOptions> particles = new ArrayList<>();

    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final DimensionDataStorage dataStorage;

    private record ScheduledTick(BlockPos pos, Block block, long dueTime) {
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.m_129843_(LevelResource.f_78182_).resolve("data"));
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return getDataStorage();
    }

    // ---- entities and players ----

    @Override
    public List<ServerPlayer> players() {
        return players;
    }

    /** players */
    public List<ServerPlayer> m_6907_() {
        return players();
    }

    /** Adds a player to the level (and its entities) unless EntityJoinLevelEvent is cancelled. */
    public void addNewPlayer(ServerPlayer player) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, this))) return;
        entities.put(player.getUUID(), player);
        players.add(player);
    }

    public Entity getEntity(UUID id) {
        return id == null ? null : entities.get(id);
    }

    /** getEntity */
    public Entity m_8791_(UUID id) {
        return getEntity(id);
    }

    // ---- particles and block ticks ----

    /** Keeps the particle type in particles; answers the count as sent. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        // Only the particle type is kept and the count is returned as given, unlike the game,
        // which sends a packet to nearby players and returns how many received it.
        particles.add(type);
        return count;
    }

    /** sendParticles */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        return sendParticles(type, x, y, z, count, dx, dy, dz, speed);
    }

    /** The block's tick (m_213897_) runs delay ticks from now if the block is still there. */
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        // Every call adds a tick, even one for the same position and block as a pending tick, and
        // each runs. The game drops such a duplicate while the first is still pending.
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    /** scheduleTick */
    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduleTick(pos, block, delay);
    }

    private void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.dueTime() <= gameTime) {
                due.add(t);
                it.remove();
            }
        }
        // Due ticks run in the order they were scheduled. The game sorts them by due time, then
        // priority, then scheduling order.
        for (ScheduledTick t : due) {
            BlockState state = getBlockState(t.pos());
            if (state.getBlock() == t.block()) t.block().m_213897_(state, this, t.pos(), getRandom());
        }
    }

    // ---- the tick ----

    /**
     * One level tick: LevelTickEvent START, game time + 1, due block ticks, block entity tickers,
     * entity ticks (players too), removed entities leave, LevelTickEvent END.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        runScheduledTicks();
        // Block entities tick before entities here, while the game's level tick runs entities
        // first and block entities after them.
        tickBlockEntities();
        for (Entity e : new ArrayList<>(entities.values())) {
            if (!e.isRemoved()) e.tick();
        }
        entities.values().removeIf(Entity::isRemoved);
        players.removeIf(Entity::isRemoved);
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    // ---- the level file ----

    /** Writes dirty saved data, then game time, blocks (id + property strings) and block entities. */
    public void save() {
        dataStorage.save();
        CompoundTag root = new CompoundTag();
        root.m_128356_("GameTime", gameTime);
        ListTag blockList = new ListTag();
        blocks.forEach((pos, state) -> blockList.add(saveState(pos, state)));
        root.m_128365_("blocks", blockList);
        ListTag beList = new ListTag();
        blockEntities.forEach((pos, be) -> {
            CompoundTag t = new CompoundTag();
            t.m_128356_("pos", pos.asLong());
            t.m_128365_("tag", be.m_187480_());
            beList.add(t);
        });
        root.m_128365_("blockEntities", beList);
        try {
            Files.createDirectories(levelFile().getParent());
            NbtIo.write(root, levelFile().toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads the level file back when present: states first, then block entities through m_142466_. */
    public void load() {
        if (!Files.exists(levelFile())) return;
        CompoundTag root;
        try {
            root = NbtIo.read(levelFile().toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        gameTime = root.m_128454_("GameTime");
        ListTag blockList = root.m_128437_("blocks", 10);
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag t = blockList.m_128728_(i);
            BlockState state = loadState(t);
            if (state != null) putState(BlockPos.m_122022_(t.m_128454_("pos")), state);
        }
        ListTag beList = root.m_128437_("blockEntities", 10);
        for (int i = 0; i < beList.size(); i++) {
            CompoundTag t = beList.m_128728_(i);
            BlockPos pos = BlockPos.m_122022_(t.m_128454_("pos"));
            BlockState state = getBlockState(pos);
            if (!(state.getBlock() instanceof EntityBlock entityBlock)) continue;
            BlockEntity be = entityBlock.m_142194_(pos, state);
            if (be == null) continue;
            be.m_142466_(t.m_128469_("tag"));
            setBlockEntity(be);
        }
    }

    /**
     * The game stores blocks in chunk region files. This single NBT file holding every block and
     * block entity is a format of the stub's own, which the game does not read.
     */
    private Path levelFile() {
        return server.m_129843_(LevelResource.f_78182_).resolve("level_blocks.dat");
    }

    private static CompoundTag saveState(BlockPos pos, BlockState state) {
        CompoundTag t = new CompoundTag();
        t.m_128356_("pos", pos.asLong());
        t.m_128359_("block", ForgeRegistries.BLOCKS.getKey(state.getBlock()).toString());
        ListTag props = new ListTag();
        for (Map.Entry<Property<?>, Comparable<?>> e : state.getValues().entrySet()) {
            CompoundTag p = new CompoundTag();
            p.m_128359_("name", e.getKey().getName());
            p.m_128359_("value", valueName(e.getKey(), e.getValue()));
            props.add(p);
        }
        t.m_128365_("props", props);
        return t;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String valueName(Property property, Comparable value) {
        return property.getName(value);
    }

    /** The state saved in t, or null when its block is no longer registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState loadState(CompoundTag t) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(t.m_128461_("block")));
        if (block == null) return null;
        BlockState state = block.defaultBlockState();
        ListTag props = t.m_128437_("props", 10);
        for (int i = 0; i < props.size(); i++) {
            CompoundTag p = props.m_128728_(i);
            Property property = block.getStateDefinition().getProperty(p.m_128461_("name"));
            if (property == null) continue;
            Optional<Comparable> value = property.getValue(p.m_128461_("value"));
            if (value.isPresent()) state = (BlockState) state.m_61124_(property, value.get());
        }
        return state;
    }
}
