/*
 * Shows a two-column grid of trait nodes, each drawing its level, XP bar and status from
 * ClientSurvivorDataCache and the survivor config. The init method adds a close button and, only
 * when a character exists, scales node sizes and gaps to fit the window. It stores those sizes in
 * static fields that both the node constructor and the connector lines in the render method read.
 * Rendering shows a no-character message, or lays out again if a character appears after an empty
 * layout, then draws lines, widgets, and the hovered node's tooltip last. Nodes are display-only
 * and do nothing when pressed.
 */
package com.lanvitia.gui;

import com.lanvitia.capability.Trait;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.util.LevelingUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SkillTreeScreen extends Screen {

    //Trait nodes per row: [left column, right column].
    private static final Trait[][] LAYOUT = {
            {Trait.STRENGTH, Trait.FIRST_AID},
            {Trait.RESILIENCE, Trait.REPAIR},
            {Trait.CARDIO, Trait.NIMBLE},
            {Trait.EXHAUSTION, Trait.GREEN_THUMB},
            {Trait.CHEMISTRY, Trait.SALVAGE},
            {Trait.DECONSTRUCTION, Trait.ADAPTIVE}
    };

    //Base/max node sizing; actually used values shrink in m_7856_()
    //when the full layout doesn't fit on-screen (e.g. very short windows)
    private static final int NODE_W = 150;
    private static final int NODE_H = 46;
    private static final int COL_GAP = 40;
    private static final int ROW_GAP = 16;

    private static final int MIN_NODE_W = 90;
    private static final int MIN_NODE_H = 30;
    private static final int MIN_COL_GAP = 12;
    private static final int MIN_ROW_GAP = 6;

    /**
     * Top space of 30 sits below the title drawn at y=16 and below the close button, which spans
     * y=8 to 28.
     */
    private static final int TOP_RESERVED = 30;
    private static final int BOTTOM_RESERVED = 10;
    private static final int SIDE_MARGIN = 10;

    /**
     * Static so the static nested TraitNodeButton can read them in its constructor. They must hold
     * this layout's values before any node is built, and render reuses them so connector lines
     * line up with the buttons.
     */
    private static int nodeW = NODE_W;
    private static int nodeH = NODE_H;
    private static int colGap = COL_GAP;
    private static int rowGap = ROW_GAP;
    //Top edge of the first node row
    private static int startY = TOP_RESERVED;

    /**
     * Filled only by a layout that had a character, so an empty list at render time means the
     * nodes still need building. Render also walks it to find a hovered node's tooltip.
     */
    private final List<TraitNodeButton> nodeButtons = new ArrayList<>();

    private static final int CLOSE_BUTTON_W = 60;
    private static final int CLOSE_BUTTON_H = 20;

    /**
     * The same margin is used from the right edge and from the top, placing the button in the
     * top-right corner.
     */
    private static final int CLOSE_BUTTON_MARGIN = 8;

    public SkillTreeScreen() {
        super(Component.m_237113_("Survivor Skills"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Layout can run more than once, so old nodes are dropped first. Otherwise stale buttons
        // would linger in the tooltip loop and the empty check.
        nodeButtons.clear();

        //Close button is added unconditionally
        this.m_142416_(Button.m_253074_(Component.m_237113_("Close"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ - CLOSE_BUTTON_W - CLOSE_BUTTON_MARGIN, CLOSE_BUTTON_MARGIN,
                        CLOSE_BUTTON_W, CLOSE_BUTTON_H).m_253136_());

        //Without a character no nodes are built; the message is drawn in m_88315_().
        if (!ClientSurvivorDataCache.hasCharacter()) {
            // Leaving nodeButtons empty here is what lets render notice a character that arrives
            // later.
            return;
        }

        //Shrink node/column/row spacing as needed so the whole tree fits on-screen,
        //never below 40% of the full size or the minimum sizes.
        int rows = LAYOUT.length;
        // Column count is taken from the first row, so every LAYOUT row must have the same length
        // (two).
        int cols = LAYOUT[0].length;

        // Example: height 240 gives availableH 200, against 6*46+5*16 = 356 needed, so vScale =
        // 200/356 ≈ 0.56, above the 0.4 floor.
        int availableH = this.f_96544_ - TOP_RESERVED - BOTTOM_RESERVED;
        int neededHAtFullSize = rows * NODE_H + (rows - 1) * ROW_GAP;
        float vScale = availableH >= neededHAtFullSize
                ? 1.0f
                : Math.max(0.4f, (float) availableH / neededHAtFullSize);

        int availableW = this.f_96543_ - SIDE_MARGIN * 2;
        int neededWAtFullSize = cols * NODE_W + (cols - 1) * COL_GAP;
        float hScale = availableW >= neededWAtFullSize
                ? 1.0f
                : Math.max(0.4f, (float) availableW / neededWAtFullSize);

        // One factor is used for both axes, so the tighter axis decides and nodes keep their
        // proportions.
        float scale = Math.min(vScale, hScale);
        // The minimum clamps win over the scale. At scale 0.56: nodeW = max(90, 84) = 90, nodeH =
        // max(30, 26) = 30, colGap 22, rowGap 9. That makes a 225-pixel-tall grid, which can
        // exceed availableH.
        nodeW = Math.max(MIN_NODE_W, Math.round(NODE_W * scale));
        nodeH = Math.max(MIN_NODE_H, Math.round(NODE_H * scale));
        colGap = Math.max(MIN_COL_GAP, Math.round(COL_GAP * scale));
        rowGap = Math.max(MIN_ROW_GAP, Math.round(ROW_GAP * scale));

        int totalWidth = cols * nodeW + (cols - 1) * colGap;
        // Clamping to SIDE_MARGIN keeps the left column on-screen. A grid wider than the window
        // then extends past the right edge rather than the left.
        int startX = Math.max(SIDE_MARGIN, this.f_96543_ / 2 - totalWidth / 2);
        // Reset on each layout because the field is static and shared with render.
        startY = TOP_RESERVED;

        for (int row = 0; row < LAYOUT.length; row++) {
            for (int col = 0; col < LAYOUT[row].length; col++) {
                Trait trait = LAYOUT[row][col];
                // Null cells leave a gap. The connector loop in render skips them the same way.
                if (trait == null) continue;

                int x = startX + col * (nodeW + colGap);
                int y = startY + row * (nodeH + rowGap);

                TraitNodeButton btn = new TraitNodeButton(x, y, trait);
                nodeButtons.add(btn);
                this.m_142416_(btn);
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280137_(this.f_96547_, "Survivor Skills", this.f_96543_ / 2, 16, 0xFFFFFF);

        if (!ClientSurvivorDataCache.hasCharacter()) {
            // The parent render still runs here so the close button is drawn.
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
            graphics.m_280137_(this.f_96547_,
                    "" + ChatFormatting.RED + "You have no active character.",
                    this.f_96543_ / 2, this.f_96544_ / 2 - 10, 0xFF5555);
            graphics.m_280137_(this.f_96547_,
                    "" + ChatFormatting.GRAY + "Use /selectclass to choose a survivor first.",
                    this.f_96543_ / 2, this.f_96544_ / 2 + 6, 0xAAAAAA);
            return;
        }
        //The character arrived after the screen was laid out without it: lay it out again with its nodes.
        if (nodeButtons.isEmpty()) this.m_232761_();

        //Connect rows with simple vertical lines so it reads as a tree
        int cols = LAYOUT[0].length;
        // Same formula as in the init method, so lines land on node centres. The two must be
        // changed together.
        int totalWidth = cols * nodeW + (cols - 1) * colGap;
        int startX = Math.max(SIDE_MARGIN, this.f_96543_ / 2 - totalWidth / 2);

        // Stops one row early because the last row has nothing below it. At full size, row 0 gives
        // y1 = 30+46 = 76 and y2 = 30+62 = 92, a 16-pixel line filling the row gap.
        for (int row = 0; row < LAYOUT.length - 1; row++) {
            int y1 = startY + row * (nodeH + rowGap) + nodeH;
            int y2 = startY + (row + 1) * (nodeH + rowGap);
            for (int col = 0; col < LAYOUT[row].length; col++) {
                if (LAYOUT[row][col] == null) continue;
                // The line is one pixel wide at the node's horizontal centre. For the right column
                // at full size that is startX + 190 + 75.
                int x = startX + col * (nodeW + colGap) + nodeW / 2;
                graphics.m_280509_(x, y1, x + 1, y2, 0xFF555555);
            }
        }

        // Widgets are drawn after the lines and before tooltips.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        //Tooltip drawn on top of everything else, last.
        for (TraitNodeButton btn : nodeButtons) {
            if (btn.m_274382_()) {
                graphics.m_280666_(this.f_96547_, btn.buildTooltip(), mouseX, mouseY);
            }
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Reads the static nodeW and nodeH at construction, so its size is fixed by whichever layout
     * created it.
     */
    private static class TraitNodeButton extends Button {

        private final Trait trait;

        TraitNodeButton(int x, int y, Trait trait) {
            //Display-only node: m_87963_() draws it, but Button's constructor still
            //requires a press action.
            super(x, y, nodeW, nodeH, Component.m_237113_(LevelingUtil.prettyName(trait)),
                    b -> {}, Button.f_252438_);
            this.trait = trait;
        }

        //Chemistry counts as locked until its level reaches the configured
        //minimum level needed to brew.
        boolean isLocked() {
            // Chemistry is the only trait that can be locked.
            if (trait != Trait.CHEMISTRY) return false;
            int level = ClientSurvivorDataCache.getLevel(trait);
            // The config is read on every call, so a changed minimum shows without reopening the
            // screen.
            int minToBrew = SurvivorConfig.CHEMISTRY_MIN_LEVEL_TO_BREW.get();
            return level < minToBrew;
        }

        List<Component> buildTooltip() {
            List<Component> lines = new ArrayList<>();
            lines.add(Component.m_237113_(LevelingUtil.prettyName(trait)).m_130940_(ChatFormatting.GOLD));
            lines.add(Component.m_237113_(trait.getDescription()).m_130940_(ChatFormatting.GRAY));
            lines.add(Component.m_237113_("Category: " + trait.getCategory().getPrettyName())
                    .m_130940_(ChatFormatting.AQUA));
            lines.add(Component.m_237113_(""));

            int level = ClientSurvivorDataCache.getLevel(trait);
            int maxLevel = SurvivorConfig.MAX_TRAIT_LEVEL.get();
            // Maxed is checked first, so a maxed Chemistry never shows lock text. The
            // Deconstruction and Adaptive hints appear only when that trait is neither maxed nor
            // locked.
            if (level >= maxLevel) {
                lines.add(Component.m_237113_("Maxed out!").m_130940_(ChatFormatting.GOLD));
            } else if (isLocked()) {
                lines.add(Component.m_237113_("Only survivors who started as a Chemist,")
                        .m_130940_(ChatFormatting.RED));
                lines.add(Component.m_237113_("Pharmacist, or Engineer can level Chemistry -")
                        .m_130940_(ChatFormatting.RED));
                lines.add(Component.m_237113_("it's gained only by successfully brewing")
                        .m_130940_(ChatFormatting.GRAY));
                lines.add(Component.m_237113_("chemistry recipes, which itself requires")
                        .m_130940_(ChatFormatting.GRAY));
                lines.add(Component.m_237113_("already having some Chemistry skill.")
                        .m_130940_(ChatFormatting.GRAY));
            } else if (trait == Trait.DECONSTRUCTION) {
                lines.add(Component.m_237113_("Level up by breaking blocks.")
                        .m_130940_(ChatFormatting.GRAY));
                lines.add(Component.m_237113_("Low levels break everything painfully slowly -")
                        .m_130940_(ChatFormatting.GRAY));
                lines.add(Component.m_237113_("almost as tough as obsidian.")
                        .m_130940_(ChatFormatting.GRAY));
            } else if (trait == Trait.ADAPTIVE) {
                lines.add(Component.m_237113_("Level up by crafting items.")
                        .m_130940_(ChatFormatting.GRAY));
                lines.add(Component.m_237113_("Open the portable crafting grid with the")
                        .m_130940_(ChatFormatting.GRAY));
                lines.add(Component.m_237113_("Adaptive keybind (default C).")
                        .m_130940_(ChatFormatting.GRAY));
            } else {
                lines.add(Component.m_237113_("Level up by earning XP for this skill.")
                        .m_130940_(ChatFormatting.GRAY));
            }

            return lines;
        }

        @Override
        public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            int level = ClientSurvivorDataCache.getLevel(trait);
            int xp = ClientSurvivorDataCache.getXp(trait);
            int maxLevel = SurvivorConfig.MAX_TRAIT_LEVEL.get();
            boolean maxed = level >= maxLevel;
            // Mirrors the tooltip order: maxed overrides locked.
            boolean locked = !maxed && isLocked();

            //Background: brighter when hovered, tinted for locked/maxed nodes
            int bg;
            if (locked) {
                bg = this.m_274382_() ? 0xFF4A2020 : 0xFF3A1414;
            } else if (maxed) {
                bg = 0xFF3A3320;
            } else {
                bg = this.m_274382_() ? 0xFF3A3A3A : 0xFF262626;
            }
            graphics.m_280509_(this.m_252754_(), this.m_252907_(),
                    this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, bg);

            // Border colour follows the same priority as the background: locked, then maxed, then
            // normal.
            int borderColor = locked ? 0xFFFF4040 : maxed ? 0xFFFFD700 : 0xFF6FCF6F;
            graphics.m_280637_(this.m_252754_(), this.m_252907_(),
                    this.f_93618_, this.f_93619_, borderColor);

            Font font = Minecraft.m_91087_().f_91062_;

            //Trait name + level
            String label = LevelingUtil.prettyName(trait) + "  Lv. " + level + "/" + maxLevel;
            graphics.m_280056_(font, label, this.m_252754_() + 6, this.m_252907_() + 5, 0xFFFFFF, false);

            //Level-progress bar; full gold bar once maxed
            int barX = this.m_252754_() + 6;
            int barY = this.m_252907_() + 18;
            int barWidth = this.f_93618_ - 12;
            // Required is 0 at or past max level, which sends the bar to the full gold branch.
            int required = level < maxLevel ? LevelingUtil.xpRequiredForLevel(level) : 0;

            graphics.m_280509_(barX, barY, barX + barWidth, barY + 6, 0xFF111111);

            if (level < maxLevel && required > 0) {
                // Clamped at 1 so surplus XP cannot overrun the bar. Example: xp 30 of 120
                // required gives 0.25, and a full-size barWidth of 138 fills 34 pixels.
                float pct = Math.min(1.0f, (float) xp / required);
                int barColor = locked ? 0xFFB33A3A : 0xFF4CAF50;
                graphics.m_280509_(barX, barY, barX + (int) (barWidth * pct), barY + 6, barColor);
            } else {
                // Also reached below max level when required is 0 or negative, so the bar then
                // shows full gold.
                graphics.m_280509_(barX, barY, barX + barWidth, barY + 6, 0xFFFFD700);
            }

            //Status subtext, anchored near the bottom of the node but never above
            //the level bar.
            int statusY = this.m_252907_() + Math.max(this.f_93619_ - 12, 26);
            if (maxed) {
                graphics.m_280056_(font, "" + ChatFormatting.GOLD + "Maxed",
                        this.m_252754_() + 6, statusY, 0xFFFFFF, false);
            } else if (locked) {
                graphics.m_280056_(font, "" + ChatFormatting.RED + "Chemists/Pharmacists/Engineers only",
                        this.m_252754_() + 6, statusY, 0xFFFFFF, false);
            } else {
                graphics.m_280056_(font, "" + ChatFormatting.GRAY + "Hover for details",
                        this.m_252754_() + 6, statusY, 0xFFFFFF, false);
            }
        }
    }
}
