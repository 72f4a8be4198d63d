/*
 * Registers the mod's chat commands when Forge fires the command registration event. Player
 * commands check the caller's SurvivorData, from CapabilityHandler, and then send a packet over
 * NetworkHandler.CHANNEL to that one player to open a screen or print their class. Commands behind
 * the permission-level-2 check edit class starting kits through SurvivorClassRegistry, set trait
 * levels and reload cauldron recipes. setSkill and addItem do the work for the argument variants,
 * so each variant only parses arguments and passes them on. Handlers return 1 after their action
 * and 0 when they refuse.
 */
package com.lanvitia.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.capability.Trait;
import com.lanvitia.cauldron.CauldronRecipeRegistry;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.data.SurvivorClass;
import com.lanvitia.data.SurvivorClassRegistry;
import com.lanvitia.event.ClassSelectEvents;
import com.lanvitia.network.NetworkHandler;
import com.lanvitia.network.packet.OpenClassSelectPacket;
import com.lanvitia.network.packet.OpenRepairScreenPacket;
import com.lanvitia.network.packet.OpenSkillTreePacket;
import com.lanvitia.network.packet.SyncSurvivorDataPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Holds no state of its own; handlers read and write player data through CapabilityHandler and
 * class data through SurvivorClassRegistry.
 */
public class SurvivorCommands {

