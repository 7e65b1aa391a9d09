package app.ui.span;

import android.os.Bundle;

/**
 * Receives the action of a clicked {@link ClickableEventSpan}.
 */
public interface SpanActionListener {
    /**
     * Called with the action code and arguments carried by the clicked span.
     */
    boolean onSpanAction(int action, Bundle arguments);
}
