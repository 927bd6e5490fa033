/*
 * Holds an immutable Event whose equality and hash depend on its code, payload and priority
 * together.
 */
package f.c.a.a;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Priority;

final class AutoValue_Event<T> extends Event<T> {
    @Nullable
    private final Integer code;
    private final T payload;
    private final Priority priority;

    /**
     * code may be null, but a null payload or priority throws here. That lets equals and hashCode
     * use both without checks.
     */
    AutoValue_Event(@Nullable Integer num, T t, Priority priority) {
        this.code = num;
        if (t == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = t;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Override // f.c.a.a.Event
    @Nullable
    public Integer code() {
        return this.code;
    }

    @Override // f.c.a.a.Event
    public T payload() {
        return this.payload;
    }

    @Override // f.c.a.a.Event
    public Priority priority() {
        return this.priority;
    }

    public String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any Event implementation by comparing through its accessors. Two codes match
        // when both are null or when they are equal.
        if (o instanceof Event) {
            Event event = (Event) o;
            return (this.code == null ? event.code() == null : this.code.equals(event.code())) && this.payload.equals(event.payload()) && this.priority.equals(event.priority());
        }
        return false;
    }

    public int hashCode() {
        // Folds the three fields together with xor and multiplication by a fixed constant. A null
        // code contributes 0, so equal events hash equal.
        return (((((this.code == null ? 0 : this.code.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode();
    }
}
