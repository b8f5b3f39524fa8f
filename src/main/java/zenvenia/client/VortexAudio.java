/*
 * Keeps one looping ambient sound per vortex block entity on the client. The renderer calls ensure
 * every frame, but a loop is created only for a vortex not already in the map. At the end of each
 * client tick, entries whose loop is invalid or has stopped are stopped and removed; clear stops
 * and drops every loop.
 */
package zenvenia.client;

import java.util.IdentityHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import zenvenia.Horizons;
import zenvenia.plane.VortexEntity;

@Mod.EventBusSubscriber(modid = "thaumichorizons", value = Dist.CLIENT)
public final class VortexAudio {
    /**
     * Keys are compared by identity, so a new block entity at the same position is given its own
     * loop.
     */
    private static final IdentityHashMap<VortexEntity, Loop> LOOPS = new IdentityHashMap<>();

    public static void ensure(VortexEntity vortex) {
        if (LOOPS.containsKey(vortex)) {
            return;
        }
        Loop loop = new Loop(vortex);
        LOOPS.put(vortex, loop);
        Minecraft.m_91087_().m_91106_().m_120367_(loop);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // An entry is kept only while its loop is still valid and not stopped. In every other case
        // the sound is stopped and the entry removed, and ensure can then start a new loop.
        LOOPS.entrySet().removeIf(entry -> {
            Loop loop = entry.getValue();
            boolean stale = !loop.valid();
            if (!stale && !loop.m_7801_()) return false;
            Minecraft.m_91087_().m_91106_().m_120399_(loop);
            return true;
        });
    }

    public static void clear() {
        LOOPS.values().forEach(Minecraft.m_91087_().m_91106_()::m_120399_);
        LOOPS.clear();
    }

    private static final class Loop extends AbstractTickableSoundInstance {
        private final VortexEntity vortex;

        Loop(VortexEntity vortex) {
            super(Horizons.VORTEX_SOUND.get(), SoundSource.AMBIENT, SoundInstance.m_235150_());
            this.vortex = vortex;
            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119573_ = 1.0F;
            // Built-in attenuation is off because the tick method sets the volume from distance
            // itself.
            this.f_119580_ = Attenuation.NONE;
            // The sound plays from the centre of the vortex's block.
            this.f_119575_ = vortex.m_58899_().m_123341_() + 0.5;
            this.f_119576_ = vortex.m_58899_().m_123342_() + 0.5;
            this.f_119577_ = vortex.m_58899_().m_123343_() + 0.5;
        }

        boolean valid() {
            Minecraft client = Minecraft.m_91087_();
            // A loop is valid only while a player and a level exist, the vortex is in that level
            // and not removed, its chunk is loaded, the block entity at its position is still this
            // vortex, and the player is within 64 blocks (the squared distance is compared with
            // 64*64).
            return client.f_91074_ != null && client.f_91073_ != null && vortex.m_58904_() == client.f_91073_ && !vortex.m_58901_()
                    && client.f_91073_.m_46805_(vortex.m_58899_()) && client.f_91073_.m_7702_(vortex.m_58899_()) == vortex
                    && client.f_91074_.m_20275_(this.f_119575_, this.f_119576_, this.f_119577_) < 64.0 * 64.0;
        }

        @Override
        public void m_7788_() {
            if (!valid()) {
                // An invalid loop stops itself here; the tick handler removes it from the map
                // later.
                m_119609_();
                return;
            }
            // The volume is 1/(1 + d/8): 1 at the source, 0.5 at 8 blocks and 0.25 at 24 blocks.
            this.f_119573_ = 1.0F / (1.0F + (float) Math.sqrt(Minecraft.m_91087_().f_91074_.m_20275_(this.f_119575_, this.f_119576_, this.f_119577_)) / 8.0F);
        }

        @Override
        public boolean m_7784_() {
            return true;
        }
    }
}
