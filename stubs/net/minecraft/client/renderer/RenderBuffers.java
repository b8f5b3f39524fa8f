// Stand-in for the game's RenderBuffers (the game is not served here): the frame's recording buffer source.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private MultiBufferSource.BufferSource source = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource m_110104_() {
        return source;
    }

    /** Starts a fresh frame's recording. */
    public void reset() {
        source = new MultiBufferSource.BufferSource();
    }
}
