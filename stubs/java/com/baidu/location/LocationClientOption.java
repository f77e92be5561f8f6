package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: a device stand-in. The fix always comes
 * from Android's last known location, so the options change nothing and are not kept.
 */
public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
