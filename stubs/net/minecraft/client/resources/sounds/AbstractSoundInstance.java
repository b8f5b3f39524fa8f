// Stand-in for the game's AbstractSoundInstance (the game is not served here): a sound event with position and volume.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final SoundEvent f_119570_;
    protected final SoundSource f_119571_;
    protected final RandomSource f_235066_;
    protected float f_119573_ = 1.0F;
    protected float f_119574_ = 1.0F;
    protected double f_119575_;
    protected double f_119576_;
    protected double f_119577_;
    protected boolean f_119578_;
    protected int f_119579_;
    protected Attenuation f_119580_ = Attenuation.LINEAR;
    protected boolean f_119582_;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.f_119570_ = sound;
        this.f_119571_ = source;
        this.f_235066_ = random;
    }

    public SoundEvent sound() {
        return f_119570_;
    }

    /**
     * The field is returned as is, while the game's volume also multiplies in the chosen sound's
     * sampled volume.
     */
    public float m_7769_() {
        return f_119573_;
    }
}
