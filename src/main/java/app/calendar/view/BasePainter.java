/*
 * Base for the calendar painters: the constructor reads the cell text size, cell padding and
 * first-column color from the context's resources once. It also keeps one Paint that subclasses
 * reconfigure on each draw, and the view whose measured size they draw into.
 */
package app.calendar.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

public abstract class BasePainter implements Drawer {
    protected Context context;
    protected Paint paint = new Paint();
    protected float padding;
    protected int firstColumnColor;
    protected float textSize;
    public View view;

    public BasePainter(Context context, View view) {
        this.context = context;
        this.view = view;
        this.textSize = this.context.getResources().getDimension(DimenIds.cellTextSizeId);
        // Multiplying and dividing by 2 cancel out, so padding equals the cellPaddingId dimension.
        this.padding = (this.context.getResources().getDimension(DimenIds.cellPaddingId) * 2.0f) / 2.0f;
        this.firstColumnColor = this.context.getResources().getColor(ColorIds.firstColumnColorId);
    }
}
