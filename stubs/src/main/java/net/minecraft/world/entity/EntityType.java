// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityType: the vanilla types this mod names, plus item and player.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    // Every mob the mod spawns by id; all but three are plain Monsters.
    public static final EntityType<Monster> BLAZE = monster("blaze", 0.6F, 1.8F);
    public static final EntityType<Monster> CAVE_SPIDER = monster("cave_spider", 0.7F, 0.5F);
    public static final EntityType<Monster> CREEPER = monster("creeper", 0.6F, 1.7F);
    public static final EntityType<Monster> DROWNED = monster("drowned", 0.6F, 1.95F);
    public static final EntityType<Monster> ENDERMAN = monster("enderman", 0.6F, 2.9F);
    public static final EntityType<Monster> EVOKER = monster("evoker", 0.6F, 1.95F);
    public static final EntityType<Monster> HUSK = monster("husk", 0.6F, 1.95F);
    public static final EntityType<Monster> MAGMA_CUBE = monster("magma_cube", 2.04F, 2.04F);
    public static final EntityType<Monster> PIGLIN_BRUTE = monster("piglin_brute", 0.6F, 1.95F);
    public static final EntityType<Pillager> PILLAGER =
            register("pillager", Builder.of(Pillager::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<Monster> RAVAGER = monster("ravager", 1.95F, 2.2F);
    public static final EntityType<Monster> SILVERFISH = monster("silverfish", 0.4F, 0.3F);
    public static final EntityType<Monster> SKELETON = monster("skeleton", 0.6F, 1.99F);
    public static final EntityType<Monster> SPIDER = monster("spider", 1.4F, 0.9F);
    public static final EntityType<Vex> VEX =
            register("vex", Builder.of(Vex::new, MobCategory.MONSTER).sized(0.4F, 0.8F));
    public static final EntityType<Monster> VINDICATOR = monster("vindicator", 0.6F, 1.95F);
    public static final EntityType<Monster> WARDEN = monster("warden", 0.9F, 2.9F);
    public static final EntityType<Monster> WITHER = monster("wither", 0.9F, 3.5F);
    public static final EntityType<Monster> WITHER_SKELETON = monster("wither_skeleton", 0.7F, 2.4F);
    public static final EntityType<Monster> ZOMBIE = monster("zombie", 0.6F, 1.95F);
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN =
            register("zombified_piglin", Builder.of(ZombifiedPiglin::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    /** LIGHTNING_BOLT. */
    public static final EntityType<LightningBolt> f_20465_ =
            register("lightning_bolt", Builder.of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F));
    public static final EntityType<ItemEntity> ITEM =
            register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    /** Players are not made by their type: create gives null. */
    public static final EntityType<Player> PLAYER =
            register("player", Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final int clientTrackingRange;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, int clientTrackingRange) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.clientTrackingRange = clientTrackingRange;
    }

    /**
     * Each id made here builds a bare Monster with no behaviour of its own, while in the game each
     * builds its own class, such as Blaze or Creeper.
     */
    private static EntityType<Monster> monster(String id, float width, float height) {
        return register(id, Builder.of(Monster::new, MobCategory.MONSTER).sized(width, height));
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        EntityType<T> type = builder.build(id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft:" + id), type);
        return type;
    }

    /** A new entity of this type at 0, 0, 0 (not yet in the level); null for players. */
    public T create(Level level) { return factory.create(this, level); }
    public T m_20615_(Level level) { return create(level); }

    public MobCategory getCategory() { return category; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    /**
     * No type here sets a range, so each reports the builder's default of 5, while the game gives
     * most of these mobs 8, items 6 and players 32.
     */
    public int clientTrackingRange() { return clientTrackingRange; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private int clientTrackingRange = 5;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return of(factory, category);
        }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>((type, level) -> null, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }
        public Builder<T> m_20699_(float width, float height) { return sized(width, height); }

        public Builder<T> clientTrackingRange(int range) {
            this.clientTrackingRange = range;
            return this;
        }
        public Builder<T> m_20702_(int range) { return clientTrackingRange(range); }

        /** The id is only the game's data-fixer key; the type is registered by its DeferredRegister. */
        public EntityType<T> build(String id) {
            return new EntityType<>(factory, category, width, height, clientTrackingRange);
        }
        public EntityType<T> m_20712_(String id) { return build(id); }
    }
}
