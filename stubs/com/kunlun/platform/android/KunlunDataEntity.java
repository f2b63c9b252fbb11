package com.kunlun.platform.android;

/** Stand-in for the Kunlun platform SDK's answer to a data request. */
public class KunlunDataEntity {
    private final String data;

    KunlunDataEntity(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
