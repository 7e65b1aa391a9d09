// Stand-in for NCalendar (com.necer.ncalendar), the month/week calendar widget, which no registry
// here serves. A small working replacement with only the members this app calls: a Sunday-first
// grid of the month's days (or of the selected day's week) above the view the layout puts inside
// it, tap to select a day, a sideways fling to page a month (a week), an up/down fling to fold to
// the week and back, and each day's marks from the CalendarCallback drawn as coloured dots.
package com.necer.ncalendar.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.joda.time.DateTime;

import java.text.DateFormatSymbols;
import java.util.List;

import app.data.calendar.CalendarRepository;
import callbacks.CalendarCallback;
import date.CalendarDate;
import entries.CalendarEntry;

public class NCalendar extends LinearLayout {
    public static final int MONTH = 100;
    public static final int WEEK = 200;

    // The days the app's data covers.
    private final DateTime startDateTime = new DateTime(CalendarRepository.getStartDate()).withTimeAtStartOfDay();
    private final DateTime endDateTime = new DateTime(CalendarRepository.getEndDate()).withTimeAtStartOfDay();
    private DateTime selected = DateTime.now().withTimeAtStartOfDay();
    private int state = MONTH;
    private CalendarCallback callback;
    private final Grid grid;

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new Grid(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view given inside the calendar in the layout fills the room under the grid.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setINCalendar(CalendarCallback callback) {
        this.callback = callback;
        grid.invalidate();
    }

    public void setDate(CalendarDate date) {
        DateTime day = new DateTime(date.getMillis()).withTimeAtStartOfDay();
        if (!day.equals(selected)) {
            selected = day;
            grid.requestLayout();
            grid.invalidate();
        }
    }

    public CalendarDate getStartDateTime() {
        return new CalendarDate(startDateTime.getMillis());
    }

    public CalendarDate getEndDateTime() {
        return new CalendarDate(endDateTime.getMillis());
    }

    /** Whether the month is shown (else the week). */
    public boolean isMonthState() {
        return state == MONTH;
    }

    /** Shows the month. */
    public void toMonth() {
        setState(MONTH);
    }

    /** Shows the week. */
    public void toWeek() {
        setState(WEEK);
    }

    /** Switches between month and week. */
    public void toggleState() {
        setState(state == MONTH ? WEEK : MONTH);
    }

    /** Redraws the days, asking the callback again for their marks. */
    public void redrawDays() {
        grid.invalidate();
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        grid.requestLayout();
        grid.invalidate();
        if (callback != null) callback.onScrollModeChanged(state);
    }

    private void select(DateTime day) {
        if (day.isBefore(startDateTime) || day.isAfter(endDateTime)) return;
        selected = day;
        grid.requestLayout();
        grid.invalidate();
        if (callback != null) callback.onDateChanged(new CalendarDate(day.getMillis()));
    }

    /** The first day shown: the Sunday on or before the 1st of the month, or of the week. */
    private DateTime firstShown() {
        DateTime from = state == MONTH ? selected.withDayOfMonth(1) : selected;
        return from.minusDays(from.getDayOfWeek() % 7);
    }

    private int rows() {
        if (state == WEEK) return 1;
        DateTime first = selected.withDayOfMonth(1);
        return (first.getDayOfWeek() % 7 + first.dayOfMonth().getMaximumValue() + 6) / 7;
    }

    private class Grid extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density = getResources().getDisplayMetrics().density;
        private final GestureDetector gestures;

        Grid(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    int col = (int) (e.getX() / (getWidth() / 7f));
                    int row = (int) ((e.getY() - header()) / cell());
                    if (row >= 0 && row < rows() && col >= 0 && col < 7) {
                        select(firstShown().plusDays(row * 7 + col));
                    }
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                    if (Math.abs(vx) > Math.abs(vy)) {
                        int step = vx < 0 ? 1 : -1;
                        select(state == MONTH ? selected.plusMonths(step) : selected.plusWeeks(step));
                    } else {
                        setState(vy < 0 ? WEEK : MONTH);
                    }
                    return true;
                }
            });
        }

        private float header() {
            return 24 * density;
        }

        private float cell() {
            return Math.min(getWidth() / 7f, 48 * density);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int width = MeasureSpec.getSize(widthSpec);
            float cell = Math.min(width / 7f, 48 * density);
            setMeasuredDimension(width, (int) (header() + rows() * cell));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return gestures.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float colWidth = getWidth() / 7f;
            float cell = cell();
            paint.setTextSize(12 * density);
            paint.setColor(Color.GRAY);
            // Sunday first, in the app's language (index 1 of the short names is Sunday)
            String[] weekDays = DateFormatSymbols.getInstance(getResources().getConfiguration().locale).getShortWeekdays();
            for (int col = 0; col < 7; col++) {
                canvas.drawText(weekDays[col + 1], colWidth * (col + 0.5f), header() * 0.7f, paint);
            }
            DateTime today = DateTime.now().withTimeAtStartOfDay();
            DateTime day = firstShown();
            paint.setTextSize(15 * density);
            for (int row = 0; row < rows(); row++) {
                for (int col = 0; col < 7; col++, day = day.plusDays(1)) {
                    float cx = colWidth * (col + 0.5f);
                    float top = header() + row * cell;
                    boolean inMonth = state == WEEK || day.getMonthOfYear() == selected.getMonthOfYear();
                    if (day.equals(selected)) {
                        paint.setColor(0xFF3F51B5);
                        canvas.drawCircle(cx, top + cell * 0.4f, cell * 0.32f, paint);
                    }
                    paint.setColor(day.equals(selected) ? Color.WHITE
                            : day.equals(today) ? 0xFFE53935
                            : !inMonth ? Color.LTGRAY
                            : col == 0 ? 0xFFC62828 : Color.BLACK);
                    canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, top + cell * 0.4f + 5 * density, paint);
                    if (callback == null || !inMonth) continue;
                    List<CalendarEntry> marks = callback.getEventsForDate(new CalendarDate(day.getMillis()));
                    int count = marks == null ? 0 : Math.min(marks.size(), 4);
                    float r = 2.5f * density;
                    for (int i = 0; i < count; i++) {
                        paint.setColor(marks.get(i).getColor());
                        canvas.drawCircle(cx + (i - (count - 1) / 2f) * 3 * r, top + cell * 0.85f, r, paint);
                    }
                }
            }
        }
    }
}
