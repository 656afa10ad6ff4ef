// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: a TOML config's keys, defaults, ranges and comments.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /**
     * Puts every value right: a missing or mistyped value becomes its default, a number out of its
     * range the nearest bound (rest_phase_seconds = 500 in 0 ~ 120 gives 120), keys
     * the spec does not know are dropped, and the comments are set. The config is refilled in spec
     * order. Answers how many things were corrected (0: the config was already right).
     */
    public int correct(CommentedConfig config) {
        int fixed = 0;
        Map<ConfigValue<?>, Object> kept = new LinkedHashMap<>();
        for (ConfigValue<?> v : values) {
            Object raw = config.get(v.path);
            Object right = v.correction.apply(raw);
            if (!right.equals(raw)) fixed++;
            else if (v.comment != null && !sameComment(config.getComment(v.path), v.comment)) fixed++;
            kept.put(v, right);
        }
        if (countLeaves(config) != values.stream().filter(v -> config.get(v.path) != null).count()) fixed++;
        config.clear();
        for (Map.Entry<ConfigValue<?>, Object> e : kept.entrySet()) {
            config.set(e.getKey().path, e.getValue());
            if (e.getKey().comment != null) config.setComment(e.getKey().path, e.getKey().comment);
        }
        return fixed;
    }

    /** Binds the values to a (corrected) config: get() answers what it holds from now on. */
    public void setConfig(CommentedConfig config) {
        for (ConfigValue<?> v : values) v.loaded = config.get(v.path);
    }

    private static boolean sameComment(String found, String wanted) {
        return found != null && found.replaceAll("\\s+", "").equals(wanted.replaceAll("\\s+", ""));
    }

    private static int countLeaves(UnmodifiableConfig config) {
        int n = 0;
        for (UnmodifiableConfig.Entry e : config.entrySet()) {
            n += e.getValue() instanceof UnmodifiableConfig sub ? countLeaves(sub) : 1;
        }
        return n;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String pendingComment;

        /** The comment of the next value defined. */
        public Builder comment(String... comment) {
            pendingComment = String.join("\n", comment);
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(split(path));
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalArgumentException("Attempted to pop more elements than are on the stack");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, takeComment(null)));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            String range = "Range: " + min + " ~ " + max;
            return add(new IntValue(fullPath(path), defaultValue, takeComment(range),
                    o -> o instanceof Integer i ? Math.max(min, Math.min(max, i)) : defaultValue));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        /** Forge adds the range as a last comment line. */
        private String takeComment(String extraLine) {
            String c = pendingComment;
            pendingComment = null;
            if (extraLine == null) return c;
            return c == null ? extraLine : c + "\n" + extraLine;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return full;
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        /** The value a config should hold instead of the one it holds (the same when right). */
        private final UnaryOperator<Object> correction;
        private Object loaded;

        ConfigValue(List<String> path, T defaultValue, String comment, UnaryOperator<Object> correction) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.correction = correction;
        }

        /** The loaded value; the default until the config file is loaded. */
        @SuppressWarnings("unchecked")
        public T get() {
            return loaded != null ? (T) loaded : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, o -> o instanceof Boolean ? o : defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, UnaryOperator<Object> correction) {
            super(path, defaultValue, comment, correction);
        }
    }
}
