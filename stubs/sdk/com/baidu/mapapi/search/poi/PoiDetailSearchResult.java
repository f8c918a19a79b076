// Stand-in for the Baidu search SDK's PoiDetailSearchResult (the code only receives it; the stand-in search never sends it).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
