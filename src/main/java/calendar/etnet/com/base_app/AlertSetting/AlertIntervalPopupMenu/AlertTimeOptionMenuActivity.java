/*
 * Shows a popup screen for picking when an event's alert fires, with two pages in a ViewFlipper: a
 * preset list and a custom interval editor. It must be started with a BaseEvent extra, which both
 * pages use to build Alert offsets. The selection LiveData holds the current choice and enables
 * the confirm button while it is non-null. Picking a preset returns at once. A custom value
 * returns only through the confirm button. Each result goes back through setResult(1, ...) with
 * the Alert and a type string.
 */
package calendar.etnet.com.base_app.AlertSetting.AlertIntervalPopupMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import alerts.Alert;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.base.AnimRes;
import res.IdRes;
import res.LayoutRes;
import app.base.ui.LocaleActivity;
import app.clock.BaseEvent;

import java.io.Serializable;
import java.util.Locale;
import java.util.Set;

public class AlertTimeOptionMenuActivity extends LocaleActivity {

  /**
   * Fixed, so a result delivered to a caller restored in a new process still matches it; results
   * are matched against this field, never a literal.
   */
  public static final short REQUEST_CODE = 1;
  private Button confirmButton;
  /**
   * Null until either page reports a choice, so the confirm button stays disabled until then.
   */
  private MutableLiveData<Alert> selection = new MutableLiveData<>();
  private BaseEvent event;
  private LinearLayout optionsLayout;
  private ViewFlipper flipper;
  private IntervalPopupMenu presetView;
  private CustomIntervalView customView;

  {
    // Registered in the instance initializer, before onCreate. LiveData only delivers while the
    // owner is started, which is after onCreate has assigned confirmButton. The null check covers
    // any earlier delivery.
    selection.observe(this, new Observer<Alert>() {
      @Override
      public void onChanged(Alert alert) {
        if (confirmButton != null){
          confirmButton.setEnabled(alert != null);
        }
      }
    });
  }

  public static void start(Activity activity, BaseEvent event) {
    Intent intent = new Intent(activity, AlertTimeOptionMenuActivity.class);
    // With CLEAR_TOP, an instance already in the task is reused and the activities above it are
    // closed, rather than stacking a second menu.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("ALERT_TIME_OPTION_MENU_ACTIVITY_EVENT_DATE_TAG", event);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    // The caller gets the result in onActivityResult under REQUEST_CODE. The transition override
    // must follow startActivityForResult to apply to it.
    activity.startActivityForResult(intent, REQUEST_CODE);
    activity.overridePendingTransition(android.R.anim.fade_in, AnimRes.open_exit);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = this.getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();

      // The extra is accepted only if it deserializes to a BaseEvent. Anything else leaves event
      // null and ends in the exception below.
      if (bundle != null && bundle.containsKey("ALERT_TIME_OPTION_MENU_ACTIVITY_EVENT_DATE_TAG")) {
        Serializable object = bundle.getSerializable("ALERT_TIME_OPTION_MENU_ACTIVITY_EVENT_DATE_TAG");
        if (object instanceof BaseEvent) {
          this.event = (BaseEvent) object;
        }
      }
    }

    if (this.event == null) {
      throw new RuntimeException("Please use AlertSettingActivity#startForResult to start up actiivity");
    }
    this.setContentView(LayoutRes.activity_alert_time_option_menu);
    this.findViewById(IdRes.outside_area).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AlertTimeOptionMenuActivity.this.finish();
        AlertTimeOptionMenuActivity.this.overridePendingTransition(AnimRes.close_enter, android.R.anim.fade_out);
      }
    });
    // Views must be built before they are added to the flipper below. presetView is added first,
    // so it is child 0, and customView is child 1.
    this.presetView = new IntervalPopupMenu(this, this.event, new IntervalSelectionListener() {
      @Override
      public void onIntervalTagClick(View v) {
        if (optionsLayout != null){
          optionsLayout.setVisibility(View.VISIBLE);
        }
        // Child 1 is customView; the options layout is shown with it.
        flipper.setDisplayedChild(1);
        AlertTimeOptionMenuActivity.this.hideKeyboard();
      }

      @Override
      public void onIntervalSelected(View v, Alert interval, String type) {
        // A preset choice finishes the screen straight away, carrying the preset's own type
        // string. customView is synced first so its fields match the chosen Alert.
        selection.setValue(interval);
        if (customView != null){
          customView.applyInterval(interval);
          Intent resultIntent = new Intent();
          resultIntent.putExtra("ALERT_SETTING_ACTIVITY_RESULT", selection.getValue());
          resultIntent.putExtra("ALERT_SETTING_ACTIVITY_RESULT_TYPE", type);
          setResult(1, resultIntent);
          finish();
          overridePendingTransition(AnimRes.close_enter, android.R.anim.fade_out);
        }
      }
    });
    this.customView = new CustomIntervalView(this, this.event, new IntervalSelectionListener() {
      @Override
      public void onIntervalTagClick(View v) {
        if (optionsLayout != null){
          optionsLayout.setVisibility(View.GONE);
        }
        // Returns to child 0, the preset list, and hides the options layout again.
        flipper.setDisplayedChild(0);
        AlertTimeOptionMenuActivity.this.hideKeyboard();
      }

      @Override
      public void onIntervalSelected(View v, Alert interval, String type) {
        // A custom value only updates the selection and the preset highlight. The screen stays
        // open until confirm is pressed.
        selection.setValue(interval);
        if (presetView != null){
          presetView.selectByAlert(interval);
        }
      }
    });

    flipper = this.findViewById(IdRes.view_flipper);
    flipper.addView(presetView);
    flipper.addView(customView);
    this.findViewById(IdRes.back_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AlertTimeOptionMenuActivity.this.onBackPressed();
      }
    });
    this.confirmButton = this.findViewById(IdRes.confirm_button);
    this.confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("ALERT_SETTING_ACTIVITY_RESULT", selection.getValue());
        // The confirm button always reports the type "Customized", whichever page produced the
        // current selection.
        resultIntent.putExtra("ALERT_SETTING_ACTIVITY_RESULT_TYPE", "Customized");
        setResult(1, resultIntent);
        finish();
        overridePendingTransition(AnimRes.close_enter, android.R.anim.fade_out);
      }
    });

    optionsLayout = this.findViewById(IdRes.options_layout);
  }

  @Override
  public void onBackPressed() {
    this.finish();
    this.overridePendingTransition(AnimRes.close_enter, android.R.anim.fade_out);
  }

  @Override
  public void onLocaleChanged(Locale locale) {
    // Rebuilds under the new locale; the event is read again from the intent.
    recreate();
  }

  /**
   * Filter changes do not affect this screen, so nothing is done here.
   */
  @Override
  public void onFilterIdsChanged(Set<Integer> idSet) {
  }
}
