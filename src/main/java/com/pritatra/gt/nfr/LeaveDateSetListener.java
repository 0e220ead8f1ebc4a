/*
 * Date listener for ActivityLeave that writes only the picked year and zero-based month into
 * leave.calendar. It calls nothing else on the activity.
 */
package com.pritatra.gt.nfr;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class LeaveDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ActivityLeave leave;

    LeaveDateSetListener(ActivityLeave leave) {
        this.leave = leave;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        leave.calendar.set(Calendar.YEAR, year);
        leave.calendar.set(Calendar.MONTH, monthOfYear);

    }
}
