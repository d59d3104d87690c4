/*
 * Screen that sets its toolbar as the action bar and opens UserInfoActivity or AccountInfoActivity
 * from two click handlers.
 */
package com.renritix.study.controllers.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;

public class InfoActivity extends YCBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
    }

    @Override
    protected void bindParam(Bundle extras) {

    }

    /**
     * Public with a single View parameter, the signature a layout's android:onClick attribute
     * calls; no listener is set in code.
     */
    public void onUserInfoClick(View v) {
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        startActivity(intent);
    }

    public void onAccountClick(View v) {
        Intent intent = new Intent(mContext, AccountInfoActivity.class);
        startActivity(intent);
    }
}
