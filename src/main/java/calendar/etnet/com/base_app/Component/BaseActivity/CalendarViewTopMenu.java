/*
 * A toolbar for calendar screens that inflates its own layout and sends back, search, year and
 * month-year taps to an optional MenuListener. Today's day of month is written when the toolbar is
 * built and again whenever the window regains focus; setDate and setYear format the date text. A
 * touch that goes down and ends inside the third child is reported as onToolbarTouchUp. Every view
 * found by id is null-checked before use, and every listener call checks that a listener is set.
 */
package calendar.etnet.com.base_app.Component.BaseActivity;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import date.CalendarDate;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

public class CalendarViewTopMenu extends Toolbar {
   private MenuListener calendarListener;
   private CalendarDate currentDate = new CalendarDate();
   private TextView dateText;
   private ImageView menuIcon;
   private ImageView monthYearTagger;
   private ImageView searchIcon;
   /**
    * touchDown pairs a down with the next up or cancel; touchRect is reused on each check rather
    * than allocated per event.
    */
   private boolean touchDown = false;
   private Rect touchRect = new Rect();

   public CalendarViewTopMenu(Context context) {
      super(context);
      this.initViews(context);
   }

   public CalendarViewTopMenu(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initViews(context);
   }

   private void initViews(Context context) {
      LayoutInflater.from(context).inflate(LayoutRes.calendarViewTopMenu, this, true);
      // Sets to zero the start inset Toolbar applies to its content when a navigation button is
      // present.
      this.setContentInsetStartWithNavigation(0);
      View backButton = this.findViewById(IdRes.backButton);
      if (backButton != null) {
         backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               if (CalendarViewTopMenu.this.calendarListener != null) {
                  CalendarViewTopMenu.this.calendarListener.onBackClick();
               }

            }
         });
      }

      TextView todayText = this.findViewById(IdRes.todayText);
      if (todayText != null) {
         // Written once here; onWindowFocusChanged rewrites it, so a day change while the screen
         // stays open shows once focus returns.
         todayText.setText(String.valueOf(CalendarDate.now().getDayOfMonth()));
      }

      this.searchIcon = this.findViewById(IdRes.searchButton);
      if (this.searchIcon != null) {
         this.searchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               if (CalendarViewTopMenu.this.calendarListener != null) {
                  CalendarViewTopMenu.this.calendarListener.onSearchClick();
               }

            }
         });
      }

      View yearButton = this.findViewById(IdRes.yearButton);
      if (yearButton != null) {
         yearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               if (CalendarViewTopMenu.this.calendarListener != null) {
                  CalendarViewTopMenu.this.calendarListener.onYearClick();
               }

            }
         });
      }

      this.monthYearTagger = this.findViewById(IdRes.monthYearTagger);
      if (this.monthYearTagger != null) {
         this.monthYearTagger.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               if (CalendarViewTopMenu.this.calendarListener != null) {
                  CalendarViewTopMenu.this.calendarListener.onMonthYearClick();
               }

            }
         });
      }

      this.menuIcon = this.findViewById(IdRes.menuIcon);
      this.dateText = this.findViewById(IdRes.dateText);
   }

   public void showIconDefault() {
      if (this.menuIcon != null) {
         this.menuIcon.setImageResource(DrawableRes.menuIconDefault);
      }

   }

   public void showIconAlternate() {
      if (this.menuIcon != null) {
         this.menuIcon.setImageResource(DrawableRes.menuIconAlternate);
      }

   }

   public ImageView getSearch() {
      return this.searchIcon;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      // A touch-up only counts if a down was seen first.
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
         this.touchDown = true;
      } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
         if (this.touchDown && this.calendarListener != null) {
            // The third child's visible rectangle, from getLocalVisibleRect, is the hit area,
            // tested against the touch point rounded to whole pixels.
            this.getChildAt(2).getLocalVisibleRect(this.touchRect);
            if (this.touchRect.contains(Math.round(event.getX()), Math.round(event.getY()))) {
               this.calendarListener.onToolbarTouchUp();
            }
         }

         // Cleared on cancel as well as on up, so a later up without a fresh down is ignored.
         this.touchDown = false;
      }

      // The result of super is returned unchanged, so this only watches the gesture and takes
      // nothing from the children.
      return super.onInterceptTouchEvent(event);
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      if (hasFocus) {
         TextView todayText = this.findViewById(IdRes.todayText);
         if (todayText != null) {
            todayText.setText(String.valueOf(CalendarDate.now().getDayOfMonth()));
         }
      }

   }

   /**
    * Null clears the text; otherwise a date in the same year as a newly built CalendarDate uses
    * the current-year format and any other year uses the other-year format, both with the
    * configuration locale.
    */
   public void setDate(CalendarDate date) {
      this.currentDate = date;
      if (this.dateText != null) {
         if (date == null) {
            this.dateText.setText("");
         } else {
            int formatRes;
            if (date.getYear() == (new CalendarDate()).getYear()) {
               formatRes = StringRes.dateFormatCurrentYear;
            } else {
               formatRes = StringRes.dateFormatOtherYear;
            }

            this.dateText.setText(this.currentDate.format(this.getContext().getString(formatRes), this.getResources().getConfiguration().locale));
         }
      }

   }

   public void setMonthYearTaggerImageResource(int resId) {
      if (this.monthYearTagger != null) {
         // The same month-year handler as in initViews is attached again before the image changes;
         // nothing happens when the layout has no tagger view.
         this.monthYearTagger.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               if (CalendarViewTopMenu.this.calendarListener != null) {
                  CalendarViewTopMenu.this.calendarListener.onMonthYearClick();
               }

            }
         });
         this.monthYearTagger.setImageResource(resId);
      }

   }

   public void setOnCalendarEventListener(MenuListener listener) {
      this.calendarListener = listener;
   }

   /**
    * Like setDate, but always uses the year format and passes no explicit locale; null also clears
    * the text.
    */
   public void setYear(CalendarDate date) {
      this.currentDate = date;
      if (this.dateText != null) {
         this.dateText.setText(date == null ? "" : date.format(this.getContext().getString(StringRes.yearFormat)));
      }

   }

   /**
    * Each call comes from a tap or touch in this toolbar and is skipped while no listener is set.
    */
   public interface MenuListener {
      void onBackClick();

      void onMonthYearClick();

      void onSearchClick();

      void onToolbarTouchUp();

      void onYearClick();
   }
}
