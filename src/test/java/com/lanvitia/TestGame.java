package com.lanvitia;

import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.network.NetworkHandler;
import com.lanvitia.network.packet.SelectClassPacket;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import standin.Game;

/** The mod loaded once, as the start loads it, with its config and world in a temporary folder. */
public final class TestGame {
    private static Game game;
    private static Path dir;
    private static ServerPlayer owner;
    private static int logins;

    private TestGame() {}

    public static synchronized Game game() {
        if (game == null) {
            try {
                dir = Files.createTempDirectory("lanvitia-test");
                game = Game.load(Path.of("target/classes"), dir.resolve("config"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            game.startServer(dir.resolve("world"));
        }
        return game;
    }

    public static Path configDir() {
        game();
        return dir.resolve("config");
    }

    public static MinecraftServer server() { return game().getServer(); }

    public static Minecraft client() { return game().getClient(); }

    /** A new player who owns the world and has the client; the one before logs out. */
    public static ServerPlayer owner() {
        if (owner != null && server().m_6846_().m_11259_(owner.m_20148_()) != null) server().m_6846_().logout(owner);
        owner = server().m_6846_().login("Owner" + ++logins, true);
        return owner;
    }

    /** A new owner who has picked the class through SelectClassPacket. */
    public static ServerPlayer owner(String classId) {
        ServerPlayer player = owner();
        NetworkHandler.CHANNEL.sendToServer(new SelectClassPacket(classId));
        client().m_91152_(null);
        return player;
    }

    /** Another player, with permission level 0 and no client. */
    public static ServerPlayer other() { return server().m_6846_().login("Other" + ++logins, false); }

    public static Item item(String id) { return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id)); }

    public static SurvivorData data(ServerPlayer player) { return CapabilityHandler.getOrCreate(player); }

    /** Draws a screen with the mouse at x, y and returns what was drawn. */
    public static GuiGraphics render(Screen screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB));
        screen.m_88315_(graphics, mouseX, mouseY, 0.0F);
        return graphics;
    }

    public static int run(ServerPlayer player, String command) { return server().getCommands().performCommand(player, command); }

    public static List<String> chat(ServerPlayer player) { return player.getChat().stream().map(Component::getString).toList(); }

    public static String lastChat(ServerPlayer player) {
        List<String> chat = chat(player);
        return chat.isEmpty() ? "" : chat.get(chat.size() - 1);
    }
}
