// Replacement for the other mod's GroupedObjMesh, written from this mod's calls: an OBJ mesh as quads per group.
package tc4revival.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GroupedObjMesh {
    private final Map<String, List<ScannerMesh.Vertex>> groups;

    private GroupedObjMesh(Map<String, List<ScannerMesh.Vertex>> groups) {
        this.groups = groups;
    }

    public Map<String, List<ScannerMesh.Vertex>> groups() {
        return groups;
    }

    /** Reads v, vt, vn and f lines; g and o start a group. Faces become quads (triangles repeat their last corner). */
    public static GroupedObjMesh read(BufferedReader reader) throws IOException {
        List<float[]> pos = new ArrayList<>(), uv = new ArrayList<>(), normal = new ArrayList<>();
        Map<String, List<ScannerMesh.Vertex>> groups = new LinkedHashMap<>();
        List<ScannerMesh.Vertex> current = groups.computeIfAbsent("default", k -> new ArrayList<>());
        String line;
        while ((line = reader.readLine()) != null) {
            String[] p = line.trim().split("\\s+");
            switch (p[0]) {
                case "v" -> pos.add(floats(p, 3));
                case "vt" -> uv.add(floats(p, 2));
                case "vn" -> normal.add(floats(p, 3));
                case "g", "o" -> current = groups.computeIfAbsent(p.length > 1 ? p[1] : "default", k -> new ArrayList<>());
                case "f" -> {
                    List<ScannerMesh.Vertex> face = new ArrayList<>();
                    for (int i = 1; i < p.length; i++) {
                        String[] ix = p[i].split("/");
                        float[] a = pos.get(index(ix[0], pos.size()));
                        float[] t = ix.length > 1 && !ix[1].isEmpty() ? uv.get(index(ix[1], uv.size())) : new float[] {0, 0};
                        float[] n = ix.length > 2 ? normal.get(index(ix[2], normal.size())) : new float[] {0, 1, 0};
                        face.add(new ScannerMesh.Vertex(a[0], a[1], a[2], t[0], 1 - t[1], n[0], n[1], n[2]));
                    }
                    if (face.size() == 4) current.addAll(face);
                    else for (int i = 1; i + 1 < face.size(); i++)
                        current.addAll(List.of(face.get(0), face.get(i), face.get(i + 1), face.get(i + 1)));
                }
                default -> {
                }
            }
        }
        groups.values().removeIf(List::isEmpty);
        return new GroupedObjMesh(groups);
    }

    private static int index(String value, int size) {
        int i = Integer.parseInt(value);
        return i < 0 ? size + i : i - 1;
    }

    private static float[] floats(String[] p, int n) {
        float[] out = new float[n];
        for (int i = 0; i < n && i + 1 < p.length; i++) out[i] = Float.parseFloat(p[i + 1]);
        return out;
    }
}
