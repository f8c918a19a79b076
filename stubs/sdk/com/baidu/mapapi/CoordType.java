// Stand-in for the Baidu map SDK's CoordType (coordinate systems; the stand-ins use one system throughout).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
