// Replacement for Goety's MobsConfig (outside code): the mob settings the add-on reads, changeable in tests.
package com.Polarice3.Goety.config;

import java.util.function.Supplier;

public final class MobsConfig {
    /** Soul energy above which illager assaults reach full strength. */
    public static final Value<Integer> IllagerAssaultSELimit = new Value<>(2000);
    /** Souls a player gains for a kill. */
    public static final Value<Integer> SoulsPerKill = new Value<>(5);
    /** Seconds a summoned servant lives. */
    public static final Value<Integer> SummonLifespan = new Value<>(180);

    private MobsConfig() {
    }

    /** One setting. */
    public static final class Value<T> implements Supplier<T> {
        private T value;

        Value(T value) {
            this.value = value;
        }

        @Override
        public T get() {
            return this.value;
        }

        public void set(T value) {
            this.value = value;
        }
    }
}
