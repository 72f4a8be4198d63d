// Stand-in for Minecraft and Forge (not the real game): a player's inventory, abilities, food and open menu, its tick
// events, and the host's player actions that post Forge events as the game does (attack, break, use on a block, bone meal).
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private boolean creative;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu f_36096_;

    protected Player(Level level, UUID uuid, String name, Inventory sharedWith) {
        super(EntityType.PLAYER, level);
        setUUID(uuid);
        this.name = name;
        this.inventory = sharedWith == null ? new Inventory(this) : new Inventory(this, sharedWith);
        this.inventoryMenu = new InventoryMenu(inventory);
        this.f_36096_ = inventoryMenu;
    }

    public String getScoreboardName() { return name; }
    @Override public Component m_7755_() { return Component.m_237113_(name); }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public boolean m_7500_() { return creative; }

    public void setCreative(boolean creative) {
        this.creative = creative;
        abilities.f_35937_ = creative;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.f_35976_.get(0);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.selected, stack);
        else inventory.f_35976_.set(0, stack);
    }

    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_() || m_9236_().f_46443_) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.3, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    @Override
    public ItemStack eat(Level level, ItemStack stack) {
        foodData.eat(stack.m_41720_().getFoodProperties(stack, this));
        if (!abilities.f_35937_) stack.m_41774_(1);
        return stack;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ListTag items = new ListTag();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (inventory.m_8020_(i).m_41619_()) continue;
            CompoundTag item = inventory.m_8020_(i).m_41739_(new CompoundTag());
            item.putByte("Slot", (byte) i);
            items.add(item);
        }
        tag.m_128365_("Inventory", items);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ListTag items = tag.m_128437_("Inventory", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.m_128728_(i);
            inventory.m_6836_(item.getByte("Slot") & 255, ItemStack.m_41712_(item));
        }
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** Hits an entity with the held item, unless the entity handles the hit itself. */
    public boolean attack(Entity target) {
        if (target.m_7313_(this)) return false;
        float damage = 1.0F + (m_21205_().m_41720_() instanceof TieredItem tool ? tool.getAttackDamage() : 0.0F);
        return target.m_6469_(m_269291_().playerAttack(this), damage);
    }

    public InteractionResult interactOn(Entity target, InteractionHand hand) { return target.m_6096_(this, hand); }

    /** The speed at which this player breaks the block, after PlayerEvent.BreakSpeed; -1 when a listener cancels it. */
    public float digSpeed(BlockPos pos) {
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, m_9236_().m_8055_(pos), 1.0F);
        return MinecraftForge.EVENT_BUS.post(event) ? -1.0F : event.getNewSpeed();
    }

    /** Whether the held item harvests the block: any item does unless the block needs a certain tool. */
    public boolean m_36298_(BlockState state) {
        return !state.m_60834_() || m_21205_().m_41720_() instanceof DiggerItem tool && tool.isCorrectToolForDrops(state);
    }

    /**
     * Breaks a block: BreakSpeed, then BlockEvent.BreakEvent; unless cancelled the block is destroyed. In creative nothing
     * drops; else the held tool wears, the block drops its items if the tool harvests it, and the event's experience.
     */
    public boolean breakBlock(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        if (state.m_60713_(Blocks.AIR)) return false;
        if (digSpeed(pos) < 0) return false;
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(m_9236_(), pos, state, this);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        if (m_7500_()) return m_9236_().m_46953_(pos, false, this);
        boolean harvest = m_36298_(state);
        m_21205_().m_41686_(m_9236_(), state, pos, this);
        boolean removed = m_9236_().m_46953_(pos, harvest, this);
        if (removed && m_9236_() instanceof ServerLevel level) state.m_60734_().m_49805_(level, pos, event.getExpToDrop());
        return removed;
    }

    /** Right-clicks a block face: PlayerInteractEvent.RightClickBlock, then the block's use (a brewing stand opens), else the held item's. */
    public InteractionResult useItemOn(BlockPos pos, Direction face, InteractionHand hand) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) return InteractionResult.FAIL;
        if (event.getUseBlock() != Event.Result.DENY && m_9236_().m_7702_(pos) instanceof BrewingStandBlockEntity) {
            return InteractionResult.SUCCESS;
        }
        return m_21120_(hand).m_41720_().m_6225_(new UseOnContext(this, hand, pos, face));
    }

    /** Uses held bone meal on a block: BonemealEvent, then a crop grows and one bone meal is used. */
    public boolean useBoneMeal(BlockPos pos, InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        BlockState state = m_9236_().m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BonemealEvent(this))) return false;
        if (!(state.m_60734_() instanceof CropBlock crop) || crop.m_52307_(state)) return false;
        int age = Math.min(crop.getAgeProperty().getMax(), state.m_61143_(crop.getAgeProperty()) + 2 + m_9236_().m_213780_().nextInt(4));
        m_9236_().setBlock(pos, state.setValue(crop.getAgeProperty(), age));
        if (!abilities.f_35937_) stack.m_41774_(1);
        return true;
    }
}
