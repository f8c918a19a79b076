/*
 * Holds the IM server settings that XsyIMClient reads for login: domain, address, port, resource,
 * upload address, app id and MUC domain. Getters return the fields as set, except that the port
 * falls back to 5222 and the upload address is built from the server address when unset.
 */
package com.welvozo.im;

import android.text.TextUtils;

public class XsyImConfig {
    private String mServerDomain;

    private String mServerIp;

    private final Integer DEFAULT_PORT = 5222;

    private Integer mServerPort = DEFAULT_PORT;

    private final String DEFAULT_RESOURCE = "TigaseMessenger";

    private String mResource = DEFAULT_RESOURCE;

    private String mUploadUrl;

    private String Appid;

    private String mMucDomain;

    public String getServerDomain() {
        return mServerDomain;
    }

    public void setServerDomain(String serverName) {
        this.mServerDomain = serverName;
    }

    public String getServerIp() {
        return mServerIp;
    }

    public void setServerIp(String serverIp) {
        this.mServerIp = serverIp;
    }

    /**
     * A null set through setServerPort is replaced by 5222 on the next read, so this getter never
     * returns null.
     */
    public Integer getServerPort() {
        if (mServerPort == null) {
            mServerPort = DEFAULT_PORT;
        }
        return mServerPort;
    }

    public void setServerPort(Integer serverPort) {
        this.mServerPort = serverPort;
    }

    public String getAppid() {
        return Appid;
    }

    public void setAppid(String Appid) {
        this.Appid = Appid;
    }

    public String getResource() {
        return this.mResource;
    }

    public void setResource(String resource) {
        this.mResource = resource;
    }

    public String getUploadUrl() {
        if (TextUtils.isEmpty(mUploadUrl)) {
            return "http://" + mServerIp + "/assist/up/fileUpload";
        }
        return mUploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.mUploadUrl = uploadUrl;
    }

    public String getMucDomain() {
        return mMucDomain;
    }

    public void setMucDomain(String mMutDomain) {
        this.mMucDomain = mMutDomain;
    }

    /**
     * Port and resource are left out.
     */
    @Override
    public String toString() {
        return "mServerDomain:" + mServerDomain
                + "\n"
                + "mMucDomain:" + mMucDomain
                + "\n"
                + "mServerIp:" + mServerIp
                + "\n"
                + "mUploadUrl:" + mUploadUrl
                + "\n"
                + "Appid:" + Appid;
    }

}
