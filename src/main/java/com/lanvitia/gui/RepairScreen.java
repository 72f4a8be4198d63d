package com.lanvitia.gui;

import com.lanvitia.network.NetworkHandler;
import com.lanvitia.network.packet.RepairItemPacket;
import com.lanvitia.util.RepairEligibility;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class RepairScreen extends Screen {

    private static final int SLOT_SIZE = 18;

    //Player inventory slot index of the slot being dragged from.
    //-1 = no drag in progress.
    private int draggingFromSlot = -1;

    //Player inventory slot index currently being hovered during a drag, or -1
    //if the cursor is not over a slot. Recomputed every frame.
    private int hoveredDropSlot = -1;

    public RepairScreen() {
        super(Component.m_237113_("Repair Gear"));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        graphics.m_280137_(this.f_96547_, "Repair Gear", this.f_96543_ / 2, 16, 0xFFFFFF);
        graphics.m_280137_(this.f_96547_,
                "" + ChatFormatting.GRAY + "Drag an Iron Ingot/Nugget onto a damaged item to repair it.",
                this.f_96543_ / 2, 30, 0xAAAAAA);

        Inventory inv = Minecraft.m_91087_().f_91074_.m_150109_();
        int cols = 9;
        int gridWidth = cols * SLOT_SIZE;
        int startX = this.f_96543_ / 2 - gridWidth / 2;
        int startY = 55;

        //Recompute which slot (if any) the cursor is over; this drives the drop target
        //highlight. Only bother computing it while a drag is actually in progress.
        hoveredDropSlot = draggingFromSlot >= 0
                ? slotAt(mouseX, mouseY, startX, startY, cols, inv)
                : -1;

        for (int i = 0; i < inv.m_6643_(); i++) {
            int col = i % cols;
            int row = i / cols;
            int x = startX + col * SLOT_SIZE;
            int y = startY + row * 20;

            ItemStack stack = inv.m_8020_(i);
            int bg = 0x55000000;
            if (i == draggingFromSlot) {
                bg = 0xFF555555;
            } else if (i == hoveredDropSlot && isValidDropTarget(stack)) {
                bg = 0xFF3A6B3A;
            } else if (i == hoveredDropSlot) {
                bg = 0xFF6B3A3A;
            }
            graphics.m_280509_(x, y, x + SLOT_SIZE, y + SLOT_SIZE, bg);

            //While dragging, the source slot looks empty because its stack is
            //drawn under the cursor instead (rendered below).
            if (!stack.m_41619_() && i != draggingFromSlot) {
                graphics.m_280480_(stack, x + 1, y + 1);
                graphics.m_280370_(this.f_96547_, stack, x + 1, y + 1);
            }
        }

        //The dragged stack is drawn last so it renders on top of the grid, centered
        //on the cursor.
        if (draggingFromSlot >= 0) {
            ItemStack held = inv.m_8020_(draggingFromSlot);
            if (!held.m_41619_()) {
                graphics.m_280480_(held, mouseX - 8, mouseY - 8);
                graphics.m_280370_(this.f_96547_, held, mouseX - 8, mouseY - 8);
            }
            graphics.m_280137_(this.f_96547_,
                    "" + ChatFormatting.YELLOW + "Release over a damaged item to repair it.",
                    this.f_96543_ / 2, this.f_96544_ - 30, 0xFFFF55);
        } else {
            graphics.m_280137_(this.f_96547_,
                    "" + ChatFormatting.GRAY + "Click and hold a scrap item, then drag it onto damaged gear.",
                    this.f_96543_ / 2, this.f_96544_ - 30, 0x999999);
        }
    }

    private int slotAt(double mouseX, double mouseY, int startX, int startY, int cols, Inventory inv) {
        for (int i = 0; i < inv.m_6643_(); i++) {
            int col = i % cols;
            int row = i / cols;
            int x = startX + col * SLOT_SIZE;
            int y = startY + row * 20;
            if (mouseX >= x && mouseX <= x + SLOT_SIZE && mouseY >= y && mouseY <= y + SLOT_SIZE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only repairable items count as drop targets, so invalid targets don't get
     * the green highlight and don't trigger a repair request.
     */
    private boolean isValidDropTarget(ItemStack stack) {
        return RepairEligibility.isRepairable(stack);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0) return super.m_6375_(mouseX, mouseY, button);

        Inventory inv = Minecraft.m_91087_().f_91074_.m_150109_();
        int cols = 9;
        int gridWidth = cols * SLOT_SIZE;
        int startX = this.f_96543_ / 2 - gridWidth / 2;
        int startY = 55;

        int slot = slotAt(mouseX, mouseY, startX, startY, cols, inv);
        if (slot < 0) return super.m_6375_(mouseX, mouseY, button);

        //Clicking an empty slot starts no drag
        ItemStack stack = inv.m_8020_(slot);
        if (stack.m_41619_()) return true;

        //Only non-damageable items (scrap) can be dragged
        if (!stack.m_41763_()) {
            draggingFromSlot = slot;
        }

        return true;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button != 0 || draggingFromSlot < 0) {
            return super.m_6348_(mouseX, mouseY, button);
        }

        Inventory inv = Minecraft.m_91087_().f_91074_.m_150109_();
        int cols = 9;
        int gridWidth = cols * SLOT_SIZE;
        int startX = this.f_96543_ / 2 - gridWidth / 2;
        int startY = 55;

        int dropSlot = slotAt(mouseX, mouseY, startX, startY, cols, inv);

        //Only send a repair request if we actually released over a different slot.
        //Dropping back onto the slot you started dragging from (or nothing at all)
        //cancels the drag.
        if (dropSlot >= 0 && dropSlot != draggingFromSlot) {
            ItemStack target = inv.m_8020_(dropSlot);
            if (isValidDropTarget(target)) {
                NetworkHandler.CHANNEL.sendToServer(new RepairItemPacket(dropSlot, draggingFromSlot));
            }
        }

        draggingFromSlot = -1;
        hoveredDropSlot = -1;
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
