/*
 * Checks the settings object that activities hold through create. The chosen language persists, so
 * owners made later read it back, and it maps to a Locale. An owner is told when another owner
 * changes the language. A category toggle reaches the owner only when refresh is called.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import core.LocaleOwner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import settings.AppDataManager;

@RunWith(RobolectricTestRunner.class)
public class AppDataManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startApp() {
        // Sets the settings up on the application before each test; every owner below is made
        // after it.
        AppDataManager.init((Application) context);
    }

    /** An activity's view of the settings: what it was told. */
    private static class Owner implements LocaleOwner {
        final List<Object> told = new ArrayList<>();
        /**
         * Each owner makes its own settings object bound to itself, and that binding is how it is
         * told of changes.
         */
        final AppDataManager settings = AppDataManager.create(this);

        @Override
        public void onLocaleChanged(Locale locale) {
            told.add(locale);
        }

        @Override
        public void onFilterIdsChanged(Set<Integer> filterIds) {
            told.add(filterIds);
        }
    }

    @Test
    public void languageIsKeptAcrossANewInstanceAndMapsToItsLocale() {
        Owner first = new Owner();
        first.settings.getLocale(context);
        first.settings.setLanguage("sc");

        Owner later = new Owner();
        // A brand-new owner reads "sc" back as Locale.SIMPLIFIED_CHINESE, so the language is
        // stored, not held per instance. "en" and "tc" map to ENGLISH and TRADITIONAL_CHINESE the
        // same way.
        assertEquals(Locale.SIMPLIFIED_CHINESE, later.settings.getLocale(context));
        assertEquals("sc", AppDataManager.getInstance(context).getLanguage());

        later.settings.setLanguage("en");
        assertEquals(Locale.ENGLISH, new Owner().settings.getLocale(context));
        later.settings.setLanguage("tc");
        assertEquals(Locale.TRADITIONAL_CHINESE, new Owner().settings.getLocale(context));
    }

    @Test
    public void ownerIsToldWhenTheLanguageOrTheSelectionChanges() {
        Owner owner = new Owner();
        owner.settings.getLocale(context);
        Owner other = new Owner();
        other.settings.getLocale(context);

        // A language set through the other owner reaches this owner as a single Locale.
        other.settings.setLanguage("en");
        assertEquals(Collections.<Object>singletonList(Locale.ENGLISH), owner.told);

        owner.settings.setCategoryEnabled(5, false);
        assertFalse(owner.settings.isCategoryEnabled(5));
        assertTrue(owner.settings.isCategoryEnabled(6));
        assertEquals(1, owner.told.size()); // a toggle waits for the drawer to close
        // refresh hands over the pending toggle as the set of ids switched off, here {5}. The
        // other owner's selected filters then hold that id as the string "5".
        owner.settings.refresh();
        assertEquals(Collections.singleton(5), owner.told.get(1));
        assertEquals(Collections.singletonList("5"), new ArrayList<>(other.settings.getSelectedFilters()));

        owner.settings.refresh(); // nothing new: nothing told
        assertEquals(2, owner.told.size());
    }
}
