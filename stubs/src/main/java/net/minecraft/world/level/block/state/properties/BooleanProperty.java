// Stand-in for Minecraft (not the real game): a true/false block-state property.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty extends Property<Boolean> {
    public BooleanProperty(String name) { super(name); }

    @Override public boolean isValid(Boolean value) { return value != null; }
}
