// Stand-in for the publisher's account SDK channel base: the host activity and application come from DLCore.init.
package com.nortator.games.sdk.account.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nortator.games.sdk.account.interfaces.login.OnLoginCallback;
import com.nortator.games.sdk.core.DLCore;

public abstract class AbstractChannel {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onAppCreate();

    public abstract void initSdk(Activity activity);

    public abstract void startLogin(Activity activity, OnLoginCallback callback);

    public abstract void exit(Activity activity);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public Application getApplication() {
        return getActivity().getApplication();
    }

    public Handler getHandler() {
        return handler;
    }

    public Activity getActivity() {
        return DLCore.sharedInstance().getActivity();
    }
}
