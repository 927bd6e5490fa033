/*
 * Describes an event as a payload, an optional code and a Priority. Both factories leave the code
 * null.
 */
package f.c.a.a;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Priority;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Event<T> {
    @Nullable
    public abstract Integer code();

    public abstract T payload();

    public abstract Priority priority();

    /**
     * Telemetry events get Priority.VERY_LOW and urgent events get Priority.HIGHEST. A null
     * payload throws from the AutoValue_Event constructor.
     */
    public static <T> Event<T> ofTelemetry(T t) {
        return new AutoValue_Event<>(null, t, Priority.VERY_LOW);
    }

    public static <T> Event<T> ofUrgent(T t) {
        return new AutoValue_Event<>(null, t, Priority.HIGHEST);
    }
}
