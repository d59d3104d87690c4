/*
 * Base for the app's activities. It locks portrait orientation, sets mContext, and calls the
 * abstract bindParam with the intent extras at the end of onCreate, so subclasses read their
 * parameters before their own onCreate body runs. A local broadcast receiver listens for
 * "USER.AUTH.FAIL" while the activity is in the foreground. On that broadcast it shows a dialog
 * whose button clears member info and restarts at LoginActivity in a new, cleared task. It also
 * offers an opt-in press-back-twice-to-exit, and pauses and resumes analytics.
 */
package com.renritix.study.controllers.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;
import com.renritix.study.R;
import com.renritix.study.controllers.user.LoginActivity;
import com.renritix.study.models.Login;
import com.renritix.study.utils.SystemUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 此Activity是为了统一化 所有Activity的代码及一些方法。
 * 例如 实现代码时注意：如果复写了onDestory(),onStop()和onResume(),那么一定要
 * 在onDestory() 和onStop()和onResume()中分别先调用 super.onDestory()
 * ,super.onStop()和super.onResume()
 * 在所有activity 中复写 onDestory Pause Resume时时一定在首行 调用 super.onDestory()
 */
public abstract class YCBaseFragmentActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, so it is null for any code that runs before super.onCreate.
     */
    public Context mContext;

    /**
     * 如果想自定义ActionBar的颜色则调用此方法
     * 默认为true
     */
    private boolean shouldInitActionBarColor = true;

    /**
     * 子类在此方法中绑定Activity的参数
     * 必须实现
     */
    protected abstract void bindParam(Bundle extras);

    /**
     * 如果此Activity 不在Application中，有权利退出application，或者此Activity是主界面
     * 调用此方法，会在 按两次back后退出application
     * 默认不退出
     */
    private boolean pressBackToExit;
    /**
     * Null means no first back press is pending. It is non-null from the first press until the
     * "press again" toast is dismissed.
     */
    private AtomicBoolean backPressPending;

    BroadcastReceiver authFailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SystemUtil.showMtrlDialogEvent(YCBaseFragmentActivity.this.mContext, false, null, "用户授权失败，请重新登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Login.getInstance(mContext).removeMemberInfo(mContext);
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        // Reset on every create, so setPressBackToExit only takes effect when called after
        // super.onCreate.
        pressBackToExit = false;
        LocalBroadcastManager.getInstance(mContext).registerReceiver(authFailReceiver, new IntentFilter("USER.AUTH.FAIL"));
        // Runs after mContext is set but before any subclass setContentView, so bindParam must not
        // touch views. The extras bundle is null when the intent has none.
        bindParam(getIntent().getExtras());
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 如果调用此方法 则统一监听退出
     *
     * @param pressBackToExit
     */
    public void setPressBackToExit(boolean pressBackToExit) {
        this.pressBackToExit = pressBackToExit;
    }

    /**
     * 双击退出
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = true;

        // The first back press shows the toast and is consumed. A second press while the toast is
        // still up calls SystemUtil.exitApp. After the toast is dismissed, the next press counts
        // as a first press again.
        if (keyCode == KeyEvent.KEYCODE_BACK && pressBackToExit) {

            if (backPressPending == null) {

                backPressPending = new AtomicBoolean(true);
                SystemUtil.showToast(mContext, R.string.press_again_exit, new SystemUtil.ToastCallback() {
                    @Override
                    public void onToastDismiss() {
                        backPressPending = null;
                    }
                });
                return handled;
            }
            SystemUtil.exitApp(mContext);
        }

        handled = super.onKeyDown(keyCode, event);
        return handled;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and the item is still passed to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SystemUtil.hideKeyboard(mContext);
        MobclickAgent.onPause(this);
        // Unregistering on pause means an auth-failure broadcast shows its dialog only while this
        // activity is in the foreground.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(authFailReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Registration is repeated here to match the unregister in onPause.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(authFailReceiver, new IntentFilter("USER.AUTH.FAIL"));
    }

    public void setShouldInitActionBarColor(boolean shouldInitActionBarColor) {
        this.shouldInitActionBarColor = shouldInitActionBarColor;
    }
}
