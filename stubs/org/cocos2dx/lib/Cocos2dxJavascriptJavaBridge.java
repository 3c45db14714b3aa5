// Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge: there is no JavaScript engine
// here, so each script the game would evaluate is written to the log under TAG.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJsBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
