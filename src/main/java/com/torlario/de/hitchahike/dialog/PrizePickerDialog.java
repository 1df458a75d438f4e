/*
 * Shows a picker for a decimal price with the locale's currency code beside it, a reset button,
 * and OK and Cancel. The constructor inflates the layout through DialogFactory.inflaterFor, builds
 * and shows the dialog, then dims OK, tints the title and fills in the currency; later updates to
 * the prize text and the OK state come from a(double) and the reset handler. Because the
 * constructor already shows the dialog, setListener and setPrize can only fill fields of a visible
 * dialog, and getPrize returns whatever setPrize stored.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.doomonafireball.betterpickers.numberpicker.NumberPicker;
import com.torlario.de.hitchahike.JsonCallback;
import com.torlario.de.hitchahike.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Asks for a fixed price. The dialog is shown from the constructor, and OK is enabled only while
 * the value is above zero.
 */
public class PrizePickerDialog implements View.OnClickListener, com.doomonafireball.betterpickers.numberpicker.a
{
    JsonCallback listener;
    AlertDialog dialog;
    JSONObject prizeData;
    String currency;

    NumberPicker numberPicker;

    public PrizePickerDialog(Context context)
    {
        View view = DialogFactory.inflaterFor(context).inflate(R.layout.prize_picker_dialog,null);
        ImageButton resetBtn = (ImageButton) view.findViewById(R.id.prize_reset);
        resetBtn.setOnClickListener(this);

        numberPicker = (NumberPicker) view.findViewById(R.id.prize_number_picker);
        numberPicker.setMin(1);
        numberPicker.setTheme(R.style.BetterPickersDialogFragment);
        numberPicker.setPlusMinusVisibility(View.INVISIBLE);
        numberPicker.setDecimalVisibility(View.VISIBLE);
        numberPicker.a(0);
        numberPicker.setOnValueChangeListener(this);

        dialog =
                new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.enter_prize))
                .setView(view)
                .setPositiveButton(android.R.string.ok, new PrizeConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, new NoOpClickListener(this))
                .create();

        // show must come first: AlertDialog creates its buttons and title views only when shown,
        // and getButton returns null before that, which setConfirmEnabled and tintDialog rely on.
        dialog.show();
        setConfirmEnabled(false);
        DialogFactory.tintDialog(dialog, context.getResources().getColor(R.color.hah_yellow));

        TextView currencyText = (TextView)dialog.findViewById(R.id.currency);
        // Currency of the default locale's country, XXX (no currency) when that locale has no
        // country.
        currency = DecimalFormatSymbols.getInstance(Locale.getDefault()).getInternationalCurrencySymbol();
        currencyText.setText(currency);
    }

    /**
     * Dims OK to half alpha and makes it non-clickable, or restores full alpha and clickability.
     */
    private void setConfirmEnabled(boolean enabled)
    {
        if (enabled)
        {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAlpha(1.00f);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setClickable(true);
        }
        else
        {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAlpha(0.50f);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setClickable(false);
        }
    }

    /**
     * Up to two fraction digits, no trailing zeros, always '.' as separator: 12.5 gives "12.5",
     * 3.456 gives "3.46", 7.0 gives "7".
     */
    public static String formatPrize(double prize)
    {
        DecimalFormat decim = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        String prize_string = decim.format(prize);
        return prize_string;
    }

    public JSONObject getPrize() { return prizeData; }

    /**
     * Writes v into the prize text in Double.toString form (5.0 shows as "5.0") and enables OK
     * only when v > 0.
     */
    @Override
    public void a(double v)
    {
        TextView prize = (TextView)dialog.findViewById(R.id.prize);
        prize.setText(Double.toString(v));
        setConfirmEnabled(v > 0);
    }

    public void setListener(JsonCallback listener)
    {
        this.listener = listener;
    }

    public void setPrize(JSONObject prizeData)
    {
        this.prizeData = prizeData;
    }

    /**
     * Reset-button handler: after numberPicker.b() it shows the picker's entered number via
     * formatPrize and disables OK whatever that number is.
     */
    @Override
    public void onClick(View view)
    {
        numberPicker.b();
        TextView prize = (TextView)dialog.findViewById(R.id.prize);
        double value = numberPicker.getEnteredNumber();
        prize.setText(PrizePickerDialog.formatPrize(value));
        setConfirmEnabled(false);
    }
}
