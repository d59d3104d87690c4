// Stand-in for walle's WalleChannelReader (not served): no channel is written into the APK built
// here, so there is never a channel to read.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
