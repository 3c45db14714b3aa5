/*
 * Reuses TermsActivity's scrolling text screen, changing only which string resource it shows.
 */
package main.org.cocos2dx.javascript.privacy;

import com.ajian.hyy.R;

/**
 * Shows the privacy policy.
 */
public class PrivacyPolicyActivity extends TermsActivity {
    @Override
    protected int documentId() {
        return R.string.privacy_policy;
    }
}
