/*
 * A single-line, ellipsized, clickable text row that shows an event's title and/or its type name
 * in the chosen language, with an optional icon at the right. The icon is chosen on a background
 * thread: alert events are checked first, then bookmarks. The result is applied on the
 * post-execute step only if no newer bind has started. All three public bind methods route through
 * updateText.
 */
package calendar.etnet.com.base_app.MonthViewCalendar.EventList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import alerts.PersonalEvent;
import app.data.calendar.AlertEventRepository;
import app.data.calendar.BookmarkRepository;
import app.clock.BaseEvent;
import app.clock.EventDetail;
import app.clock.EventType;
import res.DrawableRes;
import task.BackgroundTask;
import task.TaskExecutor;

import java.util.Locale;

class EventItem extends AppCompatTextView {
    /** Counts the binds, so an icon lookup that a later bind has overtaken is dropped. */
    private int bindCount;
    
    public EventItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Text is black and kept to one line, cut with an ellipsis at the end. The pressed-state
     * background comes from the theme's selectableItemBackground. Any failure while resolving it
     * is swallowed, which leaves the default background.
     */
    public EventItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(Color.BLACK);
        setClickable(true);
        setLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        
        // 設定點擊時的背景效果
        try {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            setBackground(ContextCompat.getDrawable(context, outValue.resourceId));
        } catch (Exception ignored) {
        }
    }
    
    protected void updateText(String lang, EventType type, BaseEvent event, boolean bindIcon, boolean showTitle) {
        // This value is captured by the background task and compared with bindCount again when the
        // result arrives.
        final int bind = ++bindCount;
        
        // 設定圖示
        if (bindIcon) {
            // 在背景執行緒判斷圖示類型，完成後再設定圖示
            TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<Integer>() {
                @Override
                protected Integer doInBackground() {
                    Context ctx = EventItem.this.getContext();
                    if (ctx == null) {
                        return 0; // 沒有圖示
                    }
                    
                    // The alert check runs before the bookmark check, so an event that has both
                    // shows the alert icon. The codes 0, 1 and 2 are turned into drawables in
                    // onPostExecute.
                    if (AlertEventRepository.hasAlertEvent(ctx, event)) {
                        return 2; // 警報圖示
                    }
                    
                    if (BookmarkRepository.hasBookmark(ctx, event)) {
                        return 1; // 書籤圖示
                    }
                    
                    return 0; // 沒有圖示
                }
                
                @Override
                protected void onPostExecute(Integer iconType) {
                    // A newer call to updateText has run since this lookup started, so applying
                    // this icon would put the wrong icon on the recycled row.
                    if (bind != bindCount) {
                        return;
                    }
                    Drawable icon = null;
                    Context ctx = EventItem.this.getContext();
                    
                    if (ctx != null) {
                        if (iconType == 1) {
                            icon = ContextCompat.getDrawable(ctx, DrawableRes.bookmarkIcon);
                        } else if (iconType == 2) {
                            icon = ContextCompat.getDrawable(ctx, DrawableRes.alertIcon);
                        }
                    }
                    
                    // A null icon clears the right-hand drawable, so code 0 leaves no icon.
                    EventItem.this.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                }
            });
        } else {
            // The icon is cleared at once. Because bindCount was already incremented, any lookup
            // still pending from an earlier bind drops its result.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        
        // 設定文字
        String typeName = "";
        // Type names match "sc" and "tc" case-sensitively, while descriptions below use
        // equalsIgnoreCase. Any other language gets English. For example, "TC" gives the Tc
        // description but the En type name.
        if (type != null) {
            typeName = "sc".equals(lang) ? 
                    type.getDisplaySc() : 
                    "tc".equals(lang) ? 
                            type.getDisplayTc() : 
                            type.getDisplayEn();
        }
        
        String eventTitle = null;
        if (event instanceof EventDetail) {
            EventDetail ed = (EventDetail) event;
            eventTitle = ed.getDescriptionEn();
            if ("tc".equalsIgnoreCase(lang)) {
                eventTitle = ed.getDescriptionTc();
            } else if ("sc".equalsIgnoreCase(lang)) {
                eventTitle = ed.getDescriptionSc();
            }
            
            if (!TextUtils.isEmpty(ed.getFormattedCode())) {
                // The code must parse as a decimal int; otherwise parseInt throws
                // NumberFormatException. It is zero-padded to five digits, and the format's
                // trailing space plus the added space give two spaces. For example, "123" with
                // title "Meeting" becomes "00123  Meeting".
                eventTitle = String.format(Locale.US, "%05d ", Integer.parseInt(ed.getFormattedCode())) + " " + eventTitle;
            }
        } else if (event instanceof PersonalEvent) {
            eventTitle = ((PersonalEvent) event).getTitle();
        }
        
        // Turns a missing description or title into an empty string so the concat below cannot
        // fail.
        if (eventTitle == null) {
            eventTitle = "";
        }
        
        if (showTitle) {
            // Gives "title typeName". With a null type, typeName is empty, so the text ends in a
            // single space.
            setText(eventTitle.concat(" " + typeName));
        } else {
            setText(typeName);
        }
    }
    
    /**
     * No type is given, so the text is the event title followed by a space.
     */
    public void bindBaseEvent(String lang, BaseEvent event, boolean bindIcon) {
        updateText(lang, null, event, bindIcon, true);
    }
    
    public void bindTypedEvent(String lang, EventType type, BaseEvent event, boolean bindIcon) {
        updateText(lang, type, event, bindIcon, true);
    }
    
    public void bindEvent(String lang, EventType type, BaseEvent event, boolean bindIcon, boolean showTitle) {
        updateText(lang, type, event, bindIcon, showTitle);
    }
}
