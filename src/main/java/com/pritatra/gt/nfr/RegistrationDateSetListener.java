/*
 * Date listener that copies the picked date into registration.calendar and then refreshes the
 * registration form's date field.
 */
package com.pritatra.gt.nfr;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class RegistrationDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ActivityRegistration registration;

    RegistrationDateSetListener(ActivityRegistration registration) {
        this.registration = registration;
    }
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        registration.calendar.set(Calendar.YEAR, year);

        // The picker's month is zero-based, like Calendar.MONTH, so it is stored as given; for
        // example, a picked January arrives as 0.
        registration.calendar.set(Calendar.MONTH, month);

        registration.calendar.set(Calendar.DAY_OF_MONTH, day);

        // Runs after all three fields are set, so the field shows the complete picked date.
        registration.updateDateField();
    }
}
