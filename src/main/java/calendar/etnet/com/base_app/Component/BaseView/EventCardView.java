/*
 * Draws an event card by hand: before its children, dispatchDraw paints a rounded body, a coloured
 * strip down the left, a body-coloured rectangle over the strip's right part, and a faint gradient
 * outline. The body paint follows setCardBackgroundColor and the strip paint follows setDecoColor.
 * initCard gives the view a transparent background so that these shapes are what shows. Both
 * constructors build the same paints before calling initCard.
 */
package calendar.etnet.com.base_app.Component.BaseView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import res.ColorRes;

public class EventCardView extends CardView {
   /**
    * Ten and two density-independent pixels converted with the system density; e.g. a density of 3
    * gives 30 and 6.
    */
   private static final int CORNER_PADDING = Math.round(Resources.getSystem().getDisplayMetrics().density * 10.0F);
   private static final int SHADOW_WIDTH = Math.round(Resources.getSystem().getDisplayMetrics().density * 2.0F);
   private int cornerRadius;
   private Paint fillPaint;
   private Path path;
   private final Paint strokePaint;
   private Paint whitePaint;

   public EventCardView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Half the corner padding, e.g. 15 px at density 3; it is used for every drawn corner, while
      // the card's own radius is the full padding.
      this.cornerRadius = CORNER_PADDING / 2;
      this.fillPaint = new Paint();
      this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      this.fillPaint.setAntiAlias(true);
      this.fillPaint.setColor(this.getResources().getColor(ColorRes.eventCardDeco));
      this.whitePaint = new Paint();
      this.whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
      this.whitePaint.setAntiAlias(true);
      this.whitePaint.setStrokeWidth(0.0F);
      this.whitePaint.setColor(Color.WHITE);
      this.path = new Path();
      this.strokePaint = new Paint();
      this.strokePaint.setStyle(Paint.Style.STROKE);
      this.strokePaint.setStrokeWidth(1.0F);
      this.strokePaint.setAntiAlias(true);
      this.initCard();
   }

   public EventCardView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.cornerRadius = CORNER_PADDING / 2;
      this.fillPaint = new Paint();
      this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      this.fillPaint.setAntiAlias(true);
      this.fillPaint.setColor(this.getResources().getColor(ColorRes.eventCardDeco));
      this.whitePaint = new Paint();
      this.whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
      this.whitePaint.setAntiAlias(true);
      this.whitePaint.setStrokeWidth(0.0F);
      this.whitePaint.setColor(Color.WHITE);
      this.path = new Path();
      this.strokePaint = new Paint();
      this.strokePaint.setStyle(Paint.Style.STROKE);
      this.strokePaint.setStrokeWidth(1.0F);
      this.strokePaint.setAntiAlias(true);
      this.initCard();
   }

   private void initCard() {
      int padding = CORNER_PADDING;
      this.setPadding(padding * 2, 0, 0, 0);
      this.setUseCompatPadding(true);
      this.setPreventCornerOverlap(false);
      this.setRadius((float)padding);
      // Replaces the card's own background with a transparent colour, so only what dispatchDraw
      // paints forms the card.
      this.setBackgroundColor(Color.TRANSPARENT);
   }

   @Override
   protected void dispatchDraw(Canvas canvas) {
      // Card body, the coloured strip on the left, then a gradient outline.
      canvas.save();
      // The top and bottom edges sit at half the top and bottom padding; the body spans from the
      // left padding to the full canvas width.
      RectF rect = new RectF((float)this.getPaddingLeft(), (float)(this.getPaddingTop() / 2), (float)canvas.getWidth(), (float)(canvas.getHeight() - this.getPaddingBottom() / 2));
      canvas.drawRoundRect(rect, (float)this.cornerRadius, (float)this.cornerRadius, this.whitePaint);
      int padding = CORNER_PADDING;
      // The strip ends at twice the corner padding, e.g. 60 px at density 3.
      rect = new RectF((float)this.getPaddingLeft(), (float)(this.getPaddingTop() / 2), (float)(padding * 2), (float)(canvas.getHeight() - this.getPaddingBottom() / 2));
      canvas.drawRoundRect(rect, (float)this.cornerRadius, (float)this.cornerRadius, this.fillPaint);
      int paddingLeft = this.getPaddingLeft();
      // Starts half a corner padding (truncated, e.g. 15 px at density 3) right of the left
      // padding and runs to the strip's end, squaring off its right corners in the body colour.
      rect = new RectF((float)(paddingLeft + (int)(padding * 0.5D)), (float)(this.getPaddingTop() / 2), (float)(padding * 2), (float)(canvas.getHeight() - this.getPaddingBottom() / 2));
      canvas.drawRect(rect, this.whitePaint);
      // Alpha 63 at the bottom fades to 15 at the top and is clamped beyond; a new shader is built
      // on each draw.
      this.strokePaint.setShader(new LinearGradient(0.0F, (float)this.getHeight(), 0.0F, 0.0F, Color.argb(63, 0, 0, 0), Color.argb(15, 0, 0, 0), Shader.TileMode.CLAMP));
      rect = new RectF((float)this.getPaddingLeft(), (float)(this.getPaddingTop() / 2), (float)canvas.getWidth(), (float)(canvas.getHeight() - this.getPaddingBottom() / 2));
      canvas.drawRoundRect(rect, (float)this.cornerRadius, (float)this.cornerRadius, this.strokePaint);
      // The canvas is restored before super.dispatchDraw, so the children are drawn over the
      // shapes.
      canvas.restore();
      super.dispatchDraw(canvas);
   }

   @Override
   public void setCardBackgroundColor(int color) {
      super.setCardBackgroundColor(color);
      // Keeps the painted body and the strip cover in the chosen colour too.
      this.whitePaint.setColor(color);
   }

   public void setDecoColor(int color) {
      // The new colour appears on the next draw.
      this.fillPaint.setColor(color);
   }
}
