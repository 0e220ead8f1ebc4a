/*
 * Click listener that opens a DatePickerDialog over ActivitySalary, preset from salary.calendar
 * and reporting to salary.dateListener.
 */
package com.pritatra.gt.nfr;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class SalaryDatePickerListener implements View.OnClickListener {
    final ActivitySalary salary;

    SalaryDatePickerListener(ActivitySalary salary) {
        this.salary = salary;
    }

    @Override
    public void onClick(View view) {
        // Calendar.MONTH is zero-based, matching the dialog, so it is passed unchanged; for
        // example, December is read as 11.
        new DatePickerDialog(salary, salary.dateListener, salary.calendar
                .get(Calendar.YEAR), salary.calendar.get(Calendar.MONTH),
                salary.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
