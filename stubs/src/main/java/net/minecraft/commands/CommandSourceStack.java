// Stand-in for Minecraft (not the real game): who runs a command, with the permission level of that player.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    public MinecraftServer getServer() { return player.getServer(); }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public boolean m_6761_(int level) { return getServer().m_6846_().getPermissionLevel(player) >= level; }

    public void m_81352_(Component message) {
        player.m_213846_(Component.m_237113_(message.getString()).m_130940_(ChatFormatting.RED));
    }

    /**
     * The broadcast flag is ignored here; when it is true, the game also tells other operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { player.m_213846_(message.get()); }
}
