// Stand-in for AMap location SDK (com.amap.api.location, not served by any registry): how a
// location is asked for.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    /**
     * Only needAddress is read in this stub, so mode, onceLocation and gpsFirst change nothing
     * here.
     */
    private boolean onceLocation;
    private boolean needAddress = true;
    private boolean gpsFirst;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
