// Stand-in for the game's BlockBehaviour (the game is not served here): so far only what the ground of the stand-in needs.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {
    }

    public static class Properties {
        public static Properties m_284310_() {
            return new Properties();
        }
    }
}
