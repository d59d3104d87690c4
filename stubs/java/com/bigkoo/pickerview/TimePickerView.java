// Stand-in for Android-PickerView's TimePickerView (not served): a Dialog with a DatePicker (when
// year, month or day is asked) and a TimePicker (when hours or minutes are asked) and an OK button.
// OK, or select(Date), hands the date and the view given to show(View) to onTimeSelect.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final OnTimeSelectListener listener;
    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final Calendar date;
    private View clickView;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds are picked. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private TimePickerView(Builder builder) {
        listener = builder.listener;
        date = Calendar.getInstance();
        Context context = builder.context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        datePicker = builder.type[0] || builder.type[1] || builder.type[2] ? new DatePicker(context) : null;
        if (datePicker != null) {
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            layout.addView(datePicker);
        }
        timePicker = builder.type[3] || builder.type[4] ? new TimePicker(context) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(pickedDate());
            }
        });
        layout.addView(ok);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
    }

    /** The date on the pickers; the fields not asked for are those of the time the picker was built (time of day 0 when no time is asked). */
    private Date pickedDate() {
        Calendar c = (Calendar) date.clone();
        if (datePicker != null) {
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            c.set(Calendar.MINUTE, timePicker.getMinute());
        } else {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
        }
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Picks the date as the OK button does, and closes the picker. */
    public void select(Date date) {
        dialog.dismiss();
        listener.onTimeSelect(date, clickView);
    }

    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    /** withAnim is accepted for the callers; the Dialog opens with its usual animation. */
    public void show(View v, boolean withAnim) {
        show(v);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
