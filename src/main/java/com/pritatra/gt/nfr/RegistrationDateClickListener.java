/*
 * Click listener that opens a DatePickerDialog over ActivityRegistration, preset from
 * registration.calendar and reporting to registration.dateSetListener.
 */
package com.pritatra.gt.nfr;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class RegistrationDateClickListener implements View.OnClickListener {
    final ActivityRegistration registration;

    RegistrationDateClickListener(ActivityRegistration registration) {
        this.registration = registration;
    }

    /**
     * The dialog is built on each click from the calendar's current fields; Calendar.MONTH is
     * zero-based, the same as the dialog, so no adjustment is needed.
     */
    @Override
    public void onClick(View view) {
        (new DatePickerDialog(registration, registration.dateSetListener, registration.calendar
                .get(Calendar.YEAR), registration.calendar.get(Calendar.MONTH),
                registration.calendar.get(Calendar.DAY_OF_MONTH))).show();
    }
}
