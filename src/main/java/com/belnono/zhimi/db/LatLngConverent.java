/*
 * Each direction keeps null as null; otherwise writing joins points with the two separators and
 * reading splits on them, dropping any piece that does not hold exactly two coordinates.
 */
package com.belnono.zhimi.db;

import com.amap.api.maps.model.LatLng;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a track (list of points) in one TEXT column as "lat,lng;lat,lng;...".
 * Used by the run, walk, cycling and sport-data DAOs for their PATH_LINE column.
 */
public class LatLngConverent implements PropertyConverter<List<LatLng>, String> {

    private static final String POINT_SEPARATOR = ";";
    private static final String COORD_SEPARATOR = ",";

    @Override
    public List<LatLng> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        List<LatLng> points = new ArrayList<>();
        // Reading "" yields one empty piece that fails the two-part check, so an empty string
        // gives an empty list.
        for (String point : databaseValue.split(POINT_SEPARATOR)) {
            String[] coords = point.split(COORD_SEPARATOR);
            if (coords.length == 2) {
                // A non-numeric coordinate makes parseDouble throw NumberFormatException.
                points.add(new LatLng(Double.parseDouble(coords[0]), Double.parseDouble(coords[1])));
            }
        }
        return points;
    }

    @Override
    public String convertToDatabaseValue(List<LatLng> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (LatLng latLng : entityProperty) {
            // Null points are dropped, so a list [p, null, q] reads back as [p, q].
            if (latLng == null) continue;
            if (builder.length() > 0) {
                builder.append(POINT_SEPARATOR);
            }
            // Double's text form always uses '.' as decimal mark, so a coordinate never contains
            // either separator.
            builder.append(latLng.latitude).append(COORD_SEPARATOR).append(latLng.longitude);
        }
        return builder.toString();
    }
}
