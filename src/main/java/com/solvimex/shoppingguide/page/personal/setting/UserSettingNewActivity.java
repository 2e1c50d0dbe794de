/*
 * Shows the settings layout and wires its log-out button, which clears the login through LoginUtil
 * and then finishes the activity. No other state is kept, and the screen has no other behaviour.
 */
package com.solvimex.shoppingguide.page.personal.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.util.common.LoginUtil;

/** Settings: a log-out button that clears the login and closes the screen. */
public class UserSettingNewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting_new);
        findViewById(R.id.btn_setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context is passed instead of the activity, because the activity
                // is finished on the very next line.
                LoginUtil.logout(getApplicationContext());
                finish();
            }
        });
    }
}
