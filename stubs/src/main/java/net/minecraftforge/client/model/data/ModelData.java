// Stand-in for Forge (not the real thing): extra data for a block model.
package net.minecraftforge.client.model.data;

public class ModelData {
    public static final ModelData EMPTY = new ModelData();
}
