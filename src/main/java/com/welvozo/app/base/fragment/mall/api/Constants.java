/*
 * Server addresses, the shared-preferences name and the AES cipher settings.
 */
package com.welvozo.app.base.fragment.mall.api;

public class Constants {
    public static final String BASE_URL = "http://shop.example/";
    /**
     * The trailing slash matters, because Retrofit appends relative endpoint paths to it.
     */
    public static final String API_URL = BASE_URL + "api/v1/";
    public static final String IMG_URL = "http://shop.example";
    public static final String SP_NAME="xsy";

    /*const 加密  */
    public static final String AES = "AES";
    public static final String IV = "YOUR_AES_IV_16B_";
    public static final String KEY = "YOUR_AES_KEY_16B";
    /**
     * CBC mode uses IV as its initialisation vector, which must be 16 bytes, the AES block size.
     */
    public static final String CBC = "AES/CBC/PKCS5Padding";

}
