package com.kunlun.platform.android;

/** Stand-in for the Kunlun platform SDK's signed-in user: the account and this sign-in's KLSSO token. */
public class KunlunEntity {
    private final String userId;
    private final String uname;
    private final String klsso;

    KunlunEntity(String userId, String uname, String klsso) {
        this.userId = userId;
        this.uname = uname;
        this.klsso = klsso;
    }

    public String getUserId() {
        return userId;
    }

    public String getUname() {
        return uname;
    }

    public String getKLSSO() {
        return klsso;
    }
}
