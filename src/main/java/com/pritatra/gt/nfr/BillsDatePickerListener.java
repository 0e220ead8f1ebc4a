/*
 * Click listener that opens a DatePickerDialog over ActivityBills. The dialog is preset from
 * bills.calendar and reports the chosen date to bills.dateSetListener.
 */
package com.pritatra.gt.nfr;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class BillsDatePickerListener implements View.OnClickListener {
    final ActivityBills bills;

    BillsDatePickerListener(ActivityBills bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(View view) {
        // Calendar.MONTH is zero-based, as the dialog expects, so it is passed unchanged; for
        // example, March is read as 2 and shown as March.
        new DatePickerDialog(bills, bills.dateSetListener, bills.calendar
                .get(Calendar.YEAR), bills.calendar.get(Calendar.MONTH),
                bills.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
