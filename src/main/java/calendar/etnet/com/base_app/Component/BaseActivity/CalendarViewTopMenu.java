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

/**
 * Toolbar holding back, search, year and month-year buttons, a day-of-month badge and a date
 * title; every action is forwarded to one MenuListener.
 */
public class CalendarViewTopMenu extends Toolbar {
   private MenuListener calendarListener;
   private CalendarDate currentDate = new CalendarDate();
   private TextView dateText;
   private ImageView menuIcon;
   private ImageView monthYearTagger;
   private ImageView searchIcon;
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
      // Removes the start inset so the inflated layout begins at the left edge next to the
      // navigation area.
      this.setContentInsetStartWithNavigation(0);
      View backButton = this.findViewById(IdRes.backButton);
      // Every view is null-checked, so layouts without one of these buttons still work.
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

      TextView todayText = (TextView)this.findViewById(IdRes.todayText);
      if (todayText != null) {
         // Shows today's day number; it is refreshed again when the window regains focus.
         todayText.setText(String.valueOf(CalendarDate.today().getDayOfMonth()));
      }

      this.searchIcon = (ImageView)this.findViewById(IdRes.searchButton);
      ImageView searchIcon = this.searchIcon;
      if (searchIcon != null) {
         searchIcon.setOnClickListener(new OnClickListener() {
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

      ImageView monthYearTagger = (ImageView)this.findViewById(IdRes.monthYearTagger);
      this.monthYearTagger = monthYearTagger;
      if (monthYearTagger != null) {
         monthYearTagger.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               if (CalendarViewTopMenu.this.calendarListener != null) {
                  CalendarViewTopMenu.this.calendarListener.onMonthYearClick();
               }

            }
         });
      }

      this.menuIcon = (ImageView)this.findViewById(IdRes.menuIcon);
      this.dateText = (TextView)this.findViewById(IdRes.dateText);
   }

   public void showIconDefault() {
      ImageView menuIcon = this.menuIcon;
      if (menuIcon != null) {
         menuIcon.setImageResource(DrawableRes.menuIconDefault);
      }

   }

   public void showIconAlternate() {
      ImageView menuIcon = this.menuIcon;
      if (menuIcon != null) {
         menuIcon.setImageResource(DrawableRes.menuIconAlternate);
      }

   }

   public ImageView getSearch() {
      return this.searchIcon;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      // Action 0 is ACTION_DOWN, 1 ACTION_UP, 3 ACTION_CANCEL; a touch-up only counts if a down
      // was seen first.
      if (event.getActionMasked() == 0) {
         this.touchDown = true;
      } else if (event.getActionMasked() == 1 || event.getActionMasked() == 3) {
         if (this.touchDown && this.calendarListener != null) {
            // Depends on the toolbar having a child at index 2; the up point is tested against
            // that child's visible rectangle.
            this.getChildAt(2).getLocalVisibleRect(this.touchRect);
            if (this.touchRect.contains(Math.round(event.getX()), Math.round(event.getY()))) {
               this.calendarListener.onToolbarTouchUp();
            }
         }

         // Cleared on both up and cancel so the next gesture must start with a fresh down.
         this.touchDown = false;
      }

      // Never consumes the gesture; children still get every touch.
      return super.onInterceptTouchEvent(event);
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      // Keeps the day badge right if the date changed while the window was in the background.
      if (hasFocus) {
         TextView todayText = (TextView)this.findViewById(IdRes.todayText);
         if (todayText != null) {
            todayText.setText(String.valueOf(CalendarDate.today().getDayOfMonth()));
         }
      }

   }

   /**
    * A null date clears the title; otherwise the year is left out only when it matches the current
    * year.
    */
   public void setDate(CalendarDate date) {
      this.currentDate = date;
      TextView dateText = this.dateText;
      if (dateText != null) {
         if (date == null) {
            dateText.setText("");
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
      ImageView monthYearTagger = this.monthYearTagger;
      if (monthYearTagger != null) {
         // Sets the click listener again along with the new image.
         monthYearTagger.setOnClickListener(new OnClickListener() {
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

   public void setYear(CalendarDate date) {
      this.currentDate = date;
      TextView dateText = this.dateText;
      if (dateText != null) {
         dateText.setText(date == null ? "" : date.format(this.getContext().getString(StringRes.yearFormat)));
      }

   }

   public interface MenuListener {
      void onBackClick();

      void onMonthYearClick();

      void onSearchClick();

      void onToolbarTouchUp();

      void onYearClick();
   }
}
