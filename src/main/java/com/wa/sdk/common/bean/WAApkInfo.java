/*
 * Holds an installed app package's identity in plain mutable fields: signing signatures, package
 * name, version code and version name. Each value is set and read through its own getter and
 * setter, with no validation or copying.
 */
package com.wa.sdk.common.bean;

import android.content.pm.Signature;

import java.util.Arrays;

public class WAApkInfo {

    private Signature[] signatures;
    private String packageName;
    private int versionCode;
    private String versionName;

    public Signature[] getSignatures() {
        return signatures;
    }

    public String getSignatureString() {
        // Only the first signature is used, so a package with several signers yields just
        // signatures[0] in string form; an unset or empty array gives null instead of throwing.
        return (null == signatures || signatures.length < 1) ? null : signatures[0].toCharsString();
    }

    public void setSignatures(Signature[] signatures) {
        this.signatures = signatures;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String pkgName) {
        this.packageName = pkgName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // Arrays.toString lists the array's elements and prints "null" when no signatures were
        // set.
        return "WAApkInfo{" +
                "signatures=" + Arrays.toString(signatures) +
                ", packageName='" + packageName + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                '}';
    }
}
