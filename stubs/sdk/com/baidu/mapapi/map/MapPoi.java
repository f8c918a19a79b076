// Stand-in for the Baidu map SDK's MapPoi (a tapped place label; the placeholder map has none to tap).
package com.baidu.mapapi.map;

public class MapPoi {
}
