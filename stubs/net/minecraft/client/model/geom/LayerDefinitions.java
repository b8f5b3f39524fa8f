// Stand-in for the game's LayerDefinitions (the game is not served here): plain box meshes for the vanilla layers used.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class LayerDefinitions {
    /**
     * Covers only the layers put below; the game's map holds every vanilla layer, so any other
     * layer is absent from EntityModelSet, which then throws.
     */
    public static Map<ModelLayerLocation, LayerDefinition> m_171110_() {
        Map<ModelLayerLocation, LayerDefinition> map = new HashMap<>();
        map.put(ModelLayers.f_171186_, LayerDefinition.m_171565_(horse(CubeDeformation.f_171458_), 64, 64));
        map.put(ModelLayers.HORSE_ARMOR, LayerDefinition.m_171565_(horse(new CubeDeformation(0.1F)), 64, 64));
        map.put(ModelLayers.CAT, LayerDefinition.m_171565_(net.minecraft.client.model.CatModel.m_170768_(CubeDeformation.f_171458_), 64, 32));
        // Chicken, cow, pig, sheep and wolf all share one quadruped box mesh here, where the game
        // gives each its own shape.
        for (ModelLayerLocation layer : new ModelLayerLocation[] {ModelLayers.CHICKEN, ModelLayers.COW, ModelLayers.PIG,
                ModelLayers.SHEEP, ModelLayers.WOLF})
            map.put(layer, LayerDefinition.m_171565_(quadruped(6, 10, 12), 64, 32));
        MeshDefinition slime = new MeshDefinition();
        slime.m_171576_().m_171599_("cube", box(0, 0, -4, 16, -4, 8, 8, 8), PartPose.f_171404_);
        map.put(ModelLayers.SLIME, LayerDefinition.m_171565_(slime, 64, 32));
        MeshDefinition spider = new MeshDefinition();
        PartDefinition root = spider.m_171576_();
        root.m_171599_("head", box(32, 4, -4, -4, -8, 8, 8, 8), PartPose.m_171419_(0, 15, -3));
        root.m_171599_("body0", box(0, 0, -3, -3, -3, 6, 6, 6), PartPose.m_171419_(0, 15, 0));
        root.m_171599_("body1", box(0, 12, -5, -4, -6, 10, 8, 12), PartPose.m_171419_(0, 15, 9));
        String[] legs = {"right_hind_leg", "left_hind_leg", "right_middle_hind_leg", "left_middle_hind_leg",
                "right_middle_front_leg", "left_middle_front_leg", "right_front_leg", "left_front_leg"};
        for (int i = 0; i < legs.length; i++)
            root.m_171599_(legs[i], box(18, 0, i % 2 == 0 ? -15 : -1, -1, -1, 16, 2, 2), PartPose.m_171419_(i % 2 == 0 ? -4 : 4, 15, 2 - i / 2));
        map.put(ModelLayers.SPIDER, LayerDefinition.m_171565_(spider, 64, 32));
        MeshDefinition boat = new MeshDefinition();
        PartDefinition b = boat.m_171576_();
        // Every boat part, paddles and water patch included, is the same hull-sized box at the
        // root pose, unlike the game's shaped hull pieces.
        for (String part : new String[] {"bottom", "back", "front", "right", "left", "left_paddle", "right_paddle", "water_patch"})
            b.m_171599_(part, box(0, 0, -14, -3, -8, 28, 3, 16), PartPose.f_171404_);
        map.put(ModelLayers.BOAT, LayerDefinition.m_171565_(boat, 128, 64));
        return map;
    }

    static CubeListBuilder box(int u, int v, float x, float y, float z, float w, float h, float d) {
        return CubeListBuilder.m_171558_().m_171514_(u, v).m_171481_(x, y, z, w, h, d);
    }

    static MeshDefinition quadruped(int legHeight, float bodyWidth, float bodyLength) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        float y = 24 - legHeight;
        root.m_171599_("head", box(0, 0, -4, -4, -8, 8, 8, 8), PartPose.m_171419_(0, y - 6, -bodyLength / 2));
        root.m_171599_("body", box(28, 8, -bodyWidth / 2, -bodyLength / 2, -5, bodyWidth, bodyLength, 8),
                PartPose.m_171423_(0, y - 4, 0, (float) Math.PI / 2, 0, 0));
        String[] legs = {"right_hind_leg", "left_hind_leg", "right_front_leg", "left_front_leg"};
        for (int i = 0; i < 4; i++)
            root.m_171599_(legs[i], box(0, 16, -2, 0, -2, 4, legHeight, 4),
                    PartPose.m_171419_(i % 2 == 0 ? -3 : 3, y, i < 2 ? bodyLength / 2 - 1 : -bodyLength / 2 + 1));
        return mesh;
    }

    static MeshDefinition horse(CubeDeformation grow) {
        MeshDefinition mesh = quadrupedFor("body", 11);
        PartDefinition root = mesh.m_171576_();
        root.m_171597_("body").m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(42, 36).m_171488_(-1.5F, 0, 0, 3, 14, 4, grow),
                PartPose.m_171423_(0, -5, 2, (float) Math.PI / 6, 0, 0));
        PartDefinition head = root.m_171599_("head_parts", CubeListBuilder.m_171558_().m_171514_(0, 35).m_171488_(-2, -11, -2, 4, 12, 7, grow),
                PartPose.m_171423_(0, 4, -12, (float) Math.PI / 6, 0, 0));
        head.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 13).m_171488_(-3, -11, -2, 6, 5, 7, grow), PartPose.f_171404_);
        return mesh;
    }

    private static MeshDefinition quadrupedFor(String body, int legHeight) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_(body, box(0, 32, -5, -8, -17, 10, 10, 22), PartPose.m_171419_(0, 11, 5));
        String[] legs = {"right_hind_leg", "left_hind_leg", "right_front_leg", "left_front_leg"};
        for (int i = 0; i < 4; i++)
            root.m_171599_(legs[i], box(48, 21, -2, -1, -2, 4, legHeight, 4),
                    PartPose.m_171419_(i % 2 == 0 ? -3 : 3, 24 - legHeight, i < 2 ? 7 : -9));
        return mesh;
    }
}
