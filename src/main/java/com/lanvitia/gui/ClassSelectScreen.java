/*
 * Class picker that shows up to three randomly chosen survivor classes as large card buttons, lets
 * the player highlight one, and sends the chosen id to the server. m_7856_ rerolls the offer, lays
 * out the cards and adds a Confirm button. The render pass adds a hover tooltip that lists
 * starting trait levels. Each card previews the local player wearing that class's starting armor.
 * Selection lives in two places: the screen's selected field and each card's selectedState flag.
 * The card's press handler keeps the two in step.
 */
package com.lanvitia.gui;

import com.lanvitia.capability.Trait;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.data.SurvivorClass;
import com.lanvitia.data.SurvivorClassRegistry;
import com.lanvitia.network.NetworkHandler;
import com.lanvitia.network.packet.SelectClassPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class ClassSelectScreen extends Screen {

    /**
     * The classes in the current offer, in shuffled order; rebuilt on each m_7856_ call.
     */
    private final List<SurvivorClass> offeredClasses = new ArrayList<>();
    private SurvivorClass selected = null;
    /**
     * Cards in the same order as offeredClasses; markSelected walks this list to clear the other
     * highlights.
     */
    private final List<ClassButton> classButtons = new ArrayList<>();

    public ClassSelectScreen() {
        super(Component.m_237113_("Choose Your Survivor"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Clearing first keeps cards from an earlier call out of markSelected's walk, and the
        // selection resets with each new offer.
        classButtons.clear();
        selected = null;

        rollNewOfferedClasses();

        int cardWidth = 150;
        int spacing = 20;

        int topReserved = 60;
        int bottomReserved = 40;
        int maxCardHeight = 210;
        int availableHeight = this.f_96544_ - topReserved - bottomReserved;
        // Clamped between 120 and 210. If f_96544_ is 240, the 140 left over is used as is; 400
        // leaves 300, capped at 210; 200 leaves 100, raised to 120.
        int cardHeight = Math.max(120, Math.min(maxCardHeight, availableHeight));

        // Three cards give 3*150 + 2*20 = 490, centred by halving what remains of f_96543_. With
        // no offered classes, the loop below adds no cards.
        int totalWidth = offeredClasses.size() * cardWidth + (offeredClasses.size() - 1) * spacing;
        int startX = (this.f_96543_ - totalWidth) / 2;
        int y = topReserved;

        for (int i = 0; i < offeredClasses.size(); i++) {
            SurvivorClass sc = offeredClasses.get(i);
            int x = startX + i * (cardWidth + spacing);
            ClassButton btn = new ClassButton(x, y, cardWidth, cardHeight, sc, this);
            classButtons.add(btn);
            m_142416_(btn);
        }

        // The button sits 20 below the cards but never lower than 30 above the f_96544_ edge:
        // cardHeight 140 gives 220, and with f_96544_ at 240 the limit of 210 wins.
        int confirmY = Math.min(y + cardHeight + 20, this.f_96544_ - 30);
        m_142416_(Button.m_253074_(Component.m_237113_("Confirm Selection"), b -> this.confirm())
                .m_252987_(this.f_96543_ / 2 - 75, confirmY, 150, 20).m_253136_());
    }

    private void rollNewOfferedClasses() {
        // Each config entry goes through String.valueOf before lookup, and ids with no registry
        // match are dropped.
        List<String> enabledIds = SurvivorConfig.ENABLED_CLASSES.get().stream().map(String::valueOf).toList();
        List<SurvivorClass> pool = new ArrayList<>();
        for (String id : enabledIds) {
            SurvivorClass sc = SurvivorClassRegistry.get(id);
            if (sc != null) pool.add(sc);
        }
        // If no enabled id resolves, every registered class becomes eligible instead.
        if (pool.isEmpty()) pool.addAll(SurvivorClassRegistry.all());
        Collections.shuffle(pool, ThreadLocalRandom.current());
        // After shuffling, the first three are taken, or all of them if the pool is smaller; a
        // pool of two offers both.
        int count = Math.min(3, pool.size());
        offeredClasses.clear();
        offeredClasses.addAll(pool.subList(0, count));
        selected = null;
    }

    public void select(SurvivorClass sc) {
        this.selected = sc;
    }

    private void confirm() {
        // Confirm does nothing until a card has been clicked; m_7379_ is called only after the
        // packet with the class id is sent.
        if (selected == null) return;
        NetworkHandler.CHANNEL.sendToServer(new SelectClassPacket(selected.getId()));
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280137_(f_96547_, "Choose Your Survivor", f_96543_ / 2, 15, 0xFFFFFF);
        graphics.m_280137_(f_96547_,
                ChatFormatting.GRAY + "This choice applies only to this one character. If they die, you'll choose again.",
                f_96543_ / 2, 30, 0xAAAAAA);

        // The tooltip is drawn after the widgets so it lies over the cards; m_274382_ decides
        // which card counts as hovered.
        for (ClassButton btn : classButtons) {
            if (btn.m_274382_()) {
                renderTooltipCard(graphics, btn.survivorClass, mouseX, mouseY);
            }
        }
    }

    private void renderTooltipCard(GuiGraphics graphics, SurvivorClass sc, int mouseX, int mouseY) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237113_(sc.getDisplayName()).m_130940_(ChatFormatting.GOLD));
        lines.add(Component.m_237113_(sc.getRoleDescription()).m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237113_(""));
        lines.add(Component.m_237113_("Starting Skills:").m_130940_(ChatFormatting.YELLOW));
        for (Map.Entry<Trait, Integer> entry : sc.getStartingTraitLevels().entrySet()) {
            // Traits at level 0 or below are left out, so a class with none shows only the
            // heading.
            if (entry.getValue() > 0) {
                lines.add(Component.m_237113_(" - " + prettyTraitName(entry.getKey()) + " Lv." + entry.getValue())
                        .m_130940_(ChatFormatting.AQUA));
            }
        }
        graphics.m_280666_(f_96547_, lines, mouseX, mouseY);
    }

    private String prettyTraitName(Trait trait) {
        // A key such as first_aid becomes "First Aid": each part between underscores gets its
        // first character upper-cased, and the parts are joined by spaces. Every part needs at
        // least one character for charAt(0).
        String[] parts = trait.getKey().split("_");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1)).append(' ');
        }
        return sb.toString().trim();
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    private static class ClassButton extends Button {

        private final SurvivorClass survivorClass;
        private final ClassSelectScreen parent;
        private boolean selectedState = false;

        public ClassButton(int x, int y, int width, int height, SurvivorClass sc, ClassSelectScreen parent) {
            // The press handler receives this same button, which is why the cast to ClassButton
            // holds; it updates the screen's selection first and then the highlight.
            super(x, y, width, height, Component.m_237113_(sc.getDisplayName()), b -> {
                parent.select(sc);
                ((ClassButton) b).markSelected(parent);
            }, Button.f_252438_);
            this.survivorClass = sc;
            this.parent = parent;
        }

        /**
         * Every card's flag is cleared before this card's own is set, so at most one card shows as
         * selected.
         */
        private void markSelected(ClassSelectScreen parent) {
            for (ClassButton widget : parent.classButtons) {
                widget.selectedState = false;
            }
            this.selectedState = true;
        }

        @Override
        public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // The selected colour takes precedence over the hover colour.
            int bg = selectedState ? 0xFF3A6B3A : (this.m_274382_() ? 0xFF444444 : 0xFF2A2A2A);
            graphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, bg);

            int borderColor = selectedState ? 0xFF7FFF7F : 0xFF888888;
            graphics.m_280637_(this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_, borderColor);

            Font font = Minecraft.m_91087_().f_91062_;
            graphics.m_280137_(font, survivorClass.getDisplayName(),
                    this.m_252754_() + this.f_93618_ / 2, this.m_252907_() + 10, 0xFFFFFF);

            renderPlayerPreview(graphics, mouseX, mouseY);
        }

        private void renderPlayerPreview(GuiGraphics graphics, int mouseX, int mouseY) {
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            if (player == null) return;

            int centerX = this.m_252754_() + this.f_93618_ / 2;
            // The preview model is anchored 30 above the card's bottom edge. The look direction
            // comes from the mouse's offset from that point, taken 10 higher for the vertical
            // part.
            int centerY = this.m_252907_() + this.f_93619_ - 30;
            int scale = 45;

            // temporarily swap in the class's armor for the preview, then restore it
            ItemStack[] originalArmor = new ItemStack[4];
            for (int i = 0; i < 4; i++) {
                // The originals are saved as m_41777_ results from f_35975_ before the swap and
                // written back after the draw call, so the player's own armor entries are restored
                // after each preview frame.
                originalArmor[i] = player.m_150109_().f_35975_.get(i).m_41777_();
            }

            applyPreviewArmor(player, survivorClass);

            InventoryScreen.m_274545_(
                    graphics, centerX, centerY, scale,
                    centerX - mouseX,
                    centerY - 10 - mouseY,
                    player
            );

            for (int i = 0; i < 4; i++) {
                player.m_150109_().f_35975_.set(i, originalArmor[i]);
            }
        }

        private void applyPreviewArmor(Player player, SurvivorClass sc) {
            // All four entries are emptied first, so a class without boots, for example, shows
            // bare feet rather than the player's own.
            for (int i = 0; i < 4; i++) {
                player.m_150109_().f_35975_.set(i, ItemStack.f_41583_);
            }
            for (ItemStack stack : sc.getStartingKit()) {
                if (stack.m_41720_() instanceof ArmorItem armorItem) {
                    EquipmentSlot slot = armorItem.m_40402_();
                    // Index 0 holds feet and 3 holds the head. Other equipment slots map to -1 and
                    // are skipped, and a later kit piece for the same slot replaces an earlier
                    // one.
                    int idx = switch (slot) {
                        case HEAD  -> 3;
                        case CHEST -> 2;
                        case LEGS  -> 1;
                        case FEET  -> 0;
                        default    -> -1;
                    };
                    if (idx >= 0) {
                        player.m_150109_().f_35975_.set(idx, stack.m_41777_());
                    }
                }
            }
        }
    }
}
