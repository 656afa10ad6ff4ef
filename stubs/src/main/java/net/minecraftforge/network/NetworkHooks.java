// Stand-in for Forge's net.minecraftforge.network.NetworkHooks: opening a menu with extra data, both sides in one process.
package net.minecraftforge.network;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class NetworkHooks {
    /** Window ids run 1..100 and wrap, like the game's container counter. */
    private static int containerCounter;

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buf -> buf.m_130064_(pos));
    }

    /**
     * The server menu comes from the provider and is opened on the player, who is sent its title;
     * the extra data goes into a buffer which, on CLIENT, the menu type's factory reads to build the
     * client menu that the registered screen shows.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        containerCounter = containerCounter % 100 + 1;
        int id = containerCounter;
        Inventory inv = player.getInventory();
        AbstractContainerMenu menu = provider.m_7208_(id, inv, player);
        if (menu == null) return;
        player.containerMenu = menu;
        player.packets.add(new ClientboundOpenScreenPacket(id, menu.getType(), provider.m_5446_()));
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraDataWriter.accept(buf);
        if (FMLEnvironment.dist.isClient()) openClientScreen(menu.getType(), id, inv, provider.m_5446_(), buf);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void openClientScreen(MenuType type, int id, Inventory inv, Component title, FriendlyByteBuf buf) {
        Minecraft mc = Minecraft.getInstance();
        Optional<MenuScreens.ScreenConstructor> factory = (Optional) MenuScreens.getScreenFactory(type, mc, id, title);
        if (factory.isEmpty()) return;
        AbstractContainerMenu clientMenu = (AbstractContainerMenu) type.create(id, inv, buf);
        Screen screen = (Screen) factory.get().create(clientMenu, inv, title);
        mc.setScreen(screen);
    }
}
