// Stand-in for the Baidu search SDK's PoiCitySearchOption: keyword search within a city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String mKeyword;
    String mCity;

    public PoiCitySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiCitySearchOption city(String city) {
        mCity = city;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int capacity) {
        return this;
    }

    public PoiCitySearchOption pageNum(int num) {
        return this;
    }
}
