// Stand-in for the number-picker library's picker view: a plain view that takes a typed number
// within its min and max.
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

public class NumberPicker extends LinearLayout implements TextWatcher {
    private final Button plusMinus;
    private final EditText input;
    private final TextView label;
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;
    private boolean decimalAllowed = true;
    private a listener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        plusMinus = new Button(context);
        plusMinus.setText("+/-");
        input = new EditText(context);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.addTextChangedListener(this);
        label = new TextView(context);
        addView(plusMinus);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(label);
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /** The style resource the picker is drawn with: the plain view has none. */
    public void setTheme(int styleResId) {
    }

    /** The visibility of the sign button. */
    public void setPlusMinusVisibility(int visibility) {
        plusMinus.setVisibility(visibility);
    }

    /** VISIBLE lets a decimal point be typed; otherwise whole numbers only. */
    public void setDecimalVisibility(int visibility) {
        decimalAllowed = visibility == View.VISIBLE;
        input.setInputType(InputType.TYPE_CLASS_NUMBER
                | (decimalAllowed ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
    }

    /** The visibility of the label next to the number. */
    public void a(int visibility) {
        label.setVisibility(visibility);
    }

    /** Told whenever the typed text becomes a number within min..max. */
    public void setOnValueChangeListener(a listener) {
        this.listener = listener;
    }

    /** Clears the typed number. */
    public void b() {
        input.setText("");
    }

    /** The typed number if it is one within min..max (whole unless decimals are allowed), else 0. */
    public double getEnteredNumber() {
        double value;
        try {
            value = Double.parseDouble(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
        boolean whole = value == Math.rint(value);
        return value >= min && value <= max && (decimalAllowed || whole) ? value : 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        double value = getEnteredNumber();
        if (value != 0 && listener != null) {
            listener.a(value);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
