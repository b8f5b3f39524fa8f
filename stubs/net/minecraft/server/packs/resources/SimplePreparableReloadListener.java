// Stand-in for the game's SimplePreparableReloadListener (the game is not served here): a reload in two steps, prepare then apply.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    protected abstract T m_5944_(ResourceManager manager, ProfilerFiller profiler);

    protected abstract void m_5787_(T prepared, ResourceManager manager, ProfilerFiller profiler);

    /** Runs both steps now, on this thread (the stand-in's reload). */
    public void reloadNow(ResourceManager manager) {
        ProfilerFiller profiler = new ProfilerFiller() {
        };
        m_5787_(m_5944_(manager, profiler), manager, profiler);
    }
}
