// Stand-in for Forge's ForgeConfigSpec (the host can't be had here): values that hold their defaults; no file.
package net.minecraftforge.common;

import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private ForgeConfigSpec() {}

    public static class Builder {
        public Builder comment(String comment) { return this; }
        public Builder push(String name) { return this; }
        public Builder pop() { return this; }

        public BooleanValue define(String name, boolean def) { return new BooleanValue(def); }
        /**
         * Name, min and max are ignored here, while Forge uses the range to correct values read
         * from its config file.
         */
        public IntValue defineInRange(String name, int def, int min, int max) { return new IntValue(def); }
        public DoubleValue defineInRange(String name, double def, double min, double max) { return new DoubleValue(def); }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), new ForgeConfigSpec());
        }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T def) { value = def; }

        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean def) { super(def); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int def) { super(def); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double def) { super(def); }
    }
}
