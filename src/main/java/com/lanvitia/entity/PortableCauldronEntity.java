package com.lanvitia.entity;

import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.capability.Trait;
import com.lanvitia.cauldron.CauldronRecipe;
import com.lanvitia.cauldron.CauldronRecipeRegistry;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.init.ModEntities;
import com.lanvitia.init.ModItems;
import com.lanvitia.util.LevelingUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.LavaCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;

/**
 * A placeable cauldron entity used to combine Chemistry ingredients into potions.
 *
 * Container behaviour:
 *   - The cauldron holds a list of up to MAX_INGREDIENT_SLOTS single-item ItemStacks.
 *   - Right-clicking with an item adds one unit of it to the pot, if the player has enough
 *     Chemistry skill and the item can still lead to a recipe.
 *   - While the pot matches a known recipe and sits on a heat source, the brew timer runs.
 *     Once it reaches the recipe's brew time, the output stack is dropped at the cauldron.
 *   - Left-click takes the most recently added ingredient back out (not while brewing).
 *   - Crouch+right-click with an empty hand picks the cauldron up, spilling its ingredients.
 */
public class PortableCauldronEntity extends Entity {

    private static final int MAX_INGREDIENT_SLOTS = 16;
    // Synced data: whether a recipe is currently brewing.
    private static final EntityDataAccessor<Boolean> DATA_BREWING =
            SynchedEntityData.m_135353_(PortableCauldronEntity.class, EntityDataSerializers.f_135035_);
    // Synced data: whether the cauldron sits on a heat source.
    private static final EntityDataAccessor<Boolean> DATA_HEATED =
            SynchedEntityData.m_135353_(PortableCauldronEntity.class, EntityDataSerializers.f_135035_);

    private final List<ItemStack> ingredients = new ArrayList<>();
    private String placedBy = "";
    private int brewTicks = 0;       // > 0 means a brew is in progress
    private boolean brewLocked = false; // set while a recipe is brewing; blocks taking
                                        // ingredients out until the brew completes.

    public PortableCauldronEntity(EntityType<? extends PortableCauldronEntity> type, Level level) {
        super(type, level);
        this.f_19850_ = true;
        this.f_19794_ = false;
    }

