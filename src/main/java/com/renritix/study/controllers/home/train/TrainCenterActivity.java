/*
 * Hosts the training center screen. onCreate sets the layout, binds the toolbar and search area,
 * and installs the toolbar as the action bar. Tapping the search area opens
 * TrainCenterSearchActivity.
 */
package com.renritix.study.controllers.home.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;

public class TrainCenterActivity extends YCBaseFragmentActivity {

    @Bind(R.id.tool_bar)     Toolbar         toolbar;
    @Bind(R.id.lySearchView) View            lySearchView;

    /**
     * No bundle parameters are read, so this override does nothing.
     */
    @Override
    protected void bindParam(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_train_center);
        // Binding must come after setContentView, because the lookups search the content view that
        // call installs.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The search area only starts the separate search activity and passes it no extras.
        lySearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TrainCenterSearchActivity.class);
                startActivity(intent);
            }
        });
    }
}
