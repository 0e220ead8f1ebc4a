package com.pritatra.gt.nfr;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.pritatra.gt.nfr.Local.UserSession;

import java.util.Calendar;

/**
 * Stores the picked year and month, then requests salary for that month.
 */
class SalaryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ActivitySalary salary;

    SalaryDateSetListener(ActivitySalary salary) {
        this.salary = salary;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        salary.calendar.set(Calendar.YEAR, year);
        // The picked day, valid in the picked month, so that a 31st does not roll the month over.
        salary.calendar.set(Calendar.DAY_OF_MONTH, day);
        salary.calendar.set(Calendar.MONTH, month);
        salary.updateLabel();

        // Picker months are zero-based; +1 gives a calendar month, e.g. March: 2 -> 3.
        salary.requestSalary(UserSession.getEmpCode(), year, month + 1);

    }
}
