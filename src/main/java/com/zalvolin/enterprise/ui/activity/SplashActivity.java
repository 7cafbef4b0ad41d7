/*
 * Start screen that chooses between the main screen, the login screen and the user-agreement
 * dialog. On the first start of the process it shows the splash layout and waits 3000 ms. Later
 * starts go on at once. The choice is driven by two stored preference flags, "is_login" and
 * "isUserAgree".
 */
package com.zalvolin.enterprise.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zalvolin.enterprise.App;
import com.zalvolin.enterprise.MainActivity;
import com.zalvolin.enterprise.R;
import com.zalvolin.enterprise.ui.activity.login.LoginActivity;
import com.zalvolin.enterprise.ui.activity.login.MyOnClickListener;
import com.zalvolin.enterprise.utils.DialogUtil;
import com.zalvolin.enterprise.utils.SPUtil;

public class SplashActivity extends AppCompatActivity {

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLoginState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving within the 3000 ms drops the pending move to the next screen.
        handler.removeCallbacksAndMessages(null);
    }

    private void checkLoginState() {
        // The login flag is read once, before the delay, and captured for the delayed Runnable.
        final boolean isLoggedIn = (boolean) SPUtil.getValue("is_login", false);

        if (App.getInstance().isInitialized()) {
            setContentView(R.layout.activity_splash2);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateNext(isLoggedIn);
                }
            }, 3000);

            // The flag is cleared right after posting rather than when the Runnable runs, so if
            // this screen is recreated within the 3000 ms it skips the wait.
            App.getInstance().setInitialized(false);
        } else {
            navigateNext(isLoggedIn);
        }
    }

    private void navigateNext(boolean isLoggedIn) {
        boolean isUserAgree = (boolean) SPUtil.getValue("isUserAgree", false);
        if (isUserAgree) {
            Intent intent;
            if (isLoggedIn) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, LoginActivity.class);
            }
            startActivity(intent);
            // Finishing removes the splash, so Back from the next screen does not land here again.
            finish();
        } else {
            DialogUtil.UserAgreeDialog.showUserAgreeDialog(this,
                    "http://file.app.example/SuccessControlAgreement.html",
                    new MyOnClickListener() {
                        @Override
                        public void onViewChecked(View view, boolean isChecked) {
                            if (isChecked) {
                                SPUtil.putValue("isUserAgree", true);
                                // Agreeing always leads to the login screen, even when "is_login"
                                // is true.
                                startActivity(new Intent(view.getContext(), LoginActivity.class));
                            } else {
                                SPUtil.putValue("isUserAgree", false);
                            }
                            // Both answers close the splash. Declining stores false, so the dialog
                            // appears again on the next start.
                            finish();
                        }
                    });
        }
    }
}
