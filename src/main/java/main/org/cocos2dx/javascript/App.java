package main.org.cocos2dx.javascript;

import android.app.Application;

import main.org.cocos2dx.javascript.ad.ui.reward.RewardVideoAdManager;

/**
 * The manifest's Application. The ad SDK is used only after the privacy dialog is accepted.
 */
public class App extends Application {
    private static App instance;
    private RewardVideoAdManager rewardVideoAdManager;

    public static App getInstance() {
        return instance;
    }

    public RewardVideoAdManager getRewardVideoAdManager() {
        return rewardVideoAdManager;
    }

    /**
     * Runs on every path into the game, after consent; creates the app's one RewardVideoAdManager.
     */
    public static void onPrivacyAccepted() {
        if (instance.rewardVideoAdManager == null) {
            instance.rewardVideoAdManager = new RewardVideoAdManager();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
