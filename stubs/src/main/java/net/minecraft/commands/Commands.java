// Stand-in for Minecraft (not the real game): the server's command dispatcher, vanilla's /give, and running typed commands
// as a player with failures shown in red.
package net.minecraft.commands;

import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // Unlike vanilla's give, the item is a plain id with no NBT, and the count is capped at
        // 6400 for every item, where the game allows up to a hundred of the item's stacks.
        dispatcher.register(m_82127_("give").requires(source -> source.m_6761_(2))
                .then(m_82129_("targets", EntityArgument.m_91466_())
                        .then(m_82129_("item", ResourceLocationArgument.m_106984_())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82981_(
                                        BuiltInRegistries.f_257033_.m_6566_().stream().map(ResourceLocation::toString), builder))
                                .executes(ctx -> give(ctx, 1))
                                .then(m_82129_("count", IntegerArgumentType.integer(1, 6400))
                                        .executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "count")))))));
    }

    private static int give(CommandContext<CommandSourceStack> ctx, int count) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.m_91474_(ctx, "targets");
        ResourceLocation id = ResourceLocationArgument.m_107011_(ctx, "item");
        Item item = BuiltInRegistries.f_257033_.m_7745_(id);
        if (item == Items.f_41852_) throw new CommandSyntaxException("Unknown item '" + id + "'");
        for (int left = count; left > 0; ) {
            ItemStack stack = new ItemStack(item, Math.min(left, item.getMaxStackSize()));
            left -= stack.m_41613_();
            if (!target.m_150109_().m_36054_(stack)) target.m_36176_(stack, false);
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_("Gave " + count + " [" + item.m_41466_().getString() + "] to "
                + target.m_7755_().getString()), true);
        return count;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Runs a typed command (without its slash) as the player; errors go to the player's chat in red. */
    public int performCommand(ServerPlayer player, String command) {
        CommandSourceStack source = new CommandSourceStack(player);
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }

    /** The suggestions for a partly typed command (without its slash). */
    public List<String> suggest(ServerPlayer player, String partial) {
        return dispatcher.getCompletionSuggestions(dispatcher.parse(partial, new CommandSourceStack(player))).join()
                .getList().stream().map(Suggestion::getText).toList();
    }
}
