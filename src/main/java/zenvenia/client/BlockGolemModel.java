/*
 * This golem model either hands all drawing to a wrapped GolemModel or draws seven textured boxes
 * when the golem's configuration gives a block appearance. The boxes sit on the wrapped model's
 * animated parts and use that block's baked quads. prepareMobModel has to run before m_7695_,
 * because it stores the entity that the drawing reads. Each face uses the quads for its side, then
 * unculled quads facing that side, then the particle sprite. It stretches the sprite over the face
 * and tints it where a quad asks.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

import tc4revival.client.GolemModel;
import tc4revival.content.GolemEntity;

public final class BlockGolemModel extends HierarchicalModel<GolemEntity> {
    /**
     * Owns the part tree and all the posing, so box() picks up the animated transforms through
     * m_142109_().
     */
    public final GolemModel animation = new GolemModel();
    /**
     * Must be set by prepareMobModel before m_7695_ or face() runs.
     */
    private GolemEntity entity;

    @Override
    public ModelPart m_142109_() {
        return animation.m_142109_();
    }

    public void prepareMobModel(GolemEntity entity, float walk, float amount, float partial) {
        this.entity = entity;
        animation.prepareMobModel(entity, walk, amount, partial);
    }

    public void setupAnim(GolemEntity entity, float walk, float amount, float age, float yaw, float pitch) {
        animation.setupAnim(entity, walk, amount, age, yaw, pitch);
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer out, int light, int overlay,
            float red, float green, float blue, float alpha) {
        // With no block appearance, the plain golem model draws without the 0.4 scale.
        BlockState state = entity.configuration().blockAppearance();
        if (state == null) {
            animation.m_7695_(pose, out, light, overlay, red, green, blue, alpha);
            return;
        }
        pose.m_85836_();
        // Box sizes are in pixel units, and draw() divides by 16. The 0.4 scale then shrinks the
        // result further.
        pose.m_85841_(0.4F, 0.4F, 0.4F);
        box(pose, out, "head", -4F, -11F, -5.5F, 8F, 9F, 8F, light, overlay, red, green, blue, alpha);
        box(pose, out, "body", -8F, -2F, -6F, 16F, 12F, 11F, light, overlay, red, green, blue, alpha);
        // A second, smaller box also hangs on the body part.
        box(pose, out, "body", -5F, 9.5F, -3.5F, 10F, 6F, 7F, light, overlay, red, green, blue, alpha);
        box(pose, out, "right_arm", -12F, -2.5F, -3F, 4F, 25F, 6F, light, overlay, red, green, blue, alpha);
        box(pose, out, "left_arm", 8F, -2.5F, -3F, 4F, 25F, 6F, light, overlay, red, green, blue, alpha);
        // Both legs share the same local box; only their parts' transforms set them apart.
        box(pose, out, "right_leg", -3.5F, -3F, -3F, 6F, 16F, 5F, light, overlay, red, green, blue, alpha);
        box(pose, out, "left_leg", -3.5F, -3F, -3F, 6F, 16F, 5F, light, overlay, red, green, blue, alpha);
        pose.m_85849_();
    }

    private void box(PoseStack pose, VertexConsumer out, String part, float x, float y, float z,
            float width, float height, float depth, int light, int overlay,
            float red, float green, float blue, float alpha) {
        pose.m_85836_();
        // Applies the named part's current transform, so each box follows the animation.
        m_142109_().m_171324_(part).m_104299_(pose);
        // E.g. the head spans x -4 to 4, y -11 to -2 and z -5.5 to 2.5.
        float x2 = x + width;
        float y2 = y + height;
        float z2 = z + depth;
        // UP uses the smaller y and DOWN the larger. draw() negates the second normal component to
        // match. Each face lists its corners in the order draw() pairs with texture corners.
        face(pose, out, Direction.UP, new float[][]{{x, y, z}, {x2, y, z}, {x2, y, z2}, {x, y, z2}},
                light, overlay, red, green, blue, alpha);
        face(pose, out, Direction.DOWN, new float[][]{{x, y2, z2}, {x2, y2, z2}, {x2, y2, z}, {x, y2, z}},
                light, overlay, red, green, blue, alpha);
        face(pose, out, Direction.NORTH, new float[][]{{x2, y, z}, {x, y, z}, {x, y2, z}, {x2, y2, z}},
                light, overlay, red, green, blue, alpha);
        face(pose, out, Direction.SOUTH, new float[][]{{x, y, z2}, {x2, y, z2}, {x2, y2, z2}, {x, y2, z2}},
                light, overlay, red, green, blue, alpha);
        face(pose, out, Direction.WEST, new float[][]{{x, y, z}, {x, y, z2}, {x, y2, z2}, {x, y2, z}},
                light, overlay, red, green, blue, alpha);
        face(pose, out, Direction.EAST, new float[][]{{x2, y, z2}, {x2, y, z}, {x2, y2, z}, {x2, y2, z2}},
                light, overlay, red, green, blue, alpha);
        pose.m_85849_();
    }

    private void face(PoseStack pose, VertexConsumer out, Direction side, float[][] points, int light,
            int overlay, float red, float green, float blue, float alpha) {
        Minecraft mc = Minecraft.m_91087_();
        BlockState state = entity.configuration().blockAppearance();
        // The model and quads are looked up again on each of the six face calls per box.
        BakedModel model = mc.m_91289_().m_110910_(state);
        ModelData data = ModelData.EMPTY;
        // A fresh source built from the constant 42 on every call keeps any random quad choice the
        // same each frame.
        List<BakedQuad> quads = model.getQuads(state, side, RandomSource.m_216335_(42), data, null);
        if (quads.isEmpty()) {
            // The fallback takes the quads for a null side and keeps those whose m_111306_()
            // equals this side.
            quads = model.getQuads(state, null, RandomSource.m_216335_(42), data, null).stream()
                    .filter(quad -> quad.m_111306_() == side).toList();
        }
        if (quads.isEmpty()) {
            // With no quads either way, the particle icon covers the face so it is never left
            // blank.
            draw(pose, out, points, side, model.getParticleIcon(data), light, overlay, red, green, blue, alpha);
            return;
        }
        for (BakedQuad quad : quads) {
            // Untinted quads use -1, which leaves the colour unchanged. Otherwise the packed
            // colour is split into channels: 0x80FF00 scales red by about 0.5, green by 1 and blue
            // by 0.
            int tint = quad.m_111304_()
                    ? mc.m_91298_().m_92577_(state, entity.m_9236_(), entity.m_20183_(), quad.m_111305_())
                    : -1;
            // Every matching quad is drawn on the same four corners, so layered quads stack on one
            // plane.
            draw(pose, out, points, side, quad.m_173410_(), light, overlay,
                    red * (tint == -1 ? 1F : (tint >> 16 & 0xFF) / 255F),
                    green * (tint == -1 ? 1F : (tint >> 8 & 0xFF) / 255F),
                    blue * (tint == -1 ? 1F : (tint & 0xFF) / 255F), alpha);
        }
    }

    private void draw(PoseStack pose, VertexConsumer out, float[][] points, Direction side,
            TextureAtlasSprite sprite, int light, int overlay, float red, float green, float blue, float alpha) {
        // The full 0 to 16 range stretches the whole sprite over the face, whatever the box size.
        float[][] texture = {{0F, 0F}, {16F, 0F}, {16F, 16F}, {0F, 16F}};
        for (int i = 0; i < 4; i++) {
            // Dividing by 16 turns pixel positions into block units.
            out.m_252986_(pose.m_85850_().m_252922_(),
                            points[i][0] / 16F, points[i][1] / 16F, points[i][2] / 16F)
                    .m_85950_(red, green, blue, alpha)
                    .m_7421_(sprite.m_118367_(texture[i][0]), sprite.m_118393_(texture[i][1]))
                    .m_86008_(overlay)
                    .m_85969_(light)
                    .m_252939_(pose.m_85850_().m_252943_(), side.m_122429_(), -side.m_122430_(),
                            side.m_122431_())
                    .m_5752_();
        }
    }

    @Override
    public void m_6839_(GolemEntity mob, float walk, float amount, float partial) {
        // Routed through prepareMobModel so the entity field is set on this path too.
        prepareMobModel(mob, walk, amount, partial);
    }

    @Override
    public void m_6973_(GolemEntity mob, float walk, float amount, float age, float yaw, float pitch) {
        // Routed through setupAnim so both entry points pose the wrapped model the same way.
        setupAnim(mob, walk, amount, age, yaw, pitch);
    }
}
