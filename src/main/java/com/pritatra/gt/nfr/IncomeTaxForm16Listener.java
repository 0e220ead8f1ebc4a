/*
 * Click listener that opens ActivityForm16 from the income tax screen.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.view.View;

class IncomeTaxForm16Listener implements View.OnClickListener {
    final ActivityIncomeTax incomeTax;

    IncomeTaxForm16Listener(ActivityIncomeTax incomeTax) {
        this.incomeTax = incomeTax;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(incomeTax, ActivityForm16.class);
        // No flags are set, so ActivityIncomeTax stays beneath it on the back stack.
        incomeTax.startActivity(intent);
    }
}
