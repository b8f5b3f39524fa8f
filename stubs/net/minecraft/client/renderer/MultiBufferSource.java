// Stand-in for the game's MultiBufferSource (the game is not served here): buffers record what is drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Keeps one recording buffer per render type; ending a batch counts it as drawn. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Recording> open = new LinkedHashMap<>();
        public final List<Recording> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return open.computeIfAbsent(type, Recording::new);
        }

        public void m_109911_() {
            drawn.addAll(open.values());
            open.clear();
        }

        public void m_109912_(RenderType type) {
            Recording r = open.remove(type);
            if (r != null) drawn.add(r);
        }

        public int vertexCount() {
            int n = 0;
            for (Recording r : open.values()) n += r.vertices.size();
            for (Recording r : drawn) n += r.vertices.size();
            return n;
        }
    }

    /** A buffer that keeps every finished vertex: position, colour, uv, overlay, light and normal. */
    class Recording implements VertexConsumer {
        public final RenderType type;
        public final List<float[]> vertices = new ArrayList<>();
        private final float[] current = new float[16];

        public Recording(RenderType type) {
            this.type = type;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            current[0] = (float) x;
            current[1] = (float) y;
            current[2] = (float) z;
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
            current[3] = red;
            current[4] = green;
            current[5] = blue;
            current[6] = alpha;
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            current[7] = u;
            current[8] = v;
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            current[9] = u | v << 16;
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            current[10] = u | v << 16;
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            current[11] = x;
            current[12] = y;
            current[13] = z;
            return this;
        }

        @Override
        public void m_5752_() {
            vertices.add(current.clone());
        }
    }
}
