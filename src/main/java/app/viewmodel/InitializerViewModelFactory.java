/*
 * ViewModel factory built from ViewModelInitializer entries. create with extras runs the
 * initializer of every entry whose class equals the requested one, then returns the last result or
 * throws IllegalArgumentException if that result is not a ViewModel. The single-argument create
 * always throws, so callers must pass CreationExtras.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class InitializerViewModelFactory implements ViewModelProvider.Factory {
    private final ViewModelInitializer<?>[] initializers;

    public InitializerViewModelFactory(ViewModelInitializer<?>... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public ViewModel create(Class cls) {
        throw new UnsupportedOperationException(
                "This Factory requires CreationExtras to be passed into create");
    }

    public <T extends ViewModel> T create(Class<T> cls, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        ViewModel result = null;
        // The last initializer registered for the class wins
        for (ViewModelInitializer<?> viewModelInitializer : this.initializers) {
            if (Intrinsics.areEqual(viewModelInitializer.getViewModelClass(), cls)) {
                Object created = viewModelInitializer.getInitializer().invoke(extras);
                if (created instanceof ViewModel) {
                    result = (ViewModel) created;
                } else {
                    // A later matching initializer that returns a non-ViewModel resets the result
                    // to null, so create throws even if an earlier match produced a ViewModel.
                    result = null;
                }
            }
        }
        if (result != null) {
            return (T) result;
        }
        throw new IllegalArgumentException("No initializer set for given class " + cls.getName());
    }
}
