// Stand-in for Forge (not the real thing): opens a menu for a player: the server's menu from the provider, the client's
// copy through the menu type's factory, then the screen registered for that type.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new Packet<>() {};
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        if (player.f_36096_ != player.inventoryMenu) player.closeContainer();
        int id = player.nextContainerId();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer local = minecraft.f_91074_;
        if (local == null || !local.m_20148_().equals(player.m_20148_())) return;
        AbstractContainerMenu clientMenu = ((MenuType<?>) menu.getType()).create(id, local.m_150109_());
        local.f_36096_ = clientMenu;
        menu.setRemote(clientMenu);
        menu.m_38946_();
        minecraft.m_91152_(MenuScreens.create(menu.getType(), clientMenu, local.m_150109_(), provider.m_5446_()));
    }
}
