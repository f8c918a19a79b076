package com.welvozo.app.lg4e.pojo;

import java.io.Serializable;

/**
 * The newest published app version, from basic/version/GetVersion: its version code and name, the
 * download address, the change notes (one per line) and whether the update is forced (1).
 */
public class AppVersion implements Serializable {
    public int version_code;
    public String version;
    public String url;
    public String content;
    public int is_force;
}
