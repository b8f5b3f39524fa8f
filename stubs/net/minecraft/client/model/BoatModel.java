// Stand-in for the game's BoatModel (the game is not served here): the hull parts and paddles of a boat layer.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.vehicle.Boat;

public class BoatModel extends ListModel<Boat> {
    private final ModelPart leftPaddle;
    private final ModelPart rightPaddle;
    private final ModelPart waterPatch;
    private final List<ModelPart> parts;

    public BoatModel(ModelPart root) {
        leftPaddle = root.m_171324_("left_paddle");
        rightPaddle = root.m_171324_("right_paddle");
        waterPatch = root.m_171324_("water_patch");
        parts = List.of(root.m_171324_("bottom"), root.m_171324_("back"), root.m_171324_("front"),
                root.m_171324_("right"), root.m_171324_("left"), leftPaddle, rightPaddle);
    }

    @Override
    public Iterable<ModelPart> m_6195_() {
        return parts;
    }

    @Override
    public void m_6973_(Boat boat, float swing, float amount, float age, float yaw, float pitch) {
        // Swings the paddles from age alone, where the game's model drives each paddle from the
        // boat's rowing time.
        leftPaddle.f_104203_ = Mth.m_14031_(age * 0.3F) * 0.5F;
        rightPaddle.f_104203_ = -leftPaddle.f_104203_;
    }
}
