/*
 * Settings screen that shows a toolbar as its action bar and opens the about screen. about is
 * public and takes a View, the form Android requires for a method named in a layout's
 * android:onClick attribute.
 */
package com.renritix.study.controllers.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;

/**
 * Project: renritix
 * Package: com.renritix.study.controllers.user
 * ━━━━━━━━━━━━━━━━━━━━━
 */
public class SetActivity extends YCBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        //设置ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // The toolbar is found by hand rather than through ButterKnife, so this lookup must come
        // after setContentView.
        setSupportActionBar(toolbar);
    }

    @Override
    protected void bindParam(Bundle extras) {

    }

    /*===========================================================================*
     * Methods
     *===========================================================================*/

    //进入关于界面
    public void about(View view) {
        // mContext comes from the base activity and serves as the context that launches
        // AboutActivity.
        Intent intent = new Intent(mContext, AboutActivity.class);
        startActivity(intent);
    }
}
