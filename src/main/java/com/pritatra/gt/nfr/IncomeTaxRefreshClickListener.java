/*
 * Click listener that asks ActivityIncomeTax to fetch tax details again for the current employee.
 */
package com.pritatra.gt.nfr;

import android.view.View;

import com.pritatra.gt.nfr.Local.UserSession;

class IncomeTaxRefreshClickListener implements View.OnClickListener {
    final ActivityIncomeTax incomeTax;

    IncomeTaxRefreshClickListener(ActivityIncomeTax incomeTax) {
        this.incomeTax = incomeTax;
    }

    @Override
    public void onClick(View view) {
        // The employee code is read from UserSession at click time rather than stored in this
        // listener.
        incomeTax.requestTaxDetails(UserSession.getEmpCode());
    }
}
