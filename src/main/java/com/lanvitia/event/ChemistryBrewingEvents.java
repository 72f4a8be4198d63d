package com.lanvitia.event;

import com.lanvitia.LanviTia;
import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.capability.Trait;
import com.lanvitia.chemistry.ChemistryRecipe;
import com.lanvitia.chemistry.ChemistryRecipeRegistry;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.util.LevelingUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lanvitia")
public class ChemistryBrewingEvents {
    private static final String CHEMIST_CLASS_ID = "chemist";

    // Vanilla brewing stand slot layout (BrewingStandBlockEntity).
    private static final int[] BOTTLE_SLOTS = {0, 1, 2};
    private static final int INGREDIENT_SLOT = 3;
    private static final int FUEL_SLOT = 4;

    // In-memory brew progress, keyed by stand position and dimension. Not persisted across server restarts.
    private static final Map<GlobalPos, Integer> brewProgress = new HashMap<>();
    // Remembers which player last right-clicked a given stand, so we know whose data to read
    // on every server tick.
    private static final Map<GlobalPos, UUID> lastInteractedBy = new HashMap<>();
    // Stands claimed by the first Chemist to use them; non-Chemists are refused with a message.
    private static final Map<GlobalPos, UUID> chemistClaimedStands = new HashMap<>();

    // BrewingStandBlockEntity's brew timer and fuel level are private with no public accessor.
    // They are looked up once, lazily, via reflection so the stand's progress arrow can follow
    // our custom brew timer.
    private static Field brewTimeField;
    private static Field fuelField;
    private static boolean reflectionFailed = false;

    private static void ensureReflection() {
        if (brewTimeField != null || reflectionFailed) return;
        try {
            brewTimeField = BrewingStandBlockEntity.class.getDeclaredField("brewTime");
            brewTimeField.setAccessible(true);
            fuelField = BrewingStandBlockEntity.class.getDeclaredField("fuel");
            fuelField.setAccessible(true);
        } catch (Exception e) {
            reflectionFailed = true;
            LanviTia.LOGGER.warn("Could not access BrewingStandBlockEntity's internal brewTime/fuel fields; chemistry brews will still work but the stand's progress arrow may not animate.", e);
        }
    }

    private static void setBrewProgressVisual(BrewingStandBlockEntity stand, int ticksRemaining) {
        ensureReflection();
        if (reflectionFailed) return;
        try {
            brewTimeField.set(stand, Math.max(0, ticksRemaining));
            // Keep the stand's fuel level above zero while one of our brews is running.
            int currentFuel = fuelField.getInt(stand);
            if (currentFuel <= 0) {
                fuelField.set(stand, 1);
            }
            stand.m_6596_();
        } catch (Exception e) {
            reflectionFailed = true;
        }
    }

    private static void clearBrewProgressVisual(BrewingStandBlockEntity stand) {
        ensureReflection();
        if (reflectionFailed) return;
        try {
            brewTimeField.set(stand, 0);
            stand.m_6596_();
        } catch (Exception e) {
            reflectionFailed = true;
        }
    }

    private static boolean isChemist(ServerPlayer player) {
        SurvivorData data = CapabilityHandler.getOrCreate(player);
        return data.hasCharacter() && CHEMIST_CLASS_ID.equals(data.getClassId());
    }

