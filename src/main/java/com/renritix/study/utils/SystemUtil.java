/*
 * Static helpers for an Android app's UI and device chores: toasts, progress and alert dialogs
 * built on both the platform AlertDialog and the MaterialDialogs library, keyboard control, screen
 * measures and dp/px conversion, runtime permission checks, phone and email pattern checks, and
 * small JSON reshaping. The methods are independent except in two places: the toast overloads all
 * funnel into one method that reuses a single static Toast, and the failure-dialog overloads
 * funnel into the four-argument form. Several dialog helpers take a JSONObject passed as Object
 * and read its "detail" field for the message. Several helpers cast the Context to Activity, so
 * they need an Activity context.
 */
package com.renritix.study.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.renritix.study.R;
import com.renritix.study.controllers.base.DrawableClickListener;
import com.renritix.study.service.ICHttpManager;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemUtil {
    /**
     * 设置状态栏颜色
     * @param activesource
     * @param color
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activesource, int color){
        // Status bar coloring exists only from Lollipop, so on older versions or with a null
        // Activity nothing happens. color is a color resource id resolved through ContextCompat,
        // not an ARGB value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activesource!=null) {
            // The window must draw system bar backgrounds and must not be translucent, otherwise
            // setStatusBarColor has no visible effect.
            activesource.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activesource.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activesource.getWindow().setStatusBarColor(ContextCompat.getColor(activesource,color));
        }
    }
    /**
     * 显示Toast
     * @param context
     * @param text
     */
    private static Toast toast;
    /**
     * One static Toast is shared across all calls, so a new message replaces the text of the one
     * on screen instead of queueing another. The Toast is created from the first context passed
     * and then kept. A Timer cancels it after a fixed 3000 ms whatever loctime asks for, then runs
     * the callback on the Timer's background thread, not the main thread.
     */
    public static void showToast(final Context context, String text, int loctime, final ToastCallback callback) {
        if (toast == null) {
            toast = Toast.makeText(context, text, loctime);
        } else {
            toast.setText(text);
            toast.setDuration(loctime);
        }
        centerToast(context, toast);
        toast.show();
        // Each call creates its own Timer, and the scheduled task runs once after 3000 ms.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               toast.cancel();
                               if (callback != null) {
                                   callback.onToastDismiss();
                               }
                           }
                       }
                , 3000);

    }

    /**
     * Uses the short duration with a callback; the 3000 ms cancel timer in the main overload still
     * applies.
     */
    public static void showToast(final Context context, String text, final ToastCallback callback) {
        showToast(context, text, Toast.LENGTH_SHORT, callback);

    }

    /**
     * Resolves the string resource first, so resId must be a valid string id or getString throws
     * Resources.NotFoundException.
     */
    public static void showToast(final Context context, int resId, final ToastCallback callback) {
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT, callback);

    }

    /**
     * 显示Toast
     * @param context
     * @param resId
     */
    public static void showToast(final Context context, int resId) {
        // The two overloads without a callback use LENGTH_LONG, yet the timer still cancels the
        // toast at 3000 ms.
        showToast(context, context.getString(resId), Toast.LENGTH_LONG, null);

    }

    public static void showToast(final Context context, String resText) {
        showToast(context, resText, Toast.LENGTH_LONG, null);
    }

    /**
     * Centers the toast with no offset; context is not used.
     */
    private static void centerToast(Context context, Toast toast) {
        int gravity = Gravity.CENTER;
        toast.setGravity(gravity, 0, 0);
    }


    /**
     * Called once the timed cancel has run, on the Timer thread.
     */
    public interface ToastCallback {
        void onToastDismiss();
    }

    /**
     * 显示圆形进度条
     */
    public static ProgressDialog showCircleProgress(Context mContext) {
        // Returns a shown, non-cancelable ProgressDialog with the custom loading layout, or null
        // if inflating or showing throws, for example when the context's window is gone.
        ProgressDialog dialog = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View loadingView = inflater.inflate(R.layout.loading_dialog, null);
            dialog = new ProgressDialog(mContext, R.style.loading_dialog);
            dialog.setCancelable(false);
            // show() runs first because ProgressDialog sets up its own content when it is created
            // on show. Setting the custom view afterward replaces that content instead of being
            // overwritten by it.
            dialog.show();
            dialog.setContentView(loadingView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            e.printStackTrace();
            dialog = null;
        }
        return dialog;
    }

    /**
     * Any exception from building or showing is swallowed and null is returned, so callers must
     * null-check. The two shorter overloads below let exceptions propagate instead.
     */
    public static MaterialDialog showMtrlProgress(Context context, String title, String content) {
        MaterialDialog dialog = null;
        try {
            // progress(true, 0) makes the bar indeterminate. cancelable(false) blocks back-button
            // and outside-touch dismissal, so the caller must close it, for example with
            // HideDialog or closeDialog.
            dialog = new MaterialDialog.Builder(context)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false).title(title).content(content).cancelable(false)
                    .backgroundColor(context.getResources().getColor(android.R.color.transparent))
                    .show();
        } catch (Exception e) {
        }
        return dialog;
    }


    public static MaterialDialog showMtrlProgress(Context context, String content) {
        MaterialDialog dialog = null;
        dialog = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .progressIndeterminateStyle(false).content(content).cancelable(false)
                .backgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                .show();
        return dialog;
    }

    /**
     * Uses a fixed built-in message instead of a caller-supplied one.
     */
    public static MaterialDialog showMtrlProgress(Context context) {
        MaterialDialog dialog = null;
        dialog = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .progressIndeterminateStyle(false).content("载入数据中...").cancelable(false)
                .backgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                .show();
        return dialog;
    }

    /**
     * 显示错误提示Toast
     */
    public static void showFailureToast(Context context, Object message) {
        // message must be a JSONObject. The shown text is its "detail" value, or an empty string
        // when the key is absent, as optString defaults to that.
        JSONObject json = (JSONObject) message;
        String errorMsg = json.optString("detail");
        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示网络请求失败对话框
     */
    public static void showFailureDialog(Context context, Object message) {
        // No title and no callback, so the positive button gets the default handler.
        showFailureDialog(context, null, message, null);
    }


    /**
     * 显示网络请求失败对话框(带确认回调)
     */
    public static void showFailureDialog(Context context, Object message, MaterialDialog.SingleButtonCallback callback) {
        showFailureDialog(context, null, message, callback);
    }

    /**
     * Returns at once on a null context. A null or empty-string message shows the requestPageError
     * string; otherwise message is read as a JSONObject and its "detail" value is shown, empty if
     * absent. Back and outside touches do not close the dialog.
     */
    public static void showFailureDialog(Context context, String title, Object message, MaterialDialog.SingleButtonCallback callback) {
        if (context == null) return;
        final JSONObject json = (JSONObject) message;
        String errorMsg;
        if (message == null || "".equals(message)) {
            errorMsg = context.getString(R.string.requestPageError);
        } else {
            errorMsg = json.optString("detail");
        }
        try {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            // The title is set only when it is non-null and non-empty.
            if (!TextUtils.isEmpty(title))
                builder.title(title);
            builder.content(errorMsg);

            builder.positiveText(R.string.button_confirm);
            // A caller callback replaces the default handler entirely.
            if (callback != null) {
                builder.onPositive(callback);
            } else {
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (json != null && json.optString("code").equals("1016")) {
                        }
                    }
                });
            }
            builder.cancelable(false);
            builder.show();
        } catch (Exception e) {
            // Failures while building or showing are logged, and no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * 显示对话框
     */
    public static void showMtrlDialog(Context context, String title, String content, boolean cancelable) {
        // Shows a single-button dialog; cancelable decides whether back and outside touches close
        // it. Errors are logged and nothing is returned.
        try {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title(title)
                    .content(content)
                    .cancelable(cancelable)
                    .positiveText(R.string.button_confirm)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除指定位置的元素，返回新的数组
     */

    public static JSONArray removeIndex(int index, JSONArray array) {
        // Builds a new array holding every element except the one at index, and leaves the input
        // unchanged. For [a, b, c] and index 1 the result is [a, c]; an index outside 0..length-1
        // copies every element.
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (i != index) {
                try {
                    // get throws JSONException for a null slot; that element is logged and left
                    // out.
                    result.put(array.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Copies each entry under its key with every "pic" substring removed, turning the value into a
     * string with optString, so {"pic1": 5} becomes {"1": "5"}. If two keys become equal after
     * removal, the one iterated later wins, and the key order is not fixed.
     */
    public static JSONObject splitPic(JSONObject jsonObject) {
        JSONObject temp = new JSONObject();

        Iterator iterator = jsonObject.keys();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                temp.put(key.replace("pic", ""), jsonObject.optString(key));
            }
        } catch (JSONException e) {
            // A failed put ends the loop, so the result holds only the entries copied before it.
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * context must be an Activity; otherwise the ClassCastException is caught and logged. Nothing
     * happens when no view has focus, since the window token comes from the focused view.
     */
    public static void hideKeyboard(Context context) {
        try {
            View focusedView = ((Activity) context).getCurrentFocus();
            if (focusedView != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null when the package info cannot be read.
     */
    public static String getVersionName(Context mContext) {
        String verName = null;
        try {
            String packageName = mContext.getPackageName();
            verName = mContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Checks digits from highest down, so the first match wins: "4" gives 5, "3" gives 4, "2"
     * gives 3, "1" gives 2, and anything else gives 1. A type such as "14" contains "4" and yields
     * 5. type must not be null.
     */
    public static int getMaxIndex(String type) {
        int max = 1;
        if (type.contains("4")) {
            max = 5;
        } else if (type.contains("3")) {
            max = 4;
        } else if (type.contains("2")) {
            max = 3;
        } else if (type.contains("1")) {
            max = 2;
        } else {
            max = 1;
        }
        return max;
    }

    /**
     * Returns null for null or the empty string. Any other value is cast, so an object that is not
     * a JSONObject throws ClassCastException.
     */
    public static JSONObject getJsonObject(Object message) {
        JSONObject json = null;
        if (message == null || "".equals(message)) {
        } else {
            json = (JSONObject) message;
        }
        return json;
    }

    public static boolean isAndroid5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 显示提示框
     *
     * @param context
     * @param title
     * @param message
     * @param negativeButton
     * @param negativeListener
     * @param positiveMessage
     * @param positiveListener
     */
    @Deprecated
    public static AlertDialog showAlert(Context context, String title, String message,
                                        String negativeButton, DialogInterface.OnClickListener negativeListener,
                                        String positiveMessage, DialogInterface.OnClickListener positiveListener) {
        // Parts whose arguments are null are left out, and a button with text but no listener just
        // dismisses the dialog. The dialog is created and shown before it is returned.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (title != null) {
            builder.setTitle(title);
        }

        if (message != null) {
            builder.setMessage(message);
        }

        if (negativeButton != null) {
            if (negativeListener == null) {
                builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                builder.setNegativeButton(negativeButton, negativeListener);
            }
        }

        if (positiveMessage != null) {
            if (positiveListener == null) {
                builder.setPositiveButton(positiveMessage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                builder.setPositiveButton(positiveMessage, positiveListener);
            }
        }

        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 隐藏加载框
     *
     * @param context
     * @param dialog
     */
    public static void closeDialog(Context context, Dialog dialog) {
        // Does nothing on a null context or dialog; context is otherwise unused. Exceptions from
        // dismiss, such as when the owning window is already gone, are logged.
        if (context == null) {
            return;
        }
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean int2boolean(int num) {
        // Only positive numbers map to true; zero and negatives give false.
        if (num > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 列表弹框提示
     *
     * @param context
     * @param title
     * @param message
     * @param item
     * @param selectLis
     */
    public static AlertDialogWrapper.Builder showMtrlDialogListEvent(Context context, String title, String message, int item, DialogInterface.OnClickListener selectLis) {
        // item is an array resource id for the list entries. A null or empty title or message is
        // skipped. The dialog is shown here and the builder is returned; selectLis receives the
        // tapped position as which.
        AlertDialogWrapper.Builder builder = null;
        builder = new AlertDialogWrapper.Builder(context);
        if (title != null && !"".equals(title)) {
            builder.setTitle(title);
        }
        if (message != null && !"".equals(message)) {
            builder.setMessage(message);
        }
        builder.setItems(item, selectLis).show();
        return builder;
    }

    /**
     * Same as the resource-id overload, but takes the entries directly.
     */
    public static AlertDialogWrapper.Builder showMtrlDialogListEvent(Context context, String title, String message, String[] items, DialogInterface.OnClickListener selectLis) {
        AlertDialogWrapper.Builder builder = null;
        builder = new AlertDialogWrapper.Builder(context);
        if (title != null && !"".equals(title)) {
            builder.setTitle(title);
        }
        if (message != null && !"".equals(message)) {
            builder.setMessage(message);
        }

        builder.setItems(items, selectLis).show();
        return builder;
    }

    /**
     * Platform AlertDialog version that adds a cancel button whose null listener just closes the
     * dialog; no message is set.
     */
    public static AlertDialog.Builder showDialogListEvent(Context context, String title, int item, DialogInterface.OnClickListener selectLis) {
        AlertDialog.Builder builder = null;

        builder = new AlertDialog.Builder(context);
        if (title != null && !"".equals(title)) {
            builder.setTitle(title);
        }

        builder.setItems(item, selectLis);
        builder.setNegativeButton(R.string.button_cancel, null).show();

        return builder;
    }

    public static AlertDialog.Builder showDialogListEvent(Context context, String title, String[] items, DialogInterface.OnClickListener selectLis) {
        AlertDialog.Builder builder = null;

        builder = new AlertDialog.Builder(context);
        if (title != null && !"".equals(title)) {
            builder.setTitle(title);
        }

        builder.setItems(items, selectLis);
        builder.setNegativeButton(R.string.button_cancel, null).show();

        return builder;
    }


    /**
     * An empty content label falls back to the button_confirm string for the positive button. The
     * negative button always reads button_cancel and has no listener, so it only closes the
     * dialog. Errors are logged.
     */
    public static void showMtrlDialogEvent(Context context, String title, String message, String content, DialogInterface.OnClickListener selectLis) {
        try {
            AlertDialogWrapper.Builder builder = null;

            builder = new AlertDialogWrapper.Builder(context);
            if (title != null && !"".equals(title)) {
                builder.setTitle(title);
            }
            if (message != null && !"".equals(message)) {
                builder.setMessage(message);
            }
            if (TextUtils.isEmpty(content)) {
                builder.setPositiveButton(R.string.button_confirm, selectLis);
            } else {
                builder.setPositiveButton(content, selectLis);
            }
            builder.setNegativeButton(R.string.button_cancel, null);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three buttons: positive calls selectLis, neutral calls selectLis2, and negative has no
     * listener. Only an empty title is skipped, and the message is always set.
     */
    public static void showMtrlDialogEvent(Context context, String title, String message, String positiveTxt, String neutralTxt, String negativeTxt, DialogInterface.OnClickListener selectLis, DialogInterface.OnClickListener selectLis2) {
        AlertDialogWrapper.Builder builder = null;

        builder = new AlertDialogWrapper.Builder(context);
        if (!"".equals(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);

        builder.setPositiveButton(positiveTxt, selectLis);
        builder.setNeutralButton(neutralTxt, selectLis2);
        builder.setNegativeButton(negativeTxt, null);
        builder.show();
    }

    /**
     * 提示框
     *
     * @param context
     * @param cancelable
     * @param title
     * @param message
     * @param selectLis
     */
    public static void showMtrlDialogEvent(Context context, boolean cancelable, String title, String message, DialogInterface.OnClickListener selectLis) {
        // With cancelable false, the dialog has no cancel button and ignores back and outside
        // touches, leaving only the confirm button.
        AlertDialogWrapper.Builder builder = null;
        builder = new AlertDialogWrapper.Builder(context);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        if (cancelable)
            builder.setNegativeButton(R.string.button_cancel, null);
        builder.setPositiveButton(R.string.button_confirm, selectLis);
        builder.show();
    }


    /**
     * 显示定制化的对话框
     */
    public static AlertDialogWrapper.Builder showMtrlCustomDialog(Context mContext, View view,
                                                                  boolean closeDialogBtn, String dia_title, String postBtnText,
                                                                  DialogInterface.OnClickListener buy_click, String negBtnText,
                                                                  DialogInterface.OnClickListener neg_click
    ) {
        // autoDismiss(false) keeps the dialog open after any button press, so the listeners must
        // dismiss it themselves. closeDialogBtn sets whether back and outside touches close it.
        // Buttons with empty text are omitted. Returns null if building or showing throws.
        AlertDialogWrapper.Builder builder = null;
        try {
            builder = new AlertDialogWrapper.Builder(mContext);
            builder.autoDismiss(false);
            builder.setCancelable(closeDialogBtn);
            builder.setView(view);
            if (dia_title != null) {
                builder.setTitle(dia_title);
            }


            if (!TextUtils.isEmpty(negBtnText)) {
                builder.setNegativeButton(negBtnText, neg_click);
            }
            if (!TextUtils.isEmpty(postBtnText)) {
                builder.setPositiveButton(postBtnText, buy_click);
            }

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            builder = null;
        }
        return builder;
    }

    /**
     * Title and positive text are string resource ids, and the negative text is always
     * button_cancel. With autoDismiss(false), neither button closes the dialog on its own, so
     * buy_click and neg_click must dismiss it. The false passed to customView keeps the view out
     * of a scroll wrapper.
     */
    public static MaterialDialog showMtrlCustomDialogV2(Context mContext, View view, int dia_title, int postBtnText,
                                                        MaterialDialog.SingleButtonCallback buy_click, MaterialDialog.SingleButtonCallback neg_click) {


        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(mContext)
                .title(dia_title)
                .customView(view, false)
                .positiveText(postBtnText)
                .negativeText(R.string.button_cancel)
                .onPositive(buy_click)
                .onNegative(neg_click)
                .autoDismiss(false);
        return mBuilder.show();
    }


    /**
     * Dismisses only when the dialog exists and is showing and the activity is non-null; activity
     * is used only for that null check.
     */
    public static void HideDialog(MaterialDialog dialog, Activity activity) {
        if (dialog == null)
            return;
        if (!dialog.isShowing()) {
            return;
        }
        if (activity == null)
            return;
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showKeyBoard(EditText editText) {
        // toggleSoftInput flips the keyboard's state, so if the keyboard is already up this call
        // hides it. editText is used only to reach the input method service, not to take focus.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Scales the current screen width by picstand/standard; see the int overload.
     */
    public static int getHeightPxByRatio(Context mContext, int standard, int picstand) {
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        return getHeightPxByRatio(width, standard, picstand);
    }

    public static int getHeightPxByRatio(int width, int standard, int picstand) {
        // Multiplies before dividing, so integer division drops less than one pixel: width 1080,
        // standard 16 and picstand 9 give 9720 / 16 = 607.
        return width * picstand / standard;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating to round to the nearest pixel: 15 dp at density 1.5 is 22.5 +
        // 0.5, giving 23 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // Inverse of dip2px with the same rounding: 23 px at density 1.5 is 15.33 + 0.5, truncated
        // to 15 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 打开网页
     *
     * @param url url地址
     */
    public static void openUrl(Context context, String url) {
        // A null or empty url does nothing. The intent carries only the data URI and the default
        // category; a failure to start it, such as no matching activity, is logged.
        if (url == null || url.length() == 0)
            return;
        try {
            Intent i = new Intent();
            i.setData(Uri.parse(url));
            i.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getWidth(Activity activity) {
        // getMetrics reports the area available to the app, which can be smaller than the physical
        // display; getWidthPx and getHeightPx read the full size.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 根据名称获取drawable资源id
     *
     * @param name
     * @return
     */
    public static int getDrawableIdByName(Context context, String name) {
        // Builds "package:drawable/name" for getIdentifier, which returns 0 when no such drawable
        // exists.
        String fullname = context.getPackageName() + ":drawable/" + name;
        return context.getResources().getIdentifier(fullname, null, null);
    }

    public static boolean isMobile(String tel) {
        // matches() needs the whole string to fit: an optional leading 0, a prefix of 13, 14, 15,
        // 17 or 18, then nine more digits, for 11 or 12 characters in all. The pattern is compiled
        // on each call.
        Pattern p = Pattern.compile("0?(13|14|15|17|18)[0-9]{9}"); //正则表达式
        Matcher m = p.matcher(tel); //操作的字符串
        return m.matches(); //返回是否匹配的结果
    }

    public static void callMobile(Context context, String mobile) {
    }

    /**
     * Formats to two places with DecimalFormat's default HALF_EVEN rounding and parses the text
     * back, so 3.14159 becomes 3.14. The result is still a binary double, not an exact decimal.
     */
    public static double get2Decimal(double val) {
        DecimalFormat df = new DecimalFormat("0.00");

        return Double.valueOf(df.format(val));
    }

    /**
     * Same rounding as get2Decimal, but keeps the text, always with two decimals: 2.5 gives
     * "2.50".
     */
    public static String get2DecimalString(double val) {
        DecimalFormat df = new DecimalFormat("0.00");

        return df.format(val);
    }

    public static boolean isMobileNO(String mobiles) {
        // Null or empty returns false. The whole string must be 11 digits: a 1, then one of 3, 4,
        // 5, 7 or 8, then nine digits.
        if (TextUtils.isEmpty(mobiles)) return false;
        //验证手机号
        String phone = "[1][34578]\\d{9}";
        return mobiles.matches(phone);
    }

    /**
     * 判断是否有虚拟按键的
     *
     * @param context
     * @return
     */
    public static boolean hasVirtualBar(Context context) {
        //获取当前设备的高度
        int heightPx = getHeightPx(context);
        //获取当前应用占用的最大高度
        int maxHeightPx = context.getResources().getDisplayMetrics().heightPixels;
        // Compares the full physical height with the height available to the app, and any
        // difference counts as a virtual bar. If getHeightPx fails it returns 0, which also
        // differs and gives true.
        return heightPx != maxHeightPx;
    }

    /**
     * 获取当前设备的完整高度
     *
     * @param context
     * @return
     */
    public static int getHeightPx(Context context) {
        // context must be an Activity. Display.getRealMetrics is called by reflection and fills in
        // the full display size including system decorations. If the lookup or the call fails, the
        // error is logged and 0 is returned.
        int heightPx = 0;
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            heightPx = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heightPx;
    }

    /**
     * 获取当前设备的完整宽度
     *
     * @param context
     * @return
     */
    public static int getWidthPx(Context context) {
        // Width counterpart of getHeightPx, with the same reflection call and the same 0 on
        // failure.
        int widthPx = 0;
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            widthPx = displayMetrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return widthPx;
    }

    public static void copyContent(Context mContext, String sp) {
        // Replaces the primary clip with sp as plain text under a fixed label.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("复制电话", sp);
        cm.setPrimaryClip(clip);


    }

    public static String toDBC(String input) {
        // Converts full-width characters to half-width. The ideographic space U+3000 becomes an
        // ASCII space, and each character strictly between U+FF00 and U+FF5F is shifted down by
        // 65248, so U+FF21 (65313) becomes 65, which is 'A'. Other characters are kept. input must
        // not be null.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }
        return new String(c);
    }

    /**
     * 退出整个应用
     *
     * @param mContext
     */
    public static void exitApp(Context mContext) {
        // Clears the saved restart flag and lets the analytics agent save its data before
        // System.exit(0) ends the process, since nothing runs after exit.
        Pref.saveBoolean("isRestartHotfix", false, mContext);
        MobclickAgent.onKillProcess(mContext);//友盟统计保存数据
        System.exit(0);
    }

    /**
     * Returns true when every permission is already granted, or always below Android 6.0, where
     * permissions are granted at install. Otherwise it requests the whole array, not only the
     * missing ones, and returns false; the answer arrives later in the Activity's
     * onRequestPermissionsResult with requestPermCode. mContext must be an Activity. An empty
     * array gives true.
     */
    public static boolean hasPermissions(Context mContext, String[] permissions, int requestPermCode) {
        boolean granted = true;
        //版本大于或等于6.0逻辑，适配Android M以上的运行时权限问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M/*是否版本大于或等于Android 6.0*/) {
            //正在循环判断所有权限是否已被授予
            for (String perm : permissions) {
                //此时返回状态为：PERMISSION_DENIED 或者 PERMISSION_GRANTED
                Boolean isGranted = ContextCompat.checkSelfPermission(mContext, perm) == PackageManager.PERMISSION_GRANTED;
                //循环只要返回不符合状态就把状态改为不符合状态
                if (!isGranted) {
                    granted = false;
                    // The first denied permission is enough to trigger the request, so checking
                    // stops there.
                    break;
                }
                //循环正常结束状态为符合
                granted = true;
            }
            //如果权限都已授予，即状态为符合
            if (granted) {
                granted = true;
            } else {
                //没有全部授予则去申请权限
                ActivityCompat.requestPermissions(((Activity) mContext), permissions, requestPermCode);
            }
        } else {
            //低于6.0逻辑
            //低于Android 6.0，不需要请求运行时权限，因为所有权限都是install时授予的
            granted = true;
        }
        return granted;
    }


    /**
     * Same checks as hasPermissions, but the request goes through the Fragment, so the answer
     * arrives in the Fragment's onRequestPermissionsResult. mContext is used only for the checks.
     */
    public static boolean hasPermissionsFromFgm(Context mContext, Fragment mfgm, String[] permissions, int requestPermCode) {
        boolean granted = true;
        //版本大于或等于6.0逻辑，适配Android M以上的运行时权限问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M/*是否版本大于或等于Android 6.0*/) {
            //正在循环判断所有权限是否已被授予
            for (String perm : permissions) {
                //此时返回状态为：PERMISSION_DENIED 或者 PERMISSION_GRANTED
                Boolean isGranted = ContextCompat.checkSelfPermission(mContext, perm) == PackageManager.PERMISSION_GRANTED;
                //循环只要返回不符合状态就把状态改为不符合状态
                if (!isGranted) {
                    granted = false;
                    break;
                }
                //循环正常结束状态为符合
                granted = true;
            }
            //如果权限都已授予，即状态为符合
            if (granted) {
                granted = true;
            } else {
                //没有全部授予则通过Fragment去申请权限
                mfgm.requestPermissions(permissions, requestPermCode);
            }
        } else {
            //低于6.0逻辑
            //低于Android 6.0，不需要请求运行时权限，因为所有权限都是install时授予的
            granted = true;
        }
        return granted;
    }

    public static void readJsonString(Context mContext, String keyID, ICHttpManager.HttpServiceRequestCallBack cb) {
        // Loads keyID + ".json" through FileUtil and hands the parsed value to cb.onSuccess,
        // passing the same object as both arguments.
        String json = FileUtil.readJsonString(mContext, keyID + ".json");

        try {
            // The first character picks the type: "[" parses a JSONArray, and anything else a
            // JSONObject. A parse failure is logged and cb is not called.
            if (json.substring(0, 1).equals("[")) {
                JSONArray ar = new JSONArray(json);
                cb.onSuccess(ar, ar);

            } else {
                JSONObject ob = new JSONObject(json);
                cb.onSuccess(ob, ob);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The strings "true" and "1" are true, Integer 1 is true, and a Boolean is returned as is.
     * Everything else is false: null, other strings, other numbers and other types such as Long 1.
     */
    public static boolean isPositive(Object value) {
        boolean b = false;
        if (value != null) {
            if (value instanceof String) {
                String s = String.valueOf(value);
                if (s.equals("true")) {
                    b = true;
                } else if (s.equals("false")) {
                    b = false;
                } else {
                    if (s.equals("1")) {
                        b = true;
                    }
                }
            } else if (value instanceof Integer) {
                Integer i = (Integer) value;
                if (i == 1) {
                    b = true;
                }
            } else if (value instanceof Boolean) {
                b = (Boolean) value;
            }
        }
        return b;
    }


    /**
     * Fires the listener on ACTION_UP when the touch lands in a strip at the right edge, inside
     * the right padding and as wide as the drawable. drawableIndex picks which compound drawable
     * is checked for presence and width (0 left, 1 top, 2 right, 3 bottom), but the hit area is
     * always on the right. Example: width 500, right padding 20 and a drawable 40 wide mean any x
     * above 440 counts.
     */
    public static void setDrawableClick(final View targetView, final int drawableIndex, final DrawableClickListener drawableClickListener) {
        targetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (targetView instanceof TextView) {
                    TextView textView = (TextView) targetView;
                    Drawable drawableRight = textView.getCompoundDrawables()[drawableIndex];
                    if (drawableRight != null && event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getX() > targetView.getWidth() - targetView.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
                            drawableClickListener.onDrawableClick();
                        }
                    }
                }
                // Returns false so the view still handles the touch itself, for example focusing
                // an EditText.
                return false;
            }
        });
    }

    /**
     * Scans the running processes for this process's pid and returns its name, or an empty string
     * if none matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * 验证邮箱
     */
    public static boolean isEmail(String email) {
        // Null or empty gives false. matches() requires the whole string to fit: word characters
        // with optional separated parts, an @, then a domain with at least one dot-separated
        // suffix.
        boolean isTrue = false;
        if (email != null && !"".equals(email)) {
            String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            isTrue = Pattern.compile(regex).matcher(email).matches(); //进行解析正则表达式
        }
        return isTrue;
    }
}
