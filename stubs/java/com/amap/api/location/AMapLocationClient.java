// Stand-in for AMap location SDK (com.amap.api.location.AMapLocationClient, not served by any
// registry): a device stand-in. startLocation delivers one location to the listener on the main
// thread: the one a test set with setTestLocation(...), else a failure (error code 12, no location
// source on this device).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    static final int ERROR_NO_SOURCE = 12;

    private static AMapLocation testLocation;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private Runnable pending;

    public AMapLocationClient(Context context) {
    }

    /** For tests: where this device is; null = no location source (every request fails). */
    public static synchronized void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    private static synchronized AMapLocation currentLocation() {
        return testLocation == null ? null : new AMapLocation(testLocation);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        AMapLocation found = currentLocation();
        if (found == null) {
            found = new AMapLocation("lbs");
            found.setErrorCode(ERROR_NO_SOURCE);
            found.setErrorInfo("no location source on this device");
        } else if (!option.isNeedAddress()) {
            found.setAddress("");
            found.setCity("");
            found.setDistrict("");
        }
        final AMapLocation result = found;
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (listener != null) {
                    listener.onLocationChanged(result);
                }
            }
        };
        mainHandler.post(pending);
    }

    public void stopLocation() {
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
            pending = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
