// Stands in for the toupin casting library's DeviceInfo (not served): a TV found on the network.
package com.toupin.lib.screening.model;

public class DeviceInfo {
    private final String name;

    public DeviceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
