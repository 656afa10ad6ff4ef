// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockState: only what this mod and the stand-in call.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

/**
 * One combination of a block's property values. The block's StateDefinition makes one object per
 * combination, so states compare by identity and setValue hands back one of those objects.
 */
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean m_60713_(Block block) {
        return is(block);
    }

    /** True for blocks whose properties called air() (m_60996_). */
    public boolean isAir() {
        return owner.properties.isAir;
    }

    public boolean m_60795_() {
        return isAir();
    }

    /** True for blocks whose properties called replaceable(): air and fire here. */
    public boolean canBeReplaced() {
        return owner.properties.replaceable;
    }

    public boolean m_247087_() {
        return canBeReplaced();
    }

    public boolean hasBlockEntity() {
        return owner instanceof EntityBlock;
    }

    /** Property -> value, in the order the block declared its properties. */
    public Map<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    public boolean m_61138_(Property<?> property) {
        return hasProperty(property);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        @SuppressWarnings("unchecked") T typed = (T) value;
        return typed;
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        return getValue(property);
    }

    /** The state of the same block with one value changed; throws for a foreign property or value. */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
        }
        if (values.get(property).equals(value)) return this;
        Map<Property<?>, Comparable<?>> wanted = new LinkedHashMap<>(values);
        wanted.put(property, value);
        BlockState state = owner.getStateDefinition().stateFor(wanted);
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
        return state;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        return setValue(property, value);
    }

    /** rotate(rotation): the block decides (m_6843_). */
    public BlockState m_60717_(Rotation rotation) {
        return owner.m_6843_(this, rotation);
    }

    /** The block's use (m_6227_), as the game's player interaction calls it. */
    public InteractionResult use(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return owner.m_6227_(this, level, hit.getBlockPos(), player, hand, hit);
    }

    /** The block's onRemove (m_6810_), called by the level when this state is replaced. */
    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        owner.m_6810_(this, level, pos, newState, isMoving);
    }

    /** The block's scheduled tick (m_213897_). */
    public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.m_213897_(this, level, pos, random);
    }

    /** Like the game's: Block{minecraft:x}[facing=north,open=false]. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(owner.toString());
        if (!values.isEmpty()) {
            StringJoiner parts = new StringJoiner(",", "[", "]");
            values.forEach((property, value) -> parts.add(property.getName() + "=" + nameOf(property, value)));
            out.append(parts);
        }
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String nameOf(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }
}
