/*
 * Wraps a non-null name as a value object whose equality, hash and text form all come from that
 * name alone.
 */
package f.c.a.a;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Encoding {
    @NonNull
    private final String name;

    private Encoding(@NonNull String str) {
        if (str == null) {
            throw new NullPointerException("name is null");
        }
        this.name = str;
    }

    @NonNull
    public static Encoding of(@NonNull String str) {
        return new Encoding(str);
    }

    @NonNull
    public String name() {
        return this.name;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Encoding) {
            return this.name.equals(((Encoding) obj).name);
        }
        return false;
    }

    public int hashCode() {
        return this.name.hashCode() ^ 1000003;
    }

    @NonNull
    public String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }
}
