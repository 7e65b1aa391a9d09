/*
 * Writable extras: the constructor copies another CreationExtras' entries into its own map. After
 * that, set adds or replaces a value and get returns it, or null when the key is absent.
 */
package app.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras(CreationExtras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        getExtras().putAll(initialExtras.getExtras());
    }

    @Override
    public <T> T get(Key<T> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return (T) getExtras().get(key);
    }

    public final <T> void set(Key<T> key, T value) {
        Intrinsics.checkNotNullParameter(key, "key");
        getExtras().put(key, value);
    }
}
