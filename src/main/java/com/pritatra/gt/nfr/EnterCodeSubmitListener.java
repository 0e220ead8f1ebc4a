/*
 * Click listener that builds a JSON body from three text fields of ActivityEnterCode and sends it
 * through NetworkRequestHandler, with "change_pass" as the last argument.
 */
package com.pritatra.gt.nfr;

import android.view.View;

import com.pritatra.gt.nfr.NetworkRequests.NetworkRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

class EnterCodeSubmitListener implements View.OnClickListener {
    final ActivityEnterCode enterCode;

    EnterCodeSubmitListener(ActivityEnterCode enterCode) {
        this.enterCode = enterCode;
    }

    @Override
    public void onClick(View v) {
        // The body holds four keys: a fixed reqCode string plus three trimmed field values.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reqCode", "16");
            // The text of empNoInput is sent under the key "email". Values are trimmed, and an
            // empty field is sent as an empty string because nothing here checks it.
            jsonObject.put("email", enterCode.empNoInput.getText().toString().trim());
            jsonObject.put("pass_code", enterCode.codeInput.getText().toString().trim());
            jsonObject.put("password", enterCode.newPassInput.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when building the body threw, and then sends whatever keys were put before the
        // failure.
        new NetworkRequestHandler(enterCode).makeJsonRequest("https://payroll.example/api/request_handler.php", jsonObject, "change_pass");
    }
}
