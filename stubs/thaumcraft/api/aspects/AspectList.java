// Replacement for the other mod's thaumcraft.api AspectList API, written from this mod's calls.
package thaumcraft.api.aspects;

import tc4revival.aspect.AspectAmounts;

/** The legacy API's aspect list: a copy of a bag of amounts. */
public final class AspectList {
    private final AspectAmounts amounts;

    public AspectList() { this(new AspectAmounts()); }
    private AspectList(AspectAmounts amounts) { this.amounts = amounts; }

    public static AspectList from(AspectAmounts amounts) { return new AspectList(amounts.copy()); }

    public AspectAmounts unwrap() { return amounts.copy(); }
    public AspectList add(Aspect aspect, int amount) { amounts.add(aspect.unwrap(), amount); return this; }
    public int getAmount(Aspect aspect) { return amounts.amount(aspect.unwrap()); }
    public int size() { return amounts.size(); }
}
