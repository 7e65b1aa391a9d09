/*
 * Shows one calendar year per ViewPager page, from the repository's start year through its end
 * year, with each page holding a grid of twelve month cells that draw their days through a
 * DayEventsProvider. createContentView builds the toolbar, drawer toggle, pager and listeners, and
 * the adapter gets pages from createYearPage, which caches them in pageViews by pager position.
 * onStart builds a map from day millis to event types on a background executor and stores it in
 * eventsByDay, which every month cell's getEvents reads; it then resets the adapter so pages are
 * rebuilt. Tapping a month cell or the month tagger goes through openMonth, which starts the month
 * view for the shown year and finishes this activity.
 */
package calendar.etnet.com.base_app.YearViewCalendar;

import app.base.ui.DrawerNavActivity;
import app.clock.EventType;
import app.data.calendar.CalendarRepository;
import listener.DataChangeListener;
import date.CalendarDate;
import content.EventDay;
import groups.EventGroup;
import task.BackgroundTask;
import task.TaskExecutor;
import app.base.AnimRes;
import app.base.AttrRes;
import res.ColorRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;
import app.calendar.view.DayEventsProvider;
import app.calendar.view.EventColors;
import app.calendar.view.EventRepository;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import calendar.etnet.com.base_app.Component.BaseActivity.CalendarViewTopMenu;
import calendar.etnet.com.base_app.MonthViewCalendar.MonthViewCalendarActivity;
import calendar.etnet.com.base_app.Search.SearchActivity;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class YearViewCalendarActivity extends DrawerNavActivity {
	private CalendarViewTopMenu topMenu;
	private ViewPager viewPager;
	/**
	 * Page views keyed by pager position; destroyItem drops entries, and onDestroy nulls the map,
	 * so later callbacks must check for null.
	 */
	private Map<Integer, View> pageViews;
	
	private androidx.viewpager.widget.PagerAdapter pagerAdapter;
	private View loadingView;
	
	/**
	 * Month cell size in pixels: half the screen width by a 4.5th of its height, e.g. 540 by 427
	 * on a 1080x1920 display.
	 */
	private int cellWidth, cellHeight;
	
	public CalendarDate selectedDate;
	private LayoutInflater inflater;
	/**
	 * Set once per class load; the page count is inclusive of both ends, so years 2010 to 2030
	 * give 21 pages and position p shows year startYear + p.
	 */
	private static final int startYear, yearCount;
	/**
	 * Static, so it is shared by every instance; handleIntent overwrites it from the launch
	 * extras, and it picks the first page shown.
	 */
	private static int initialYear;
	
	public boolean monthMode = true;
	
	/**
	 * Turns a cell's zero-based tag into the one-based month that openMonth expects.
	 */
	private final int offset = 1;
	static {
		startYear = new CalendarDate(CalendarRepository.getStartDate()).getYear();
		yearCount = new CalendarDate(CalendarRepository.getEndDate()).getYear() - new CalendarDate(CalendarRepository.getStartDate()).getYear() + 1;
		initialYear = Calendar.getInstance().get(Calendar.YEAR);
	}
	
	public static void start(Context context, long startTime, boolean monthMode) {
		Intent intent = new Intent(context, YearViewCalendarActivity.class);
		// The extra holds a timestamp in millis, not a year; handleIntent reads the year back from
		// it.
		intent.putExtra("YEARVIEW_START_YEAR_TAG", startTime);
		intent.putExtra("YEARVIEW_ISMONTH_TAG", monthMode);
		context.startActivity(intent);
	}
	
    @Override
    protected View createContentView(ViewGroup parent, FloatingActionButton fab, DrawerLayout drawer, CollapsingToolbarLayout collapsingToolbar) {
		if (fab != null) {
            fab.setVisibility(View.GONE);
        }
    	topMenu = new CalendarViewTopMenu(this);
		topMenu.setMonthYearTaggerImageResource(DrawableRes.monthYearTagger);
		// Here the tagger leads back to the month view.
		topMenu.findViewById(IdRes.monthYearTagger).setContentDescription(getString(StringRes.monthly_view));
		setSupportActionBar(topMenu);
		
		collapsingToolbar.addView(topMenu);
		
		
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
		this, drawer, topMenu, StringRes.drawerOpen, StringRes.drawerClose);
		toggle.getDrawerArrowDrawable().setColor(Color.WHITE);
		drawer.addDrawerListener(toggle);
        toggle.syncState();
        
        // Uses the system display metrics, not this activity's resources.
        cellWidth 	= Math.round(1f * Resources.getSystem().getDisplayMetrics().widthPixels / 2);
        cellHeight 	= Math.round(Resources.getSystem().getDisplayMetrics().heightPixels / 4.5f);
        
        pageViews = new LinkedHashMap<Integer, View>();
        
        EventRepository.init();
        
        inflater = LayoutInflater.from(this);
        View main = inflater.inflate(LayoutRes.yearViewMain, parent, false);
        
        viewPager = main.findViewById(IdRes.yearPager);
        pagerAdapter = new androidx.viewpager.widget.PagerAdapter() {
			@Override
			public int getCount() {
				return yearCount;
			}

			@Override
			public void destroyItem(ViewGroup container, final int position, Object object) {
				if(pageViews != null){
					if(pageViews.get(position) != null){
						container.removeView(pageViews.get(position));
						pageViews.remove(position);
					}
				}
			}
			
			@Override
			public Object instantiateItem(final ViewGroup container, final int position) {
				
				// Passing true reuses a cached page for this position if one exists and always
				// reloads that year's events.
				final View page = createYearPage(position, true);
				container.addView(page);
				
				// Posted so the scroll runs after the page has been laid out.
				page.post(new Runnable() {
					@Override
					public void run() {
						// Scroll the current year's page towards the row of the current month
						if(startYear + position == Calendar.getInstance().get(Calendar.YEAR)){
							if(page != null && page instanceof ScrollView){
								// The one-based month (January = 1).
								int month = Calendar.getInstance().get(Calendar.MONTH)+1;
								// Two months per row, so odd month m maps to m/2+1 and even m to
								// m/2; July gives 3+1 = 4, August gives 4, and with a cellHeight
								// of 427 July scrolls by 427 * 3 = 1281.
								int row = month % 2 != 0 ? month/2+1 : month/2;
								// The offset is measured in rows of cellHeight.
								int scroll = cellHeight * Math.max(row-1, 0);
								page.scrollTo(scroll, scroll);
							}
						}
					}
				});
				
				return page;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		};
		
		viewPager.setAdapter(pagerAdapter);
		// Keeps one page on each side of the current page alive.
		viewPager.setOffscreenPageLimit(1);
		// Clamped at zero when initialYear is before startYear; for example, 2024 with a start
		// year of 2010 opens item 14.
		viewPager.setCurrentItem(Math.max(0, initialYear - startYear));

		topMenu.setYear(new CalendarDate().setYear(initialYear));
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
			@Override
			public void onPageScrollStateChanged(int state) { }
			@Override
			public void onPageSelected(final int position) {
				// Keeps the toolbar year in step with the page and makes sure the selected year's
				// page has its month cells and freshly loaded events.
				topMenu.setYear(new CalendarDate().setYear(startYear + position));
				createYearPage(position, true);
			}
		});
		
		topMenu.setOnCalendarEventListener(new CalendarViewTopMenu.MenuListener() {

			@Override
			public void onYearClick() {

			}

			@Override
			public void onMonthYearClick() {
				if(viewPager != null){
					trackEvent("Frame", "Button_View_Monthly");
					// Uses the month of selectedDate, but openMonth takes the year from the
					// current page.
					openMonth(selectedDate.getMonth(), monthMode);
				}
			}

			@Override
			public void onBackClick() {
				if(viewPager != null){
					trackEvent("Frame", "Button_Today");
					// Jumps to the page for the current year, clamped at zero like the initial
					// page.
					viewPager.setCurrentItem(Math.max(0, Calendar.getInstance().get(Calendar.YEAR)-startYear));
				}
			}

			@Override
			public void onToolbarTouchUp() {
				trackEvent("Frame", "Button_OpenMenu");
			}

			@Override
			public void onSearchClick() {
				trackEvent("Frame", "Button_Search");
				Intent intent = new Intent(YearViewCalendarActivity.this, SearchActivity.class);
				startActivity(intent);
				overridePendingTransition(AnimRes.searchEnter, android.R.anim.fade_out);
			}
		});
		
    	loadingView = main.findViewById(IdRes.loadingView);
    	loadingView.setVisibility(View.GONE);
    	
    	return main;
    }
    
	/**
	 * Returns the cached page for a position, or inflates and caches a new one. With fillMonths
	 * false only the bare layout is inflated; otherwise the selected tab ids are stored for that
	 * year and twelve month cells are added once.
	 */
	private View createYearPage(final int position, final boolean fillMonths){
		// This path inflates a fresh page every time, replacing any cached view for the position,
		// and adds no month cells.
		if(!fillMonths){
			View page = inflater.inflate(LayoutRes.yearPage, viewPager, false);
			pageViews.put(position, page);
			if(position == viewPager.getCurrentItem()) {
				loadingView.setVisibility(View.GONE);
			}
			return page;
		}else{
			// Resolves the theme's item background for the cells; the array is recycled in both
			// branches below.
			TypedArray typedArray = obtainStyledAttributes(new int[]{AttrRes.itemBackground});
			final int backgroundResource = typedArray.getResourceId(0, 0);
			
			View page;
			if(pageViews.containsKey(position))
				page = pageViews.get(position);
			else{
				page = inflater.inflate(LayoutRes.yearPage, viewPager, false);
				pageViews.put(position, page);
			}
			
			// Both the local list and the field get the tab ids whose categories are enabled; the
			// field is replaced on each call.
			final List<Integer> selectedIds = new ArrayList<>();
			this.selectedIds = new ArrayList<>();
			for (int tabId: tabIds) {
				if(getLocaleDelegate().isCategoryEnabled(tabId)){
					selectedIds.add(tabId);
					this.selectedIds.add(tabId);
				}
			}
			
			// Runs on every call, so revisiting a cached page reloads its year.
			EventRepository.loadYearEvents(this, startYear + position, selectedIds);
			
			FlexboxLayout monthsContainer = page.findViewById(IdRes.monthsContainer);
			final Locale locale = getLocaleDelegate().getLocale(this);
			
			// A page that already holds twelve cells is reused as it is, and only the loading view
			// is hidden.
			if(monthsContainer.getChildCount() < 12){
				for (int i = 0; i < 12; i++) {		
					LinearLayout monthPage = new LinearLayout(this);
		            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(cellWidth, cellHeight);
		            monthPage.setLayoutParams(layoutParams);
		            monthPage.setPadding(10, 10, 10, 10);
		            monthPage.setOrientation(LinearLayout.VERTICAL);
		            monthPage.setBackgroundResource(backgroundResource);
		            monthPage.setClickable(true);
		            // The tag is the zero-based month index that the click handler reads back.
		            monthPage.setTag(i);
		            
		            TextView monthHeader = new TextView(this);
		            try {
			            // If formatting throws, the header stays empty.
			            monthHeader.setText(new CalendarDate().setMonth(i+1).format("MMM", locale));
					} catch (Exception e) { }
		            monthHeader.setTextColor(getResources().getColor(ColorRes.monthHeaderText));
		            // The text size is in scaled pixels, a tenth of the shorter cell side in dp:
		            // min(540, 427) at density 3 gives 427 / 30, which rounds to 14.
		            int fontSize = Math.round(Math.min(cellWidth, cellHeight) / (10 * Resources.getSystem().getDisplayMetrics().density));
		            monthHeader.setTextSize(fontSize);
		            monthHeader.setPadding(20, 0, 0, 0);
		            monthHeader.setTypeface(Typeface.DEFAULT_BOLD);
		            
		            monthPage.addView(monthHeader);
		            
		            // getEvents looks up eventsByDay by the day's millis when called, so cells see
		            // whatever the latest load put there, filtered by the categories enabled at
		            // that moment.
		            DayEventsProvider eventsProvider = new DayEventsProvider(this, startYear + position, i){
		            	
		            	@Override
		            	public List<EventType> getEvents(CalendarDate date) {
		            		List<EventType> result = new ArrayList<>();
		            		
		            		if(eventsByDay.containsKey(date.getTimeInMillis())){
		            			for (final EventType event: eventsByDay.get(date.getTimeInMillis())) {
		            				if(getLocaleDelegate().isCategoryEnabled(event.getTypeId())){
		            					result.add(event);
		            				}
								}
		            		}
		            		
		            		return result;
		            	}

		            };
		            monthPage.addView(eventsProvider);
		            
					monthsContainer.addView(monthPage);
		            
		            monthPage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tag 4 opens month 5 (May) once the offset is added; a missing or
							// non-numeric tag does nothing.
							if(v.getTag() != null && TextUtils.isDigitsOnly(v.getTag().toString()))
								if(viewPager != null)
									openMonth(Integer.valueOf(v.getTag().toString())+offset, monthMode);
						}
					});
		            
				}
				typedArray.recycle();
			}else{
				typedArray.recycle();
				loadingView.setVisibility(View.GONE);
			}
			return page;
		}
	}
    
	@Override
	public void onWeeklyViewSelected() {
		// The week view is reached through the month screen with monthMode false.
		openMonth(selectedDate.getMonth(), false);
		finish();
	}

	@Override
	public void onMonthlyViewSelected() {
        openMonth(selectedDate.getMonth(), true);
        finish();
	}

	@Override
	public void onYearlyViewSelected() {}

	@Override
	public void onFilterIdsChanged(Set<Integer> options) {}

	@Override
	public void onLocaleChanged(Locale newLocale) {
		// Recreating the activity rebuilds month headers and event language for the new locale.
		recreate();
	}
    
    @Override
	protected void handleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if(extras != null){
			// With the extra present, both the date and the first year come from it; without it
			// they come from now. Without any extras, none of these fields change.
			if(extras.containsKey("YEARVIEW_START_YEAR_TAG")){
				selectedDate = new CalendarDate(extras.getLong("YEARVIEW_START_YEAR_TAG", System.currentTimeMillis()));
                initialYear = selectedDate.getYear();
			} else {
                selectedDate = new CalendarDate(System.currentTimeMillis());
                initialYear = Calendar.getInstance().get(Calendar.YEAR);
            }
			
			if(extras.containsKey("YEARVIEW_ISMONTH_TAG"))
				monthMode = extras.getBoolean("YEARVIEW_ISMONTH_TAG", true);
		}
	}
    
    
	@Override
	protected void onDestroy() {
		// Nulling the cache makes destroyItem and a late onPostExecute skip their work.
		if(pageViews != null){
			pageViews.clear();
			pageViews = null;
		}
		
		EventRepository.init();
		
		super.onDestroy();
	}
	
	private List<Integer> selectedIds;
	private TreeMap<Long, List<EventType>> eventsByDay;

	/**
	 * Both collections exist before any lifecycle call, so month cells can read eventsByDay before
	 * the first load finishes.
	 */
	public YearViewCalendarActivity(){
		selectedIds = new ArrayList<>();
		eventsByDay = new TreeMap<>();
	}
    
	@Override
	protected void onStart() {
		super.onStart();
		// Builds a map from day millis to the event types on that day and applies it on
		// completion.
		TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<TreeMap<Long, List<EventType>>>() {
			@Override
			protected TreeMap<Long, List<EventType>> doInBackground() {
				String lang = getLocaleDelegate().getLanguage();
				// Language code for the query: "sc" gives 1, "tc" gives 2, and anything else gives
				// 0, with case ignored.
				int language = "sc".equalsIgnoreCase(lang) ? 1 : "tc".equalsIgnoreCase(lang) ? 2 : 0;
				
				List<EventType> eventTypes = CalendarRepository.CalendarDatabaseProvider.ContentDataAccess.getEventTypes(YearViewCalendarActivity.this);
				TreeMap<Long, EventDay> eventDays = CalendarRepository.CalendarDatabaseProvider.ContentDataAccess.getContentEventsGrouped(
				YearViewCalendarActivity.this, language, getLocaleDelegate().getSelectedFilters().toArray(new String[0]));
				
				TreeMap<Long, List<EventType>> result = new TreeMap<>();

				for (Map.Entry<Long, EventDay> entry : eventDays.entrySet()) {
					Long dateMillis = entry.getKey();
					if(dateMillis != null){
						// A date whose type ids match no known type still gets an empty list.
						if(!result.containsKey(dateMillis)){
							result.put(dateMillis, new ArrayList<EventType>());
						}
						List<EventType> eventsOnDate = result.get(dateMillis);
						
						for (EventType eventType : eventTypes) {
							// Type ids are kept as strings on the day, so type 5 matches the entry
							// "5".
							if(entry.getValue().getTypeIds().contains(String.valueOf(eventType.getTypeId()))){
								eventsOnDate.add(eventType);
							}
						}
					}
				}
				return result;
			}
			
			@Override
			protected void onPostExecute(TreeMap<Long, List<EventType>> result) {
				// pageViews is nulled in onDestroy, and a load can finish after that.
				if(pagerAdapter != null && viewPager != null && pageViews != null) {
					int position = viewPager.getCurrentItem();
					
					// New results replace eventsByDay, so days missing from a later load are
					// dropped.
					eventsByDay.clear();
					eventsByDay.putAll(result);
					
					// Setting the same adapter again makes the pager rebuild its pages so cells
					// draw the new data; the saved position is restored after it.
					viewPager.setAdapter(pagerAdapter);
					viewPager.setCurrentItem(position);	
				}
			}

		});
		
	}

	@Override
	public void onNotificationToggled(boolean enabled) {
		if(pagerAdapter != null && viewPager != null){
			int position = viewPager.getCurrentItem();
			
			// Rebuilds pages in the same way as a finished load, without reloading eventsByDay.
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(position);
		}
	}
	
	@Override
	protected void onEventsLoaded(List<EventGroup> result) {
		
		super.onEventsLoaded(result);
		
		// Groups may repeat a type id; the last group seen wins.
		Map<Integer, EventType> eventTypesMap = new TreeMap<>();
		
		for (EventGroup eventGroup : result) {
			for (EventType eventType : eventGroup.getEventTypes()) {
				eventTypesMap.put(eventType.getTypeId(), eventType);
			}
		}
		
		// Replaces the shared static maps outright, so only tab ids found in this result keep a
		// colour and a position; colours are fully opaque.
		EventColors.typeColors = new TreeMap<Integer, Integer>();
		EventColors.typePositions = new TreeMap<Integer, Integer>();
		for (int tabId: tabIds) {
			if(eventTypesMap.containsKey(tabId)){
				
				EventType eventType = eventTypesMap.get(tabId);
				EventColors.typeColors.put(tabId, Color.argb(255, eventType.getColorRed(), eventType.getColorGreen(), eventType.getColorBlue()));
				EventColors.typePositions.put(tabId, eventType.getPosition());
			}
		}
	}

	@Override
	protected void onDataDownloaded(){}

	@Override
	protected DataChangeListener getEventUpdateListener() { return null; }

	public void openMonth(int month, boolean monthMode) {
		if(viewPager != null){
			// Lenient parsing accepts the unpadded month built below, e.g. "2024-3-15".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			
			CalendarDate date = new CalendarDate(System.currentTimeMillis());
			
			// The year comes from the visible page, not from selectedDate.
			int currentYear = startYear + viewPager.getCurrentItem();
			int currentMonth = month;
			
			// Day 1 of the chosen month plus one month, less one day, gives the month's last day.
			int endDayOfMonth = date.setYear(currentYear).setMonth(currentMonth).setDay(1).setHour(1).startOfDay().addMonths(1).minusDays(1).getDayOfMonth();
			// Today's day of the month is capped at the month's length, so on the 31st, February
			// 2024 becomes "2024-2-29".
			String todayDate = String.valueOf(currentYear) + "-" + String.valueOf(currentMonth) + "-" + Math.min(endDayOfMonth, CalendarDate.now().getDayOfMonth());
			try {
				Date result = sdf.parse(todayDate);
				MonthViewCalendarActivity.launchWithMode(this, result, monthMode);
				// Only reached when parsing succeeds; on failure the exception is swallowed and
				// the activity stays open.
				finish();
			} catch (Exception e) {}
            
		}
	}
}
