package com.wa.sdk.common.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WAApkInfoTest {

    @Test
    public void signatureStringIsTheFirstSignature() {
        WAApkInfo info = new WAApkInfo();
        assertNull(info.getSignatureString());
        info.setSignatures(new Signature[0]);
        assertNull(info.getSignatureString());
        info.setSignatures(new Signature[] {new Signature("3082a1ff"), new Signature("0b0c")});
        assertEquals("3082a1ff", info.getSignatureString());
    }
}
