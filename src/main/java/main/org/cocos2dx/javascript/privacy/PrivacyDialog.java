package main.org.cocos2dx.javascript.privacy;

import android.app.Dialog;
import android.content.Context;

import com.ajian.hyy.R;

/**
 * The privacy dialog. Its views exist from construction, so DialogActivity can look them up before
 * show(); only its two buttons close the gate.
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
    }
}
