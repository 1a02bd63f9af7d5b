// Stand-in for com.crypt.CryptUtils, which decrypts the bundled assets with a key this project does not have. This
// one makes no key and decrypts nothing: decryptData gives the bytes back as they are (the assets ship as
// content-free placeholders).
package com.crypt;

import android.content.Context;

public final class CryptUtils {
    private CryptUtils() {}

    public static void init(Context context) {}

    public static byte[] decryptData(byte[] data) {
        return data;
    }
}
