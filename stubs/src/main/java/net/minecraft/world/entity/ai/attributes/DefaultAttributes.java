// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.DefaultAttributes: each living type's attribute supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only the types listed below have suppliers in this stub; any other vanilla living type, such as
 * an animal, has none, unlike the game, which gives every living type one.
 */
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    // Vanilla types, with 1.20.1's base values.
    static {
        put(EntityType.BLAZE, Monster.m_33035_().add(Attributes.f_22281_, 6.0D).add(Attributes.f_22279_, 0.23D)
                .add(Attributes.FOLLOW_RANGE, 48.0D).build());
        put(EntityType.CAVE_SPIDER, Monster.m_33035_().add(Attributes.f_22276_, 12.0D).add(Attributes.f_22279_, 0.3D).build());
        put(EntityType.CREEPER, Monster.m_33035_().add(Attributes.f_22279_, 0.25D).build());
        put(EntityType.DROWNED, zombie(3.0D));
        put(EntityType.ENDERMAN, Monster.m_33035_().add(Attributes.f_22276_, 40.0D).add(Attributes.f_22279_, 0.3D)
                .add(Attributes.f_22281_, 7.0D).add(Attributes.FOLLOW_RANGE, 64.0D).build());
        put(EntityType.EVOKER, Monster.m_33035_().add(Attributes.f_22279_, 0.5D).add(Attributes.FOLLOW_RANGE, 12.0D)
                .add(Attributes.f_22276_, 24.0D).build());
        put(EntityType.HUSK, zombie(3.0D));
        put(EntityType.MAGMA_CUBE, Monster.m_33035_().add(Attributes.f_22279_, 0.2D).build());
        put(EntityType.PIGLIN_BRUTE, Monster.m_33035_().add(Attributes.f_22276_, 50.0D).add(Attributes.f_22279_, 0.35D)
                .add(Attributes.f_22281_, 7.0D).build());
        put(EntityType.PILLAGER, Monster.m_33035_().add(Attributes.f_22279_, 0.35D).add(Attributes.f_22276_, 24.0D)
                .add(Attributes.f_22281_, 5.0D).add(Attributes.FOLLOW_RANGE, 32.0D).build());
        // Ravager and warden lack the attack knockback base values the game gives them.
        put(EntityType.RAVAGER, Monster.m_33035_().add(Attributes.f_22276_, 100.0D).add(Attributes.f_22279_, 0.3D)
                .add(Attributes.f_22278_, 0.75D).add(Attributes.f_22281_, 12.0D).add(Attributes.FOLLOW_RANGE, 32.0D).build());
        put(EntityType.SILVERFISH, Monster.m_33035_().add(Attributes.f_22276_, 8.0D).add(Attributes.f_22279_, 0.25D)
                .add(Attributes.f_22281_, 1.0D).build());
        put(EntityType.SKELETON, Monster.m_33035_().add(Attributes.f_22279_, 0.25D).build());
        put(EntityType.SPIDER, Monster.m_33035_().add(Attributes.f_22276_, 16.0D).add(Attributes.f_22279_, 0.3D).build());
        put(EntityType.VEX, Monster.m_33035_().add(Attributes.f_22276_, 14.0D).add(Attributes.f_22281_, 4.0D).build());
        put(EntityType.VINDICATOR, Monster.m_33035_().add(Attributes.f_22279_, 0.35D).add(Attributes.FOLLOW_RANGE, 12.0D)
                .add(Attributes.f_22276_, 24.0D).add(Attributes.f_22281_, 5.0D).build());
        put(EntityType.WARDEN, Monster.m_33035_().add(Attributes.f_22276_, 500.0D).add(Attributes.f_22279_, 0.3D)
                .add(Attributes.f_22278_, 1.0D).add(Attributes.f_22281_, 30.0D).build());
        put(EntityType.WITHER, Monster.m_33035_().add(Attributes.f_22276_, 300.0D).add(Attributes.f_22279_, 0.6D)
                .add(Attributes.FOLLOW_RANGE, 40.0D).add(Attributes.f_22284_, 4.0D).build());
        put(EntityType.WITHER_SKELETON, Monster.m_33035_().add(Attributes.f_22279_, 0.25D).build());
        put(EntityType.ZOMBIE, zombie(3.0D));
        put(EntityType.ZOMBIFIED_PIGLIN, zombie(5.0D));
        put(EntityType.PLAYER, LivingEntity.createLivingAttributes().add(Attributes.f_22281_, 1.0D)
                .add(Attributes.f_22279_, 0.1D).add(Attributes.f_22283_)
                .add(ForgeMod.ENTITY_REACH.get()).add(ForgeMod.BLOCK_REACH.get()).build());
    }

    /**
     * The game's zombie suppliers also carry a reinforcement chance, which this stub leaves out.
     */
    private static AttributeSupplier zombie(double attackDamage) {
        return Monster.m_33035_().add(Attributes.FOLLOW_RANGE, 35.0D).add(Attributes.f_22279_, 0.23D)
                .add(Attributes.f_22281_, attackDamage).add(Attributes.f_22284_, 2.0D).build();
    }

    /** The supplier for a living type; a type without one cannot be made, as in the game. */
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for entity type "
                + ForgeRegistries.ENTITY_TYPES.getKey(type));
        return supplier;
    }

    public static boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type); }

    /** Stand-in: where EntityAttributeCreationEvent.put puts a mod type's attributes. */
    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
