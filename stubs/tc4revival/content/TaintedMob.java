// Replacement for the other mod's TaintedMob API, written from this mod's calls: marks a tainted creature.
package tc4revival.content;

public interface TaintedMob {
}
