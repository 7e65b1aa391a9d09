/*
 * Pairs a ViewModel class with a function that builds it from CreationExtras;
 * InitializerViewModelFactory matches on the class and invokes the function.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelInitializer<T extends ViewModel> {
    private final Function1<CreationExtras, T> initializer;
    private final Class<T> viewModelClass;

    public ViewModelInitializer(Class<T> clazz, Function1<? super CreationExtras, ? extends T> initializer) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.viewModelClass = clazz;
        // The wildcard-typed function is narrowed by an unchecked cast; calling it with a
        // CreationExtras still fits the input type it accepts.
        this.initializer = (Function1<CreationExtras, T>) (Function1) initializer;
    }

    public final Class<T> getViewModelClass() {
        return this.viewModelClass;
    }

    public final Function1<CreationExtras, T> getInitializer() {
        return this.initializer;
    }
}
