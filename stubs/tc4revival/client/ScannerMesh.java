// Replacement for the other mod's ScannerMesh, written from this mod's calls: the vertex of an OBJ mesh.
package tc4revival.client;

public final class ScannerMesh {
    private ScannerMesh() {
    }

    public record Vertex(float x, float y, float z, float u, float v, float nx, float ny, float nz) {
    }
}
