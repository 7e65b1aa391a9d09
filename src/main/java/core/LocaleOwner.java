package core;

import java.util.Locale;
import java.util.Set;

/** An activity that its {@link settings.AppDataManager} tells about changed settings. */
public interface LocaleOwner {
    /** The app language has changed to {@code locale}. */
    void onLocaleChanged(Locale locale);

    /** The set of event-type ids filtered out has changed to {@code filterIds}. */
    void onFilterIdsChanged(Set<Integer> filterIds);
}
