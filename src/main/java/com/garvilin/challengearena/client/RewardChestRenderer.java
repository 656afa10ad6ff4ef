package com.garvilin.challengearena.client;

import com.garvilin.challengearena.block.ArenaRewardChestBlock;
import com.garvilin.challengearena.blockentity.RewardChestBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the reward chest as two flat-coloured boxes, the body and a lid hinged at its back edge,
 * turned so the front looks toward the block's FACING.
 */
public class RewardChestRenderer implements BlockEntityRenderer<RewardChestBlockEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/chest/normal.png");

    public RewardChestRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(RewardChestBlockEntity be, float partialTick, PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        BlockState state = be.m_58900_();
        float yRot = state.m_61138_(ArenaRewardChestBlock.f_54117_) ? state.m_61143_(ArenaRewardChestBlock.f_54117_).m_122435_() : 0F;
        // The lid eases out like a vanilla chest: openness 0.5 gives 1 - 0.5^3 = 0.875 of 90 degrees.
        float open = 1.0F - (float) Math.pow(1.0F - be.getOpenNess(partialTick), 3);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));

        pose.m_85836_();
        pose.m_85837_(0.5D, 0.5D, 0.5D);
        pose.m_252781_(Axis.f_252436_.m_252977_(-yRot));
        pose.m_85837_(-0.5D, -0.5D, -0.5D);
        // body, inset one pixel like the block's shape
        ChampionStatueRenderer.drawCuboid(pose, consumer, 0.0625F, 0.0F, 0.0625F, 0.9375F, 0.5625F, 0.9375F, packedLight, 120, 40, 48, 255);
        // The lid turns about the body's back top edge (y 0.5625, z 0.0625), front edge upward.
        pose.m_85837_(0.0D, 0.5625D, 0.0625D);
        pose.m_252781_(Axis.f_252529_.m_252977_(-open * 90F));
        pose.m_85837_(0.0D, -0.5625D, -0.0625D);
        ChampionStatueRenderer.drawCuboid(pose, consumer, 0.0625F, 0.5625F, 0.0625F, 0.9375F, 0.875F, 0.9375F, packedLight, 215, 170, 60, 255);
        pose.m_85849_();
    }
}
