/*
 * An axis-aligned block region built from two corners given in any order. Membership is inclusive
 * on every face. randomPos picks a position inside the span, and save and load round-trip the six
 * bounds through a CompoundTag.
 */
package com.garvilin.challengearena.arena;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;

public class ArenaBox {
    public final BlockPos min;
    public final BlockPos max;

    /**
     * Takes the smaller and larger value on each axis separately, so min is never greater than max
     * on any axis, whatever the order of a and b.
     */
    public ArenaBox(BlockPos a, BlockPos b) {
        this.min = new BlockPos(Math.min(a.m_123341_(), b.m_123341_()), Math.min(a.m_123342_(), b.m_123342_()), Math.min(a.m_123343_(), b.m_123343_()));
        this.max = new BlockPos(Math.max(a.m_123341_(), b.m_123341_()), Math.max(a.m_123342_(), b.m_123342_()), Math.max(a.m_123343_(), b.m_123343_()));
    }

    /**
     * Both ends count as inside, so a box from (0,0,0) to (2,2,2) contains (2,0,1) but not
     * (3,0,1).
     */
    public boolean contains(BlockPos pos) {
        return pos.m_123341_() >= this.min.m_123341_() && pos.m_123341_() <= this.max.m_123341_()
                && pos.m_123342_() >= this.min.m_123342_() && pos.m_123342_() <= this.max.m_123342_()
                && pos.m_123343_() >= this.min.m_123343_() && pos.m_123343_() <= this.max.m_123343_();
    }

    /**
     * The first and third axes draw over the full width max-min+1, e.g. 10..12 gives a bound of 3.
     * The second axis starts one above min and draws over max-min, e.g. 64..70 gives 65 + a draw
     * below 6, so 65..70. Math.max(1, ...) keeps every bound at least 1.
     */
    public BlockPos randomPos(RandomSource random) {
        return new BlockPos(
                this.min.m_123341_() + random.m_188503_(Math.max(1, this.max.m_123341_() - this.min.m_123341_() + 1)),
                this.min.m_123342_() + 1 + random.m_188503_(Math.max(1, this.max.m_123342_() - this.min.m_123342_())),
                this.min.m_123343_() + random.m_188503_(Math.max(1, this.max.m_123343_() - this.min.m_123343_() + 1))
        );
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("minX", this.min.m_123341_());
        tag.m_128405_("minY", this.min.m_123342_());
        tag.m_128405_("minZ", this.min.m_123343_());
        tag.m_128405_("maxX", this.max.m_123341_());
        tag.m_128405_("maxY", this.max.m_123342_());
        tag.m_128405_("maxZ", this.max.m_123343_());
        return tag;
    }

    /**
     * Rebuilds through the constructor, so bounds stored in swapped order are put back in min/max
     * order.
     */
    public static ArenaBox load(CompoundTag tag) {
        return new ArenaBox(
                new BlockPos(tag.m_128451_("minX"), tag.m_128451_("minY"), tag.m_128451_("minZ")),
                new BlockPos(tag.m_128451_("maxX"), tag.m_128451_("maxY"), tag.m_128451_("maxZ"))
        );
    }
}
