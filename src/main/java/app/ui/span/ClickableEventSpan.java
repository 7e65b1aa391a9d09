package app.ui.span;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text span that forwards its click to a listener as an action code plus a bundle
 * holding its span id.
 */
public final class ClickableEventSpan extends ClickableSpan {
    private final SpanActionListener listener;
    private final int actionCode;
    private final int spanId;

    /**
     * Constructs a new ClickableSpan
     *
     * @param spanId The id of the current span.
     * @param listener Receives the action when the span is clicked.
     * @param actionCode The action passed to the listener.
     */
    public ClickableEventSpan(int spanId, SpanActionListener listener, int actionCode) {
        this.spanId = spanId;
        this.listener = listener;
        this.actionCode = actionCode;
    }

    @Override
    public void onClick(View widget) {
        Bundle data = new Bundle();
        // The span id travels in the bundle under a fixed key, so one listener can tell which span
        // of several was clicked.
        data.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);

        // The listener is called on every click with the same action code; a null listener would
        // throw here.
        listener.onSpanAction(actionCode, data);
    }
}
