// Stand-in for Minecraft's registry holder.
package net.minecraft.core;

import net.minecraft.core.component.DataComponentMap;

public interface Holder<T> {
    T value();

    class Reference<T> implements Holder<T> {
        private final T value;
        private final DataComponentMap components;

        public Reference(T value, DataComponentMap components) {
            this.value = value;
            this.components = components;
        }

        @Override
        public T value() {
            return value;
        }

        public boolean areComponentsBound() {
            return components != null;
        }

        /**
         * Gives null when unbound, while Minecraft's Reference fails instead.
         */
        public DataComponentMap components() {
            return components;
        }

        @Override
        public String toString() {
            return value.toString();
        }
    }
}
