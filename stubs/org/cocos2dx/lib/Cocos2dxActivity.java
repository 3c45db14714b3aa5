// Stand-in for the Cocos2d-x engine's Activity: the engine and its GL renderer are not rebuilt.
// The main looper stands for the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    /** Queues the runnable for the GL thread; it never runs on the caller's stack. */
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
