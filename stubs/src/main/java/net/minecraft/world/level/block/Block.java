// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Block: only what this mod and the stand-in call.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class Block extends BlockBehaviour {
    // Global state ids: every state gets the next id when its block is made (so air's is 0).
    private static final List<BlockState> STATE_BY_ID = new ArrayList<>();
    private static final Map<BlockState, Integer> ID_BY_STATE = new IdentityHashMap<>();

    /** stateDefinition: every state of this block, built from m_7926_. */
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        registerStates(f_49792_.getPossibleStates());
        m_49959_(f_49792_.m_61090_());
    }

    private static synchronized void registerStates(List<BlockState> states) {
        for (BlockState state : states) {
            ID_BY_STATE.put(state, STATE_BY_ID.size());
            STATE_BY_ID.add(state);
        }
    }

    /** getId(state): the global id of a state, -1 for null. */
    public static synchronized int m_49956_(@Nullable BlockState state) {
        if (state == null) return -1;
        Integer id = ID_BY_STATE.get(state);
        return id == null ? -1 : id;
    }

    /** stateById(id): the state with that id, air's default state for an unknown id. */
    public static synchronized BlockState m_49803_(int id) {
        if (id >= 0 && id < STATE_BY_ID.size()) return STATE_BY_ID.get(id);
        return Blocks.AIR.defaultBlockState();
    }

    /** box(x1, y1, z1, x2, y2, z2) in sixteenths of a block. */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** createBlockStateDefinition: subclasses add their properties. */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    /** registerDefaultState. */
    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    public final BlockState m_49966_() {
        return defaultBlockState();
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return f_49792_;
    }

    /** getStateForPlacement: the state a BlockItem places (null: nothing is placed). */
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        return defaultBlockState();
    }

    /** Readable name of m_5573_, for the stand-in's BlockItem. */
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return m_5573_(context);
    }

    /** setPlacedBy: after a BlockItem placed this block. */
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    /** Readable name of m_6402_, for the stand-in's BlockItem. */
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        m_6402_(level, pos, state, placer, stack);
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }
}
