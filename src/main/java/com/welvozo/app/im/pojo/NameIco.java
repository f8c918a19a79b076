/*
 * Plain holder of a name, an icon string and a member count, with tag starting as true.
 */
package com.welvozo.app.im.pojo;

public class NameIco {
    public boolean tag = true;
    public String name;
    public String ico;
    public int memberCount;

    @Override
    public String toString() {
        return "NameIco{" +
                "tag=" + tag +
                ", name='" + name + '\'' +
                ", ico='" + ico + '\'' +
                ", memberCount=" + memberCount +
                '}';
    }
}
