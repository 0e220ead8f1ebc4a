/*
 * Fetches an employee's Form 16 data and writes it into a text file built from a template.
 * requestForm16 posts the stored employee number and password, and onSuccess keeps the first
 * object of the form16 array in form16Data. generateForm16File reads the asset template, and
 * fillPlaceholders replaces each @@key@@ with the matching value from form16Data. The result goes
 * into a Form16 folder on external storage. onSuccess assigns form16Data before generating the
 * file, so fillPlaceholders has data to read.
 */
package com.pritatra.gt.nfr;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pritatra.gt.nfr.Local.UserSession;
import com.pritatra.gt.nfr.NetworkRequests.NetworkRequestHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityForm16 extends AppCompatActivity implements NetworkRequestHandler.ResponseCallback
{
    private UserSession session;
    private Button form16Button;
    ProgressDialog progressDialog;
    /**
     * First entry of the last form16 reply; fillPlaceholders reads its values by key.
     */
    JSONObject form16Data;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form16);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //progress dialog
        progressDialog = new ProgressDialog(this);

        // Create Session
        session = new UserSession(this);

        // Buttons
        form16Button = (Button) findViewById(R.id.btnForm16);

        // Set ON CLICK listeners
        form16Button.setOnClickListener(new Form16ClickListener(this));
    }

    final void requestForm16()
    {
        JSONObject params = new JSONObject();
        try
        {
            // Credentials come from the static UserSession state, and reqCode 13 selects this
            // request.
            params.put("empNo", UserSession.getEmpCode());
            params.put("password", UserSession.getPass());
            params.put("reqCode", "13");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        new NetworkRequestHandler(this).makeJsonRequest("https://payroll.example/api/request_handler.php", params, "f16");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean superRetVal;
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                superRetVal = true;
                break;
            case R.id.action_logout:
                session.logout();
                superRetVal = true;
                break;
            default:
                superRetVal = super.onOptionsItemSelected(item);
        }

        return superRetVal;
    }

    private void generateForm16File()
    {
        try
        {
            // The file name comes from the current time, so each run writes a new file instead of
            // overwriting an old one.
            String curDateTime = DateFormat.format("MM-dd-yyyyy-h-mmssaa", System.currentTimeMillis()).toString();
            File newFolder = new File(Environment.getExternalStorageDirectory(), "Form16");

            if (!newFolder.exists())
            {
                newFolder.mkdirs();
            }
            File file = new File(newFolder, curDateTime + ".txt");
            FileWriter writer = new FileWriter(file);
            String message = "File generated with name " + curDateTime + ".txt";
            String line, str;
            str = "";
            // Template lines are joined with CRLF endings before placeholders are filled, so
            // values land in the same line layout.
            BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open("Form 16.txt")));
            while ((line = br.readLine()) != null)
                str += line + "\r\n";

            br.close();

            str = fillPlaceholders(str);
            // The progress dialog is dismissed once filling ends, before the text is written.
            progressDialog.dismiss();

            writer.append(str);
            writer.append("\n");
            writer.flush();
            writer.close();
        } catch (FileNotFoundException e)
        {
            Toast.makeText(this, "File not found", Toast.LENGTH_LONG).show();
        } catch (IOException e)
        {
            Toast.makeText(this, "Something wrong ", Toast.LENGTH_LONG).show();
        }

    }

    public String fillPlaceholders(String html)
    {
        String temp = html;
        // Group 1 is the whole placeholder and group 3 its closing @@; the leading (@@)+ may
        // repeat.
        Pattern patt = Pattern.compile("((@@)+[a-zA-Z0-9]+(@@))");

        Matcher matcher = patt.matcher(html);

        String index;

        while (matcher.find())
        {
            System.out.print("Start index: " + matcher.start());
            System.out.print(" End index: " + matcher.end());

            Log.d("TAG", "printMatches: 3=" + matcher.group(3));
            Log.d("TAG", "printMatches: 1=" + matcher.group(1));
            Log.d("TAG", "printMatches: 2=" + matcher.group(2));
            index = matcher.group(1);
            // Strips two characters from each end, so @@name@@ gives the key name.
            index = index.substring(2, index.length() - 2);

            Log.d("TAG", "printMatches: index==" + index);
            try
            {
                // replaceFirst builds a new string with this match replaced, and reset points the
                // matcher at that string from the start. The filled placeholder is gone, so the
                // next find reaches the next one.
                temp = matcher.replaceFirst(form16Data.getString(index));
                matcher.reset(temp);
            } catch (JSONException e)
            {
                e.printStackTrace();
                // a key the data lacks leaves its place empty, so later values keep their own places
                temp = matcher.replaceFirst("");
                matcher.reset(temp);
            }
        }
        return temp;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException
    {
        // getJSONArray throws JSONException when form16 is absent, and an empty array writes no
        // file.
        JSONArray form16 = response.getJSONArray("form16");
        if (form16 != null && form16.length() != 0)
        {
            // Only the first object is used; any other entries are ignored.
            form16Data = form16.getJSONObject(0);
            generateForm16File();
        }
    }

    @Override
    public void onError(VolleyError volleyError)
    {

    }
}
