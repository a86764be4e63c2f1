// Stand-in for Forge's config spec: typed values with defaults, read from and written to a TOML file by NightConfig.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import com.mojang.logging.LogUtils;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private volatile CommentedConfig config;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Reads the file (empty when missing) and corrects it as Forge does: a missing value or one of the wrong type
     * takes its default, a number is clamped into its range, list elements that fail their check are dropped and
     * unknown keys go. The file is written back, with the comments, when anything was corrected.
     */
    public synchronized void load(Path file) {
        this.file = file;
        CommentedConfig read = TomlFormat.instance().createConfig(LinkedHashMap::new);
        new TomlParser().parse(file, read, ParsingMode.REPLACE, FileNotFoundAction.CREATE_EMPTY);
        CommentedConfig corrected = TomlFormat.instance().createConfig(LinkedHashMap::new);
        boolean changed = read.size() != values.size();
        for (ConfigValue<?> value : values) {
            Object raw = read.get(value.path);
            Object fixed = value.correct.apply(raw);
            changed |= !Objects.equals(raw, fixed);
            corrected.set(value.path, fixed);
            corrected.setComment(value.path, value.comment);
        }
        config = corrected;
        if (changed) {
            LogUtils.getLogger().warn("Configuration file {} is not correct. Correcting", file);
            save();
        }
    }

    private synchronized void save() {
        TomlWriter writer = new TomlWriter();
        writer.setIndentArrayElementsPredicate(list -> list.size() > 1);
        writer.write(config, file, WritingMode.REPLACE);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = "";
            values.add(value);
            return value;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue value = add(new IntValue(path, raw -> raw instanceof Integer || raw instanceof Long
                    ? (int) Math.max(min, Math.min(max, ((Number) raw).longValue())) : defaultValue));
            // Forge writes an int range with one bound at Integer.MIN_VALUE or MAX_VALUE as "<
            // max" or "> min"; this always writes both bounds, so a default of 1 to MAX_VALUE
            // shows as "Range: 1 ~ 2147483647".
            value.comment += "\nRange: " + min + " ~ " + max;
            return value;
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            DoubleValue value = add(new DoubleValue(path, raw -> raw instanceof Number n
                    ? Math.max(min, Math.min(max, n.doubleValue())) : defaultValue));
            value.comment += "\nRange: " + min + " ~ " + max;
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, raw -> raw instanceof Boolean ? raw : defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path, raw -> raw instanceof List<?> list
                    ? new ArrayList<>(list.stream().filter(elementValidator).toList()) : new ArrayList<>(defaultValue)));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        final String path;
        final Function<Object, Object> correct;
        String comment;
        ForgeConfigSpec spec;

        ConfigValue(String path, Function<Object, Object> correct) {
            this.path = path;
            this.correct = correct;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            return (T) spec.config.get(path);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }

        public void save() {
            spec.save();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, Function<Object, Object> correct) {
            super(path, correct);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, Function<Object, Object> correct) {
            super(path, correct);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, Function<Object, Object> correct) {
            super(path, correct);
        }
    }
}
