// Stand-in for Minecraft (not the real game): the single-player server with one level, its players, commands and ticks.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final Commands commands = new Commands();

    /** Starts a server whose saved player data lives in worldDir; mods add their commands now. */
    public MinecraftServer(Path worldDir, long seed) {
        this.overworld = new ServerLevel(this, createRecipes(), seed);
        this.playerList = new PlayerList(this, worldDir.resolve("playerdata"));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /**
     * Only these three crafting recipes exist in this stub; Minecraft loads its recipes from data
     * packs instead.
     */
    private static RecipeManager createRecipes() {
        Item log = item("oak_log"), planks = item("oak_planks");
        RecipeManager recipes = new RecipeManager();
        recipes.add(RecipeType.f_44107_, new ShapelessRecipe(List.of(log), new ItemStack(planks, 4)));
        recipes.add(RecipeType.f_44107_, new ShapedRecipe(1, 2, new Item[] {planks, planks}, new ItemStack(item("stick"), 4)));
        recipes.add(RecipeType.f_44107_, new ShapedRecipe(2, 2, new Item[] {planks, planks, planks, planks}, new ItemStack(item("crafting_table"))));
        return recipes;
    }

    private static Item item(String id) { return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id)); }

    public ServerLevel overworld() { return overworld; }
    /**
     * Only the overworld is listed here, while Minecraft's server also holds the nether and the
     * end.
     */
    public Iterable<ServerLevel> m_129785_() { return List.of(overworld); }
    public PlayerList m_6846_() { return playerList; }
    public Commands getCommands() { return commands; }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Logs everyone out, which saves their data. */
    public void stop() {
        List.copyOf(playerList.getPlayers()).forEach(playerList::logout);
    }
}
