// Stand-in for the game's MobEffectTextureManager (the game is not served here): one sprite per effect id.
package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public class MobEffectTextureManager {
    public TextureAtlasSprite m_118732_(MobEffect effect) {
        ResourceLocation id = BuiltInRegistries.f_256974_.m_7981_(effect);
        return new TextureAtlasSprite(id == null ? ResourceLocation.parse("minecraft:missingno")
                : ResourceLocation.parse(id.m_135827_() + ":mob_effect/" + id.m_135815_()));
    }
}
