package com.facebook.ads;

/** Stand-in for Audience Network's AdError; the stand-in ad fails only with no fill. */
public class AdError {
    static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