    @SubscribeEvent
    public static void onRightClickStand(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getLevel().m_7702_(event.getPos()) instanceof BrewingStandBlockEntity)) return;

        GlobalPos pos = GlobalPos.m_122643_(event.getLevel().m_46472_(), event.getPos().m_7949_());
        UUID claimedBy = chemistClaimedStands.get(pos);

        if (claimedBy != null) {
            // An already-claimed stand: only Chemists can use it. When a non-Chemist tries
            // to open it, cancel the interaction and tell them why.
            if (!isChemist(player)) {
                event.setCanceled(true);
                event.setUseBlock(Event.Result.DENY);
                player.m_213846_(Component.m_237113_("This brewing stand belongs to a Chemist. Only Chemists can use it.")
                        .m_130940_(ChatFormatting.RED));
                return;
            }
        } else if (isChemist(player)) {
            // First Chemist to touch this stand claims it.
            chemistClaimedStands.put(pos, player.m_20148_());
            player.m_213846_(Component.m_237113_("You've claimed this brewing stand. Only Chemists can use it now.")
                    .m_130940_(ChatFormatting.AQUA));
        }

        lastInteractedBy.put(pos, player.m_20148_());
    }

    // Lowest priority, so a break that another handler cancels keeps the stand's claim and progress.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onStandRemoved(BlockEvent.BreakEvent event) {
        GlobalPos pos = GlobalPos.m_122643_(event.getPlayer().m_9236_().m_46472_(), event.getPos().m_7949_());
        brewProgress.remove(pos);
        lastInteractedBy.remove(pos);
        chemistClaimedStands.remove(pos);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        for (ServerLevel level : event.getServer().m_129785_()) {
            Iterator<Map.Entry<GlobalPos, UUID>> it = lastInteractedBy.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<GlobalPos, UUID> entry = it.next();
                if (!entry.getKey().m_122640_().equals(level.m_46472_())) continue;
                BlockPos pos = entry.getKey().m_122646_();
                if (!level.m_46749_(pos)) continue;
                if (!(level.m_7702_(pos) instanceof BrewingStandBlockEntity stand)) {
                    it.remove();
                    brewProgress.remove(entry.getKey());
                    chemistClaimedStands.remove(entry.getKey());
                    continue;
                }
                ServerPlayer player = level.m_7654_().m_6846_().m_11259_(entry.getValue());
                if (player == null) continue;

                tickChemistry(level, pos, stand, player);
            }
        }
    }

    private static void tickChemistry(ServerLevel level, BlockPos pos, BrewingStandBlockEntity stand, ServerPlayer player) {
        GlobalPos key = GlobalPos.m_122643_(level.m_46472_(), pos);
        // Reset the brew if the ingredient slot holds nothing a recipe uses.
        ItemStack ingredientStack = stand.m_8020_(INGREDIENT_SLOT);
        if (ingredientStack.m_41619_() || !ChemistryRecipeRegistry.isKnownIngredient(ingredientStack.m_41720_())) {
            brewProgress.remove(key);
            clearBrewProgressVisual(stand);
            return;
        }

        // Use the first bottle slot whose contents match a loaded recipe, so other slots may
        // hold unrelated bottles.
        int matchedSlot = -1;
        ChemistryRecipe matchedRecipe = null;
        for (int slot : BOTTLE_SLOTS) {
            ItemStack bottleStack = stand.m_8020_(slot);
            if (bottleStack.m_41619_()) {
                continue;
            }
            ChemistryRecipe recipe = ChemistryRecipeRegistry.find(bottleStack, ingredientStack.m_41720_());
            if (recipe != null) {
                matchedSlot = slot;
                matchedRecipe = recipe;
                break;
            }
        }
        if (matchedRecipe == null) {
            brewProgress.remove(key);
            clearBrewProgressVisual(stand);
            return;
        }

        SurvivorData data = CapabilityHandler.getOrCreate(player);
        int chemLevel = data.hasCharacter() ? data.getTraitLevel(Trait.CHEMISTRY) : 0;
        int globalMin = SurvivorConfig.CHEMISTRY_MIN_LEVEL_TO_BREW.get();
        int recipeMin = matchedRecipe.getMinLevel();
        int requiredLevel = Math.max(globalMin, recipeMin);
        if (chemLevel < requiredLevel) {
            brewProgress.remove(key);
            clearBrewProgressVisual(stand);
            return;
        }

        // Unless the config allows brewing without fuel, something must be in the fuel slot.
        if (!SurvivorConfig.CHEMISTRY_ALLOW_NO_FUEL.get() && stand.m_8020_(FUEL_SLOT).m_41619_()) {
            brewProgress.remove(key);
            clearBrewProgressVisual(stand);
            return;
        }

        int required = SurvivorConfig.CHEMISTRY_BREW_TIME_TICKS.get();
        int progress = brewProgress.merge(key, 1, Integer::sum);
        // Drive the stand's progress arrow from our custom brew timer.
        setBrewProgressVisual(stand, required - progress);
        if (progress < required) return;

        // Consume one bottle from the matched slot.
        ItemStack bottleStack = stand.m_8020_(matchedSlot);
        bottleStack.m_41774_(1);
        stand.m_6836_(matchedSlot, bottleStack);

        ItemStack outputStack = matchedRecipe.buildOutputStack();
        // Put the output in the emptied slot; if bottles remain there, drop it at the stand instead.
        if (stand.m_8020_(matchedSlot).m_41619_()) {
            stand.m_6836_(matchedSlot, outputStack);
        } else {
            Block.m_49840_(level, pos, outputStack);
        }

        // Consume exactly one ingredient.
        ItemStack remainingIngredient = stand.m_8020_(INGREDIENT_SLOT);
        remainingIngredient.m_41774_(1);
        stand.m_6836_(INGREDIENT_SLOT, remainingIngredient);

        stand.m_6596_();
        clearBrewProgressVisual(stand);
        // Send a block update so clients see the new stand contents right away.
        level.m_7260_(pos, level.m_8055_(pos), level.m_8055_(pos), 3);

        brewProgress.remove(key);
        LevelingUtil.grantXp(player, data, Trait.CHEMISTRY, SurvivorConfig.XP_PER_CHEMISTRY_BREW.get());

        player.m_213846_(Component.m_237110_("chemistry.lanvitia.brewed", outputStack.m_41786_())
                .m_130940_(ChatFormatting.AQUA));
    }
}
