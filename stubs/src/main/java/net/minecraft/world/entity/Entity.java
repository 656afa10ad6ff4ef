// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity: only what this mod and the stand-in call.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    /** Motion (deltaMovement); only knockback sets it, nothing moves the entity by it. */
    double dx, dy, dz;
    private float yRot, xRot;
    private float maxUpStep = 0.6F;
    private boolean removed;
    private boolean shiftKeyDown;
    private Component customName;
    private boolean customNameVisible;
    private CompoundTag persistentData;
    private Collection<ItemEntity> capturedDrops;
    /** Ticks lived; raised by tick(). */
    public int tickCount;
    /** horizontalCollision: the stand-in has no movement, so nothing ever collides. */
    public boolean f_19862_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public EntityType<?> m_6095_() { return getType(); }

    public Level level() { return level; }
    public Level m_9236_() { return level(); }

    public DamageSources damageSources() { return level.damageSources(); }

    /** One game tick of this entity; the level calls it. */
    public void tick() {
        tickCount++;
    }

    // ---- position and facing ----

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double m_20185_() { return getX(); }
    public double m_20186_() { return getY(); }
    public double m_20189_() { return getZ(); }

    /** Eye height taken as 85% of the type's height, as for most vanilla entities. */
    public double getEyeY() { return y + type.getHeight() * 0.85F; }

    public Vec3 position() { return new Vec3(x, y, z); }
    public Vec3 m_20182_() { return position(); }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public BlockPos m_20183_() { return blockPosition(); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** moveTo(x, y, z): moves without touching the rotation. */
    public void m_6027_(double x, double y, double z) { setPos(x, y, z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        this.xRot = xRot;
    }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { moveTo(x, y, z, yRot, xRot); }

    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public void m_6021_(double x, double y, double z) { teleportTo(x, y, z); }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }

    /** Horizontal facing from yRot: 0 is south, 90 west, 180 north, 270 east. */
    public Direction getDirection() {
        int quarter = (int) Math.floor(yRot / 90.0D + 0.5D) & 3;
        return switch (quarter) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public Vec3 getDeltaMovement() { return new Vec3(dx, dy, dz); }
    public void setDeltaMovement(double dx, double dy, double dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    /** setMaxUpStep: kept, though nothing moves in the stand-in. */
    public void m_274367_(float maxUpStep) { this.maxUpStep = maxUpStep; }

    /** The type's width and height centred on the feet position. */
    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public double distanceToSqr(double x, double y, double z) {
        double ddx = this.x - x, ddy = this.y - y, ddz = this.z - z;
        return ddx * ddx + ddy * ddy + ddz * ddz;
    }
    public double m_20275_(double x, double y, double z) { return distanceToSqr(x, y, z); }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }
    public double m_20280_(Entity other) { return distanceToSqr(other); }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    // ---- identity, data, names ----

    public UUID getUUID() { return uuid; }
    public UUID m_20148_() { return getUUID(); }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    /** Forge's per-entity tag for mods. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public Component getCustomName() { return customName; }
    public boolean hasCustomName() { return customName != null; }
    public void setCustomName(Component name) { this.customName = name; }
    public void m_6593_(Component name) { setCustomName(name); }

    public boolean isCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean visible) { this.customNameVisible = visible; }
    public void m_20340_(boolean visible) { setCustomNameVisible(visible); }

    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public boolean m_6144_() { return isShiftKeyDown(); }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }

    /** Entities other than players have permission level 0. */
    protected int getPermissionLevel() { return 0; }
    public boolean hasPermissions(int level) { return getPermissionLevel() >= level; }
    public boolean m_20310_(int level) { return hasPermissions(level); }

    // ---- life ----

    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }
    public boolean m_6084_() { return isAlive(); }

    /** Marks the entity removed; the level drops removed entities. */
    public void discard() { removed = true; }
    public void m_146870_() { discard(); }

    public void kill() { discard(); }

    /** Plain entities take no damage. */
    public boolean hurt(DamageSource source, float amount) { return false; }

    // ---- drops (Forge's capture list) ----

    /** Starts (a list) or stops (null) capturing spawnAtLocation drops; returns the previous list. */
    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> drops) {
        Collection<ItemEntity> old = capturedDrops;
        capturedDrops = drops;
        return old;
    }
    public Collection<ItemEntity> captureDrops() { return capturedDrops; }

    /** Drops a stack here: into the capture list while capturing, otherwise into the level. */
    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        if (capturedDrops != null) capturedDrops.add(item);
        else level.addFreshEntity(item);
        return item;
    }
}
