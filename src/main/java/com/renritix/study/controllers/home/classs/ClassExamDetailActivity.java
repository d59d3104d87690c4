/*
 * Shows the exam detail layout with its toolbar installed as the action bar. bindParam ignores the
 * incoming bundle, so this screen reads no parameters. Binding must follow setContentView so that
 * tool_bar can be found.
 */
package com.renritix.study.controllers.home.classs;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;

public class ClassExamDetailActivity extends YCBaseFragmentActivity {
    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_exam_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void bindParam(Bundle params) {

    }
}
