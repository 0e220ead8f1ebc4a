/*
 * Click listener that passes each tap to ActivityMessage.requestMessage.
 */
package com.pritatra.gt.nfr;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final ActivityMessage message;

    MessageClickListener(ActivityMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        message.requestMessage();
    }
}
