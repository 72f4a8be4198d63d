/*
 * Places a PortableCauldronEntity where the player clicks a block, targeting either the clicked
 * block itself or the position next to it on the clicked face. The height comes from the shape
 * given by m_60812_, the entity is centred in the block column, and a small box around the target
 * refuses a second cauldron. Spawning, the sound and taking one item happen only when f_46443_ is
 * false, and the returned result is chosen from that same flag. Using the item without a block
 * target does nothing.
 */
package com.lanvitia.item;

import com.lanvitia.entity.PortableCauldronEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class PortableCauldronItem extends Item {

    public PortableCauldronItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        // Without a player there is nobody to record as placer or to charge an item, so the use
        // passes untouched.
        if (player == null) return InteractionResult.PASS;

        BlockPos clickedPos = context.m_8083_();
        BlockState clickedState = level.m_8055_(clickedPos);
        // Both values are always set by one of the two branches below, or the method returns
        // first.
        BlockPos placePos;
        double surfaceY;

        // Determine if we clicked on a solid face
        if (context.m_43719_() == Direction.UP && !clickedState.m_60812_(level, clickedPos).m_83281_()) {
            placePos = clickedPos;
            // Example: a clicked block with m_123342_ of 64 whose shape yields 0.5 from m_83297_
            // on the Y axis gives surfaceY 64.5.
            surfaceY = clickedState.m_60812_(level, clickedPos).m_83297_(Direction.Axis.Y)
                    + clickedPos.m_123342_();
        } else {
            // Any other face, or an up face whose shape fails the m_83281_ test, targets the
            // position m_121945_ gives for the clicked face, and that position's own shape must
            // pass the test or the use fails.
            placePos = clickedPos.m_121945_(context.m_43719_());
            // Check if the position is free for entity placement
            BlockState placeState = level.m_8055_(placePos);
            if (!placeState.m_60812_(level, placePos).m_83281_()) {
                return InteractionResult.FAIL;
            }
            // Here surfaceY is the bare m_123342_ value of placePos, with no shape offset added.
            surfaceY = placePos.m_123342_();
        }

        // Adding 0.5 centres the entity, so a block whose m_123341_ is 10 gives x 10.5; z is
        // handled the same way.
        double x = placePos.m_123341_() + 0.5;
        double y = surfaceY;
        double z = placePos.m_123343_() + 0.5;

        // Check for existing cauldron nearby
        AABB checkBox = new AABB(placePos).m_82400_(0.1);
        List<PortableCauldronEntity> existing = level.m_45976_(PortableCauldronEntity.class, checkBox);
        if (!existing.isEmpty()) {
            return InteractionResult.FAIL;
        }

        if (!level.f_46443_) {
            PortableCauldronEntity cauldron = new PortableCauldronEntity(level, x, y, z);
            // Fixed yaw
            cauldron.m_146922_(0.0F);
            // setPlacedBy runs before m_7967_, so the player is already recorded when the entity
            // is handed to the level.
            cauldron.setPlacedBy(player);
            level.m_7967_(cauldron);

            level.m_5594_(null, placePos, SoundEvents.f_11778_, SoundSource.BLOCKS, 1.0F, 1.2F);

            // Unlike the drink items, taking the item happens only inside the f_46443_ check.
            if (!player.m_150110_().f_35937_) {
                context.m_43722_().m_41774_(1);
            }
        }

        // The same flag that skipped spawning picks the result, so each side reports a matching
        // outcome.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Using the item with no block target just returns the held stack through m_19098_, so
        // only block clicks place a cauldron.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
}
