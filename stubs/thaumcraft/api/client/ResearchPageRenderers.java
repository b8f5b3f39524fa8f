// Replacement for the other mod's ResearchPageRenderers, written from this mod's calls: custom research-page renderers by page type.
package thaumcraft.api.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonObject;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class ResearchPageRenderers {
    private static final Map<ResourceLocation, Function<JsonObject, Renderer>> FACTORIES = new LinkedHashMap<>();

    private ResearchPageRenderers() {
    }

    public static void register(ResourceLocation type, Function<JsonObject, Renderer> factory) {
        if (FACTORIES.putIfAbsent(type, factory) != null) throw new IllegalStateException("Duplicate page renderer " + type);
    }

    /** Makes the renderer for a page of the given type from its data, or null when none is registered. */
    public static Renderer create(ResourceLocation type, JsonObject data) {
        Function<JsonObject, Renderer> factory = FACTORIES.get(type);
        return factory == null ? null : factory.apply(data);
    }

    public record Bounds(int x, int y, int width, int height) {
        public boolean contains(double px, double py) {
            return px >= x && py >= y && px < x + width && py < y + height;
        }
    }

    public interface Context {
        Bounds bounds();
    }

    public interface Renderer {
        void render(Context context, GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

        default boolean mouseClicked(Context context, double mouseX, double mouseY, int button) {
            return false;
        }

        default boolean mouseDragged(Context context, double mouseX, double mouseY, int button, double dragX, double dragY) {
            return false;
        }

        default boolean mouseReleased(Context context, double mouseX, double mouseY, int button) {
            return false;
        }

        default boolean mouseScrolled(Context context, double mouseX, double mouseY, double delta) {
            return false;
        }

        default void close() {
        }
    }
}
