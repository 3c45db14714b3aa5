/*
 * Checks the rewarded-video path end to end: a pending rewardEvent, a loaded ad on AppActivity,
 * the event's script evaluated on the GL thread, and the event cleared. Evaluated scripts are read
 * back from the log under the bridge's TAG.
 */
package main.org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import main.org.cocos2dx.javascript.privacy.DialogActivity;
import main.org.cocos2dx.javascript.privacy.DialogActivityTest;
import main.org.cocos2dx.javascript.privacy.PrefsHelper;
import main.org.cocos2dx.javascript.privacy.VersionHelper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * rewardEvent is static, so it is reset before each test to keep one test's pending event out
     * of the next.
     */
    @Before
    public void noPendingEvent() {
        GameScripts.rewardEvent = "";
    }

    /** The scripts evaluated on the GL thread so far. */
    private static List<String> evaluated() {
        // runOnGLThread posts to the main looper, so running its due tasks first evaluates any
        // queued scripts.
        DialogActivityTest.idle(0);
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        ShadowLog.clear();
        return scripts;
    }

    @Test
    public void gameScreenFromTheGateShowsARewardVideoWhoseRewardEvaluatesThePendingEvent() {
        Application app = RuntimeEnvironment.getApplication();
        // Saving acceptance with the current version code lets the gate skip the dialog; the 1500
        // ms idle covers its delayed start of the game.
        PrefsHelper.put(app, "sp_version_code", VersionHelper.getVersionCode(app));
        PrefsHelper.put(app, "sp_privacy", true);
        DialogActivity gate = DialogActivityTest.launch();
        DialogActivityTest.idle(1500);
        Intent game = shadowOf(gate).getNextStartedActivity();

        GameScripts.rewardEvent = "IDIOMHINT";
        Robolectric.buildActivity(AppActivity.class, game).setup();
        assertNotNull(App.getInstance().getRewardVideoAdManager().getAdLiveData().getValue());
        assertEquals(List.of(GameScripts.idiomHintScript), evaluated());
        assertEquals("", GameScripts.rewardEvent);
    }

    @Test
    public void gameEventRewardEvaluatesItsScriptAndClearsTheEvent() {
        App.onPrivacyAccepted();
        Robolectric.buildActivity(AppActivity.class).setup();
        // Drains setup's output so the next assertion sees only this reward's script.
        evaluated();

        AppActivity.showRewardVideoAd("STAR_GET_BEST");
        assertEquals(List.of(GameScripts.starGetBestScript), evaluated());
        assertEquals("", GameScripts.rewardEvent);
    }

    @Test
    public void failedLoadEvaluatesNothingAndAnUnknownEventIsEvaluatedAsItself() {
        App.onPrivacyAccepted();
        String script = "cc.log(\"reward\")";
        // With no game screen created yet, the load fails, leaving the ad LiveData null and
        // nothing evaluated.
        AppActivity.showRewardVideoAd(script);
        assertNull(App.getInstance().getRewardVideoAdManager().getAdLiveData().getValue());
        assertEquals(List.of(), evaluated());

        // Creating the screen later delivers the still-pending event; a string with no known
        // script is evaluated as it is.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(List.of(script), evaluated());
    }
}
