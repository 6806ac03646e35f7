// Stand-in for Baidu location SDK's LocationClientOption: what a LocationClient reports with each fix.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;

    /** With true, fixes carry province, city and district. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
