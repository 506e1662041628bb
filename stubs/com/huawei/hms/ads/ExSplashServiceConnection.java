// Stand-in for the Huawei ads SDK's quick-splash service connection: only logs.
package com.huawei.hms.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class ExSplashServiceConnection implements ServiceConnection {
    private static final String TAG = "ExSplashService";

    public ExSplashServiceConnection(Context context) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i(TAG, "connected " + name);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.i(TAG, "disconnected " + name);
    }
}
