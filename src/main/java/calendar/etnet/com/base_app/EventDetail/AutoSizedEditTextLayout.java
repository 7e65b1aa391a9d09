/*
 * Wraps an editable text field so its font can shrink to fit. A companion text view uses uniform
 * auto-sizing, and the edit text copies its text into that view on every change. The edit text
 * then takes over the text view's resolved size. The constructor inflates both children and binds
 * them to fields. When XML attributes exist, it reads them into a Config value and pushes each
 * setting to one or both children. Both fields must be bound before any setter runs, or a Kotlin
 * uninitialized-property exception is thrown.
 */
package calendar.etnet.com.base_app.EventDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Field;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import calendar.etnet.com.base_app.R;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

/**
 * The inflated layout must contain an AppCompatTextView with id tv and an AppCompatEditText with
 * id et, or binding fails during construction.
 */
public final class AutoSizedEditTextLayout extends FrameLayout {
    /**
     * Carries the auto-size configuration, and its computed size drives the edit text. Once
     * setAutoSizeTextSize has run, it receives a copy of the edit text's content on every change.
     */
    private AppCompatTextView textView;
    /**
     * The field the user types into. It alone receives the text colour, input filters, click
     * listener and cursor drawable.
     */
    private AppCompatEditText editText;

    public AutoSizedEditTextLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // With no attributes, init only inflates and binds, because applyAttributes does nothing
        // for a null set.
        init(context, null);
    }

    public AutoSizedEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        init(context, attrs);
    }

    /**
     * Value holder with no setters, built by ConfigReader from XML and compared by value over all
     * eleven fields in equals, hashCode and toString.
     */
    public static final class Config {
        /**
         * Shared reader with no state. The marker constructor only delegates to the private one.
         */
        public static final ConfigReader reader = new ConfigReader(null);
        private boolean enabled;

        private boolean focusable;
        private int gravity;
        private String hint;
        private int maxLines;
        /**
         * The three size fields are whole pixels, and -1 means the attribute was absent.
         */
        private int maxTextSizePx;
        private int minTextSizePx;
        private int stepGranularityPx;
        private String text;
        private int textColor;
        private int textColorHint;

        public Config(boolean enabled, boolean focusable, int minTextSizePx, int maxTextSizePx, int stepGranularityPx, String text, String hint, int maxLines, int gravity, int textColor, int textColorHint) {
            this.enabled = enabled;
            this.focusable = focusable;
            this.minTextSizePx = minTextSizePx;
            this.maxTextSizePx = maxTextSizePx;
            this.stepGranularityPx = stepGranularityPx;
            this.text = text;
            this.hint = hint;
            this.maxLines = maxLines;
            this.gravity = gravity;
            this.textColor = textColor;
            this.textColorHint = textColorHint;
        }

        public final boolean getEnabled() {
            return this.enabled;
        }

        public final boolean getFocusable() {
            return this.focusable;
        }

        public final int getGravity() {
            return this.gravity;
        }

        public final String getHint() {
            return this.hint;
        }

        public final int getMaxLines() {
            return this.maxLines;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Config)) {
                return false;
            }
            Config config = (Config) obj;
            if (this.enabled != config.enabled) {
                return false;
            }
            if (this.focusable != config.focusable) {
                return false;
            }
            if (this.minTextSizePx != config.minTextSizePx) {
                return false;
            }
            if (this.maxTextSizePx != config.maxTextSizePx) {
                return false;
            }
            if (this.stepGranularityPx != config.stepGranularityPx) {
                return false;
            }
            // Strings are compared through Intrinsics.areEqual, so two null texts or two null
            // hints count as equal.
            if (!Intrinsics.areEqual(this.text, config.text)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.hint, config.hint)) {
                return false;
            }
            if (this.maxLines != config.maxLines) {
                return false;
            }
            if (this.gravity != config.gravity) {
                return false;
            }
            if (this.textColor != config.textColor) {
                return false;
            }
            return this.textColorHint == config.textColorHint;
        }

        public final int getMaxTextSizePx() {
            return this.maxTextSizePx;
        }

        public final int getMinTextSizePx() {
            return this.minTextSizePx;
        }

        public final int getStepGranularityPx() {
            return this.stepGranularityPx;
        }

        @Override
        public int hashCode() {
            boolean enabledFlag = this.enabled;
            // focusableHash starts at 1 and is zeroed only when focusable is false, so it ends as
            // the flag's 0 or 1. For example, enabled true and focusable false give (31 + 0) * 31
            // before the sizes are folded in.
            int focusableHash = 1;
            int enabledHash = enabledFlag ? 1 : 0;
            int result = enabledHash * 31;
            boolean focusableFlag = this.focusable;
            if (!focusableFlag) {
                focusableHash = focusableFlag ? 1 : 0;
            }
            int partial = (((((((result + focusableHash) * 31) + this.minTextSizePx) * 31) + this.maxTextSizePx) * 31) + this.stepGranularityPx) * 31;
            String text = this.text;
            int hintHash = 0;
            // Null text and hint contribute 0. Otherwise they contribute String.hashCode, matching
            // the null-tolerant comparison in equals.
            int textPart = (partial + (text != null ? text.hashCode() : 0)) * 31;
            String hint = this.hint;
            if (hint != null) {
                hintHash = hint.hashCode();
            }
            return ((((((((textPart + hintHash) * 31) + this.maxLines) * 31) + this.gravity) * 31) + this.textColor) * 31) + this.textColorHint;
        }

        public final String getText() {
            return this.text;
        }

        public final int getTextColor() {
            return this.textColor;
        }

        public final int getTextColorHint() {
            return this.textColorHint;
        }

        @Override
        public String toString() {
            return "Config(enabled=" + this.enabled + ", focusable=" + this.focusable + ", minTextSizePx=" + this.minTextSizePx + ", maxTextSizePx=" + this.maxTextSizePx + ", stepGranularityPx=" + this.stepGranularityPx + ", text=" + this.text + ", hint=" + this.hint + ", maxLines=" + this.maxLines + ", gravity=" + this.gravity + ", textColor=" + this.textColor + ", textColorHint=" + this.textColorHint + ")";
        }

        public static final class ConfigReader {
            private ConfigReader() {
            }

            public ConfigReader(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Resolves the theme attribute with references followed, then loads the colour by its
             * resourceId. The attribute must therefore end at a colour resource for getColor to
             * find it.
             */
            private final int resolveThemeColor(Context context, int attr) {
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(attr, typedValue, true);
                return ContextCompat.getColor(context, typedValue.resourceId);
            }

            /**
             * Reads the styleable set into a Config. Dimensions come back as whole pixels, absent
             * sizes as -1 and absent strings as null.
             */
            public final Config fromAttributes(Context context, AttributeSet attributeSet) {
                Intrinsics.checkNotNullParameter(context, "context");
                TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AutoSizedEditTextLayout);
                // Enabled and focusable default to true when omitted.
                boolean enabled = typedArray.getBoolean(R.styleable.AutoSizedEditTextLayout_enabled, true);
                boolean focusable = typedArray.getBoolean(R.styleable.AutoSizedEditTextLayout_focusable, true);
                int minTextSizePx = typedArray.getDimensionPixelSize(R.styleable.AutoSizedEditTextLayout_minTextSize, -1);
                int maxTextSizePx = typedArray.getDimensionPixelSize(R.styleable.AutoSizedEditTextLayout_maxTextSize, -1);
                int stepGranularityPx = typedArray.getDimensionPixelSize(R.styleable.AutoSizedEditTextLayout_stepGranularity, -1);
                String text = typedArray.getString(R.styleable.AutoSizedEditTextLayout_text);
                String hint = typedArray.getString(R.styleable.AutoSizedEditTextLayout_hint);
                // By default there is no line limit, and the text sits on the left.
                int maxLines = typedArray.getInteger(R.styleable.AutoSizedEditTextLayout_maxLines, Integer.MAX_VALUE);
                int gravity = typedArray.getInteger(R.styleable.AutoSizedEditTextLayout_gravity, Gravity.LEFT);
                // The theme fallback is evaluated before getColor runs, even when the attribute is
                // set. Both theme attributes are therefore resolved on every read.
                int textColor = typedArray.getColor(R.styleable.AutoSizedEditTextLayout_textColor, resolveThemeColor(context, android.R.attr.textColorPrimary));
                int textColorHint = typedArray.getColor(R.styleable.AutoSizedEditTextLayout_textColorHint, resolveThemeColor(
                        context, android.R.attr.textColorHint));
                // Recycled only after every read, because a recycled TypedArray can no longer be
                // queried.
                typedArray.recycle();
                return new Config(enabled, focusable, minTextSizePx, maxTextSizePx, stepGranularityPx, text, hint, maxLines, gravity, textColor, textColorHint);
            }
        }
    }

    /**
     * Each lookup throws a NullPointerException if the id is missing, and the cast throws a
     * ClassCastException if the view has another type.
     */
    private final void bindViews() {
        View tvView = findViewById(R.id.tv);
        Intrinsics.checkNotNullExpressionValue(tvView, "findViewById(R.id.tv)");
        this.textView = (AppCompatTextView) tvView;
        View etView = findViewById(R.id.et);
        Intrinsics.checkNotNullExpressionValue(etView, "findViewById(R.id.et)");
        this.editText = (AppCompatEditText) etView;
    }

    private final void init(Context context, AttributeSet attributeSet) {
        // Inflating with this as root adds the layout's views as children, which bindViews then
        // finds. applyAttributes must come last because every setter it calls needs both fields
        // bound.
        FrameLayout.inflate(context, R.layout.view_autosized_edit_text_layout, this);
        bindViews();
        applyAttributes(attributeSet);
    }

    private final void applyAttributes(AttributeSet attributeSet) throws IllegalArgumentException {
        if (attributeSet != null) {
            Config.ConfigReader configReader = Config.reader;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            Config config = configReader.fromAttributes(context, attributeSet);
            // Auto-sizing is set up only when all three sizes are present. For example, min 24px
            // and max 48px with no granularity leave the children at their layout sizes and
            // register no text watcher, so typed text is not mirrored.
            if (!(config.getMinTextSizePx() == -1 || config.getMaxTextSizePx() == -1 || config.getStepGranularityPx() == -1)) {
                setAutoSizeTextSize(config.getMinTextSizePx(), config.getMaxTextSizePx(), config.getStepGranularityPx());
            }
            // setAutoSizeTextSize runs before setTextAutoSized. Its watcher is therefore already
            // attached when the initial text reaches the edit text.
            setEnabled(config.getEnabled());
            setFocusable(config.getFocusable());
            // A null text attribute is passed on as-is, and TextView treats null text as empty.
            setTextAutoSized(config.getText());
            setTextColor(config.getTextColor());
            setHint(config.getHint());
            setHintTextColor(config.getTextColorHint());
            setMaxLines(config.getMaxLines());
            setGravity(config.getGravity());
        }
    }

    // Copies the auto-sized size of the measuring text view onto the edit text, in sp and slightly reduced.
    private final void updateEditTextSize() {
        AppCompatEditText editText = this.editText;
        AppCompatTextView textView = null;
        if (editText == null) {
            // The Kotlin helper throws, so the null assignment after it never takes effect. The
            // same pattern recurs in every accessor below.
            Intrinsics.throwUninitializedPropertyAccessException("et");
            editText = null;
        }
        AppCompatTextView boundTextView = this.textView;
        if (boundTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv");
        } else {
            textView = boundTextView;
        }
        // getTextSize returns pixels, while the one-argument setTextSize takes sp, so the pixels
        // are divided by scaledDensity plus 0.15. For example, 48px at scaledDensity 3.0 gives 48
        // / 3.15 ≈ 15.24 sp, which is about 45.7px.
        editText.setTextSize(textView.getTextSize() / (getResources().getDisplayMetrics().scaledDensity + 0.15F));
    }

    /**
     * Takes all three values in pixels. Both children start at the maximum size, uniform auto-size
     * is enabled on the text view only, and a watcher is added that keeps the edit text following
     * it.
     */
    public final void setAutoSizeTextSize(int minTextSizePx, int maxTextSizePx, int stepGranularityPx) {
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        float maxTextSizeSp = ((float) maxTextSizePx) / scaledDensity;
        AppCompatTextView textView = this.textView;
        AppCompatEditText editText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv");
            textView = null;
        }
        // Both children start at the maximum size, given in sp. Example: maxTextSizePx 48
        // at scaledDensity 3.0 gives 16 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSizeSp);
        AppCompatEditText sizedEditText = this.editText;
        if (sizedEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
            sizedEditText = null;
        }
        sizedEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSizeSp);
        AppCompatTextView autoSizedTextView = this.textView;
        if (autoSizedTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv");
            autoSizedTextView = null;
        }
        // The library rejects a minimum of zero or less, a maximum not above the minimum, or a
        // granularity of zero or less by throwing IllegalArgumentException. That is the exception
        // applyAttributes declares.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(autoSizedTextView, minTextSizePx, maxTextSizePx, stepGranularityPx, TypedValue.COMPLEX_UNIT_PX);
        AppCompatEditText boundEditText = this.editText;
        if (boundEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
        } else {
            editText = boundEditText;
        }
        // Every call attaches one more watcher and none is removed here. After two calls, each
        // change is mirrored and resized twice.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // afterTextChanged runs after onTextChanged for the same edit. The text view
                // therefore already holds the new text when its size is copied.
                AutoSizedEditTextLayout.refreshTextSize(AutoSizedEditTextLayout.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppCompatTextView textView = AutoSizedEditTextLayout.getTextView(AutoSizedEditTextLayout.this);
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv");
                    textView = null;
                }
                // The copy is stored as an editable buffer, matching the buffer type
                // setTextAutoSized uses for the text view.
                textView.setText(String.valueOf(s), TextView.BufferType.EDITABLE);
            }
        });
    }

    /**
     * Takes sizes in whole units and converts them to pixels with scaledDensity before delegating.
     */
    public final void setAutoSizeTextSizeDp(int minTextSize, int maxTextSize, int stepGranularity) {
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Math.ceil rounds each product up before the int cast. For example, 12, 24 and 1 at
        // scaledDensity 2.625 become 32, 63 and 3 pixels.
        setAutoSizeTextSize((int) (float) Math.ceil(minTextSize * scaledDensity), (int) (float) Math.ceil(maxTextSize * scaledDensity), (int) (float) Math.ceil(stepGranularity * scaledDensity));
    }

    /**
     * Returns the edit text's own Editable. Changes made through it fire the watcher just as
     * typing does.
     */
    public final Editable getText() {
        AppCompatEditText editText = this.editText;
        if (editText != null) {
            return editText.getText();
        }
        Intrinsics.throwUninitializedPropertyAccessException("et");
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        AppCompatTextView textView = this.textView;
        AppCompatEditText editText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv");
            textView = null;
        }
        textView.setEnabled(enabled);
        AppCompatEditText boundEditText = this.editText;
        if (boundEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
        } else {
            editText = boundEditText;
        }
        editText.setEnabled(enabled);
    }

    /**
     * Filters reach only the edit text. The text view receives whatever text passes them by way of
     * the watcher.
     */
    public final void setFilters(InputFilter[] filters) {
        Intrinsics.checkNotNullParameter(filters, "filters");
        AppCompatEditText editText = this.editText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
            editText = null;
        }
        editText.setFilters(filters);
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Unlike setEnabled, this also updates the layout's own focusable flag before passing the
        // value to the edit text.
        super.setFocusable(focusable);
        AppCompatEditText editText = this.editText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
            editText = null;
        }
        editText.setFocusable(focusable);
    }

    /**
     * Gravity, hints, hint colour and max lines go to both children. The text view is thereby laid
     * out under the same settings as the edit text.
     */
    public final void setGravity(int gravity) {
        AppCompatTextView textView = this.textView;
        AppCompatEditText editText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv");
            textView = null;
        }
        textView.setGravity(gravity);
        AppCompatEditText boundEditText = this.editText;
        if (boundEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
        } else {
            editText = boundEditText;
        }
        editText.setGravity(gravity);
    }

    /**
     * The resource id is handed to each child, and each loads the string itself.
     */
    public final void setHint(int resId) {
        AppCompatTextView textView = this.textView;
        AppCompatEditText editText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv");
            textView = null;
        }
        textView.setHint(resId);
        AppCompatEditText boundEditText = this.editText;
        if (boundEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
        } else {
            editText = boundEditText;
        }
        editText.setHint(resId);
    }

    public final void setHint(CharSequence hint) {
        AppCompatTextView textView = this.textView;
        AppCompatEditText editText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv");
            textView = null;
        }
        textView.setHint(hint);
        AppCompatEditText boundEditText = this.editText;
        if (boundEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
        } else {
            editText = boundEditText;
        }
        editText.setHint(hint);
    }

    public final void setHintTextColor(int color) {
        AppCompatTextView textView = this.textView;
        AppCompatEditText editText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv");
            textView = null;
        }
        textView.setHintTextColor(color);
        AppCompatEditText boundEditText = this.editText;
        if (boundEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
        } else {
            editText = boundEditText;
        }
        editText.setHintTextColor(color);
    }

    /**
     * Integer.MAX_VALUE, the XML default, leaves both children without a line limit.
     */
    public final void setMaxLines(int maxLines) {
        AppCompatTextView textView = this.textView;
        AppCompatEditText editText = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv");
            textView = null;
        }
        textView.setMaxLines(maxLines);
        AppCompatEditText boundEditText = this.editText;
        if (boundEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
        } else {
            editText = boundEditText;
        }
        editText.setMaxLines(maxLines);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        AppCompatEditText editText = this.editText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
            editText = null;
        }
        editText.setOnClickListener(listener);
    }

    /**
     * Registers a one-shot layout listener, then sets the text first on the text view and then on
     * the edit text. After the next layout pass, the listener copies the measured size across.
     */
    public final void setTextAutoSized(int resId) {
        AppCompatEditText editText;
        AppCompatTextView textView = this.textView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv");
            textView = null;
        }
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself right after copying, so later layout passes do not
                // trigger this resize again.
                AutoSizedEditTextLayout.refreshTextSize(AutoSizedEditTextLayout.this);
                AppCompatTextView textView = AutoSizedEditTextLayout.getTextView(AutoSizedEditTextLayout.this);
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv");
                    textView = null;
                }
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        AppCompatTextView boundTextView = this.textView;
        if (boundTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv");
            boundTextView = null;
        }
        // The text view is set first, so it already holds the text when the edit text's watcher,
        // if present, copies it again.
        boundTextView.setText(resId, TextView.BufferType.EDITABLE);
        AppCompatEditText boundEditText = this.editText;
        if (boundEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
            editText = null;
        } else {
            editText = boundEditText;
        }
        editText.setText(resId, TextView.BufferType.EDITABLE);
    }

    /**
     * Follows the same sequence as the resource variant. applyAttributes calls it with the XML
     * text, which may be null.
     */
    public final void setTextAutoSized(String text) {
        AppCompatEditText editText;
        AppCompatTextView textView = this.textView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv");
            textView = null;
        }
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AutoSizedEditTextLayout.refreshTextSize(AutoSizedEditTextLayout.this);
                AppCompatTextView textView = AutoSizedEditTextLayout.getTextView(AutoSizedEditTextLayout.this);
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv");
                    textView = null;
                }
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        AppCompatTextView boundTextView = this.textView;
        if (boundTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv");
            boundTextView = null;
        }
        boundTextView.setText(text, TextView.BufferType.EDITABLE);
        AppCompatEditText boundEditText = this.editText;
        if (boundEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
            editText = null;
        } else {
            editText = boundEditText;
        }
        editText.setText(text, TextView.BufferType.EDITABLE);
    }

    /**
     * Only the edit text is coloured. The text view keeps its own colour.
     */
    public final void setTextColor(int color) {
        AppCompatEditText editText = this.editText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et");
            editText = null;
        }
        editText.setTextColor(color);
    }

    @SuppressLint({"DiscouragedPrivateApi"})
    public final void setTextCursorDrawable(int drawableRes) {
        AppCompatEditText editText;
        // From API 29 the public setter exists, so it is used and the method returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppCompatEditText cursorEditText = this.editText;
            if (cursorEditText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et");
                cursorEditText = null;
            }
            cursorEditText.setTextCursorDrawable(drawableRes);
            return;
        }
        // Older platforms have no public setter, so the private cursor resource field is set directly.
        try {
            // On earlier versions the resource id is written into a private TextView field found
            // by reflection.
            Field declaredField = TextView.class.getDeclaredField("mCursorDrawableRes");
            declaredField.setAccessible(true);
            AppCompatEditText boundEditText = this.editText;
            if (boundEditText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et");
                editText = null;
            } else {
                editText = boundEditText;
            }
            // Integer.valueOf boxes the id for Field.set. Any exception, such as the field being
            // absent, is swallowed and leaves the cursor unchanged.
            declaredField.set(editText, Integer.valueOf(drawableRes));
        } catch (Exception ignored) {
        }
    }

    /**
     * Static accessor that lets the anonymous listeners read the private field through their
     * enclosing layout.
     */
    public static final AppCompatTextView getTextView(AutoSizedEditTextLayout layout) {
        return layout.textView;
    }

    /**
     * Static entry point the watcher and layout listeners use to run the private size copy.
     */
    public static final void refreshTextSize(AutoSizedEditTextLayout layout) {
        layout.updateEditTextSize();
    }
}
