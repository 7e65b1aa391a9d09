package settings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import core.LocaleOwner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The app's settings, kept across starts: the language ("tc", "sc" or "en") and the event types
 * the user has turned off (the filters; a type not filtered out is selected, so a new type shows).
 * Each activity holds its own manager ({@link #create}) and is told, as its {@link LocaleOwner},
 * when the language or the filters differ from what it last saw: at once for a new language, at
 * the next {@link #refresh()} for the filters.
 */
public final class AppDataManager {
    private static final String PREFS = "app_settings";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_FILTERS = "filtered_type_ids";
    private static final String DEFAULT_LANGUAGE = "tc";

    /**
     * Keys are weak, so a manager drops out once its activity is collected, without being removed.
     * WeakHashMap is not thread-safe, so every access locks the set.
     */
    private static final Set<AppDataManager> OWNED = Collections.newSetFromMap(new WeakHashMap<AppDataManager, Boolean>());
    private static Context appContext;
    private static AppDataManager instance;

    private final LocaleOwner owner;
    private String seenLanguage;
    private Set<Integer> seenFilters;

    private AppDataManager(LocaleOwner owner) {
        this.owner = owner;
    }

    /** A manager for one activity; it needs no Context until a setting is read. */
    public static AppDataManager create(LocaleOwner owner) {
        AppDataManager manager = new AppDataManager(owner);
        synchronized (OWNED) {
            OWNED.add(manager);
        }
        return manager;
    }

    /** The app-wide manager, for code without an activity. */
    public static synchronized AppDataManager getInstance(Context context) {
        initialize(context);
        if (instance == null) {
            // This manager is never put in OWNED, so refresh never reaches it and its null owner
            // is never called.
            instance = new AppDataManager(null);
        }
        return instance;
    }

    /** Called once the app starts: settings are kept in its storage. */
    public static synchronized void init(Application application) {
        appContext = application;
    }

    public static synchronized void initialize(Context context) {
        // The first Context given wins. Its application context is kept so no activity is held,
        // and init may still replace it.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getLanguage() {
        return prefs().getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    /** Saves the language and tells every activity's owner about it. */
    public void setLanguage(String language) {
        prefs().edit().putString(KEY_LANGUAGE, language).apply();
        // Owners hear of the language at once, along with any filter change they have not yet
        // seen.
        refresh();
    }

    public Locale getLocale(Context context) {
        initialize(context);
        // The first call fixes what this owner has seen; later changes are compared with it.
        if (seenLanguage == null) {
            // What the owner is built with: later changes are measured against it.
            seenLanguage = getLanguage();
            seenFilters = getFilterIds();
        }
        return toLocale(getLanguage());
    }

    private static Locale toLocale(String language) {
        if ("sc".equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        // Anything other than "sc" or "en", null included, gives traditional Chinese.
        return "en".equals(language) ? Locale.ENGLISH : Locale.TRADITIONAL_CHINESE;
    }

    private Set<Integer> getFilterIds() {
        Set<Integer> ids = new HashSet<>();
        for (String id : prefs().getStringSet(KEY_FILTERS, Collections.<String>emptySet())) {
            // setCategoryEnabled stores each id with String.valueOf of an int, which parses back
            // here; any other text would throw.
            ids.add(Integer.valueOf(id));
        }
        return ids;
    }

    /** The ids of the event types filtered out, as strings. */
    public Collection<String> getSelectedFilters() {
        return new ArrayList<>(prefs().getStringSet(KEY_FILTERS, Collections.<String>emptySet()));
    }

    /** Whether a type is shown, that is, not filtered out. */
    public boolean isCategoryEnabled(int typeId) {
        return !getFilterIds().contains(typeId);
    }

    /** Saves whether a type is shown; the owners hear of it at the next {@link #refresh()}. */
    public void setCategoryEnabled(int typeId, boolean enabled) {
        // The set returned by getStringSet must not be modified, so the edit works on a copy.
        Set<String> ids = new HashSet<>(prefs().getStringSet(KEY_FILTERS, Collections.<String>emptySet()));
        if (enabled) {
            ids.remove(String.valueOf(typeId));
        } else {
            ids.add(String.valueOf(typeId));
        }
        // apply writes to disk later, but reads through prefs() see the new set at once.
        prefs().edit().putStringSet(KEY_FILTERS, ids).apply();
    }

    /** Tells each live activity's owner of a language or filters it has not seen yet. */
    public void refresh() {
        String language = getLanguage();
        Set<Integer> filters = getFilterIds();
        Locale locale = toLocale(language);
        ArrayList<AppDataManager> managers;
        synchronized (OWNED) {
            // This is a snapshot taken under the lock, so owner callbacks run without holding it
            // and may create managers themselves.
            managers = new ArrayList<>(OWNED);
        }
        for (AppDataManager manager : managers) {
            manager.tellOwner(language, locale, filters);
        }
    }

    private void tellOwner(String language, Locale locale, Set<Integer> filters) {
        // A destroyed activity is skipped and keeps its old seen values.
        if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
            return;
        }
        // A manager that has seen nothing yet, because getLocale was never called, is not told; it
        // simply takes the current values as seen.
        boolean newLanguage = seenLanguage != null && !seenLanguage.equals(language);
        boolean newFilters = seenFilters != null && !seenFilters.equals(filters);
        // These are stored before the callbacks run, so a refresh started inside one does not
        // report the same change twice.
        seenLanguage = language;
        seenFilters = filters;
        if (newLanguage) {
            owner.onLocaleChanged(locale);
        }
        if (newFilters) {
            // The owner gets a copy, which it may keep or change.
            owner.onFilterIdsChanged(new HashSet<>(filters));
        }
    }
}
