/*
 * Loads OBJ-format meshes from resources, caches each model's vertex list, and draws it as quads
 * with a given texture. Four-vertex faces are kept as they are; other faces are fanned into quads
 * that repeat their last vertex. clear() empties the cache and resets AmplifierRenderer too.
 */
package zenvenia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class ExternalMesh {
	/**
	 * Position, texture coordinate with V already flipped, and normal.
	 */
	private record Vertex(float x, float y, float z, float u, float v, float nx, float ny, float nz) { }
	/**
	 * Filled on first render of each model and kept until clear().
	 */
	private static final Map<ResourceLocation, List<Vertex>> CACHE = new HashMap<>();

	private ExternalMesh() {}

	public static void clear() {
		CACHE.clear();
		AmplifierRenderer.reload();
	}

	public static void render(ResourceLocation model, ResourceLocation texture, PoseStack pose,
			MultiBufferSource buffers, int light, int overlay) {
		// If read throws, no entry is stored, so the next render tries again.
		List<Vertex> vertices = CACHE.computeIfAbsent(model, ExternalMesh::read);
		VertexConsumer consumer = buffers.m_6299_(RenderType.m_110473_(texture));
		// Every vertex is opaque white, so colour comes only from the texture.
		for (Vertex v : vertices) consumer.m_252986_(pose.m_85850_().m_252922_(), v.x, v.y, v.z)
			.m_6122_(255, 255, 255, 255).m_7421_(v.u, v.v).m_86008_(overlay).m_85969_(light)
			.m_252939_(pose.m_85850_().m_252943_(), v.nx, v.ny, v.nz).m_5752_();
	}

	private static List<Vertex> read(ResourceLocation id) {
		ArrayList<float[]> positions = new ArrayList<>();
		ArrayList<float[]> uv = new ArrayList<>();
		ArrayList<float[]> normals = new ArrayList<>();
		ArrayList<Vertex> result = new ArrayList<>();
		try (BufferedReader reader = Minecraft.m_91087_().m_91098_().m_215593_(id).m_215508_()) {
			String line;
			while ((line = reader.readLine()) != null) {
				// A blank line splits into a single empty token, and lines with other keywords or
				// comments match none of the branches, so both are ignored.
				String[] p = line.trim().split("\\s+");
				if (p[0].equals("v")) positions.add(vector(p, 3));
				else if (p[0].equals("vt")) uv.add(vector(p, 2));
				else if (p[0].equals("vn")) normals.add(vector(p, 3));
				else if (p[0].equals("f")) {
					ArrayList<Vertex> face = new ArrayList<>();
					for (int i = 1; i < p.length; i++) {
						String[] indices = p[i].split("/");
						float[] position = positions.get(index(indices[0], positions.size()));
						// A face corner without a texture index gets (0, 0); one without a normal
						// index gets (0, 1, 0).
						float[] texture = indices.length > 1 && !indices[1].isEmpty() ? uv.get(index(indices[1], uv.size())) : new float[] {0, 0};
						float[] normal = indices.length > 2 ? normals.get(index(indices[2], normals.size())) : new float[] {0, 1, 0};
						// V is stored as 1 - v; for example, vt 0.25 becomes 0.75.
						face.add(new Vertex(position[0], position[1], position[2], texture[0], 1 - texture[1], normal[0], normal[1], normal[2]));
					}
					// Fan example: a five-corner face 0..4 gives (0,1,2,2), (0,2,3,3) and
					// (0,3,4,4); a triangle gives one quad with its last corner repeated.
					if (face.size() == 4) result.addAll(face);
					else for (int i = 1; i + 1 < face.size(); i++) result.addAll(List.of(face.get(0), face.get(i), face.get(i + 1), face.get(i + 1)));
				}
			}
		} catch (IOException | RuntimeException failure) {
			// Bad numbers, out-of-range indices and missing tokens all arrive here as runtime
			// exceptions and are rethrown together with the model id.
			throw new IllegalStateException("Cannot read external Horizons mesh " + id, failure);
		}
		return List.copyOf(result);
	}

	/**
	 * File indices count from 1, and negative ones count back from the end. Example: "3" gives 2,
	 * and "-1" with 10 entries gives 9.
	 */
	private static int index(String value, int size) {
		int i = Integer.parseInt(value);
		return i < 0 ? size + i : i - 1;
	}

	/**
	 * Reads count numbers after the keyword; too few tokens throw an index exception, and NaN or
	 * infinity is rejected.
	 */
	private static float[] vector(String[] input, int count) {
		float[] result = new float[count];
		for (int i = 0; i < count; i++) {
			result[i] = Float.parseFloat(input[i + 1]);
			if (!Float.isFinite(result[i])) throw new IllegalArgumentException("Nonfinite vertex");
		}
		return result;
	}
}
