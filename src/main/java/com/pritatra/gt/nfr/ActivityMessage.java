/*
 * Shows a message returned by the server, with its text, sender name and image, and needs two back
 * presses to leave. onCreate sets up the toolbar and UserSession, looks up views and applies a
 * font in initViews. It then sends the request and attaches the home-button and loader listeners
 * inside a try block that reports any exception through ErrorHandler. The reply reaches onSuccess,
 * which builds a MessageObject with a nested UserDetails from the first element of "msg".
 * showMessage then fills the text views and starts the image load through AppController's image
 * loader.
 */
package com.pritatra.gt.nfr;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pritatra.gt.nfr.Local.ErrorHandler;
import com.pritatra.gt.nfr.Local.LoadingStatusView;
import com.pritatra.gt.nfr.Local.UserSession;
import com.pritatra.gt.nfr.NetworkRequests.NetworkRequestHandler;
import com.pritatra.gt.nfr.NetworkRequests.util.state.LoadState;
import com.pritatra.gt.nfr.model.MessageObject;
import com.pritatra.gt.nfr.model.UserDetails;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMessage extends AppCompatActivity implements
        NetworkRequestHandler.ResponseCallback {

    private TextView messageView, titleView, nameView, designationView;

    private Button homeButton;
    /**
     * Loaded once from the bundled asset in initViews and applied only to the message text, the
     * home button and the name view.
     */
    private Typeface typeface;

    private LinearLayout loaderContainer;
    private LoadingStatusView loader;

    private LoadState loadState = LoadState.IDLE;
    private UserSession session;

    ImageView messageImage;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_message);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        session = new UserSession(this);

        initViews();

        // requestMessage and both listener setups share one try block, so an exception in the
        // request also skips attaching the listeners; the stack trace is reported along with the
        // session.
        try {
            requestMessage();

            homeButton.setOnClickListener(new MessageHomeListener(this));

            if (loaderContainer != null) {
                loaderContainer.setOnClickListener(new MessageClickListener(this));
            }
        } catch (Exception e) {
            ErrorHandler.sendErrorReport(this, session,
                    ErrorHandler.stackTraceToString(e));
        }
    }

    private void initViews () {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Exo-Light.otf");
        messageImage = (ImageView) findViewById(R.id.img);
        messageView = (TextView) findViewById(R.id.msg);
        titleView = (TextView) findViewById(R.id.msgTitle);
        homeButton = (Button) findViewById(R.id.btnHome);
        nameView = (TextView) findViewById(R.id.tvName);
        designationView = (TextView) findViewById(R.id.tvDesignation);
        loaderContainer = (LinearLayout) findViewById(R.id.loaderContainer);

        loader = new LoadingStatusView(loaderContainer);

        messageView.setTypeface(typeface);
        homeButton.setTypeface(typeface);
        nameView.setTypeface(typeface);
    }

    /**
     * Sends only the request code, with no employee number; the send sits inside the try, so a
     * failed put skips the request entirely.
     */
    final void requestMessage () {
        loader.showLoading();

        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("reqCode", "10");
            new NetworkRequestHandler(this)
                    .makeJsonRequest("https://payroll.example/app/request_handler.php", requestObject, "getBossMsg");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onSuccess (JSONObject response) throws JSONException {
        JSONArray errors = null, msgArray = null;
        // The loader is hidden before branching, so each outcome below starts from a hidden
        // loader.
        loader.hideAll();

        Log.d("ActivityMessage", "onNetworkResponse: " + response.toString());
        if (response.has("errors"))
            errors = response.getJSONArray("errors");

        if (response.has("msg"))
            msgArray = response.getJSONArray("msg");

        if (errors==null || errors.length()==0) {
            if(msgArray==null || msgArray.length()==0)
                loader.showMessage("No message found");
            else {
                // Only the first message is used. A missing msg_id, msg, img, user, empno or
                // empname key throws JSONException out of onSuccess before showMessage runs.
                JSONObject msgObject = msgArray.getJSONObject(0);
                MessageObject message = new MessageObject();

                message.setMsgId(msgObject.getString("msg_id"));
                message.setMsg(msgObject.getString("msg"));
                message.setImg(msgObject.getString("img"));

                JSONObject userObject = msgObject.getJSONObject("user");

                UserDetails user = new UserDetails();
                user.setCode(userObject.getString("empno"));
                user.setName(userObject.getString("empname"));

                message.setUser(user);

                showMessage(message);
            }
        } else
            loader.showMessage(errors.getString(0));
    }

    @Override
    public void onError (VolleyError error) {
        ErrorHandler.showVolleyErrorToast(error, loader, this);
    }

    /**
     * Sets only the message text and the sender name; the title and designation views are not
     * written here.
     */
    private void showMessage (MessageObject message) {

        messageView.setText(message.getMsg());
        nameView.setText(message.getUser().getName());
        loadMessageImage(message);

    }

    private void loadMessageImage (MessageObject message) {
        // to load new image every time
        long unique = Calendar.getInstance().getTimeInMillis();

        // The img value is appended as it is, extension included, and followed by a millisecond
        // timestamp so that each load requests a new URL.
        final String image_url = "https://payroll.example/app/uploads/"
                + message.getImg() + "?a=" + unique;

        AppController.getInstance().getImageLoader().get(image_url,
                new MessageImageListener(this));
    }

    /**
     * Records whether one back press has already been seen; it starts false, so the first press
     * never exits.
     */
    boolean exitPending = false;

    @Override
    public void onBackPressed () {
        // Example: a first press sets the flag and shows the toast; a second press before the
        // runnable posted for 2000 ms runs calls super and leaves.
        if (exitPending)
            super.onBackPressed();
        else {
            exitPending = true;
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
            // Resets the flag to false,
            // thereby giving a chance for the user to close the activity
            new Handler().postDelayed(new ResetFlagRunnable(this), 2000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();


        // Only logout is handled; every other id, the toolbar's up button included, goes to the
        // superclass.
        switch (id) {
            case R.id.action_logout:
                session.logout();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

}
