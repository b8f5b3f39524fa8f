// Stand-in for the game's SoundEvents (the game is not served here): the sounds this mod names; sounds only reach the ear.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Each id is the field's own name rather than the game's sound id, so ids from this stub match no
 * real sound.
 */
public class SoundEvents {
    public static final SoundEvent f_11687_ = SoundEvent.m_262824_(new ResourceLocation("f_11687_"));
    public static final SoundEvent f_11736_ = SoundEvent.m_262824_(new ResourceLocation("f_11736_"));
    public static final SoundEvent f_11739_ = SoundEvent.m_262824_(new ResourceLocation("f_11739_"));
    public static final SoundEvent f_11752_ = SoundEvent.m_262824_(new ResourceLocation("f_11752_"));
    public static final SoundEvent f_11833_ = SoundEvent.m_262824_(new ResourceLocation("f_11833_"));
    public static final SoundEvent f_11852_ = SoundEvent.m_262824_(new ResourceLocation("f_11852_"));
    public static final SoundEvent f_11877_ = SoundEvent.m_262824_(new ResourceLocation("f_11877_"));
    public static final SoundEvent f_11913_ = SoundEvent.m_262824_(new ResourceLocation("f_11913_"));
    public static final SoundEvent f_11983_ = SoundEvent.m_262824_(new ResourceLocation("f_11983_"));
    public static final SoundEvent f_12049_ = SoundEvent.m_262824_(new ResourceLocation("f_12049_"));
    public static final SoundEvent f_12316_ = SoundEvent.m_262824_(new ResourceLocation("f_12316_"));
    public static final SoundEvent f_12321_ = SoundEvent.m_262824_(new ResourceLocation("f_12321_"));
    public static final SoundEvent f_12341_ = SoundEvent.m_262824_(new ResourceLocation("f_12341_"));
    public static final SoundEvent f_12344_ = SoundEvent.m_262824_(new ResourceLocation("f_12344_"));
    public static final SoundEvent f_12425_ = SoundEvent.m_262824_(new ResourceLocation("f_12425_"));
    public static final SoundEvent f_12426_ = SoundEvent.m_262824_(new ResourceLocation("f_12426_"));
    public static final SoundEvent f_12427_ = SoundEvent.m_262824_(new ResourceLocation("f_12427_"));
    public static final SoundEvent f_12437_ = SoundEvent.m_262824_(new ResourceLocation("f_12437_"));
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(
            ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("sound_event")), new ResourceLocation("f_12490_")),
            SoundEvent.m_262824_(new ResourceLocation("f_12490_")));
    public static final SoundEvent f_12512_ = SoundEvent.m_262824_(new ResourceLocation("f_12512_"));
    public static final SoundEvent f_12591_ = SoundEvent.m_262824_(new ResourceLocation("f_12591_"));
    public static final SoundEvent f_12605_ = SoundEvent.m_262824_(new ResourceLocation("f_12605_"));
    public static final SoundEvent f_12606_ = SoundEvent.m_262824_(new ResourceLocation("f_12606_"));
    public static final SoundEvent f_12607_ = SoundEvent.m_262824_(new ResourceLocation("f_12607_"));
    public static final SoundEvent f_12639_ = SoundEvent.m_262824_(new ResourceLocation("f_12639_"));
    public static final SoundEvent f_12640_ = SoundEvent.m_262824_(new ResourceLocation("f_12640_"));
    public static final SoundEvent f_12641_ = SoundEvent.m_262824_(new ResourceLocation("f_12641_"));
    public static final SoundEvent f_12642_ = SoundEvent.m_262824_(new ResourceLocation("f_12642_"));
}
