/*
 * Holds the settings record that DriveBase reads. The public no-argument constructor and
 * getter/setter pairs let Firebase's getValue build it by matching node keys to property names,
 * and chatch stays 0 when that key is absent.
 */
package com.lanbelix.dirmaappdir.DirCode;

public class mkdir {
    private String mCode, mfbKey, mPackzgeKey;
    private int chatch;

    public mkdir() {}

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getMfbKey() { return mfbKey; }

    public void setMfbKey(String mfbKey) { this.mfbKey = mfbKey; }

    public int getChatch() { return chatch; }

    public void setChatch(int chatch) { this.chatch = chatch; }

    public String getmPackzgeKey() {
        return mPackzgeKey;
    }

    public void setmPackzgeKey(String mPackzgeKey) {
        this.mPackzgeKey = mPackzgeKey;
    }
}
