/*
 * Covers two edge rules. A search code is zero-padded to five digits, while a non-numeric query
 * searches nothing and shows neither the spinner nor the empty text. Backing out of the type
 * picker returns RESULT_CANCELED and leaves the list as it was. The tests reuse ListJobsTest's
 * type ids and list lookup together with the shared storage and screen helpers.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import calendar.etnet.com.base_app.EventList.EtnetEventListActivity;
import calendar.etnet.com.base_app.OptionMenu.OptionMenuActivity;
import calendar.etnet.com.base_app.R;
import calendar.etnet.com.base_app.Search.SearchActivity;
import searchbar.SearchBarView;

/** The rules the search and the option menu rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ListRulesTest extends ListsTestBase {

    @Test
    public void aSearchCodeIsZeroPaddedToFiveDigitsAndANonNumericQuerySearchesNothing() throws Exception {
        storeTypes(1, type(ListJobsTest.LISTING, 1, 2, "新股上市", 0x2878C8));
        storeContent(content("L1", ListJobsTest.LISTING, 3, "騰訊", "700"));
        SearchActivity screen = open(new Intent(app, SearchActivity.class));
        SearchBarView bar = all(root(screen), SearchBarView.class).get(0);
        RecyclerView results = screen.findViewById(R.id.result_list);

        // A name rather than a code, so no search runs: no spinner, no empty text and no rows.
        bar.getSearchView().setQuery("騰訊", true);
        // There is no change to poll for, so the test only lets pending work settle before
        // checking that nothing appeared.
        settle();
        assertFalse(screen.findViewById(R.id.loading_view).isShown() || screen.findViewById(R.id.empty_text).isShown());
        assertEquals(0, results.getAdapter().getItemCount());

        // The query 700 is padded to 00700, the same form the header shows for the stored code.
        bar.getSearchView().setQuery("700", true);
        // Only L1 carries the code, so exactly one event is found.
        until("the 00700 event", () -> results.getAdapter().getItemCount() == 1);
        assertEquals("00700 騰訊", ((TextView) screen.findViewById(R.id.result_header)).getText().toString());
    }

    @Test
    public void theOptionMenuReturnsNothingWhenBackedOut() throws Exception {
        storeTypes(2, type(ListJobsTest.SUBSCRIPTION, 1, 2, "新股認購", 0x7850C8), type(ListJobsTest.ECONOMY, 1, 3, "經濟數據", 0x30A030));
        storeContent(content("S1", ListJobsTest.SUBSCRIPTION, 1, "認購", "700"));
        EtnetEventListActivity screen = open(new Intent(app, EtnetEventListActivity.class));
        RecyclerView list = ListJobsTest.list(screen);
        until("the list", () -> list.getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.header_title).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        OptionMenuActivity menu = open(picker.intent);

        // The back button finishes the menu, and the result code reads as cancelled.
        menu.findViewById(R.id.backButton).performClick();
        assertTrue(menu.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(menu).getResultCode());
        // Passing the cancelled result back must keep the current type and its single row.
        shadowOf(screen).receiveResult(picker.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        settle();
        assertEquals("新股認購", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
        // The list still shows the one subscription row; it was neither cleared nor reloaded with
        // another type.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
