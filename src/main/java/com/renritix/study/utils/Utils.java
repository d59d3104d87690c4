/*
 * Small static helpers: rounding to two decimals, rounding an axis maximum up, reading the app's
 * version and install channel, and reflectively setting a dialog's showing flag.
 */
package com.renritix.study.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.meituan.android.walle.WalleChannelReader;

import java.lang.reflect.Field;

public class Utils {

    public Utils() {

    }
    public static double convert(double value) {
        // Math.round rounds halves up: 0.125 becomes 12.5, then 13, then 0.13.
        double rounded = Math.round(value * 100);
        return rounded / 100;
    }
    public static int getMaximum(int maximum) {
        int base = 5;
        // A multiple of 10 is kept; anything else steps up to the next multiple of 5, so 23 gives
        // 25 and 25 gives 30.
        if (maximum % (base * 2) == 0) {
            return maximum;
        }
        for(int i = 0; i<10; i++) {
            //向上取到下一个5的倍数
            maximum+=1;
            if (maximum % base == 0) {
                break;
            }
        }
        return maximum;
    }

    public static String getVersionName(Context context) {
        // Falls back to "0" for a null context or an unknown package, just as getVersionCode falls
        // back to 0.
        String version = "0";
        if (context != null) {
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    public static int getVersionCode(Context context) {
        int versioncode = 0;
        if (context != null) {
            try {
                versioncode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versioncode;
    }

    public static String getChannel(Context context) {
        return WalleChannelReader.getChannel(context);

    }

    /**
     * 修改是否点击按钮关闭,点击确定。关闭dialog
     *
     * @param isClose
     * @param dialog
     */
    public static void IsShowDialog(boolean isClose, DialogInterface dialog) {
        try {
            // mShowing is looked up on the dialog's direct superclass, as with an AlertDialog,
            // whose parent is Dialog; otherwise the lookup fails and the error is only logged.
            Field field= dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            // 设置mShowing变量，控制对话框是否被视为正在显示
            field.set(dialog, isClose);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
