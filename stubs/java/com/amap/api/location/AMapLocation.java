// Stand-in for AMap location SDK (com.amap.api.location, not served by any registry): a position
// with its address parts, or a failure (error code != 0 with its error info).
package com.amap.api.location;

import android.location.Location;

/**
 * Holds only the error fields and three address fields, while the real AMapLocation also carries
 * more address parts, such as province and street.
 */
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String address = "";
    private String city = "";
    private String district = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(AMapLocation other) {
        super(other);
        errorCode = other.errorCode;
        errorInfo = other.errorInfo;
        address = other.address;
        city = other.city;
        district = other.district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
