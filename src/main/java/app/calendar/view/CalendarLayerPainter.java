/*
 * Draws a calendar month by running an ordered list of Drawer layers over one canvas. The
 * constructor registers a single EventColors layer for the given year and month and routes its
 * event lookups back to this class's abstract getEvents, so a subclass supplies events in one
 * place.
 */
package app.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

import app.clock.EventType;
import date.CalendarDate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CalendarLayerPainter extends BasePainter {
    private ArrayList<Drawer> layers = new ArrayList<>();

    abstract List<EventType> getEvents(CalendarDate date);

    CalendarLayerPainter(Context context, View view, int year, int month) {
        super(context, view);
        this.layers = new ArrayList<>();
        this.layers.add(new EventColors(context, view, year, month) {
            @Override
            public List<EventType> getEvents(CalendarDate date) {
                return CalendarLayerPainter.this.getEvents(date);
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // Clears no flags and sets flags 3, which are ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG, so
        // every layer is drawn smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        Iterator<Drawer> it = this.layers.iterator();
        while (it.hasNext()) {
            it.next().draw(canvas);
        }
    }
}
