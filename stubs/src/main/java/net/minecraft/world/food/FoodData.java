// Stand-in for Minecraft (not the real game): a player's hunger, saturation and exhaustion.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    /**
     * Only stored; Minecraft's tick turns exhaustion into lost saturation and food.
     */
    private float exhaustionLevel;

    public void eat(FoodProperties food) {
        foodLevel = Math.min(20, foodLevel + food.m_38744_());
        saturationLevel = Math.min(saturationLevel + food.m_38744_() * food.m_38745_() * 2.0F, foodLevel);
    }

    public float m_38722_() { return saturationLevel; }
    public void m_38717_(float saturation) { this.saturationLevel = saturation; }
    public float m_150380_() { return exhaustionLevel; }
    public void m_150378_(float exhaustion) { this.exhaustionLevel = exhaustion; }
}
