/*
 * Custom View for one month that hands all drawing to a CalendarLayerPainter. The painter's event
 * lookups are forwarded to this view's abstract getEvents, so a subclass implements one method to
 * feed the month's day coloring.
 */
package app.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import app.clock.EventType;
import date.CalendarDate;

import java.util.List;

public abstract class DayEventsProvider extends View {
    public CalendarLayerPainter painter;
    private SparseArray<List<EventType>> eventCache;
    private int year, monthOfYear;

    public abstract List<EventType> getEvents(CalendarDate date);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so no key press reaches the default View handling.
        return true;
    }

    public DayEventsProvider(Context context, int year, int month) {
        super(context);
        this.eventCache = new SparseArray<>();
        this.year = year;
        // The painter receives the raw month, while this field keeps month + 1, so a month
        // argument of 0 is stored as 1.
        this.monthOfYear = month + 1;
        this.painter = new CalendarLayerPainter(context, this, year, month) {
            @Override
            public List<EventType> getEvents(CalendarDate date) {
                return DayEventsProvider.this.getEvents(date);
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.painter.draw(canvas);
    }
}
