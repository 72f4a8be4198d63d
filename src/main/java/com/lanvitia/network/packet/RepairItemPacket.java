/*
 * Restores durability on one inventory stack by consuming one iron nugget or ingot from another
 * slot. The server handler checks its conditions in this order: a sender with a character, a
 * Repair level at or above the configured minimum, both slots inside the inventory, a damaged
 * target that passes RepairEligibility, and a nugget or ingot as scrap. Any failure returns before
 * anything changes. Damage, scrap and Repair XP are updated only after every check passes.
 */
package com.lanvitia.network.packet;

import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.capability.Trait;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.util.LevelingUtil;
import com.lanvitia.util.RepairEligibility;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;

/**
 * CLIENT -> SERVER: request to repair an item using the Repair trait.
 *
 * <p>{@code targetSlot} is the player-inventory slot of the damaged item to
 * repair. {@code scrapSlot} is the player-inventory slot containing the iron
 * nuggets/ingots to consume; one unit is used per repair action.</p>
 *
 * <p>The amount restored scales with the player's Repair level.</p>
 */
public class RepairItemPacket {

    private final int targetSlot;
    private final int scrapSlot;

    public RepairItemPacket(int targetSlot, int scrapSlot) {
        this.targetSlot = targetSlot;
        this.scrapSlot = scrapSlot;
    }

    public static void encode(RepairItemPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.targetSlot);
        buf.m_130130_(msg.scrapSlot);
    }

    public static RepairItemPacket decode(FriendlyByteBuf buf) {
        return new RepairItemPacket(buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(RepairItemPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            SurvivorData data = CapabilityHandler.getOrCreate(player);
            if (!data.hasCharacter()) return;

            int repairLevel = data.getTraitLevel(Trait.REPAIR);
            if (repairLevel < SurvivorConfig.REPAIR_MIN_LEVEL_TO_USE.get()) {
                player.m_213846_(Component.m_237113_(
                        "You don't know how to repair gear yet. Level up Repair first.")
                        .m_130940_(ChatFormatting.RED));
                return;
            }

            Inventory inv = player.m_150109_();
            // Slots outside 0 to m_6643_() minus one are dropped without a message, so a bad index
            // never reaches m_8020_.
            if (msg.targetSlot < 0 || msg.targetSlot >= inv.m_6643_()) return;
            if (msg.scrapSlot < 0 || msg.scrapSlot >= inv.m_6643_()) return;

            ItemStack target = inv.m_8020_(msg.targetSlot);
            ItemStack scrap = inv.m_8020_(msg.scrapSlot);
            // The value from m_41773_ is what the code later lowers as damage, so an item with
            // zero damage is turned away here because there is nothing to restore.
            if (target.m_41619_() || !target.m_41763_() || target.m_41773_() <= 0) {
                player.m_213846_(Component.m_237113_("That item can't be repaired right now.")
                        .m_130940_(ChatFormatting.GRAY));
                return;
            }
            if (!RepairEligibility.isRepairable(target)) {
                player.m_213846_(Component.m_237113_(
                        "Repair only works on armor, melee weapons, and tools.")
                        .m_130940_(ChatFormatting.GRAY));
                return;
            }
            if (scrap.m_41619_()) return;
            Item scrapItem = scrap.m_41720_();

            // Each accepted scrap item takes its base fraction from its own config entry. Any
            // other item ends the request with a hint before the scrap is touched.
            double percentPerUnit;
            if (scrapItem == Items.f_42749_) {
                percentPerUnit = SurvivorConfig.REPAIR_PERCENT_PER_IRON_NUGGET.get();
            } else if (scrapItem == Items.f_42416_) {
                percentPerUnit = SurvivorConfig.REPAIR_PERCENT_PER_IRON_INGOT.get();
            } else {
                player.m_213846_(Component.m_237113_(
                        "That isn't a usable scrap resource (try Iron Nuggets or Iron Ingots).")
                        .m_130940_(ChatFormatting.GRAY));
                return;
            }

            // For example, with a per-level efficiency of 0.1 and Repair level 3, the bonus is
            // 0.3, so a nugget worth 0.05 restores 0.05 × 1.3 = 0.065 of max durability.
            double efficiencyBonus = SurvivorConfig.REPAIR_EFFICIENCY_PER_LEVEL.get() * repairLevel;
            double effectivePercent = percentPerUnit * (1.0 + efficiencyBonus);
            
            int maxDurability = target.m_41776_();
            // Continuing the example, a max durability of 250 gives round(16.25) = 16 points.
            // Damage 100 becomes 84, while damage 10 is clamped at 0 rather than going negative.
            // Math.max(1, ...) stops very small fractions from rounding down to no repair at all.
            int restoreAmount = (int) Math.round(maxDurability * effectivePercent);
            restoreAmount = Math.max(1, restoreAmount);
            int newDamage = Math.max(0, target.m_41773_() - restoreAmount);
            target.m_41721_(newDamage);

            // Exactly one unit is consumed per request, whatever amount was restored. If that
            // leaves the stack empty, its slot is reset to ItemStack.f_41583_.
            scrap.m_41774_(1);
            if (scrap.m_41619_()) {
                inv.m_6836_(msg.scrapSlot, ItemStack.f_41583_);
            }

            LevelingUtil.grantXp(player, data, Trait.REPAIR,
                    SurvivorConfig.XP_PER_REPAIR_ACTION.get());
            // The message reports effectivePercent rounded to a whole percent (0.065 shows as 7%),
            // not the points actually restored, which can be fewer when the clamp at 0 applied.
            player.m_213846_(Component.m_237113_(
                    "Repaired " + target.m_41786_().getString() + " by " +
                    Math.round(effectivePercent * 100) + "% durability.")
                    .m_130940_(ChatFormatting.GREEN));

            player.f_36096_.m_182423_();
        });
        ctx.setPacketHandled(true);
    }
}
