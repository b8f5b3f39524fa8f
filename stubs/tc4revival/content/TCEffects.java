// Replacement for the other mod's TCEffects registry holder, written from this mod's calls: the thaumcraft: mob
// effects (flux taint, vis exhaustion, infectious vis exhaustion, thaumarhia).
package tc4revival.content;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TCEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, TCArcane.ID);

    public static final RegistryObject<MobEffect> FLUX_TAINT = EFFECTS.register("flux_taint", () -> new Harmful(0x800080));
    public static final RegistryObject<MobEffect> VIS_EXHAUST = EFFECTS.register("vis_exhaust", () -> new Harmful(0x6A0DAD));
    public static final RegistryObject<MobEffect> INFECTIOUS_VIS_EXHAUST = EFFECTS.register("infectious_vis_exhaust", () -> new Harmful(0x8A2BE2));
    public static final RegistryObject<MobEffect> THAUMARHIA = EFFECTS.register("thaumarhia", () -> new Harmful(0x66FF66));

    private TCEffects() {}

    private static final class Harmful extends MobEffect {
        Harmful(int color) { super(MobEffectCategory.HARMFUL, color); }
    }
}
