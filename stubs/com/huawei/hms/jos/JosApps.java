// Stand-in for HMS JOS apps: init succeeds at once unless a test set initFailure.
package com.huawei.hms.jos;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class JosApps {
    /** Test-only: the next init fails with this exception (it is then cleared). */
    public static ApiException initFailure;
    /** Test-only: the AppParams of the last init, so a test can fire its anti-addiction exit. */
    public static AppParams lastAppParams;

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }

    public static class JosAppsClient {
        public Task<Void> init(AppParams params) {
            lastAppParams = params;
            ApiException failure = initFailure;
            initFailure = null;
            return new Task<>(null, failure);
        }
    }
}
