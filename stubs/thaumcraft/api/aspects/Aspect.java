// Replacement for the other mod's thaumcraft.api Aspect API, written from this mod's calls.
package thaumcraft.api.aspects;

import tc4revival.aspect.TCAspects;

/** The legacy API's view of one aspect: a wrapper of the catalog's aspect. */
public final class Aspect {
    private final tc4revival.aspect.Aspect aspect;

    private Aspect(tc4revival.aspect.Aspect aspect) { this.aspect = aspect; }

    public static Aspect wrap(tc4revival.aspect.Aspect aspect) { return aspect == null ? null : new Aspect(aspect); }
    /** By tag; null when the catalog does not know it. */
    public static Aspect of(String tag) { return TCAspects.catalog().find(tag).map(Aspect::new).orElse(null); }

    public tc4revival.aspect.Aspect unwrap() { return aspect; }
    public String getTag() { return aspect.tag(); }
    @Override public boolean equals(Object o) { return o instanceof Aspect a && a.aspect == aspect; }
    @Override public int hashCode() { return aspect.hashCode(); }
    @Override public String toString() { return aspect.tag(); }
}
