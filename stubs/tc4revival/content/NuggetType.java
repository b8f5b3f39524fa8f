// Replacement for the other mod's NuggetType API, written from this mod's calls: the kinds of nugget item.
package tc4revival.content;

public enum NuggetType {
    QUICKSILVER("quicksilver_drop");

    public final String id;

    NuggetType(String id) { this.id = id; }
}
