// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level: only what this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * A world: block states by position (air where none was set), block entities with their tickers,
 * entities by UUID, game time, one random source. Sounds played are kept in playedSounds.
 */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, new ResourceLocation("minecraft", "overworld"));

    /** isClientSide, under both names the callers use. */
    public final boolean f_46443_;
    public final boolean isClientSide;

    /** Forge: while true, setBlock records a BlockSnapshot for each position the first time it changes. */
    public boolean captureBlockSnapshots;
    public final List<BlockSnapshot> capturedBlockSnapshots = new ArrayList<>();

    /** The level's one random source, under both names the callers use. */
    public final RandomSource random = RandomSource.create();
    public final RandomSource f_46441_ = random;

    public final List<SoundEvent> playedSounds = new ArrayList<>();

    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<BlockPos, BlockEntityTicker<?>> tickers = new LinkedHashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    protected long gameTime;

    private final ResourceKey<Level> dimension;
    private DamageSources damageSources;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension();
    }

    /** The server running this level; null on a client. */
    public MinecraftServer getServer() {
        return null;
    }

    /** getServer */
    public MinecraftServer m_7654_() {
        return getServer();
    }

    public long getGameTime() {
        return gameTime;
    }

    /** getGameTime */
    public long m_46467_() {
        return getGameTime();
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    /**
     * Stores the new state first; when it differs from the old one, runs the old block's onRemove,
     * drops a block entity whose block changed and makes one for an EntityBlock. Answers whether
     * the state changed.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (old == state) return false;
        if (captureBlockSnapshots && capturedBlockSnapshots.stream().noneMatch(s -> s.getPos().equals(key))) {
            capturedBlockSnapshots.add(new BlockSnapshot(this, key, old));
        }
        putState(key, state);
        old.getBlock().m_6810_(old, this, key, state, false);
        if (getBlockState(key) != state) return true; // onRemove replaced it already
        if (old.getBlock() != state.getBlock()) removeBlockEntity(key);
        BlockEntity be = blockEntities.get(key);
        if (be != null) be.setBlockState(state);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            if (be == null) {
                be = entityBlock.m_142194_(key, state);
                if (be != null) setBlockEntity(be);
            } else {
                updateTicker(key, state, be);
            }
        }
        return true;
    }

    /** setBlock */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags);
    }

    /** Makes the position air (flags 3). */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return removeBlock(pos, isMoving);
    }

    /** Stores a state with no side effects (air clears the entry; other air-like blocks stay). */
    protected void putState(BlockPos pos, BlockState state) {
        if (state.is(Blocks.AIR)) blocks.remove(pos);
        else blocks.put(pos, state);
    }

    /** The host tells watching clients here; the stand-in has none, so nothing happens. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** sendBlockUpdated */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        sendBlockUpdated(pos, oldState, newState, flags);
    }

    // ---- block entities ----

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Keeps the block entity at its position, in this level, with its block's ticker. */
    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos().immutable();
        be.setLevel(this);
        blockEntities.put(pos, be);
        updateTicker(pos, getBlockState(pos), be);
    }

    /** setBlockEntity */
    public void m_151523_(BlockEntity be) {
        setBlockEntity(be);
    }

    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(pos);
        tickers.remove(pos);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void updateTicker(BlockPos pos, BlockState state, BlockEntity be) {
        BlockEntityTicker<?> ticker = null;
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            ticker = entityBlock.m_142354_(this, state, (BlockEntityType) be.getType());
        }
        if (ticker == null) tickers.remove(pos);
        else tickers.put(pos, ticker);
    }

    /** Runs every block entity ticker once. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (Map.Entry<BlockPos, BlockEntityTicker<?>> e : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(e.getKey());
            if (be == null) continue;
            ((BlockEntityTicker) e.getValue()).tick(this, e.getKey(), getBlockState(e.getKey()), be);
        }
    }

    // ---- entities ----

    /** Adds the entity unless EntityJoinLevelEvent is cancelled; answers whether it was added. */
    public boolean addFreshEntity(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.getUUID(), entity);
        return true;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        return addFreshEntity(entity);
    }

    public abstract List<? extends Player> players();

    public Player getPlayerByUUID(UUID id) {
        if (id == null) return null;
        for (Player p : players()) {
            if (id.equals(p.getUUID())) return p;
        }
        return null;
    }

    /** getPlayerByUUID */
    public Player m_46003_(UUID id) {
        return getPlayerByUUID(id);
    }

    /** Entities of the class whose bounding box meets the area and that pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e.isRemoved() || !type.isInstance(e)) continue;
            T t = type.cast(e);
            if (e.getBoundingBox().intersects(area) && filter.test(t)) out.add(t);
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, e -> true);
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        return getEntitiesOfClass(type, area, filter);
    }

    // ---- sounds and explosions ----

    /** Keeps the sound in playedSounds. */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    /** playSound */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos, sound, source, volume, pitch);
    }

    /**
     * An explosion at x, y, z: the non-air blocks within the radius and the entities within twice
     * the radius go into it, ExplosionEvent.Detonate may trim them, then the blocks left become air
     * and the entities left are hurt (more when nearer).
     */
    public Explosion explode(Entity source, double x, double y, double z, float radius) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius);
        int r = Mth.ceil(radius);
        BlockPos center = new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos p = center.offset(dx, dy, dz);
                    if (dx * dx + dy * dy + dz * dz <= radius * radius && !getBlockState(p).isAir()) {
                        explosion.getToBlow().add(p);
                    }
                }
            }
        }
        double reach = radius * 2.0;
        AABB area = new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach);
        List<Entity> hit = getEntitiesOfClass(Entity.class, area, e -> distance(e, x, y, z) <= reach);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion, hit));
        for (BlockPos p : new ArrayList<>(explosion.getToBlow())) {
            setBlock(p, Blocks.AIR.defaultBlockState(), 3);
        }
        for (Entity e : hit) {
            double impact = 1.0 - distance(e, x, y, z) / reach;
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            e.hurt(damageSources().explosion(explosion), damage);
        }
        return explosion;
    }

    private static double distance(Entity e, double x, double y, double z) {
        double dx = e.getX() - x, dy = e.getY() - y, dz = e.getZ() - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
