/*
 * Callbacks from the interval menu: a chosen preset as an Alert, or the more button.
 */
package calendar.etnet.com.base_app.AlertSetting.AlertIntervalPopupMenu;

import android.view.View;

import alerts.Alert;

interface IntervalSelectionListener {
   void onIntervalSelected(View view, Alert alert, String tag);

   void onIntervalTagClick(View view);
}
