/*
 * Click listener that opens ActivityHome from the message screen.
 */
package com.pritatra.gt.nfr;

import android.content.Intent;
import android.view.View;

class MessageHomeListener implements View.OnClickListener {
    final ActivityMessage message;

    MessageHomeListener(ActivityMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(message, ActivityHome.class);
        // No flags are set, so ActivityMessage stays beneath ActivityHome on the back stack.
        message.startActivity(intent);
    }
}
