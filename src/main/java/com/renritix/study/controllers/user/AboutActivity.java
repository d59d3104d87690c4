/*
 * Shows a fixed about screen. The only data shown is the version name from Utils.getVersionName,
 * prefixed with "V."; no extras are read.
 */
package com.renritix.study.controllers.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.utils.Utils;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends YCBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ((TextView) findViewById(R.id.tvVersion)).setText("V." + Utils.getVersionName(mContext));
    }

    @Override
    protected void bindParam(Bundle extras) {

    }
}
