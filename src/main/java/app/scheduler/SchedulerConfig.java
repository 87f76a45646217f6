/*
 * Immutable value holder pairing a scheduler Clock with a map of config values. Equality is by
 * value against any AbstractSchedulerConfig. The constructor rejects null for both fields, so
 * equals, hashCode and toString need no null checks.
 */
package app.scheduler;

import java.util.Map;

import config.ConfigKey;
import clock.Clock;

final class SchedulerConfig extends AbstractSchedulerConfig {

    private final Clock clock;

    /**
     * The map is stored as given, so later changes by the caller would change equality and the
     * hash.
     */
    private final Map<ConfigKey, ConfigValue> values;


    SchedulerConfig(
            Clock clock,
            Map<ConfigKey, ConfigValue> values) {
        if (clock == null) {
            throw new NullPointerException("Null clock");
        }
        this.clock = clock;
        if (values == null) {
            throw new NullPointerException("Null values");
        }
        this.values = values;
    }

    @Override
    Clock getClock() {
        return clock;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Fields are compared through the getters, so an instance can equal another
        // AbstractSchedulerConfig subclass that holds equal fields.
        if (o instanceof AbstractSchedulerConfig) {
            AbstractSchedulerConfig that = (AbstractSchedulerConfig) o;
            return (this.clock.equals(that.getClock()))
                    && (this.values.equals(that.getValues()));
        }
        return false;
    }

    @Override
    Map<ConfigKey, ConfigValue> getValues() {
        return values;
    }

    @Override
    public int hashCode() {
        // Worked form: h = ((1*1000003) ^ clock.hashCode()) * 1000003 ^ values.hashCode(). Integer
        // overflow simply wraps around.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= clock.hashCode();
        h$ *= 1000003;
        h$ ^= values.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "SchedulerConfig{"
                + "clock=" + clock + ", "
                + "values=" + values
                + "}";
    }

}
