// Stand-in for Minecraft and Forge (not the real game): the players on the server: login with saved data and
// PlayerLoggedInEvent, logout with saving, and respawn as a new player with PlayerEvent.Clone and PlayerRespawnEvent.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.TagParser;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final Path dataDir;
    private final Map<UUID, ServerPlayer> players = new LinkedHashMap<>();
    private final Set<UUID> ops = new HashSet<>();
    private UUID localPlayer;

    public PlayerList(MinecraftServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public ServerPlayer m_11259_(UUID uuid) { return players.get(uuid); }

    public ServerPlayer getPlayerByName(String name) {
        return players.values().stream().filter(p -> p.getScoreboardName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public List<ServerPlayer> getPlayers() { return new ArrayList<>(players.values()); }

    /** The local owner of this single-player world is an operator (level 4); other players have level 0. */
    public int getPermissionLevel(ServerPlayer player) { return ops.contains(player.m_20148_()) ? 4 : 0; }

    /** Logs a player in by name; the local one (the owner, an operator) gets the client. */
    public ServerPlayer login(String name, boolean local) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        // Logging in twice throws in this stub; Minecraft instead disconnects the player already
        // on with that UUID.
        if (players.containsKey(uuid)) throw new IllegalStateException(name + " is already logged in");
        ServerPlayer player = new ServerPlayer(server, server.overworld(), uuid, name);
        Path file = dataFile(uuid);
        if (Files.exists(file)) {
            try {
                player.load(TagParser.m_129359_(Files.readString(file)));
            } catch (IOException | CommandSyntaxException e) {
                throw new IllegalStateException("Bad player data " + file, e);
            }
        }
        if (local) {
            ops.add(uuid);
            localPlayer = uuid;
        }
        place(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    private void place(ServerPlayer player) {
        players.put(player.m_20148_(), player);
        server.overworld().m_7967_(player);
        if (player.m_20148_().equals(localPlayer)) Minecraft.m_91087_().joinWorld(server, player);
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.closeContainer();
        save(player);
        server.overworld().removeEntity(player);
        players.remove(player.m_20148_());
        if (player.m_20148_().equals(localPlayer)) Minecraft.m_91087_().leaveWorld();
    }

    public void save(ServerPlayer player) {
        try {
            Files.createDirectories(dataDir);
            Files.writeString(dataFile(player.m_20148_()), player.save().toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Player data is SNBT text in a .snbt file here, unlike Minecraft, which writes compressed
     * binary NBT to a .dat file.
     */
    private Path dataFile(UUID uuid) { return dataDir.resolve(uuid + ".snbt"); }

    /** After death: the old player leaves (its capabilities invalidated), a new one takes its place. */
    public ServerPlayer respawn(ServerPlayer old) {
        server.overworld().removeEntity(old);
        old.m_146870_();
        // The new player takes only the UUID and name; Minecraft also copies data across from the
        // old player with restoreFrom.
        ServerPlayer player = new ServerPlayer(server, server.overworld(), old.m_20148_(), old.getScoreboardName());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        place(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }
}
