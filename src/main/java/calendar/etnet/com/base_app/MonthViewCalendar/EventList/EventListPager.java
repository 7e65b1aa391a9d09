/*
 * A FrameLayout that wraps a ViewPager with one page per day, from startDate to endDate inclusive.
 * Each page is an EventList. Pages are held weakly by position, so refresh can reload every page
 * still alive. Selecting a page reports its date to the DateClickListener, and event clicks from
 * any page go to eventClickListener. A faint shadow is drawn over the top 25 px. setup must run
 * before setDate or any page callback, since both rely on startDate.
 */
package calendar.etnet.com.base_app.MonthViewCalendar.EventList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import alerts.PersonalEvent;
import app.clock.BaseEvent;
import app.clock.EventType;
import settings.AppDataManager;
import date.CalendarDate;
import time.DateUtils;

import java.lang.ref.WeakReference;

public class EventListPager extends FrameLayout {
    
    private ViewPager pager;
    private DateClickListener dateListener;
    private EventClickListener eventClickListener;
    private CalendarDate startDate;
    private CalendarDate endDate;
    /**
     * Maps a page position to its list. destroyItem removes the entry. The weak references let a
     * detached list be garbage-collected; refresh skips cleared references.
     */
    private SparseArray<WeakReference<EventList>> cachedLists = new SparseArray<>(5);
    private final Paint shadePaint = new Paint();
    private final Path shadePath;
    
    public EventListPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public EventListPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        shadePaint.setStyle(Paint.Style.FILL);
        // The gradient runs from y = 25, fully transparent, to y = 0, black at alpha 15. CLAMP
        // keeps every colour below 25 px transparent.
        shadePaint.setShader(new LinearGradient(0, 25, 0, 0, 0, Color.argb(15, 0, 0, 0), Shader.TileMode.CLAMP));
        shadePath = new Path();
        
        setupPager(context);
    }
    
    private void setupPager(Context context) {
        pager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Each page is forced to the full height the container offers in this pass.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            
            }
            
            @Override
            public void onPageSelected(int position) {
                if (dateListener == null) {
                    return;
                }
                
                // Position 0 is startDate, and position n is n days after it.
                CalendarDate date = new CalendarDate(startDate).plusDays(position);
                dateListener.onDateSelected(date);
            }
        });
        
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(pager);
        setBackgroundColor(Color.WHITE);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the shade sits on top of the page content.
        super.dispatchDraw(canvas);
        canvas.save();
        // Rebuilt on each draw as the rectangle from 0 to the current width and from 0 to 25 px,
        // so it follows width changes.
        shadePath.reset();
        shadePath.moveTo(0, 25);
        shadePath.lineTo(getWidth(), 25);
        shadePath.lineTo(getWidth(), 0);
        shadePath.lineTo(0, 0);
        shadePath.close();
        canvas.drawPath(shadePath, shadePaint);
        canvas.restore();
    }
    
    public void refresh(AppDataManager manager) {
        // Covers every cached position still alive, which with an offscreen limit of 1 means the
        // current page and its neighbours.
        for (int i = 0; i < cachedLists.size(); i++) {
            WeakReference<EventList> ref = cachedLists.valueAt(i);
            if (ref == null) {
                continue;
            }
            
            EventList list = ref.get();
            if (list == null) {
                continue;
            }
            
            list.loadEvents(manager);
        }
    }
    
    public void setup(final AppDataManager manager, CalendarDate dateStart, CalendarDate dateEnd) {
        this.startDate = dateStart;
        this.endDate = dateEnd;
        
        PagerAdapter adapter = new PagerAdapter() {
            
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (object instanceof View) {
                    container.removeView((View) object);
                }
                // Dropping the entry means a later instantiateItem for this position creates a
                // fresh list.
                cachedLists.remove(position);
            }
            
            @Override
            public int getCount() {
                // The count is inclusive: equal start and end give 1 page, and start and end 30
                // days apart give 31 pages.
                return DateUtils.daysBetween(startDate, endDate).getDays() + 1;
            }
            
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
            
            @Override
            public EventList instantiateItem(ViewGroup container, int position) {
                // A cached list is reused if it is still alive. The date passed below is a new
                // object each time, so setDate's reference check makes the list reload.
                WeakReference<EventList> ref = cachedLists.get(position);
                EventList list = null;
                
                if (ref != null) {
                    list = ref.get();
                }
                
                if (list == null) {
                    list = new EventList(container.getContext());
                    cachedLists.put(position, new WeakReference<EventList>(list));
                }
                
                list.setDate(manager, new CalendarDate(startDate).plusDays(position));
                // The forwarding listener reads eventClickListener at click time, so
                // setOnEtnetEventItemClickedListener works whether it is called before or after
                // setup.
                list.setOnEventClickListener(new EventClickListener() {
                    @Override
                    public void onEventClick(View anchor, PersonalEvent event) {
                        if (eventClickListener != null) {
                            eventClickListener.onEventClick(anchor, event);
                        }
                    }
                    
                    @Override
                    public void onEventTypeClick(View anchor, EventType type, BaseEvent event) {
                        if (eventClickListener != null) {
                            eventClickListener.onEventTypeClick(anchor, type, event);
                        }
                    }
                });
                container.addView(list);
                return list;
            }
        };
        
        // Keeps one page on each side of the current page attached.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
    }
    
    public void setDate(CalendarDate date) {
        // 日期早於起始日時改用起始日
        if (date.isBefore(startDate)) {
            date = startDate;
        }
        
        // A date before startDate is clamped to startDate above. A date past endDate gives an
        // index past the last page, which ViewPager clamps to the last page.
        int index = DateUtils.daysBetween(startDate, date).getDays();
        // This jumps without animation. When the page changes, onPageSelected still fires and
        // reports the new date to the date listener.
        pager.setCurrentItem(index, false);
    }
    
    public void setOnDateChangedListener(DateClickListener listener) {
        this.dateListener = listener;
    }
    
    public void setOnEtnetEventItemClickedListener(EventClickListener listener) {
        this.eventClickListener = listener;
    }
}
