// Replacement for the other mod's TCSounds registry holder, written from this mod's calls: the thaumcraft: sounds.
package tc4revival.content;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TCSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, TCArcane.ID);

    public static final RegistryObject<SoundEvent> WAND = sound("wand");
    public static final RegistryObject<SoundEvent> ZAP = sound("zap");
    public static final RegistryObject<SoundEvent> FIRE_LOOP = sound("fireloop");
    public static final RegistryObject<SoundEvent> CRAFT_FAIL = sound("craftfail");
    public static final RegistryObject<SoundEvent> JAR = sound("jar");
    public static final RegistryObject<SoundEvent> EVIL_PORTAL = sound("evilportal");
    public static final RegistryObject<SoundEvent> INFUSER = sound("infuser");
    public static final RegistryObject<SoundEvent> INFUSER_START = sound("infuserstart");
    public static final RegistryObject<SoundEvent> RUNIC_SHIELD_EFFECT = sound("runicshieldeffect");
    public static final RegistryObject<SoundEvent> CAMERA_TICKS = sound("cameraticks");
    public static final RegistryObject<SoundEvent> WISP_LIVE = sound("wisplive");
    public static final RegistryObject<SoundEvent> WISP_DEAD = sound("wispdead");

    private TCSounds() {}

    private static RegistryObject<SoundEvent> sound(String id) {
        return SOUNDS.register(id, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(TCArcane.ID, id)));
    }
}
