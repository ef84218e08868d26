package com.facebook.ads;

import android.content.Context;

/** Stand-in for Audience Network's set-up: the stand-in ads need none. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
