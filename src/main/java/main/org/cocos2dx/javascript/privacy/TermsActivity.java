/*
 * Shows one string resource as scrollable plain text in a TextView built in code; subclasses
 * choose the resource by overriding documentId, which onCreate reads.
 */
package main.org.cocos2dx.javascript.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.ajian.hyy.R;

/**
 * Shows the user agreement; PrivacyPolicyActivity shows its own document the same way.
 */
public class TermsActivity extends Activity {
    protected int documentId() {
        return R.string.terms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // Lets the bare TextView scroll long text without a ScrollView.
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setText(documentId());
        setContentView(textView);
    }
}
