package main.org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen, opened by the launch gate once privacy is accepted.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().getRewardVideoAdManager().init(this, this);
    }

    /**
     * Called from the game's JavaScript through the engine's bridge: the event's script runs when
     * the video's reward arrives.
     */
    public static void showRewardVideoAd(String event) {
        GameScripts.rewardEvent = event;
        App.getInstance().getRewardVideoAdManager().loadAd(true);
    }
}
