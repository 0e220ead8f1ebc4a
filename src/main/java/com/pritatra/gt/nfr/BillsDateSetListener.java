package com.pritatra.gt.nfr;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.pritatra.gt.nfr.Local.UserSession;

import java.util.Calendar;

/**
 * Stores the picked year and month, then requests bills for that month.
 */
class BillsDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ActivityBills bills;

    BillsDateSetListener(ActivityBills bills) {
        this.bills = bills;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        bills.calendar.set(Calendar.YEAR, year);
        bills.calendar.set(Calendar.MONTH, monthOfYear);
        // The picked day, valid in the picked month, so that a 31st does not roll the month over.
        bills.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        bills.updateLabel();
        // Picker months are zero-based; +1 gives a calendar month, e.g. March: 2 -> 3.
        bills.requestBills(UserSession.getEmpCode(), year, monthOfYear+1);
    }

}
