// Stand-in for the game's ProfilerFiller (the game is not served here): nothing of it is called.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
