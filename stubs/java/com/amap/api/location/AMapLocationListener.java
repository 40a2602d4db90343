// Stand-in for AMap location SDK (com.amap.api.location, not served by any registry): receives
// the located position or the failure.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
