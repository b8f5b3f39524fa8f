// Replacement for the other mod's MaterialType API, written from this mod's calls: the kinds of crafting material item.
package tc4revival.content;

public enum MaterialType {
    VOID("void_metal_ingot"), SALIS_MUNDUS("salis_mundus");

    public final String id;

    MaterialType(String id) { this.id = id; }
}