    /**
     * Not static, so the event bus calls it only when an instance of this class is registered;
     * each call adds seven command roots to the dispatcher the event supplies.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // /selectclass - opens the class picker. refuses if the player already has an active character.
        dispatcher.register(Commands.m_82127_("selectclass")
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    SurvivorData data = CapabilityHandler.getOrCreate(player);
                    // The check runs on the server before any packet goes out, so the picker never
                    // opens for a player who still has a character.
                    if (data.hasCharacter()) {
                        player.m_213846_(Component.m_237113_(
                                "You already have an active survivor. They must die before you can pick a new one.")
                                .m_130940_(ChatFormatting.RED));
                        // Returning 0 marks the command as refused; every handler in this class
                        // returns 1 only after its action has run.
                        return 0;
                    }
                    // Only this player receives the packet, so only their client opens the picker.
                    NetworkHandler.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> player),
                            new OpenClassSelectPacket()
                    );
                    return 1;
                }));

        // /survivor - re-shows your current class in chat. handy if you forgot what you picked.
        dispatcher.register(Commands.m_82127_("survivor")
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    SurvivorData data = CapabilityHandler.getOrCreate(player);
                    if (!data.hasCharacter()) {
                        player.m_213846_(Component.m_237113_(
                                "You have no active survivor character. Use /selectclass to choose one.")
                                .m_130940_(ChatFormatting.RED));
                        return 0;
                    }
                    // announceRole prints the class and reports whether a matching definition was
                    // found; false falls through to the error message below.
                    boolean shown = ClassSelectEvents.announceRole(player, data);
                    if (!shown) {
                        player.m_213846_(Component.m_237113_("Couldn't find your survivor class definition.")
                                .m_130940_(ChatFormatting.RED));
                        return 0;
                    }
                    return 1;
                }));

        // /skills - opens the skill tree screen.
        dispatcher.register(Commands.m_82127_("skills")
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    SurvivorData data = CapabilityHandler.getOrCreate(player);
                    if (!data.hasCharacter()) {
                        player.m_213846_(Component.m_237113_("You have no active survivor character.")
                                .m_130940_(ChatFormatting.RED));
                        return 0;
                    }
                    // sync first so the screen has fresh data, then open it
                    NetworkHandler.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> player), new SyncSurvivorDataPacket(data));
                    NetworkHandler.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> player), new OpenSkillTreePacket());
                    return 1;
                }));

        // /repair - opens the item repair screen.
        dispatcher.register(Commands.m_82127_("repair")
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    SurvivorData data = CapabilityHandler.getOrCreate(player);
                    if (!data.hasCharacter()) {
                        player.m_213846_(Component.m_237113_("You have no active survivor character.")
                                .m_130940_(ChatFormatting.RED));
                        return 0;
                    }
                    // Unlike /skills, no data sync is sent before this screen opens.
                    NetworkHandler.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> player),
                            new OpenRepairScreenPacket());
                    return 1;
                }));

        // /survivorkit - admin only. lets you author a starting inventory for a class.
        //
        //   /survivorkit set <class>                                -> snapshot your current inventory as the kit
        //   /survivorkit clear <class>                              -> empty the class's kit
        //   /survivorkit additem <class> <item> [count] [nbt]       -> append an item to the kit
        dispatcher.register(Commands.m_82127_("survivorkit")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("classId", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82981_(
                                        SurvivorClassRegistry.all().stream().map(SurvivorClass::getId), builder))
                                .executes(ctx -> {
                                    // Only the set variant reads a player, since it copies the
                                    // caller's own inventory; clear and additem take just the
                                    // source.
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    String classId = StringArgumentType.getString(ctx, "classId");
                                    // Suggestions list the known ids but don't restrict what is
                                    // typed, so an unknown id is caught here and nothing changes.
                                    SurvivorClass sc = SurvivorClassRegistry.get(classId);
                                    if (sc == null) {
                                        ctx.getSource().m_81352_(Component.m_237113_("Unknown survivor class '" + classId + "'."));
                                        return 0;
                                    }
                                    List<ItemStack> newKit = new ArrayList<>();
                                    // snapshot every non-empty slot of the player's inventory.
                                    for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                                        ItemStack stack = player.m_150109_().m_8020_(i);
                                        // Each non-empty slot becomes its own entry, so the
                                        // reported count is slots, not items; 64 torches split as
                                        // 32 in two slots give 2 entries.
                                        if (!stack.m_41619_()) newKit.add(stack.m_41777_());
                                    }
                                    // Replaces the whole kit rather than merging, so entries added
                                    // earlier with additem are dropped.
                                    SurvivorClassRegistry.setStartingKit(classId, newKit);
                                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                                            "Set " + sc.getDisplayName() + "'s starting inventory to " + newKit.size() + " item stack(s) from your inventory.")
                                            .m_130940_(ChatFormatting.GREEN), true);
                                    return 1;
                                })))
                .then(Commands.m_82127_("clear")
                        .then(Commands.m_82129_("classId", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82981_(
                                        SurvivorClassRegistry.all().stream().map(SurvivorClass::getId), builder))
                                .executes(ctx -> {
                                    String classId = StringArgumentType.getString(ctx, "classId");
                                    SurvivorClass sc = SurvivorClassRegistry.get(classId);
                                    if (sc == null) {
                                        ctx.getSource().m_81352_(Component.m_237113_("Unknown survivor class '" + classId + "'."));
                                        return 0;
                                    }
                                    // Clearing stores an empty list instead of removing the class,
                                    // so the class still exists with no starting items.
                                    SurvivorClassRegistry.setStartingKit(classId, new ArrayList<>());
                                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                                            "Cleared " + sc.getDisplayName() + "'s starting inventory.")
                                            .m_130940_(ChatFormatting.GREEN), true);
                                    return 1;
                                })))
                .then(Commands.m_82127_("additem")
                        .then(Commands.m_82129_("classId", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82981_(
                                        SurvivorClassRegistry.all().stream().map(SurvivorClass::getId), builder))
                                .then(Commands.m_82129_("item", ResourceLocationArgument.m_106984_())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82981_(
                                                BuiltInRegistries.f_257033_.m_6566_().stream().map(ResourceLocation::toString), builder))
                                        .executes(ctx -> addItem(
                                                ctx.getSource(),
                                                StringArgumentType.getString(ctx, "classId"),
                                                ResourceLocationArgument.m_107011_(ctx, "item").toString(),
                                                1,
                                                null))
                                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 6400))
                                                .executes(ctx -> addItem(
                                                        ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "classId"),
                                                        ResourceLocationArgument.m_107011_(ctx, "item").toString(),
                                                        IntegerArgumentType.getInteger(ctx, "count"),
                                                        null))
                                                // optional trailing SNBT blob -> applied as the ItemStack's own
                                                // CompoundTag (e.g. `{CustomModelData:7}`)
                                                .then(Commands.m_82129_("nbt", StringArgumentType.greedyString())
                                                        .executes(ctx -> addItem(
                                                                ctx.getSource(),
                                                                StringArgumentType.getString(ctx, "classId"),
                                                                ResourceLocationArgument.m_107011_(ctx, "item").toString(),
                                                                IntegerArgumentType.getInteger(ctx, "count"),
                                                                StringArgumentType.getString(ctx, "nbt")))))))));

        // /setskill <trait> <level> [player] - sets a trait to an exact level (0..1000, clamped to the config max).
        // if you omit the player, it targets yourself. mostly a testing/admin command.
        dispatcher.register(Commands.m_82127_("setskill")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82129_("trait", StringArgumentType.word())
                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82981_(
                                Arrays.stream(Trait.values()).map(Trait::getKey), builder))
                        .then(Commands.m_82129_("level", IntegerArgumentType.integer(0, 1000))
                                .executes(ctx -> setSkill(
                                        ctx.getSource(),
                                        StringArgumentType.getString(ctx, "trait"),
                                        IntegerArgumentType.getInteger(ctx, "level"),
                                        ctx.getSource().m_81375_()))
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .executes(ctx -> setSkill(
                                                ctx.getSource(),
                                                StringArgumentType.getString(ctx, "trait"),
                                                IntegerArgumentType.getInteger(ctx, "level"),
                                                EntityArgument.m_91474_(ctx, "target"))))))
        );

        // /reloadcauldronrecipes - reloads the cauldron recipe registry live, without restarting.
        dispatcher.register(Commands.m_82127_("reloadcauldronrecipes")
                .requires(src -> src.m_6761_(2))
                .executes(ctx -> {
                    // The size reported below is read after the reload, so it counts the newly
                    // loaded recipes.
                    CauldronRecipeRegistry.reload();
                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                            "Reloaded " + CauldronRecipeRegistry.all().size()
                                    + " cauldron recipes from cauldron_recipes.json.")
                            .m_130940_(ChatFormatting.GREEN), true);
                    return 1;
                }));
    }

    private static int setSkill(CommandSourceStack source, String traitKey, int level, ServerPlayer target) {
        // An unknown key is rejected with the full list of valid keys joined by commas, so the
        // caller can correct the typo.
        Trait trait = Trait.byKey(traitKey);
        if (trait == null) {
            source.m_81352_(Component.m_237113_(
                    "Unknown trait '" + traitKey + "'. Valid traits: "
                            + String.join(", ", Arrays.stream(Trait.values()).map(Trait::getKey).toArray(String[]::new))));
            return 0;
        }
        // The target may be someone other than the caller, and it is the target's data that must
        // have a character.
        SurvivorData data = CapabilityHandler.getOrCreate(target);
        if (!data.hasCharacter()) {
            source.m_81352_(Component.m_237113_(target.m_7755_().getString() + " has no active survivor character."));
            return 0;
        }
        // respect the max level cap so admins can't bypass it from a command - clamp instead of reject.
        int max = SurvivorConfig.MAX_TRAIT_LEVEL.get();
        // The argument already limits level to 0..1000; with a configured max of 100 and level
        // 250, clamped becomes 100. The outer max with 0 keeps the result non-negative even if the
        // config max were below zero.
        int clamped = Math.max(0, Math.min(level, max));

        // set trait level directly and reset its xp, then sync so the client sees the new level.
        data.setTraitLevel(trait, clamped);
        // XP resets to 0 so progress earned toward the old level doesn't carry over to the new
        // one.
        data.setTraitXp(trait, 0);

        // The sync goes to the target, not to whoever ran the command, since it is the target's
        // client that shows the levels.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> target), new SyncSurvivorDataPacket(data));

        // The suffix appears only when clamping changed the value; with the example above it reads
        // "(clamped from 250, max is 100)".
        source.m_288197_(() -> Component.m_237113_(
                "Set " + target.m_7755_().getString() + "'s " + trait.getKey() + " to level " + clamped
                        + (clamped != level ? " (clamped from " + level + ", max is " + max + ")" : ""))
                .m_130940_(ChatFormatting.GREEN), true);
        return 1;
    }

    private static int addItem(CommandSourceStack source, String classId, String itemId, int count, String nbt) {
        // The class is checked first, so an unknown class fails before the item id or NBT is
        // parsed.
        SurvivorClass sc = SurvivorClassRegistry.get(classId);
        if (sc == null) {
            source.m_81352_(Component.m_237113_("Unknown survivor class '" + classId + "'."));
            return 0;
        }
        Item item;
        try {
            // Constructing the ResourceLocation can throw on malformed ids; any exception here
            // becomes an error message and leaves the kit unchanged.
            item = BuiltInRegistries.f_257033_
                    .m_7745_(new ResourceLocation(itemId));
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("'" + itemId + "' isn't a valid item id."));
            return 0;
        }
        // Both a null lookup and this particular item count as an unknown id and are rejected.
        if (item == null || item == Items.f_41852_) {
            source.m_81352_(Component.m_237113_("Unknown item '" + itemId + "'."));
            return 0;
        }
        // The whole count goes on this one stack as given, up to the argument limit of 6400, and
        // is not split into several stacks.
        ItemStack stack = new ItemStack(item, count);
        // optional NBT payload: parse SNBT via TagParser and set it as the stack's compound tag.
        if (nbt != null && !nbt.isBlank()) {
            try {
                // A parse failure returns 0 before the kit is touched, so a bad tag never adds a
                // partial entry.
                CompoundTag tag = TagParser.m_129359_(nbt);
                stack.m_41751_(tag);
            } catch (Exception e) {
                source.m_81352_(Component.m_237113_("Couldn't parse NBT: " + e.getMessage()));
                return 0;
            }
        }
        // Builds a new list from the current kit, appends the stack at the end and stores the
        // result, so earlier entries keep their order.
        List<ItemStack> newKit = new ArrayList<>(sc.getStartingKit());
        newKit.add(stack);
        SurvivorClassRegistry.setStartingKit(classId, newKit);
        // The message reports the requested count and the item's name, not the size of the kit.
        source.m_288197_(() -> Component.m_237113_(
                "Added " + count + "x " + item.m_41466_().getString()
                        + " to " + sc.getDisplayName() + "'s starting inventory.")
                .m_130940_(ChatFormatting.GREEN), true);
        return 1;
    }
}
