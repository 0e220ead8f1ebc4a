package com.pritatra.gt.nfr;

import static com.pritatra.gt.nfr.Screens.server;
import static com.pritatra.gt.nfr.Screens.shows;
import static com.pritatra.gt.nfr.Screens.startedBy;
import static com.pritatra.gt.nfr.Screens.text;
import static com.pritatra.gt.nfr.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritatra.gt.nfr.Local.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EmployeeScreensTest {

    @Rule
    public final TestRule payrollServer = Screens.serverPerTest();

    @Test
    public void messageShowsTheLatestOrNoneAsksAgainOnTapGoesHomeAndExitsOnASecondBack() throws Exception {
        // a server whose data holds no message
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/payroll-data.json"))));
        // A copy of the stub data with the messages emptied is written to a temp file and handed
        // to the restarted server through the payroll.data property.
        File empty = File.createTempFile("payroll-data", ".json");
        Files.write(empty.toPath(), data.put("messages", new JSONArray()).toString().getBytes());
        Screens.stopServer();
        System.setProperty("payroll.data", empty.getPath());
        // The property is cleared in finally, so the later server start below uses the default
        // data.
        try {
            Screens.startServer();
        } finally {
            System.clearProperty("payroll.data");
        }
        ActivityMessage message = Robolectric.buildActivity(ActivityMessage.class).setup().get();
        // With no messages, the text No message found appears somewhere in the window.
        waitUntil(() -> shows(message.getWindow().getDecorView(), "No message found"));

        Screens.stopServer();
        Screens.startServer(); // its own data: the welcome message by 1001, with welcome.png
        // Tapping the loader container requests the message again, now from a server that has one.
        message.findViewById(R.id.loaderContainer).performClick();
        // A bitmap of 8 by 8 marks the server's picture as loaded.
        waitUntil(() -> hasPicture(message, R.id.img, 8, 8));
        assertEquals("Welcome to the payroll app. Salaries for March 2026 have been credited.", text(message, R.id.msg));
        assertEquals("Ramesh Kumar", text(message, R.id.tvName));

        message.findViewById(R.id.btnHome).performClick();
        startedBy(message, ActivityHome.class);

        // The first back press only warns with a toast.
        message.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(message.isFinishing());
        // After 2 s the first press no longer counts and the next press warns again; a press 1.5 s
        // later still falls within the window and finishes the screen, so the window lies between
        // 1.5 and 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        message.onBackPressed(); // the first press is forgotten
        assertFalse(message.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        message.onBackPressed();
        assertTrue(message.isFinishing());
    }

    @Test
    public void homeShowsTheUserAndAMenuByUserTypeThatOpensEachScreen() {
        // The labels and target screens are listed in menu order, and index i of each array
        // belongs together.
        String[] labels = {"Profile", "PF/NPS", "Salary", "Bills", "Income Tax", "Leave", "Message"};
        Class<?>[] screens = {ActivityProfile.class, ActivityPFDetails.class, ActivitySalary.class, ActivityBills.class,
                ActivityIncomeTax.class, ActivityLeave.class, ActivityMessageForm.class};
        Screens.logIn("1001", "ramesh", "1", "secret1");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The name and the 8x8 picture arrive asynchronously, so the test waits for both before
        // reading the other fields.
        waitUntil(() -> text(home, R.id.tvName).equals("Ramesh Kumar") && hasPicture(home, R.id.imgPP, 8, 8));
        assertEquals("Accounts", text(home, R.id.tvDept));
        assertEquals("Senior Section Officer", text(home, R.id.tvDesignation));
        // Loading home also stores the join date in the session.
        assertEquals("02-07-2001", UserSession.getJoinDate());

        RecyclerView menu = (RecyclerView) home.findViewById(R.id.homeMenu);
        assertEquals(7, menu.getAdapter().getItemCount());
        // RecyclerView binds holders only for positions that are laid out, so each item is
        // scrolled to and waited for; position is an effectively final copy of i for the lambda.
        for (int i = 0; i < 7; i++) {
            int position = i;
            menu.scrollToPosition(position);
            waitUntil(() -> menu.findViewHolderForAdapterPosition(position) != null);
            View item = menu.findViewHolderForAdapterPosition(position).itemView;
            assertEquals(labels[i], ((TextView) item.findViewById(R.id.tvMenuItem)).getText().toString().trim());
            item.performClick();
            startedBy(home, screens[i]);
        }

        // User type 0 gets six menu items, against seven for type 1.
        Screens.logIn("1002", "sunita", "0", "secret2");
        ActivityHome other = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertEquals(6, ((RecyclerView) other.findViewById(R.id.homeMenu)).getAdapter().getItemCount());
    }

    @Test
    public void profileShowsTheEmployeeAndHandlesTheChangePhotoResult() throws Exception {
        Screens.logIn("1001", "ramesh", "1", "secret1");
        ActivityProfile profile = Robolectric.buildActivity(ActivityProfile.class).setup().get();
        waitUntil(() -> text(profile, R.id.tvName).equals("Ramesh Kumar") && hasPicture(profile, R.id.imgPP, 8, 8));
        // The ids and values are paired by index.
        int[] ids = {R.id.tvDept, R.id.tvDesignation, R.id.tvBillunit, R.id.tvDOB, R.id.tvJoinDate,
                R.id.tvRetirementDate, R.id.tvPAN, R.id.tvPRAN};
        String[] values = {"Accounts", "Senior Section Officer", "3004101", "15-03-1980", "02-07-2001",
                "31-03-2040", "ABCPK1234F", "NA"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], text(profile, ids[i]));
        }

        // The picture and the msg line both start the change-photo screen for a result; each
        // intent is kept so results can be returned through it.
        profile.findViewById(R.id.imgPP).performClick();
        IntentForResult photoTap = shadowOf(profile).getNextStartedActivityForResult();
        profile.findViewById(R.id.msg).performClick();
        IntentForResult lineTap = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ActivityChangeDP.class.getName(), photoTap.intent.getComponent().getClassName());
        assertEquals(ActivityChangeDP.class.getName(), lineTap.intent.getComponent().getClassName());

        // Result code 3 means a failed upload and shows a toast.
        shadowOf(profile).receiveResult(lineTap.intent, 3, null);
        assertEquals("Failed to upload image", ShadowToast.getTextOfLatestToast());

        // The stub's designation is changed before result 2 is returned, so the new designation
        // appearing shows that success makes the profile load again from the server.
        server.employee("1001").put("designation", "Chief Office Superintendent");
        shadowOf(profile).receiveResult(photoTap.intent, 2, null);
        waitUntil(() -> text(profile, R.id.tvDesignation).equals("Chief Office Superintendent"));
    }

    @Test
    public void changePhotoUploadsThePickedPictureCroppedOrFailsWithResult3() throws Exception {
        Screens.logIn("1001", "ramesh", "1", "secret1");
        ActivityProfile profile = Robolectric.buildActivity(ActivityProfile.class).setup().get();
        waitUntil(() -> hasPicture(profile, R.id.imgPP, 8, 8));
        profile.findViewById(R.id.imgPP).performClick();
        Intent change = shadowOf(profile).getNextStartedActivityForResult().intent;

        // A 40x30 PNG is picked; after the upload the profile is expected to show 500x500, so the
        // stored picture is not the file as picked.
        File picked = picture("picked.png", 40, 30);
        ActivityChangeDP changeDp = pickInto(change, picked);
        changeDp.findViewById(R.id.btnUploadImage).performClick();
        waitUntil(changeDp::isFinishing);
        assertEquals(2, shadowOf(changeDp).getResultCode());
        assertFalse(server.plainHttpCodes().contains("14"));
        shadowOf(profile).receiveResult(change, 2, null);
        waitUntil(() -> hasPicture(profile, R.id.imgPP, 500, 500));

        // A second change screen is built from the same intent; with the server stopped, its
        // upload fails and the screen finishes with result 3.
        ActivityChangeDP failing = pickInto(change, picked);
        Screens.stopServer();
        failing.findViewById(R.id.btnUploadImage).performClick();
        waitUntil(failing::isFinishing);
        assertEquals(3, shadowOf(failing).getResultCode());
    }

    @Test
    public void sendMessageWithAPictureThenShowsItAsTheLatest() throws Exception {
        Screens.logIn("1001", "ramesh", "1", "secret1");
        ActivityMessageForm form = Robolectric.buildActivity(ActivityMessageForm.class).setup().get();
        ((EditText) form.findViewById(R.id.msg)).setText("Bonus for April is paid");
        form.findViewById(R.id.tvBtnAddImage).performClick();
        IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Uri picked = Uri.fromFile(picture("bonus.png", 40, 30));
        ShadowBitmapFactory.provideWidthAndHeightHints(picked, 40, 30); // the media store stand-in's picture size
        // RESULT_OK with the picture's URI in data is what a gallery pick returns.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        form.findViewById(R.id.btnSendMsg).performClick();

        // Sending opens the message screen; built from that intent, it shows the new message as
        // the latest, with its 40x30 picture.
        Intent next = startedBy(form, ActivityMessage.class);
        assertEquals("Message succesfully saved", ShadowToast.getTextOfLatestToast());
        ActivityMessage message = Robolectric.buildActivity(ActivityMessage.class, next).setup().get();
        waitUntil(() -> hasPicture(message, R.id.img, 40, 30));
        assertEquals("Bonus for April is paid", text(message, R.id.msg));
    }

    @Test
    public void sendMessageSaysWhyTheServerRefusedAndAReplyWithoutErrorsSaves() throws Exception {
        // The session password differs from the server's, so sending is refused and the server's
        // reason appears as a toast.
        Screens.logIn("1001", "ramesh", "1", "changed elsewhere");
        ActivityMessageForm form = Robolectric.buildActivity(ActivityMessageForm.class).setup().get();
        ((EditText) form.findViewById(R.id.msg)).setText("Canteen closed on Friday");
        form.findViewById(R.id.btnSendMsg).performClick();
        waitUntil(() -> "Invalid credentials".equals(ShadowToast.getTextOfLatestToast()));

        // The reply handler is called directly with a reply holding only submitMsg 1 and no error
        // field, which counts as saved.
        form.onSuccess(new JSONObject().put("submitMsg", 1));
        assertEquals("Message succesfully saved", ShadowToast.getTextOfLatestToast());
        startedBy(form, ActivityMessage.class);
    }

    @Test
    public void setProfilePicTakesAPhotoOrALibraryPictureIntoParams() throws Exception {
        // The screen reads its params from a JSON string extra, and empNo alone is enough to open
        // it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivitySetProfilePic.class)
                .putExtra("params", new JSONObject().put("empNo", "1001").toString());
        ActivitySetProfilePic set = Robolectric.buildActivity(ActivitySetProfilePic.class, open).setup().get();

        // The dialog items are, in order, 0 Take Photo, 1 Choose from Library and 2 Cancel.
        IntentForResult camera = choose(set, 0, "Take Photo");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // This writes a 30x20 picture where the camera was told to write, then returns RESULT_OK
        // with no data, as a camera given EXTRA_OUTPUT does.
        picture(new File(output.getPath()), 30, 20); // what the camera does
        shadowOf(set).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertShownAndInParams(set, 30, 20);

        IntentForResult library = choose(set, 1, "Choose from Library");
        assertEquals(Intent.ACTION_PICK, library.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, library.intent.getData());
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Uri picked = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("7").build();
        ShadowBitmapFactory.provideWidthAndHeightHints(picked, 20, 40); // the media store's picture size
        shadowOf(set).receiveResult(library.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertShownAndInParams(set, 20, 40);

        shadowOf(set).clearNextStartedActivities();
        // Cancel starts nothing, so no intent comes back.
        assertNull(choose(set, 2, "Cancel"));
        // performClick returns true only when a click listener ran; skip and confirm both have
        // one, yet they start nothing and do not finish the screen.
        assertTrue(set.findViewById(R.id.btnSkip).performClick());
        assertTrue(set.findViewById(R.id.btnConfirmProfilePic).performClick());
        assertNull(shadowOf(set).getNextStartedActivity());
        assertFalse(set.isFinishing());
    }

    @Test
    public void disclaimerShowsItsText() {
        ActivityDisclaimer disclaimer = Robolectric.setupActivity(ActivityDisclaimer.class);
        assertTrue(shows(disclaimer.getWindow().getDecorView(), "The figures shown in this app are taken from the"
                + " records of the payroll office. They are given for information only. Where they differ from the"
                + " payroll office's own records, those records prevail."));
    }

    /** Opens change photo with the profile's intent and answers its picker with the picture. */
    private static ActivityChangeDP pickInto(Intent change, File picture) {
        // The change screen opens its picker right away, using GET_CONTENT and request code 200.
        ActivityChangeDP changeDp = Robolectric.buildActivity(ActivityChangeDP.class, change).setup().get();
        IntentForResult pick = shadowOf(changeDp).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(200, pick.requestCode);
        // The wait expects 40x30, the size of the picture these tests pass in.
        shadowOf(changeDp).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> hasPicture(changeDp, R.id.cropImageView, 40, 30));
        return changeDp;
    }

    /** Taps the picture, taps that item of the dialog, and returns what it started for a result. */
    private static IntentForResult choose(ActivitySetProfilePic set, int item, String label) {
        // Tapping the picture opens the source dialog, and the label check ties that position to
        // that choice.
        set.findViewById(R.id.imgPP).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals(label, list.getAdapter().getItem(item).toString());
        // The item listener runs on this click, and the dialog closes after any item.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        assertFalse(dialog.isShowing());
        // Returns null when the choice started nothing.
        return shadowOf(set).getNextStartedActivityForResult();
    }

    private static void assertShownAndInParams(ActivitySetProfilePic set, int width, int height) throws Exception {
        assertTrue(hasPicture(set, R.id.imgPP, width, height));
        // params is private and read by reflection; profilePic holds the picture as Base64 JPEG,
        // which is decoded to compare its size with the size shown.
        JSONObject params = ReflectionHelpers.getField(set, "params");
        byte[] jpeg = Base64.decode(params.getString("profilePic"), Base64.DEFAULT);
        Bitmap put = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(width + "x" + height, put.getWidth() + "x" + put.getHeight());
    }

    /**
     * Only the bitmap size is compared, for example 8x8 for the server's pictures; a drawable that
     * is not a bitmap, or no drawable at all, counts as no picture.
     */
    private static boolean hasPicture(Activity activity, int id, int width, int height) {
        Object drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        return bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height;
    }

    private static File picture(String name, int width, int height) throws IOException {
        return picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), width, height);
    }

    /** Writes a picture of that size into the file. */
    private static File picture(File file, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A new ARGB_8888 bitmap is fully transparent, and only its size matters to the
            // checks.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The device's media store, as far as the app asks it: a picked picture, which has no file path (DATA). */
    public static class MediaStoreStandIn extends Screens.QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row holding only _ID, the URI's last segment (7 for .../7); with no DATA
            // column, no file path can be read from it.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
            cursor.addRow(new Object[] {uri.getLastPathSegment()});
            return cursor;
        }
    }
}
