// Stand-in for Forge's Dist (Forge is not served here): the two sides of a distribution.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
