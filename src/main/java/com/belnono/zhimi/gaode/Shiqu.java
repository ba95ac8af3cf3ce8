/*
 * Implements the geocoding listener with both callbacks empty, so any geocode or reverse-geocode
 * result delivered to it is ignored.
 */
package com.belnono.zhimi.gaode;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

public class Shiqu implements GeocodeSearch.OnGeocodeSearchListener {

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
