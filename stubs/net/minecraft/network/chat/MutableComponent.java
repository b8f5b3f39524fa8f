// Stand-in for the game's MutableComponent (the game is not served here): only what this mod uses.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    /**
     * Formats pile up in a list, so a later color sits beside an earlier one, while the game's
     * style keeps one color, the last set.
     */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        style.addAll(Arrays.asList(formats));
        return this;
    }

    @Override
    public String getString() {
        StringBuilder s = new StringBuilder(text != null ? text : key);
        if (text == null && args.length > 0) {
            s.append('[');
            for (int i = 0; i < args.length; i++)
                s.append(i > 0 ? ", " : "").append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
            s.append(']');
        }
        for (Component sibling : siblings) s.append(sibling.getString());
        return s.toString();
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args.clone());
        copy.siblings.addAll(siblings);
        copy.style.addAll(style);
        return copy;
    }

    /**
     * This JSON, with its list of style names and an extra array that is always written, is the
     * stub's own shape and not the game's chat JSON, which sets formats as separate fields such as
     * bold or color.
     */
    JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (text != null) json.addProperty("text", text);
        else {
            json.addProperty("translate", key);
            JsonArray with = new JsonArray();
            for (Object arg : args) {
                if (arg instanceof MutableComponent c) with.add(c.toJson());
                else with.add(String.valueOf(arg));
            }
            json.add("with", with);
        }
        JsonArray formats = new JsonArray();
        style.forEach(f -> formats.add(f.name()));
        json.add("style", formats);
        JsonArray extra = new JsonArray();
        siblings.forEach(c -> extra.add(((MutableComponent) c).toJson()));
        json.add("extra", extra);
        return json;
    }

    static MutableComponent fromJson(JsonElement element) {
        if (element.isJsonPrimitive()) return Component.m_237113_(element.getAsString());
        JsonObject json = element.getAsJsonObject();
        MutableComponent c;
        if (json.has("text")) c = Component.m_237113_(json.get("text").getAsString());
        else {
            List<Object> args = new ArrayList<>();
            json.getAsJsonArray("with").forEach(arg -> args.add(arg.isJsonPrimitive() ? arg.getAsString() : fromJson(arg)));
            c = Component.m_237110_(json.get("translate").getAsString(), args.toArray());
        }
        json.getAsJsonArray("style").forEach(f -> c.style.add(ChatFormatting.valueOf(f.getAsString())));
        json.getAsJsonArray("extra").forEach(e -> c.siblings.add(fromJson(e)));
        return c;
    }

    public static String toJson(Component component) {
        return ((MutableComponent) component).toJson().toString();
    }

    public static MutableComponent fromJson(String json) {
        return fromJson(com.google.gson.JsonParser.parseString(json));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && toJson().equals(c.toJson());
    }

    @Override
    public int hashCode() {
        return toJson().hashCode();
    }

    @Override
    public String toString() {
        return getString();
    }
}
