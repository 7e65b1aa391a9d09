/*
 * Contract for anything that paints itself onto a supplied canvas.
 */
package app.calendar.view;

import android.graphics.Canvas;

public interface Drawer {
    void draw(Canvas canvas);
}
