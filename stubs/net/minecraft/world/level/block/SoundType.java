// Stand-in for the game's SoundType (the game is not served here): a block's sounds (sounds only reach the ear).
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_279557_ = plain();
    public static final SoundType f_56736_ = plain();
    public static final SoundType f_56739_ = plain();
    public static final SoundType f_56740_ = plain();
    public static final SoundType f_56742_ = plain();
    public static final SoundType f_56743_ = plain();
    public static final SoundType f_56744_ = plain();
    public static final SoundType f_56745_ = plain();
    public static final SoundType f_56746_ = plain();
    public static final SoundType f_56747_ = plain();
    public final float f_56731_;
    public final float f_56732_;
    private final SoundEvent breakSound;
    private final SoundEvent stepSound;
    private final SoundEvent placeSound;
    private final SoundEvent hitSound;
    private final SoundEvent fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) {
        this.f_56731_ = volume;
        this.f_56732_ = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    private static SoundType plain() {
        // Every preset here has volume 1, pitch 1 and null sounds, unlike Minecraft, whose presets
        // carry real sound events and some other volumes and pitches.
        return new SoundType(1, 1, null, null, null, null, null);
    }
}
