/*
 * Renders the fallen champion entity with a player model taken from the context's model layer and
 * a single fixed texture. The value 0.5 passed to the mob renderer is the shadow radius.
 */
package com.garvilin.challengearena.client;

import com.garvilin.challengearena.entity.FallenChampionEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FallenChampionRenderer extends MobRenderer<FallenChampionEntity, PlayerModel<FallenChampionEntity>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("f3vs_challenge_arena", "textures/entity/fallen_champion.png");

    public FallenChampionRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(FallenChampionEntity entity) {
        return TEXTURE;
    }
}
