/*
 * Shows a one-field editor and returns the edited value to the caller as an activity result.
 * bindParam fills title, content and inputType from the launching bundle, and onCreate applies
 * them to the toolbar and edit text. The finish menu item validates the entry, builds the result
 * intent and closes the screen.
 */
package com.renritix.study.controllers.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.utils.StringUtil;

/**
 * 用户信息设置页
 */
public class EditUserInfoActivity extends YCBaseFragmentActivity {
    private String title;
    private String content;
    private int inputType;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.edtContent)
    AppCompatEditText edtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The action bar title is "设置" followed by the field name, and the hint below is "请填写"
            // followed by the same name.
            getSupportActionBar().setTitle("设置" + title);
        }
        edtContent.setHint("请填写" + title);
        edtContent.setInputType(inputType);
        // Prefills only when text was passed in, so an empty value leaves the hint visible.
        if (!StringUtil.isEmpty(content))
            edtContent.setText(content);
    }

    @Override
    protected void bindParam(Bundle param) {
        if (param != null) {
            title = param.getString("title");
            content = param.getString("content");
            inputType = param.getInt("inputType");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_finish) {
            String contentValue = edtContent.getText().toString().trim();
            // Only fields whose title contains "手机" are required. An empty entry there shows an
            // inline error and returns false, which keeps the screen open.
            if (title != null && title.contains("手机") && StringUtil.isEmpty(contentValue)) {
                edtContent.setError("请填写手机号");
                return false;
            }
            Intent intent = new Intent();
            // The content extra is added only when the trimmed text differs from what was passed
            // in. An unchanged value still returns RESULT_OK, but with no content extra.
            if (!contentValue.equals(content))
                intent.putExtra("content", contentValue);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
