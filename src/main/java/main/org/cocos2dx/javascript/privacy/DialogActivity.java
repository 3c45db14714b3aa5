/*
 * Startup screen that gates the game behind a privacy consent, then asks for runtime permissions
 * and launches AppActivity. onCreate calls checkPrivacyAndStart, which compares the saved consent
 * flag and version code in preferences with the current version code. Missing consent or a changed
 * version shows PrivacyDialog; otherwise the game starts after a short delay. Accepting stores
 * both values and asks for whichever of three permissions are not yet granted. The result handler
 * checks only phone-state access, offering to ask again or to go on without it, and every route
 * into the game goes through startMainActivity.
 */
package main.org.cocos2dx.javascript.privacy;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ajian.hyy.R;

import java.util.ArrayList;
import java.util.List;

import main.org.cocos2dx.javascript.App;
import main.org.cocos2dx.javascript.AppActivity;

public class DialogActivity extends Activity{
    /**
     * Compared with savedVersionCode so that a new app version asks for consent again.
     */
    private long currentVersionCode;
    private long savedVersionCode;
    private List<String> pendingPermissions = new ArrayList<>();
    /**
     * Preference keys for the consent flag and the version code it was given under; both dialog
     * buttons write them together.
     */
    private String privacyKey = "sp_privacy";
    private String versionCodeKey = "sp_version_code";
    private boolean privacyAccepted = false;

    private void checkPrivacyAndStart() {
        currentVersionCode = VersionHelper.getVersionCode(this);
        savedVersionCode = (long) PrefsHelper.get(this, versionCodeKey, 0L);
        // When the default values come back, privacyAccepted is false and the dialog is shown.
        privacyAccepted = (boolean) PrefsHelper.get(this, privacyKey, false);

        // 版本号与上次使用的版本号不同 或者 上次隐私政策同意状态为false
        if (!privacyAccepted || savedVersionCode != currentVersionCode) {
            showPrivacyDialog();
        } else {
            // Handler() binds to the looper of the calling thread, here the main thread from
            // onCreate. The 500 ms wait plus the 1000 ms in startMainActivity keeps a returning
            // user on this screen for about 1.5 s.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            startMainActivity();
                        }
                    },
                    500);
        }
    }

    private void showPrivacyDialog() {
        final PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tvTips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = dialog.findViewById(R.id.btn_exit);
        TextView btnEnter = dialog.findViewById(R.id.btn_enter);
        // The views are looked up in the dialog's own content and styled after show().
        dialog.show();

        String tips = getResources().getString(R.string.privacy_tips);
        String keyStr1 = getResources().getString(R.string.privacy_tips_key1);
        String keyStr2 = getResources().getString(R.string.privacy_tips_key2);
        // Both key phrases must appear in the tips text. indexOf returns -1 otherwise, and setSpan
        // throws on a negative start; only the first occurrence of each phrase is styled.
        int start1 = tips.indexOf(keyStr1);
        int start2 = tips.indexOf(keyStr2);
        SpannableString spanTips = new SpannableString(tips);
        // 权限声明着色
        spanTips.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), start1,
                start1 + keyStr1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 隐私政策着色
        spanTips.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), start2,
                start2 + keyStr2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 权限声明字体
        spanTips.setSpan(new AbsoluteSizeSpan(17, true), start1,
                start1 + keyStr1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 隐私政策字体
        spanTips.setSpan(new AbsoluteSizeSpan(17, true), start2,
                start2 + keyStr2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 权限声明点击事件
        spanTips.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(DialogActivity.this, TermsActivity.class);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline that ClickableSpan draws by default, leaving only the blue
                // colour and 17dp size set above.
                ds.setUnderlineText(false);
            }
        }, start1, start1 + keyStr1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 隐私政策点击事件
        spanTips.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(DialogActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start2, start2 + keyStr2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvTips.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not respond to
        // taps.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setText(spanTips);

        final Display display = getWindowManager().getDefaultDisplay();
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Example: on a 1080-pixel-wide display the dialog becomes 918 pixels wide; the height is
        // left as the layout sets it.
        lp.width = (int) (display.getWidth() * 0.85); //设置dialog的宽度为当前手机屏幕的85%
        dialog.getWindow().setAttributes(lp);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining saves the current version with consent false and keeps the dialog
                // open, so the user must accept to continue, and the next launch shows the dialog
                // again.
                PrefsHelper.put(DialogActivity.this, versionCodeKey, currentVersionCode);
                PrefsHelper.put(DialogActivity.this, privacyKey, false);
                Toast.makeText(DialogActivity.this, "请阅读并同意才可以使用本应用", Toast.LENGTH_SHORT).show();
            }
        });

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting saves consent for this version, so later launches of the same version
                // skip the dialog, and then asks for permissions.
                dialog.dismiss();
                PrefsHelper.put(DialogActivity.this, versionCodeKey, currentVersionCode);
                PrefsHelper.put(DialogActivity.this, privacyKey, true);
                requestPermissions();
            }
        });
    }

    private void requestPermissions() {
        // Cleared on each call because the retry button in onRequestPermissionsResult calls this
        // method again.
        pendingPermissions.clear();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // When all three permissions are already granted, no system prompt appears and the game
        // starts directly.
        if (pendingPermissions.size() == 0) {
            startMainActivity();
        } else {
            String[] permissions = new String[pendingPermissions.size()];
            pendingPermissions.toArray(permissions);
            // Request code 100 is the one matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, 100);
        }
    }

    // 手机信息权限获取情况
    private boolean hasPhoneStatePermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    // 启动游戏界面
    public void startMainActivity() {
        // App is told of the consent at once; the activity switch itself waits 1000 ms.
        App.onPrivacyAccepted();
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // This activity is finished and AppActivity started in the same callback;
                        // the fade transition set next applies to that switch.
                        finish();
                        Intent intent = new Intent(DialogActivity.this, AppActivity.class);
                        startActivity(intent);
                        //淡入淡出效果
                        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                    }
                },
                1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 判断隐私协议
        checkPrivacyAndStart();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only phone-state access decides the outcome; storage or location denials alone still
        // lead into the game.
        if (requestCode == 100) {
            // 手机信息权限被拒绝就提示并可再次获取
            if (hasPhoneStatePermission()) {
                startMainActivity();
            } else {
                // "Continue" re-runs requestPermissions, which rebuilds the list of permissions
                // still not granted. "Cancel" starts the game without them.
                new AlertDialog.Builder(this)
                        .setTitle("提醒！")
                        .setMessage("拒绝授权可能会导致部分功能无法使用")
                        .setPositiveButton("继续授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions();
                            }
                        })
                        .setNegativeButton("取消授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startMainActivity();
                            }
                        })
                        .show();
            }
        }
    }
}
