// Stand-in for Minecraft (not the real game): a player on the server; keeps the chat it receives, in order.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final List<Component> chat = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name, null);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    @Override public void m_213846_(Component message) { chat.add(message); }

    public List<Component> getChat() { return chat; }

    public int nextContainerId() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    /** Closes the open menu (the client closed its screen): the menu's m_6877_, then back to the inventory. */
    public void closeContainer() {
        f_36096_.m_6877_(this);
        f_36096_ = inventoryMenu;
    }

    /** A dead player stays in the world until it respawns. */
    @Override protected void onDeath() {}
}
