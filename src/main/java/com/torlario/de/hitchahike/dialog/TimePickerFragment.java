/*
 * Shows an IntervalTimePickerDialog for picking a departure time on the day of a given calendar
 * and reports it as JSON under "departure" in epoch milliseconds. Call setCalendar and setCallback
 * before the fragment is shown: onCreateDialog reads the calendar to preset the picker, and
 * onTimeSet combines the chosen time with that calendar's date. The fragment listens both to time
 * changes, to keep the title current, and to the final set.
 */
package com.torlario.de.hitchahike.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.TimePicker;

import com.torlario.de.hitchahike.IntervalTimePickerDialog;
import com.torlario.de.hitchahike.JsonCallback;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener,TimePicker.OnTimeChangedListener {
	/**
	 * Defaults to the moment the fragment was created when setCalendar is never called.
	 */
	private Calendar calendar = Calendar.getInstance();
	private JsonCallback callback;
	private int hour;
	private int minute;
	IntervalTimePickerDialog picker;
    public void setCallback(JsonCallback callback) {
    	this.callback = callback;
    }
    public void setCalendar(Calendar calendar) {
    	this.calendar = calendar;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        int interval = IntervalTimePickerDialog.getMinuteInterval();
        // advance to the next interval step after the current minute
        minute = interval + (calendar.get(Calendar.MINUTE)/interval) * interval;

        picker = new IntervalTimePickerDialog(getActivity(), this, this, hour, minute, 
        		DateFormat.is24HourFormat(getActivity()));
        
        return picker;
    }
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {
		// The title is zero-padded, so hour 7 and minute 5 show as 07:05.
		String dspHr = String.format("%02d",hourOfDay);
		String dspMi = String.format("%02d",minuteOfHour);
		
		picker.setTitle(dspHr+":"+dspMi);
		
	}
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
    	JSONObject departure = new JSONObject();

		try {
			picker.setTitle(hourOfDay+":"+minuteOfHour);
			Calendar cl = Calendar.getInstance();
			// Seconds and milliseconds are not set here and keep the values from the moment
			// getInstance ran.
			cl.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minuteOfHour);
			// A time earlier than the given calendar time moves to the next day.
			if (cl.before(calendar)) { cl.add(Calendar.DAY_OF_MONTH, 1);  };
			departure.put("departure",cl.getTimeInMillis());
			callback.onJsonReceived(departure);
	
		} catch (JSONException e) {
			Log.e("TimePickerFragment.clazz",e.getMessage());		
		}
    }
}
