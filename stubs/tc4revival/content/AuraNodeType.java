// Replacement for the other mod's AuraNodeType API, written from this mod's calls.
package tc4revival.content;

public enum AuraNodeType { NORMAL, UNSTABLE, DARK, TAINTED, HUNGRY, PURE }
