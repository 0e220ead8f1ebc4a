/*
 * Click listener that starts requestForm16 on ActivityForm16 and then shows the activity's
 * progress dialog.
 */
package com.pritatra.gt.nfr;

import android.view.View;

class Form16ClickListener implements View.OnClickListener {
    final ActivityForm16 form16;

    Form16ClickListener(ActivityForm16 form16) {
        this.form16 = form16;
    }

    @Override
    public void onClick(View view) {
        form16.requestForm16();
        // The dialog is shown only after requestForm16 returns; if that call throws, the dialog
        // never appears.
        form16.progressDialog.show();
    }
}