    public PortableCauldronEntity(Level level, double x, double y, double z) {
        this(ModEntities.PORTABLE_CAULDRON.get(), level);
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_BREWING, false);
        this.f_19804_.m_135372_(DATA_HEATED, false);
    }

    @Override public boolean m_6087_() { return true; }
    @Override public boolean m_6094_() { return false; }
    @Override public void m_7334_(Entity e) { /* immovable */ }
    @Override public void m_5997_(double x, double y, double z) { /* immovable */ }
    @Override public boolean m_6673_(DamageSource source) { return true; }
    @Override public boolean m_6469_(DamageSource source, float amount) { return false; }
    @Override public boolean m_20145_() { return false; }
    @Override public boolean m_6097_() { return true; }

    @Override
    public boolean m_7313_(Entity attacker) {
        // Left-click takes the last added ingredient back out.
        if (!this.m_9236_().f_46443_ && attacker instanceof Player player) {
            tryRemoveIngredient(player);
        }
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            tickHeatAndBrewing();
        }
    }

    /** Gravity is not disabled for the pot. */
    @Override
    public boolean m_20068_() {
        return false;
    }

    @Override
    public boolean m_7337_(Entity other) {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    // ----- Heat-source & brewing -----

    /** True when the block at the cauldron's feet or the block below it is a heat source:
     *  fire, soul fire, a lit campfire, lava or a lava cauldron. */
    private boolean isOnHeatSource() {
        Level level = this.m_9236_();
        BlockPos feetPos = this.m_20183_();
        BlockPos below = feetPos.m_7495_();
        if (isHeatBlock(level, feetPos)) return true;
        return isHeatBlock(level, below);
    }

    private boolean isHeatBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_50084_)) return true;
        if (state.m_60734_() instanceof FireBlock) return true;
        if (state.m_60734_() instanceof CampfireBlock
                && state.m_61138_(CampfireBlock.f_51227_)
                && state.m_61143_(CampfireBlock.f_51227_)) return true;
        // Lava fluid as a heat source.
        if (state.m_60819_().m_205070_(FluidTags.f_13132_)) return true;
        // A lava cauldron also counts as heated.
        if (state.m_60734_() instanceof LavaCauldronBlock) return true;
        return false;
    }

    private void tickHeatAndBrewing() {
        // Track heat state and sync it to the client.
        boolean heated = isOnHeatSource();
        if (heated != this.f_19804_.m_135370_(DATA_HEATED)) {
            this.f_19804_.m_135381_(DATA_HEATED, heated);
        }
        if (!heated) {
            // No heat: the brew resets.
            if (brewTicks != 0) {
                brewTicks = 0;
                setBrewingFlag(false);
            }
            brewLocked = false;
            return;
        }

        // Steam particles while heated, even if no ingredients/recipe yet.
        if (m_9236_() instanceof ServerLevel sl && this.f_19797_ % 8 == 0) {
            sl.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_() + 0.75, this.m_20189_(),
                    2, 0.12, 0.05, 0.12, 0.01);
        }

        Map<Item, Integer> potContents = potContentsAsMap();
        CauldronRecipe matched = CauldronRecipeRegistry.find(potContents);
        if (matched == null) {
            if (brewTicks != 0) {
                brewTicks = 0;
                setBrewingFlag(false);
            }
            brewLocked = false;
            return;
        }

        brewLocked = true;
        setBrewingFlag(true);
        brewTicks++;
        if (brewTicks == 1) {
            m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11772_,
                    SoundSource.BLOCKS, 0.6f, 1.0f);
        }
        // Periodic brewing particles.
        if (m_9236_() instanceof ServerLevel sl && brewTicks % 10 == 0) {
            sl.m_8767_(ParticleTypes.f_123772_,
                    this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
                    2, 0.15, 0.15, 0.15, 0.0);
            sl.m_8767_(ParticleTypes.f_123769_,
                    this.m_20185_(), this.m_20186_() + 0.55, this.m_20189_(),
                    3, 0.18, 0.05, 0.18, 0.02);
            sl.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_() + 0.8, this.m_20189_(),
                    2, 0.12, 0.08, 0.12, 0.01);
        }
        int required = matched.getBrewTimeTicks();
        if (brewTicks < required) return;

        // Brew complete: produce output.
        completeBrew(matched);
    }

    private void completeBrew(CauldronRecipe recipe) {
        ingredients.clear();
        brewTicks = 0;
        brewLocked = false;
        setBrewingFlag(false);
        ItemStack outputStack = recipe.buildOutputStack();
        ejectStack(outputStack);
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11772_,
                SoundSource.BLOCKS, 1.0f, 1.3f);
        // Splash particles
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123759_,
                    this.m_20185_(), this.m_20186_() + 0.6, this.m_20189_(),
                    12, 0.2, 0.2, 0.2, 0.02);
        }
        // XP grant: reward the nearest player within 8 blocks.
        ServerPlayer chemist = findNearestChemistBrewer();
        if (chemist != null) {
            SurvivorData data = CapabilityHandler.getOrCreate(chemist);
            LevelingUtil.grantXp(chemist, data, Trait.CHEMISTRY, SurvivorConfig.XP_PER_CHEMISTRY_BREW.get());
            chemist.m_213846_(Component.m_237110_("chemistry.lanvitia.brewed", outputStack.m_41786_())
                    .m_130940_(ChatFormatting.AQUA));
        }
    }

    private ServerPlayer findNearestChemistBrewer() {
        if (!(m_9236_() instanceof ServerLevel sl)) return null;
        Player nearest = sl.m_45930_(this, 8.0);
        return nearest instanceof ServerPlayer sp ? sp : null;
    }

    private void ejectStack(ItemStack stack) {
        if (stack.m_41619_()) return;
        // Drop the output just above the cauldron with a small upward push.
        double x = this.m_20185_(), y = this.m_20186_() + 0.7, z = this.m_20189_();
        ItemEntity ie = new ItemEntity(m_9236_(), x, y, z, stack);
        ie.m_20334_(0, 0.2, 0);
        m_9236_().m_7967_(ie);
    }

    private void setBrewingFlag(boolean value) {
        if (this.f_19804_.m_135370_(DATA_BREWING) != value) {
            this.f_19804_.m_135381_(DATA_BREWING, value);
        }
    }

    public boolean isBrewing() {
        return this.f_19804_.m_135370_(DATA_BREWING);
    }

    public boolean isHeated() {
        return this.f_19804_.m_135370_(DATA_HEATED);
    }

    /** Current ingredients as a Map of Item -> count. Used for recipe matching. */
    private Map<Item, Integer> potContentsAsMap() {
        Map<Item, Integer> counts = new LinkedHashMap<>();
        for (ItemStack s : ingredients) {
            counts.merge(s.m_41720_(), s.m_41613_(), Integer::sum);
        }
        return counts;
    }

    private boolean tryAddIngredient(ServerPlayer player, ItemStack heldStack) {
        if (heldStack.m_41619_()) return false;
        if (ingredients.size() >= MAX_INGREDIENT_SLOTS) {
            player.m_213846_(Component.m_237115_("cauldron.lanvitia.full")
                    .m_130940_(ChatFormatting.RED));
            return false;
        }
        Item item = heldStack.m_41720_();
        if (!CauldronRecipeRegistry.isKnownIngredient(item)) {
            player.m_213846_(Component.m_237115_("cauldron.lanvitia.unknown_ingredient")
                    .m_130940_(ChatFormatting.RED));
            return false;
        }
        // Only accept the item if it can still lead to a recipe.
        Map<Item, Integer> proposed = potContentsAsMap();
        if (!CauldronRecipeRegistry.isViableAddition(proposed, item)) {
            player.m_213846_(Component.m_237115_("cauldron.lanvitia.wont_help")
                    .m_130940_(ChatFormatting.RED));
            return false;
        }
        // Move one of the held item into the pot.
        ItemStack one = heldStack.m_41777_();
        one.m_41764_(1);
        ingredients.add(0, one);
        // New contents make a new brew: the timer starts over.
        brewTicks = 0;
        setBrewingFlag(false);
        if (!player.m_150110_().f_35937_) {
            heldStack.m_41774_(1);
        }
        // Ingredient sprinkle particles
        spawnIngredientParticles(item);
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11772_,
                SoundSource.BLOCKS, 0.5f, 1.1f);
        // Re-check the recipe right away.
        recheckBrewing();
        return true;
    }

    private void recheckBrewing() {
        if (!m_9236_().f_46443_) {
            // Runs an immediate heat/brew update after an add.
            tickHeatAndBrewing();
        }
    }

    private void tryRemoveIngredient(Player player) {
        if (ingredients.isEmpty()) return;
        if (brewLocked) {
            player.m_213846_(Component.m_237115_("cauldron.lanvitia.brewing_locked")
                    .m_130940_(ChatFormatting.RED));
            return;
        }
        ItemStack popped = ingredients.remove(0);
        if (popped.m_41619_()) return;
        if (!player.m_150109_().m_36054_(popped)) {
            this.m_19983_(popped);
        }
        // Removal sound and puff
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12019_,
                SoundSource.BLOCKS, 0.4f, 1.4f);
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123797_,
                    this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
                    6, 0.2, 0.2, 0.2, 0.05);
        }
    }

    private void spawnIngredientParticles(Item item) {
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        // Different vfx per ingredient family — coarse categorization for variety.
        ParticleOptions particle = particleForItem(item);
        sl.m_8767_(particle,
                this.m_20185_(), this.m_20186_() + 0.55, this.m_20189_(),
                10, 0.18, 0.18, 0.18, 0.01);
        // Always also pop a few extra particles
        sl.m_8767_(ParticleTypes.f_123769_,
                this.m_20185_(), this.m_20186_() + 0.55, this.m_20189_(),
                8, 0.2, 0.1, 0.2, 0.05);
        // If heated, more active steam
        if (isHeated()) {
            sl.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_() + 0.7, this.m_20189_(),
                    4, 0.15, 0.1, 0.15, 0.02);
        }
    }

    private ParticleOptions particleForItem(Item item) {
        // Match by registry path keywords. Cheap heuristic — fine for visuals.
        String path = BuiltInRegistries.f_257033_.m_7981_(item).m_135815_();
        if (path.contains("redstone")) return ParticleTypes.f_123784_;
        if (path.contains("gunpowder")) return ParticleTypes.f_123762_;
        if (path.contains("sugar")) return ParticleTypes.f_123810_;
        if (path.contains("melon")) return ParticleTypes.f_123748_;
        if (path.contains("ghast_tear")) return ParticleTypes.f_123771_;
        if (path.contains("bottle")) return ParticleTypes.f_123769_;
        return ParticleTypes.f_123806_;
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        ItemStack held = player.m_21120_(hand);
        if (this.m_9236_().f_46443_) return InteractionResult.SUCCESS;
        if (!(player instanceof ServerPlayer sp)) return InteractionResult.PASS;

        // Crouch + empty hand: pick up.
        if (player.m_6144_() && held.m_41619_()) {
            pickUpCauldron(sp);
            return InteractionResult.CONSUME;
        }

        // Empty hand: show current state in chat instead of picking up.
        if (held.m_41619_()) {
            sendStatusMessage(sp);
            return InteractionResult.CONSUME;
        }

        // Item in hand: try to add to pot.
        if (!isAllowedToUse(sp)) {
            sp.m_213846_(Component.m_237115_("chemistry.lanvitia.no_skill")
                    .m_130940_(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }
        boolean added = tryAddIngredient(sp, held);
        return added ? InteractionResult.CONSUME : InteractionResult.FAIL;
    }

    private void sendStatusMessage(ServerPlayer sp) {
        Map<Item, Integer> pot = potContentsAsMap();
        if (ingredients.isEmpty()) {
            sp.m_213846_(Component.m_237115_("cauldron.lanvitia.status_empty")
                    .m_130940_(ChatFormatting.GRAY));
            return;
        }
        boolean heated = isHeated();
        CauldronRecipe recipe = CauldronRecipeRegistry.find(pot);
        if (recipe != null && heated) {
            int total = recipe.getBrewTimeTicks();
            int remaining = Math.max(0, total - brewTicks);
            sp.m_213846_(Component.m_237110_("cauldron.lanvitia.status_brewing",
                            formatTime(remaining))
                    .m_130940_(ChatFormatting.AQUA));
            return;
        }
        if (recipe != null && !heated) {
            sp.m_213846_(Component.m_237115_("cauldron.lanvitia.status_needs_heat")
                    .m_130940_(ChatFormatting.YELLOW));
            return;
        }
        sp.m_213846_(Component.m_237115_("cauldron.lanvitia.status_incomplete")
                .m_130940_(ChatFormatting.GRAY));
    }

    private static String formatTime(int ticks) {
        int secs = (int) Math.ceil(ticks / 20.0);
        int m = secs / 60, s = secs % 60;
        if (m > 0) return m + "m " + s + "s";
        return s + "s";
    }

    private boolean isAllowedToUse(ServerPlayer player) {
        SurvivorData data = CapabilityHandler.getOrCreate(player);
        if (!data.hasCharacter()) return false;
        int currentLevel = data.getTraitLevel(Trait.CHEMISTRY);
        int required = SurvivorConfig.CHEMISTRY_MIN_LEVEL_TO_BREW.get();
        return currentLevel >= required;
    }

    private void pickUpCauldron(ServerPlayer player) {
        // Spill all ingredients
        for (ItemStack s : ingredients) {
            if (!s.m_41619_()) this.m_19983_(s);
        }
        ingredients.clear();
        // Return the cauldron as an item
        ItemStack returned = new ItemStack(ModItems.PORTABLE_CAULDRON.get());
        if (!player.m_150109_().m_36054_(returned)) {
            this.m_19983_(returned);
        }
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12019_,
                SoundSource.BLOCKS, 0.6f, 1.0f);
        this.m_146870_();
    }

    public void setPlacedBy(Player player) {
        this.placedBy = player.m_20148_().toString();
    }

    // ----- NBT persistence -----

    @Override
    protected void m_7378_(CompoundTag tag) {
        ingredients.clear();
        // 10 = compound tag type
        ListTag list = tag.m_128437_("Ingredients", 10);
        for (int i = 0; i < list.size(); i++) {
            ItemStack s = ItemStack.m_41712_(list.m_128728_(i));
            if (!s.m_41619_()) ingredients.add(s);
        }
        brewTicks = tag.m_128451_("BrewTicks");
        brewLocked = tag.m_128471_("BrewLocked");
        placedBy = tag.m_128461_("PlacedBy");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (ItemStack s : ingredients) {
            list.add(s.m_41739_(new CompoundTag()));
        }
        tag.m_128365_("Ingredients", list);
        tag.m_128405_("BrewTicks", brewTicks);
        tag.m_128379_("BrewLocked", brewLocked);
        tag.m_128359_("PlacedBy", placedBy == null ? "" : placedBy);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public List<ItemStack> getIngredientsView() {
        return ingredients;
    }
}
