/*
 * Click listener that opens the same kind of DatePickerDialog as SalaryDatePickerListener, preset
 * from salary.calendar.
 */
package com.pritatra.gt.nfr;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class SalaryDatePickerOpenListener implements View.OnClickListener {
    final ActivitySalary salary;

    SalaryDatePickerOpenListener(ActivitySalary salary) {
        this.salary = salary;
    }

    @Override
    public void onClick(View view) {
        // A fresh dialog is built on each click, so it opens at the date salary.calendar holds at
        // that moment.
        new DatePickerDialog(salary, salary.dateListener, salary.calendar
                .get(Calendar.YEAR), salary.calendar.get(Calendar.MONTH),
                salary.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
