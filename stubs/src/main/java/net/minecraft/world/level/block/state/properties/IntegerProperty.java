// Stand-in for Minecraft (not the real game): a whole-number block-state property with bounds.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
    private final int min;
    private final int max;

    public IntegerProperty(String name, int min, int max) {
        super(name);
        this.min = min;
        this.max = max;
    }

    public int getMax() { return max; }

    @Override public boolean isValid(Integer value) { return value != null && value >= min && value <= max; }
}
