package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: a device stand-in. It only keeps the
 * values the callers set.
 */
public class LocationClientOption {

    boolean openGps;
    boolean isNeedAddress;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
