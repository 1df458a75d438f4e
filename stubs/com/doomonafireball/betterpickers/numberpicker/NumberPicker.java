// Stand-in for the number-picker library's picker view: a sign toggle, a number field and a label.
package com.doomonafireball.betterpickers.numberpicker;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

public class NumberPicker extends LinearLayout {
    private static final Pattern INTEGER = Pattern.compile("-?\\d+");
    private static final Pattern DECIMAL = Pattern.compile("-?(\\d+([.,]\\d*)?|[.,]\\d+)");

    private final Button signToggle;
    private final EditText input;
    private final TextView label;
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;
    private int theme;
    private boolean decimalAllowed = true;
    private a listener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        signToggle = new Button(context);
        signToggle.setText("+/-");
        signToggle.setOnClickListener(v -> toggleSign());

        input = new EditText(context);
        input.setSingleLine(true);
        updateInputType();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Double value = parse(s.toString());
                if (value != null && listener != null) {
                    listener.a(value);
                }
            }
        });

        label = new TextView(context);

        addView(signToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the smallest accepted number. */
    public void setMin(int min) {
        this.min = min;
    }

    /** Sets the largest accepted number. */
    public void setMax(int max) {
        this.max = max;
    }

    /** Keeps the style resource used for the picker. */
    public void setTheme(int styleResId) {
        this.theme = styleResId;
    }

    /** The style resource given to setTheme (0 if none). */
    public int getTheme() {
        return theme;
    }

    /** Sets the visibility of the +/- sign toggle. */
    public void setPlusMinusVisibility(int visibility) {
        signToggle.setVisibility(visibility);
    }

    /** VISIBLE lets a decimal point be typed; GONE or INVISIBLE allows whole numbers only. */
    public void setDecimalVisibility(int visibility) {
        decimalAllowed = visibility == View.VISIBLE;
        updateInputType();
    }

    /** Sets the visibility of the label next to the number. */
    public void a(int visibility) {
        label.setVisibility(visibility);
    }

    /** Sets the listener told when the typed text becomes a number within min..max. */
    public void setOnValueChangeListener(a listener) {
        this.listener = listener;
    }

    /** Clears the typed number. */
    public void b() {
        input.setText("");
    }

    /** The typed number if it is valid and within min..max; otherwise 0. */
    public double getEnteredNumber() {
        Double value = parse(input.getText().toString());
        return value == null ? 0 : value;
    }

    private void toggleSign() {
        String text = input.getText().toString();
        input.setText(text.startsWith("-") ? text.substring(1) : "-" + text);
        input.setSelection(input.getText().length());
    }

    private void updateInputType() {
        int type = InputType.TYPE_CLASS_NUMBER;
        if (decimalAllowed) {
            type |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        input.setInputType(type);
    }

    /** The number in the text, or null if it is no valid number within min..max. */
    private Double parse(String text) {
        String trimmed = text.trim();
        if (!(decimalAllowed ? DECIMAL : INTEGER).matcher(trimmed).matches()) {
            return null;
        }
        double value;
        try {
            value = Double.parseDouble(trimmed.replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
        if (value < min || value > max) {
            return null;
        }
        return value;
    }
}
