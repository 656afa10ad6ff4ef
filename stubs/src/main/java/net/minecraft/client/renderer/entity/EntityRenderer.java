// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.entity.EntityRenderer: a renderer's shadow and texture, only what this mod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Entities are not drawn here; a renderer only answers what it would draw with. */
public abstract class EntityRenderer<T extends Entity> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);
}
