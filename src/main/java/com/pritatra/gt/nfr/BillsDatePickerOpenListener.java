/*
 * Click listener that opens the same kind of DatePickerDialog on ActivityBills as
 * BillsDatePickerListener, preset from bills.calendar.
 */
package com.pritatra.gt.nfr;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class BillsDatePickerOpenListener implements View.OnClickListener {
    final ActivityBills bills;

    BillsDatePickerOpenListener(ActivityBills bills) {
        this.bills = bills;
    }

    /**
     * The result goes to dateSetListener, like the other opener.
     */
    @Override
    public void onClick(View view) {
        // A new dialog is built on each click, so it always opens at the date bills.calendar holds
        // at that moment, including any date picked earlier.
        new DatePickerDialog(bills, bills.dateSetListener, bills.calendar
                .get(Calendar.YEAR), bills.calendar.get(Calendar.MONTH),
                bills.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
