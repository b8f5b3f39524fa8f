// Stand-in for Forge's ForgeConfigSpec (Forge is not served here): config entries with defaults and checks, over night-config data.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> levelComments;
    private CommentedConfig data;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> levelComments) {
        this.values = values;
        this.levelComments = levelComments;
        values.forEach(v -> v.spec = this);
    }

    public boolean isLoaded() {
        return data != null;
    }

    /**
     * Checks only the values the spec defines, so keys left in the file that the spec does not
     * define never make this false; Forge counts such extra entries too, and a config holding them
     * is not correct there.
     */
    @Override
    public boolean isCorrect(CommentedConfig config) {
        for (ConfigValue<?> v : values)
            if (!v.valid(config.get(v.path))) return false;
        return true;
    }

    /**
     * Resets invalid defined values and writes the comments, but leaves entries the spec does not
     * define in place; Forge removes those during correction.
     */
    @Override
    public int correct(CommentedConfig config) {
        int changed = 0;
        levelComments.forEach((path, comment) -> config.setComment(path, comment));
        for (ConfigValue<?> v : values) {
            if (!v.valid(config.get(v.path))) {
                v.reset(config);
                changed++;
            }
            if (v.comment != null) config.setComment(v.path, v.comment);
        }
        return changed;
    }

    @Override
    public void acceptConfig(CommentedConfig config) {
        data = config;
    }

    /**
     * Does nothing when no config has been accepted yet, whereas Forge's save fails its null check
     * on the missing config.
     */
    public void save() {
        if (data instanceof FileConfig file) file.save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private final List<String> current = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            List<String> parts = split(path);
            current.addAll(parts);
            if (comment != null) levelComments.put(List.copyOf(current), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            if (current.isEmpty()) throw new IllegalArgumentException("Popped more than pushed");
            current.remove(current.size() - 1);
            return this;
        }

        private List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(current);
            path.addAll(split(name));
            return List.copyOf(path);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), () -> defaultValue, o -> o instanceof Boolean, comment));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path(path), () -> defaultValue,
                    o -> (o instanceof Integer || o instanceof Long) && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max,
                    range(comment, min, max)));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            Class<V> type = defaultValue.getDeclaringClass();
            return add(new EnumValue<>(path(path), () -> defaultValue, o -> EnumValue.parse(type, o) != null, comment, type));
        }

        private static String range(String comment, Object min, Object max) {
            String line = "Range: " + min + " ~ " + max;
            return comment == null ? line : comment + "\n" + line;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values), Map.copyOf(levelComments));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private final Predicate<Object> validator;
        private final String comment;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator, String comment) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
            this.comment = comment;
        }

        boolean valid(Object raw) {
            return raw != null && validator.test(raw);
        }

        Object store(T value) {
            return value;
        }

        void reset(CommentedConfig config) {
            config.set(path, store(getDefault()));
        }

        @SuppressWarnings("unchecked")
        T read(Object raw) {
            return (T) raw;
        }

        public T getDefault() {
            return defaultSupplier.get();
        }

        @Override
        public T get() {
            if (spec == null || spec.data == null)
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            Object raw = spec.data.get(path);
            return valid(raw) ? read(raw) : getDefault();
        }

        public void set(T value) {
            if (spec == null || spec.data == null)
                throw new IllegalStateException("Cannot set config value before config is loaded: " + String.join(".", path));
            spec.data.set(path, store(value));
        }

        public void save() {
            spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Supplier<Boolean> def, Predicate<Object> validator, String comment) {
            super(path, def, validator, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Supplier<Integer> def, Predicate<Object> validator, String comment) {
            super(path, def, validator, comment);
        }

        @Override
        Integer read(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final Class<T> type;

        EnumValue(List<String> path, Supplier<T> def, Predicate<Object> validator, String comment, Class<T> type) {
            super(path, def, validator, comment);
            this.type = type;
        }

        static <T extends Enum<T>> T parse(Class<T> type, Object raw) {
            if (type.isInstance(raw)) return type.cast(raw);
            if (raw instanceof String name)
                for (T constant : type.getEnumConstants())
                    if (constant.name().equalsIgnoreCase(name)) return constant;
            return null;
        }

        @Override
        Object store(T value) {
            return value.name();
        }

        @Override
        T read(Object raw) {
            return parse(type, raw);
        }
    }
}
