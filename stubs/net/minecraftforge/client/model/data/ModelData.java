// Stand-in for Forge's ModelData (Forge is not served here): the empty model data this mod passes.
package net.minecraftforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
