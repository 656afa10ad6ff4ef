/*
 * Draws a leaderboard block entity's lines as text on the block face chosen by its facing
 * property. The render method skips states without that property; otherwise renderBoardText moves
 * and turns the pose onto that face and scales it to text units. It then draws a title and up to
 * three entries, each over a translucent shadow copy one pixel lower.
 */
package com.garvilin.challengearena.client;

import com.garvilin.challengearena.block.ArenaLeaderboardBlock;
import com.garvilin.challengearena.blockentity.LeaderboardBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class LeaderboardRenderer implements BlockEntityRenderer<LeaderboardBlockEntity> {

    public LeaderboardRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(LeaderboardBlockEntity be, float partialTick, PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        BlockState state = be.m_58900_();
        // States that lack the facing property are not drawn at all.
        if (!state.m_61138_(ArenaLeaderboardBlock.f_54117_)) return;
        Direction facing = state.m_61143_(ArenaLeaderboardBlock.f_54117_);
        renderBoardText(be, facing, pose, buffer);
    }

    private void renderBoardText(LeaderboardBlockEntity be, Direction facing, PoseStack pose, MultiBufferSource buffer) {
        Font font = Minecraft.m_91087_().f_91062_;
        pose.m_85836_();

        // Keep text inside the monitor plane.
        pose.m_85837_(0.5D, 1.12D, 0.5D);

        switch (facing) {
            case NORTH -> {
                pose.m_85837_(0.0D, 0.0D, 0.538D);
                pose.m_252781_(Axis.f_252436_.m_252977_(180F));
            }
            case SOUTH -> {
                pose.m_85837_(0.0D, 0.0D, -0.538D);
                pose.m_252781_(Axis.f_252436_.m_252977_(0F));
            }
            case EAST -> {
                pose.m_85837_(-0.538D, 0.0D, 0.0D);
                pose.m_252781_(Axis.f_252436_.m_252977_(90F));
            }
            case WEST -> {
                pose.m_85837_(0.538D, 0.0D, 0.0D);
                pose.m_252781_(Axis.f_252436_.m_252977_(-90F));
            }
            // UP and DOWN get no shift or turn, which leaves the text at the block center.
            default -> {
            }
        }

        float scale = 0.015F;
        // One text pixel becomes 0.015 blocks, so the 16-pixel entry step is 0.24 blocks; Y is
        // negated because text Y grows downward.
        pose.m_85841_(scale, -scale, scale);
        Matrix4f matrix = pose.m_85850_().m_252922_();
        // Fixed light value, so the text does not dim with the block's light.
        int light = 0x00F000F0;

        List<String> lines = be.getLines();
        // Entry 0 is always the title; an empty list still shows "Arena Champions" and no entries.
        String title = lines.size() > 0 ? lines.get(0) : "Arena Champions";
        drawCentered(font, Component.m_237113_(title), 0, -42, 0xAA000000, matrix, buffer, light, true);
        drawCentered(font, Component.m_237113_(title), 0, -43, 0xFFFFD96A, matrix, buffer, light, false);

        int y = -20;
        // Only indexes 1 to 3 are shown, each cut to 32 characters, at y -20, -4 and 12.
        for (int i = 1; i < lines.size() && i <= 3; i++) {
            String line = lines.get(i);
            if (line.length() > 32) {
                line = line.substring(0, 32);
            }
            // The shadow copy goes first, one pixel lower in translucent black, and the colored
            // text is drawn over it.
            drawCentered(font, Component.m_237113_(line), 0, y + 1, 0xAA000000, matrix, buffer, light, true);
            drawCentered(font, Component.m_237113_(line), 0, y, 0xFFFFFFFF, matrix, buffer, light, false);
            y += 16;
        }

        pose.m_85849_();
    }

    private static void drawCentered(Font font, Component text, int x, int y, int color, Matrix4f matrix, MultiBufferSource buffer, int light, boolean shadow) {
        // Centers on x by subtracting half the text width: text 60 pixels wide at x 0 starts at
        // -30.
        float left = x - font.m_92852_(text) / 2.0F;
        font.m_272077_(text, left, y, color, shadow, matrix, buffer, Font.DisplayMode.SEE_THROUGH, 0, light);
    }
}
