/*
 * Loads a rewarded video ad through the mediation SDK, shows it as soon as it arrives, and when
 * the reward callback fires runs a JavaScript snippet chosen by GameScripts.rewardEvent. init must
 * be called first. It stores the Activity used for loading and showing and the Cocos2dxActivity
 * whose GL thread runs the script, calls onCreate on the SDK object and starts the first load.
 * Each load reports to rewardListener, which on success publishes the ad into adLiveData, attaches
 * an interaction listener and calls showAd. The pending reward event is static state in
 * GameScripts that dispatchRewardScript reads and, for named events, clears.
 */
package main.org.cocos2dx.javascript.ad.ui.reward;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import main.org.cocos2dx.javascript.App;
import main.org.cocos2dx.javascript.GameScripts;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideoAdManager {
    /**
     * Read once when the class is initialized, so a later change to GameScripts.rewardVideoAdId
     * does not reach the SDK object built below.
     */
    private static String placementId = GameScripts.rewardVideoAdId;

    private Activity activity;
    private Cocos2dxActivity gameActivity;

    /**
     * Holds the most recently loaded ad; the load callback reads it back right after setting it to
     * attach listeners and show it.
     */
    private MutableLiveData<MMRewardVideoAd> adLiveData = new MutableLiveData<>();
    /**
     * Set only by the load-error callback; no retry is started here.
     */
    private MutableLiveData<MMAdError> errorLiveData = new MutableLiveData<>();
    /**
     * Built with App.getInstance() when the manager is constructed, so App must already exist by
     * then; init calls its onCreate before the first load.
     */
    private MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(App.getInstance(), placementId);
    /**
     * Shared by every loadAd call. LiveData.setValue throws when called off the main thread, so
     * these callbacks work only if the SDK delivers them there.
     */
    private MMAdRewardVideo.RewardVideoAdListener rewardListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            errorLiveData.setValue(mmAdError);
        }

        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
            // A null ad is only logged; neither LiveData is updated.
            if (ad != null) {
                adLiveData.setValue(ad);
                Log.d("LJJ", "激励视频广告来了");
                // show ad
                getAdLiveData().getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShown(MMRewardVideoAd ad) {

                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd ad) {

                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd ad) {

                    }

                    // All other interaction callbacks are empty; only the reward reaches the game,
                    // through the script dispatch.
                    @Override
                    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                        dispatchRewardScript();
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd ad, MMAdError error) {

                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd ad) {

                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd ad) {

                    }
                });
                // Shows on the activity stored by init or setActivity, so every successful load
                // plays the ad at once.
                getAdLiveData().getValue().showAd(activity);
            } else {
                Log.d("LJJ", "激励视频广告错误");
            }

        }
    };

    public MutableLiveData<MMRewardVideoAd> getAdLiveData() {
        return adLiveData;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity must be stored before loadAd, because the ad config passes it to
     * setRewardVideoActivity.
     */
    public void init(Activity activity, Cocos2dxActivity gameActivity) {
        this.gameActivity = gameActivity;
        setActivity(activity);
        rewardVideoAd.onCreate();
        loadAd(false);
    }

    /**
     * Each call builds a new config with a 1080x1920 image and view size and a reward of 5 of the
     * named item. It then starts an asynchronous load whose result arrives in rewardListener.
     */
    public void loadAd(Boolean immediately) {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        // Uses the activity stored at call time; before init or setActivity this passes null.
        adConfig.setRewardVideoActivity(this.activity);
        rewardVideoAd.load(adConfig, rewardListener);
    }

    /**
     * Matches the pending event name to a stored script and queues it on the GL thread, where the
     * Cocos JavaScript bridge is run. Each named case clears rewardEvent before queuing, so the
     * same name is not matched again by a later reward.
     */
    protected void dispatchRewardScript() {
        Log.d("RewardVideoActivity", GameScripts.rewardEvent);
        // Example: with rewardEvent "IDIOMHP" the second case clears the event and, later on the
        // GL thread, evaluates GameScripts.idiomHpScript.
        switch (GameScripts.rewardEvent) {
            case "IDIOMHINT":
                Log.d("RewardVideoActivity", "来了");
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The script field is read when the runnable executes on the GL thread,
                        // not when it is queued.
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.idiomHintScript);
                    }
                });
                break;
            case "IDIOMHP":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.idiomHpScript);
                    }
                });
                break;
            case "IDIOMMainMenuHP":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.idiomMainMenuHpScript);
                    }
                });
                break;
            case "NJJZW_GETDAAN":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.njjzwGetDaanScript);
                    }
                });
                break;
            case "NJJZW_GETGOLD":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.njjzwGetGoldScript);
                    }
                });
                break;
            case "STAR_GET_BEST":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {

                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.starGetBestScript);
                    }
                });
                break;
            case "STAR_GET_LIBAO":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {

                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.starGetLibaoScript);
                    }
                });
                break;
            case "STAR_GET_HS":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.starGetHsScript);
                    }
                });
                break;
            case "STAR_GET_FUHUO":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.starGetFuhuoScript);
                    }
                });
                break;
            case "STAR_GET_MOFA":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.starGetMofaScript);
                    }
                });
                break;
            case "STAR_GET_HYH":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.starGetHyhScript);
                    }
                });
                break;
            case "BLOCK_ZHADAN":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.blockZhadanScript);
                    }
                });
                break;
            case "LBX_ZHADAN":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.lbxZhadanScript);
                    }
                });
                break;
            case "BLOCK_GET_MOFA":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.blockGetMofaScript);
                    }
                });
                break;
            case "BLOCK_GET_HYH":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {

                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.blockGetHyhScript);
                    }
                });
                break;
            case "BLOCK_GET_FUHUO":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.blockGetFuhuoScript);
                    }
                });
                break;
            case "HEX_GET_FUHUO":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.hexGetFuhuoScript);
                    }
                });
                break;
            case "HEX_GET_HYH":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.hexGetHyhScript);
                    }
                });
                break;
            case "HEX_GET_MOFA":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.hexGetMofaScript);
                    }
                });
                break;
            case "RUSSIA_FUHUO":
                GameScripts.rewardEvent = "";
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.russiaFuhuoScript);
                    }
                });
                break;
            default:
                // any other event is evaluated as script itself
                gameActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(GameScripts.rewardEvent);
                    }
                });
                break;
        }
    }
}
