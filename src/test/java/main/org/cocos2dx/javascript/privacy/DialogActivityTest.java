/*
 * Drives the launch gate through its paths: the first-launch privacy dialog and its document
 * links, refusal, acceptance with the three-permission request and its reminder dialog, and a
 * saved acceptance that skips the dialog. Each path ends by checking which activity, if any, the
 * gate started and after how many milliseconds of main-looper time. launch and idle are shared
 * with AppActivityTest.
 */
package main.org.cocos2dx.javascript.privacy;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ajian.hyy.R;

import java.time.Duration;

import main.org.cocos2dx.javascript.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
    /**
     * Order matters: the request assertions compare against this exact array.
     */
    private static final String[] PERMISSIONS = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches the manifest's launcher activity, as a phone's launcher does. */
    public static DialogActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
    }

    /**
     * Advances the main looper's clock by millis and runs the tasks due by then; idle(0) runs only
     * tasks already due, which is how delayed starts are measured.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Drains the started intents and returns the class name of the first one that names a
     * component, skipping those without one; null means no activity was started.
     */
    private static String started(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void firstLaunchShowsTheDialogWhoseKeyPhrasesOpenTheDocuments() {
        DialogActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        // The dialog is not cancelable, so back must leave it showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        // Each row: the key phrase's string, the activity its span should open, and the string
        // that activity should display.
        Object[][] cases = {
                {R.string.privacy_tips_key1, TermsActivity.class, R.string.terms},
                {R.string.privacy_tips_key2, PrivacyPolicyActivity.class, R.string.privacy_policy}};
        for (Object[] c : cases) {
            String key = activity.getString((Integer) c[0]);
            int start = text.toString().indexOf(key);
            int end = start + key.length();
            // The key phrase is styled blue and 17 dip, the size flagged as dip rather than
            // pixels.
            assertEquals(activity.getColor(R.color.colorBlue),
                    text.getSpans(start, end, ForegroundColorSpan.class)[0].getForegroundColor());
            AbsoluteSizeSpan size = text.getSpans(start, end, AbsoluteSizeSpan.class)[0];
            assertEquals(17, size.getSize());
            assertTrue(size.getDip());

            // Clicking the span with the tips view should start the row's document activity.
            text.getSpans(start, end, ClickableSpan.class)[0].onClick(tips);
            Intent document = shadowOf(activity).getNextStartedActivity();
            Class<? extends Activity> documentActivity = (Class<? extends Activity>) c[1];
            assertEquals(documentActivity.getName(), document.getComponent().getClassName());
            Activity shown = Robolectric.buildActivity(documentActivity, document).setup().get();
            ViewGroup content = shown.findViewById(android.R.id.content);
            // The content root's first child is the TextView that TermsActivity builds and fills
            // with documentId's string.
            assertEquals(activity.getString((Integer) c[2]), ((TextView) content.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void refusingSavesTheRefusalAndKeepsTheGameClosed() {
        DialogActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_exit).performClick();
        // Two seconds is longer than any start delay these tests wait for, so a null result means
        // the game was never started.
        idle(2000);

        assertTrue(dialog.isShowing());
        assertEquals("请阅读并同意才可以使用本应用", ShadowToast.getTextOfLatestToast());
        // The version code is saved even on refusal; the 0L default makes get read a long.
        assertEquals(VersionHelper.getVersionCode(app), PrefsHelper.get(app, "sp_version_code", 0L));
        // A true default proves false was actually written.
        assertEquals(false, PrefsHelper.get(app, "sp_privacy", true));
        assertNull(started(activity));
    }

    @Test
    public void acceptingAsksForPermissionsAndStartsTheGameOnceThePhoneStateIsGranted() {
        DialogActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_enter).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(true, PrefsHelper.get(app, "sp_privacy", false));
        assertEquals(VersionHelper.getVersionCode(app), PrefsHelper.get(app, "sp_version_code", 0L));
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        // Every call passes all-zero results, which equal PERMISSION_GRANTED, so what varies
        // between tests is only the grant state set on the shadow application.
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[PERMISSIONS.length]);
        // The game starts 1000 ms after the result: nothing at 999 ms, then the start and the
        // finish at 1000.
        idle(999);
        assertNull(started(activity));
        idle(1);
        assertTrue(activity.isFinishing());
        assertEquals(AppActivity.class.getName(), started(activity));
    }

    @Test
    public void refusedPhoneStateOffersToAskAgainOrToStartTheGameAnyway() {
        DialogActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        // Only storage is granted, so phone state is missing and the reminder dialog appears.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[PERMISSIONS.length]);
        idle(0);
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提醒！", shadowOf(reminder).getTitle().toString());
        assertEquals("继续授权", reminder.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Asking again requests only the permissions still denied, keeping their original order.
        assertArrayEquals(new String[]{READ_PHONE_STATE, ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[PERMISSIONS.length]);
        idle(0);
        reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("取消授权", reminder.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Denied again, the negative button starts the game anyway within 1000 ms.
        reminder.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1000);
        assertEquals(AppActivity.class.getName(), started(activity));
    }

    @Test
    public void permissionsGrantedBeforeStartTheGameWithoutAPrompt() {
        // All granted before launch: accepting requests nothing and starts the game within 1000
        // ms.
        shadowOf(app).grantPermissions(PERMISSIONS);
        DialogActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        idle(1000);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(AppActivity.class.getName(), started(activity));
    }

    @Test
    public void acceptanceHoldsOnlyForTheVersionCodeSavedWithIt() {
        PrefsHelper.put(app, "sp_version_code", VersionHelper.getVersionCode(app));
        PrefsHelper.put(app, "sp_privacy", true);
        DialogActivity activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // A saved acceptance starts the game without a dialog, after more than 1300 and at most
        // 1500 ms.
        idle(1300);
        assertNull(started(activity));
        idle(200);
        assertEquals(AppActivity.class.getName(), started(activity));

        // A different saved version code invalidates the acceptance, so the next launch shows the
        // dialog again.
        PrefsHelper.put(app, "sp_version_code", VersionHelper.getVersionCode(app) + 1);
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
