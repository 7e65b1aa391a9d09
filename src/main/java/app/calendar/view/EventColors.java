package app.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.clock.EventType;
import date.CalendarDate;

import java.util.List;
import java.util.TreeMap;

/**
 * Draws a month grid of 7 columns by 6 rows of day numbers, colored by column and by each day's
 * events.
 */
public abstract class EventColors extends BasePainter {
    /**
     * Both maps are static and shared by every instance and keyed by event type id. This map gives
     * the day color, and typePositions gives the priority; an id must be in both to count.
     */
    public static TreeMap<Integer, Integer> typeColors = new TreeMap<Integer, Integer>() {
    };
    public static TreeMap<Integer, Integer> typePositions = new TreeMap<Integer, Integer>() {
    };
    private final Rect textBounds;
    private float cellHeight = -1.0f;
    private float cellWidth = -1.0f;
    private CalendarDate currentDate;
    private boolean drawTodayRing = false;
    private int todayCircleColor;
    private int todayTextColor;
    private int dayTextColor;
    private int weekdayColor;

    public abstract List<EventType> getEvents(CalendarDate date);

    EventColors(Context context, View view, int year, int month) {
        super(context, view);
        this.textBounds = new Rect();
        this.currentDate = CalendarDate.now().setYear(year).setMonth(month + 1).setDay(1).startOfDay();
        this.weekdayColor = this.context.getResources().getColor(ColorIds.dayTextColorId);
        this.dayTextColor = this.context.getResources().getColor(ColorIds.dayTextColorId);
        this.todayTextColor = this.context.getResources().getColor(ColorIds.todayTextColorId);
        this.todayCircleColor = this.context.getResources().getColor(ColorIds.todayCircleColorId);
        this.paint.setColor(this.context.getResources().getColor(ColorIds.paintColorId));
    }

    private void drawDot(int color, int stroke, Canvas canvas, float cellWidth, float cellHeight, int colIndex, int rowIndex) {
        this.paint.setColor(color);
        // The diameter is the smaller cell side, so the dot fits the cell both ways.
        float radius = Math.min(cellWidth, cellHeight);
        float cellLeft = colIndex * cellWidth;
        float halfWidth = cellWidth / 2.0f;
        float cellTop = rowIndex * cellHeight;
        float halfHeight = cellHeight / 2.0f;
        // The dot is centered horizontally and pushed down by half the spare height. An 80x100
        // cell gives radius 40 with its centre 60 below the row top, so it touches the cell
        // bottom.
        canvas.drawCircle(cellLeft + halfWidth, cellTop + halfHeight + ((cellHeight - radius) / 2.0f), radius / 2.0f, this.paint);
        // Leaves the paint set to dayTextColor afterwards.
        this.paint.setColor(this.dayTextColor);
    }

    @Override
    public void draw(Canvas canvas) {
        float width = this.view.getMeasuredWidth();
        float height = this.view.getMeasuredHeight();
        // The grid is fixed at 7x6; for example, a 700x600 view gives 100x100 cells.
        float cellWidth = width / 7.0f;
        float cellHeight = height / 6.0f;
        this.currentDate.getYear();
        this.currentDate.getMonth();
        this.currentDate.getDayOfMonth();
        // The starting index is the day of week modulo 7, so the first drawn cell falls in 0..6.
        int dateIndex = this.currentDate.getDayOfWeek() % 7;
        // Starts at currentDate and advances one day per cell, including skipped cells.
        CalendarDate firstDay = this.currentDate;
        // Six rows of seven cells; days outside the current month are skipped
        while (dateIndex < 42) {
            try {
                if (firstDay.getMonth() == this.currentDate.getMonth()) {
                    int row = dateIndex / 7;
                    int col = dateIndex % 7;
                    // Column 0 uses firstColumnColor and the other columns use weekdayColor.
                    // Column-0 cells therefore skip the event coloring below.
                    this.paint.setColor(dateIndex % 7 == 0 ? this.firstColumnColor : this.weekdayColor);
                    String text = String.valueOf(firstDay.getDayOfMonth());
                    // This compares color values, so if weekdayColor equals firstColumnColor no
                    // cell gets event coloring.
                    if (this.paint.getColor() != this.firstColumnColor) {
                        // Ties keep the earlier event, since the test is strictly less than.
                        int priority = 99999;
                        List<EventType> eventsForDay = getEvents(firstDay);
                        // -1 means no matching event, so a day color of -1 (opaque white) can
                        // never be applied.
                        int dayColor = -1;
                        if (eventsForDay != null) {
                            // The event type with the lowest priority value sets the day color
                            for (EventType event : eventsForDay) {
                                if (typeColors != null && typePositions != null && typeColors.containsKey(event.getTypeId()) && typePositions.containsKey(event.getTypeId()) && typePositions.get(event.getTypeId()).intValue() < priority) {
                                    priority = typePositions.get(event.getTypeId()).intValue();
                                    dayColor = typeColors.get(event.getTypeId()).intValue();
                                }
                            }
                        }
                        if (dayColor != -1) {
                            this.paint.setColor(dayColor);
                        }
                    }
                    this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    // Text size is 63% of cell height (0.9 × 0.7); a 100 px cell gives 63 px text.
                    this.paint.setTextSize((cellHeight * 0.9f) * 0.7f);
                    this.paint.getTextBounds(text, 0, text.length(), this.textBounds);
                    float dayTextHeight = (float) this.textBounds.height();
                    // Half the space left after the measured text width, so the text is centered
                    // in its column.
                    float dayXMargin = (cellWidth - this.paint.measureText(text)) / 2.0f;
                    // The baseline centers the text bounds vertically; row 0 with a cell height of
                    // 100 and text height 40 gives 70.
                    float dayYOffset = (((float) (row + 1)) * cellHeight) - ((cellHeight - dayTextHeight) / 2.0f);
                    float dayXStart = (((float) col) * cellWidth) + dayXMargin;
                    // Compares year, day and month with today for every cell. On a match, a dot is
                    // drawn behind the text and the text uses todayTextColor.
                    if (firstDay.getYear() == CalendarDate.now().getYear() && firstDay.getDayOfMonth() == CalendarDate.now().getDayOfMonth() && firstDay.getMonth() == CalendarDate.now().getMonth()) {
                        drawDot(this.todayCircleColor, 0, canvas, cellWidth, cellHeight, col, row);
                        this.paint.setColor(this.todayTextColor);
                    }
                    canvas.drawText(text, dayXStart, dayYOffset, this.paint);
                    // Restores full alpha before the next cell.
                    this.paint.setAlpha(255);
                }
            } catch (Exception e) {
            }
            dateIndex++;
            firstDay = firstDay.plusDays(1);
        }
    }
}
