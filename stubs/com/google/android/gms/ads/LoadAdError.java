package com.google.android.gms.ads;

/** Stand-in for AdMob's LoadAdError. */
public class LoadAdError {
    /**
     * Only a code; AdMob's LoadAdError also gives a message and a domain.
     */
    private final int code;

    LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
