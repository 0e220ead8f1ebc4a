/*
 * Click listener that sends the form's message text and encoded image. It shows the form's loader
 * and builds a JSON body with the session's employee number, password and user name plus the
 * message and image. It then posts the body through NetworkRequestHandler with the tag "send_msg",
 * and the reply goes to the callbacks of the form passed in.
 */
package com.pritatra.gt.nfr;

import android.util.Log;
import android.view.View;

import com.pritatra.gt.nfr.Local.UserSession;
import com.pritatra.gt.nfr.NetworkRequests.NetworkRequestHandler;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageClickListener implements View.OnClickListener {
    final ActivityMessageForm form;

    SendMessageClickListener(ActivityMessageForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        form.loader.showLoading();

        String message = form.messageInput.getText().toString();

        JSONObject params = new JSONObject();
        try {
            params.put("reqCode", "8");
            params.put("empNo", UserSession.getEmpCode());
            params.put("password", UserSession.getPass());
            params.put("userName", UserSession.getUserName());
            params.put("msg", message);
            // When no image has been chosen, encodedImage is null, and JSONObject.put with a null
            // value removes the key, so the body then has no "image" entry.
            params.put("image", form.encodedImage);

            Log.d("ActivityMessageForm", "requestUserInformation: " + message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new NetworkRequestHandler(form).makeJsonRequest("https://payroll.example/api/request_handler.php", params, "send_msg");
    }
}
