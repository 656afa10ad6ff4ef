/*
 * Draws a champion statue block entity as a player model held in one fixed pose and wearing a skin
 * found by name, plus a sword built from colored boxes. The render method first picks a name: the
 * block entity's champion name, else the local player's name, else "Champion". It then applies a
 * lifted, turned and scaled transform, sets the limb angles and draws the model with the skin for
 * that name. The sword is drawn after that transform is undone, inside its own transform, through
 * drawCuboid, which emits six faces per box through quad and vertex. Both parts use the fixed
 * light value 15728880, not the packedLight passed in.
 */
package com.garvilin.challengearena.client;

import com.garvilin.challengearena.blockentity.ChampionStatueBlockEntity;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ChampionStatueRenderer implements BlockEntityRenderer<ChampionStatueBlockEntity> {
    /**
     * Built once per renderer from the context's model layer and shared by every statue it draws;
     * poseModel overwrites the part angles each frame, so no pose carries over from one frame or
     * statue to the next.
     */
    private final PlayerModel<?> model;
    /**
     * Texture behind the sword's render type; the sword's colors come from the per-vertex RGBA
     * values passed to drawCuboid, and each face spans UV 0..1.
     */
    private static final ResourceLocation SWORD_TEX = new ResourceLocation("f3vs_challenge_arena", "textures/block/statue/statue_sword.png");

    public ChampionStatueRenderer(BlockEntityRendererProvider.Context context) {
        this.model = new PlayerModel<>(context.m_173582_(ModelLayers.f_171162_), false);
    }

    @Override
    public void m_6922_(ChampionStatueBlockEntity be, float partialTick, PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        String name = be.getChampionName();
        // A null or blank stored name falls back to the local player's name, or to "Champion" when
        // there is no local player, so resolveSkin never receives null.
        if (name == null || name.isBlank()) {
            name = Minecraft.m_91087_().f_91074_ != null ? Minecraft.m_91087_().f_91074_.m_36316_().getName() : "Champion";
        }

        pose.m_85836_();
        // Block center horizontally and 5.15 blocks up, then a 180-degree turn about
        // Axis.f_252436_.
        pose.m_85837_(0.5D, 5.15D, 0.5D);
        pose.m_252781_(Axis.f_252436_.m_252977_(180F));

        float s = 0.43F;
        // Shrinks the model to 0.43 of its size; the negative factors flip it along X and Y.
        pose.m_85841_(-s, -s, s);
        // Must run before the model is drawn, since drawing reads the angles it sets.
        poseModel();

        // The skin is resolved by name on every frame, and its texture selects the render type the
        // model's vertices go into.
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110473_(resolveSkin(name)));
        model.m_7695_(pose, consumer, 15728880, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        pose.m_85849_();

        // Runs after the statue transform is removed, so the sword's offsets are in block-local
        // units, not in the 0.43-scaled model space.
        renderHeroSword(pose, buffer);
    }

    /**
     * Sets fixed angles on six model parts, then copies each onto a matching second part so both
     * sets show the same pose; a part left out of the copy keeps whatever angles it had before.
     */
    private void poseModel() {
        // Keep the torso upright, avoid leg swing, and express action
        // through the raised sword arm.
        model.f_102808_.f_104203_ = 0.00F;
        model.f_102808_.f_104204_ = 0.00F;
        model.f_102808_.f_104205_ = 0.00F;

        model.f_102810_.f_104203_ = 0.00F;
        model.f_102810_.f_104204_ = 0.00F;
        model.f_102810_.f_104205_ = 0.00F;

        // Raised sword arm: high but not visually disconnected from the body.
        model.f_102811_.f_104203_ = -2.48F;
        model.f_102811_.f_104204_ = 0.30F;
        model.f_102811_.f_104205_ = 0.18F;

        // Support arm: natural readable counter-balance, not a random T-pose.
        model.f_102812_.f_104203_ = -0.22F;
        model.f_102812_.f_104204_ = 0.00F;
        model.f_102812_.f_104205_ = -0.14F;

        // Tiny balanced stance so the champion does not look like walking in place.
        model.f_102813_.f_104203_ = -0.03F;
        model.f_102813_.f_104204_ = 0.00F;
        model.f_102813_.f_104205_ = 0.04F;

        model.f_102814_.f_104203_ = 0.04F;
        model.f_102814_.f_104204_ = 0.00F;
        model.f_102814_.f_104205_ = -0.04F;

        // These copies must come after the angles above are set, or the second parts would take
        // the previous values.
        model.f_102809_.m_104315_(model.f_102808_);
        model.f_103378_.m_104315_(model.f_102810_);
        model.f_103374_.m_104315_(model.f_102812_);
        model.f_103375_.m_104315_(model.f_102811_);
        model.f_103376_.m_104315_(model.f_102814_);
        model.f_103377_.m_104315_(model.f_102813_);
    }


    /**
     * Builds the sword from five boxes inside its own transform: an offset of (0.42, 5.05, -0.58),
     * then turns of 180, -36 and -8 degrees, in that order. The blade runs along Y from -0.31 to
     * 1.42, and the tip continues it to 1.90. The center line spans z -0.034 to -0.031, just
     * beyond the blade's face at -0.030, so it shows on that side only.
     */
    private void renderHeroSword(PoseStack pose, MultiBufferSource buffer) {
        pose.m_85836_();
        pose.m_85837_(0.42D, 5.05D, -0.58D);
        pose.m_252781_(Axis.f_252436_.m_252977_(180F));
        pose.m_252781_(Axis.f_252403_.m_252977_(-36F));
        pose.m_252781_(Axis.f_252529_.m_252977_(-8F));

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(SWORD_TEX));
        // Fixed light value, so the sword looks the same whatever light reaches the block.
        int light = 15728880;

        // handle/pommel
        drawCuboid(pose, consumer, -0.055F, -0.80F, -0.034F, 0.055F, -0.38F, 0.034F, light, 55, 28, 22, 255);
        // golden guard
        drawCuboid(pose, consumer, -0.36F, -0.45F, -0.044F, 0.36F, -0.31F, 0.044F, light, 245, 178, 55, 255);
        // long ruby blade
        drawCuboid(pose, consumer, -0.08F, -0.31F, -0.030F, 0.08F, 1.42F, 0.030F, light, 230, 45, 68, 255);
        // blade tip
        drawCuboid(pose, consumer, -0.05F, 1.42F, -0.022F, 0.05F, 1.90F, 0.022F, light, 255, 218, 110, 255);
        // center line
        drawCuboid(pose, consumer, -0.018F, -0.20F, -0.034F, 0.018F, 1.34F, -0.031F, light, 255, 210, 90, 255);

        // Undoes this method's transform so the caller's pose is left as it found it.
        pose.m_85849_();
    }


    /**
     * Searches the connection's player list case-insensitively first, then the local player.
     * Otherwise it derives a default skin from a name-based UUID built from the name's UTF-8
     * bytes. That UUID is deterministic, so the same unknown name, e.g. "Champion", maps to the
     * same default skin on every frame.
     */
    private ResourceLocation resolveSkin(String playerName) {
        Minecraft mc = Minecraft.m_91087_();
        // When this returns null, the list scan is skipped and only the local player and the
        // fallback are tried.
        if (mc.m_91403_() != null) {
            for (PlayerInfo info : mc.m_91403_().m_105142_()) {
                GameProfile profile = info.m_105312_();
                // Profiles without a name are skipped; the first case-insensitive match wins, so
                // names that differ only in case resolve to whichever is iterated first.
                if (profile != null && profile.getName() != null && profile.getName().equalsIgnoreCase(playerName)) {
                    return info.m_105337_();
                }
            }
        }
        // Catches a local player whose name is not found in the list above.
        if (mc.f_91074_ != null && mc.f_91074_.m_36316_().getName().equalsIgnoreCase(playerName)) {
            return mc.f_91074_.m_108560_();
        }
        return DefaultPlayerSkin.m_118627_(UUID.nameUUIDFromBytes(playerName.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Emits an axis-aligned box from corner (x1,y1,z1) to (x2,y2,z2) as six single-color quads,
     * each with a fixed normal. The normals assume x1<x2, y1<y2 and z1<z2; with swapped corners
     * they point into the box.
     */
    static void drawCuboid(PoseStack pose, VertexConsumer consumer,
                                   float x1, float y1, float z1,
                                   float x2, float y2, float z2,
                                   int light, int r, int g, int b, int a) {
        // Read once from the current pose entry, so every face takes whatever transform the caller
        // set up.
        Matrix4f pm = pose.m_85850_().m_252922_();
        Matrix3f nm = pose.m_85850_().m_252943_();
        // Front / Back
        quad(consumer, pm, nm, x1,y1,z1, x2,y1,z1, x2,y2,z1, x1,y2,z1, 0,0,-1, light, r,g,b,a);
        quad(consumer, pm, nm, x2,y1,z2, x1,y1,z2, x1,y2,z2, x2,y2,z2, 0,0,1, light, r,g,b,a);
        // Left / Right
        quad(consumer, pm, nm, x1,y1,z2, x1,y1,z1, x1,y2,z1, x1,y2,z2, -1,0,0, light, r,g,b,a);
        quad(consumer, pm, nm, x2,y1,z1, x2,y1,z2, x2,y2,z2, x2,y2,z1, 1,0,0, light, r,g,b,a);
        // Top / Bottom
        quad(consumer, pm, nm, x1,y2,z1, x2,y2,z1, x2,y2,z2, x1,y2,z2, 0,1,0, light, r,g,b,a);
        quad(consumer, pm, nm, x1,y1,z2, x2,y1,z2, x2,y1,z1, x1,y1,z1, 0,-1,0, light, r,g,b,a);
    }

    /**
     * Writes the four corners in the order given, with UVs (0,0), (1,0), (1,1), (0,1), so each
     * face maps the whole texture once; the corner order sets the winding.
     */
    private static void quad(VertexConsumer consumer, Matrix4f pm, Matrix3f nm,
                             float ax, float ay, float az,
                             float bx, float by, float bz,
                             float cx, float cy, float cz,
                             float dx, float dy, float dz,
                             float nx, float ny, float nz,
                             int light, int r, int g, int b, int a) {
        vertex(consumer, pm, nm, ax, ay, az, 0, 0, nx, ny, nz, light, r, g, b, a);
        vertex(consumer, pm, nm, bx, by, bz, 1, 0, nx, ny, nz, light, r, g, b, a);
        vertex(consumer, pm, nm, cx, cy, cz, 1, 1, nx, ny, nz, light, r, g, b, a);
        vertex(consumer, pm, nm, dx, dy, dz, 0, 1, nx, ny, nz, light, r, g, b, a);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f pm, Matrix3f nm,
                               float x, float y, float z, float u, float v,
                               float nx, float ny, float nz,
                               int light, int r, int g, int b, int a) {
        // The normal goes through nm and the position through pm; the overlay is fixed at 0, and
        // m_5752_ closes the vertex, so it must stay last in the chain.
        consumer.m_252986_(pm, x, y, z).m_6122_(r, g, b, a).m_7421_(u, v).m_86008_(0).m_85969_(light).m_252939_(nm, nx, ny, nz).m_5752_();
    }

}
