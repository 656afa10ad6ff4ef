/*
 * Tests the mod's client side: screen and renderer registration, the layout of the two container
 * screens, the leaderboard's text and facing, the champion statue's model and skin, the reward
 * chest lid, and the fallen champion texture. Each test reloads the mods for the client dist,
 * builds world state through the server helpers, and then renders it. Assertions read what
 * GuiGraphics, Font and BufferSource recorded, namely fills, texts, drawn strings and vertices per
 * RenderType.
 */
package com.garvilin.challengearena;

import static org.junit.jupiter.api.Assertions.*;

import com.garvilin.challengearena.blockentity.*;
import com.garvilin.challengearena.client.*;
import com.garvilin.challengearena.entity.FallenChampionEntity;
import com.garvilin.challengearena.registry.*;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.MultiBufferSource.Vertex;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientSideTest extends GameTestBase {
    /**
     * The namespace used to build the mod's own resource locations.
     */
    private static final String MOD = "f3vs_challenge_arena";
    private final Minecraft mc = Minecraft.getInstance();
    private final Font font = mc.f_91062_;
    /**
     * A single renderer context shared by every renderer this test creates.
     */
    private final BlockEntityRendererProvider.Context ctx = new BlockEntityRendererProvider.Context();

    @BeforeEach
    void loadClient() {
        ModLoader.loadMods(Dist.CLIENT, gameDir);
        mc.f_91074_ = null;
        mc.screen = null;
        font.drawn.clear();
    }

    private static void empty(ServerPlayer p) {
        p.getInventory().items.set(p.getInventory().selected, ItemStack.EMPTY);
    }

    /** Places the item at pos, then right-clicks it with an empty hand. */
    private void placeAndUse(ServerPlayer p, Item item, BlockPos pos) {
        hold(p, item);
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, pos.below());
        empty(p);
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, pos);
    }

    /** A run that ends at once (the runner steps out), leaving a record. */
    private ServerPlayer endedRun(String name) {
        ServerPlayer p = setUpArena(name);
        startRun(p);
        // 0.5, 65, 8.5 lies outside the box, so one tick ends the run and leaves a wave 0 record.
        p.setPos(0.5, 65, 8.5);
        ticks(1);
        return p;
    }

    /** Renders the open screen and checks its frame, panels and labels. */
    private void drawsScreen(int outer, int top, String title, String sub) {
        GuiGraphics g = new GuiGraphics();
        mc.screen.m_88315_(g, 0, 0, 0F);
        // Expected layout on a 427 by 240 view: the background, an outer panel from 125, 37 to
        // 301, 203, a top panel in the given colour, and a fixed dark lower panel. Only the outer
        // and top colours differ between the two screens.
        assertEquals(List.of(new Fill(0, 0, 427, 240, Screen.BACKGROUND_COLOR), new Fill(125, 37, 301, 203, outer),
                new Fill(129, 41, 297, 113, top), new Fill(129, 117, 297, 199, 0xCC171717)), g.fills);
        // Gold title at 133, 43, grey subtitle below the frame at 205, and the inventory label at
        // 109, none of them shadowed.
        assertEquals(List.of(new Text(title, 133, 43, 0xFFD76B, false), new Text(sub, 133, 205, 0xAAAAAA, false),
                new Text(Component.m_237115_("container.inventory").getString(), 133, 109, 0xE0E0E0, false)), g.texts);
    }

    @SuppressWarnings("unchecked")
    private static <T extends BlockEntity> BufferSource draw(BlockEntityRenderer<T> r, BlockEntity be, float pt) {
        BufferSource b = new BufferSource();
        r.m_6922_((T) be, pt, new PoseStack(), b, 0, 0);
        return b;
    }

    @Test
    void clientSetupRegistersScreensAndRenderers() {
        assertNotNull(MenuScreens.SCREENS.get(ModMenus.CORE_DASHBOARD.get()));
        assertNotNull(MenuScreens.SCREENS.get(ModMenus.REWARD_CHEST.get()));
        var be = BlockEntityRenderers.PROVIDERS;
        assertInstanceOf(LeaderboardRenderer.class, be.get(ModBlockEntities.LEADERBOARD.get()).create(ctx));
        assertInstanceOf(ChampionStatueRenderer.class, be.get(ModBlockEntities.CHAMPION_STATUE.get()).create(ctx));
        assertInstanceOf(RewardChestRenderer.class, be.get(ModBlockEntities.REWARD_CHEST.get()).create(ctx));
        assertInstanceOf(FallenChampionRenderer.class,
                EntityRenderers.PROVIDERS.get(ModEntities.FALLEN_CHAMPION.get()).create(new EntityRendererProvider.Context()));
    }

    @Test
    void dashboardAndRewardChestScreensOpenAndDraw() {
        ServerPlayer p = setUpArena("Owner");
        empty(p);
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, CORE);
        CoreDashboardScreen d = assertInstanceOf(CoreDashboardScreen.class, mc.screen);
        assertEquals(CORE, d.getMenu().getCorePos());
        // The client screen holds its own menu instance, separate from the server player's
        // containerMenu.
        assertTrue(d.getMenu() != p.containerMenu);
        drawsScreen(0xCC1A1024, 0xCC2B163D, "F3VS Arena Core", "Simple presets + reward editor");

        // Placed away from the arena and opened with an empty hand, which brings up the reward
        // chest screen.
        placeAndUse(p, ModItems.REWARD_CHEST.get(), new BlockPos(-5, 65, 11));
        assertInstanceOf(RewardChestScreen.class, mc.screen);
        drawsScreen(0xCC241018, 0xCC4A1E24, "F3VS Reward Chest", "Preview / Admin reward test");
    }

    @Test
    void leaderboardTextFacesTheWayTheBoardLooks() {
        ServerPlayer p = endedRun("LongChampionName");
        LeaderboardRenderer r = new LeaderboardRenderer(ctx);
        for (int yaw : new int[] {0, 180}) {
            // Each yaw gets its own board, at x -4 or 4, so the two placements do not clash.
            BlockPos pos = new BlockPos(yaw == 0 ? -4 : 4, 65, 11);
            p.setYRot(yaw);
            placeAndUse(p, ModItems.LEADERBOARD.get(), pos);
            font.drawn.clear();
            draw(r, level.getBlockEntity(pos), 0F);
            // Only unshadowed strings are compared: a title and three rank lines, with empty ranks
            // shown as ---. A total of 8 means four more entries carry the shadow flag.
            assertEquals(List.of("Arena Champions", "1. LongChampionName - Wave 0 | A", "2. ---", "3. ---"),
                    font.drawn.stream().filter(t -> !t.shadow()).map(Font.DrawnText::text).toList());
            assertEquals(8, font.drawn.size());
            // The board faces its placer: north for yaw 0, south for 180.
            Vector3f n = font.drawn.get(1).matrix().transformDirection(new Vector3f(0, 0, 1)).normalize();
            assertEquals(yaw == 0 ? -1 : 1, n.z, 1e-4);
        }
        font.drawn.clear();
        // A board built directly, not placed in the level, draws nothing at all.
        draw(r, new LeaderboardBlockEntity(new BlockPos(0, 0, 0), Blocks.f_50075_.defaultBlockState()), 0F);
        assertTrue(font.drawn.isEmpty());
    }

    @Test
    void statueDrawsThePosedChampionWithItsSkinAndTheSword() {
        ServerPlayer p = endedRun("Hero");
        BlockPos pos = new BlockPos(-5, 65, 11);
        placeAndUse(p, ModItems.CHAMPION_STATUE.get(), pos);
        ticks(100);
        ChampionStatueRenderer r = new ChampionStatueRenderer(ctx);
        BufferSource b = draw(r, level.getBlockEntity(pos), 0F);
        // Without client player info, the statue uses the default skin for a name-based UUID of
        // Hero.
        ResourceLocation skin = DefaultPlayerSkin.m_118627_(UUID.nameUUIDFromBytes("Hero".getBytes(StandardCharsets.UTF_8)));
        List<Vertex> fig = b.vertices(RenderType.m_110473_(skin));
        // Twelve boxes of 24 vertices each. Vertices 72 to 95 form the fourth box, all of it above
        // y 5.
        assertEquals(12 * 24, fig.size());
        assertTrue(fig.subList(72, 96).stream().allMatch(v -> v.y > 5.0F)); // the raised right arm
        List<Vertex> sword = b.vertices(RenderType.m_110458_(new ResourceLocation(MOD, "textures/block/statue/statue_sword.png")));
        // The sword is five boxes, and its vertices use exactly these five colours in this order.
        assertEquals(5 * 24, sword.size());
        assertEquals(List.of("55,28,22", "245,178,55", "230,45,68", "255,218,110", "255,210,90"),
                sword.stream().map(v -> v.r + "," + v.g + "," + v.b).distinct().toList());

        PlayerInfo info = new PlayerInfo(new GameProfile(UUID.randomUUID(), "Hero"), false);
        info.skinLocation = new ResourceLocation("skins/hero");
        mc.f_91074_ = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Me"), new ClientPacketListener());
        // The PlayerInfo is stored under an unrelated UUID, so the statue finds it by profile name
        // and then draws with that skin.
        mc.f_91074_.connection.playerInfoMap.put(UUID.randomUUID(), info);
        assertEquals(12 * 24, draw(r, level.getBlockEntity(pos), 0F).vertices(RenderType.m_110473_(info.skinLocation)).size());
    }

    @Test
    void rewardChestLidOpensAndChampionUsesItsTexture() {
        ServerPlayer p = player("P", 0.5, 65, 8.5);
        floor();
        BlockPos pos = new BlockPos(-5, 65, 11);
        placeAndUse(p, ModItems.REWARD_CHEST.get(), pos);
        RewardChestRenderer r = new RewardChestRenderer(ctx);
        RenderType t = RenderType.m_110458_(new ResourceLocation("textures/entity/chest/normal.png"));
        float[] top = new float[2];
        for (int i = 0; i < 2; i++) {
            // Two boxes of 24 vertices; the second 24 are taken as the lid, and their highest y is
            // kept.
            List<Vertex> vs = draw(r, level.getBlockEntity(pos), 1F).vertices(t);
            assertEquals(48, vs.size());
            top[i] = (float) vs.subList(24, 48).stream().mapToDouble(v -> v.y).max().getAsDouble();
            ticks(40);
        }
        // The lid top starts at 0.875 and stands at 1.4375 after 40 ticks, showing that it has
        // swung open.
        assertEquals(0.875F, top[0], 1e-4);
        assertEquals(1.4375F, top[1], 1e-4);

        FallenChampionRenderer fr = new FallenChampionRenderer(new EntityRendererProvider.Context());
        // A freshly created entity is drawn with the mod's fallen_champion texture, and that file
        // is present on the test classpath.
        ResourceLocation tex = fr.m_5478_((FallenChampionEntity) ModEntities.FALLEN_CHAMPION.get().m_20615_(level));
        assertEquals(new ResourceLocation(MOD, "textures/entity/fallen_champion.png"), tex);
        assertNotNull(getClass().getResource("/assets/" + MOD + "/" + tex.getPath()));
    }
}
