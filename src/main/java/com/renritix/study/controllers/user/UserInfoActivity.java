/*
 * Hosts UserInfoFragment in lyFgm, below a toolbar that serves as the action bar.
 */
package com.renritix.study.controllers.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;

/**
 * 个人信息: hosts UserInfoFragment.
 */
public class UserInfoActivity extends YCBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the earlier fragment, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.lyFgm, new UserInfoFragment()).commit();
        }
    }

    @Override
    protected void bindParam(Bundle extras) {

    }
}
