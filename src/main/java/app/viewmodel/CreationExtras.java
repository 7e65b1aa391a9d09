/*
 * Holds per-creation extras as an insertion-ordered map from typed Key to value, and subclasses
 * define lookup. EmptyExtras is a singleton whose get rejects a null key and otherwise returns
 * null.
 */
package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class CreationExtras {
    private final Map<Key<?>, Object> extras = new LinkedHashMap();

    public interface Key<T> {
    }

    public abstract <T> T get(Key<T> key);

    public final Map<Key<?>, Object> getExtras() {
        return this.extras;
    }

    public static final class EmptyExtras extends CreationExtras {
        public static final EmptyExtras INSTANCE = new EmptyExtras();

        @Override
        public <T> T get(Key<T> key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return null;
        }

        private EmptyExtras() {
        }
    }
}
