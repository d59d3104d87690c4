/*
 * Screen whose toolbar serves as the action bar and whose search bar view opens
 * CenterClassSearchActivity when tapped. bindParam ignores any extras.
 */
package com.renritix.study.controllers.home.classs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;

public class CenterClassActivity extends YCBaseFragmentActivity {
    @Bind(R.id.lySearchView) View lySearchView;
    @Bind(R.id.tool_bar) Toolbar toolbar;

    @Override
    protected void bindParam(Bundle extras) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_center_class);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout. setSupportActionBar then needs toolbar already bound.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        lySearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CenterClassSearchActivity.class);
                startActivity(intent);
            }
        });
    }
}
