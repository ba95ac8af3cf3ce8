/*
 * Cleans a recorded GPS track (AMap points, as the run, walk and cycling models store them)
 * before it is drawn: isolated jumps are dropped first, then a simple Kalman filter smooths
 * latitude and longitude.
 */
package com.belnono.zhimi.ui.run;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PathSmoothTool {

    /** A point this far (metres) from both neighbours, which lie close together, is a jump. */
    private static final float JUMP_METERS = 100f;
    /**
     * Kalman noise in degrees squared: about 10 m of GPS error per fix (1e-8) and about 15 m of
     * movement between fixes taken 5 s apart (2e-8).
     */
    private static final double MEASURE_NOISE = 1e-8;
    private static final double PROCESS_NOISE = 2e-8;

    /**
     * Returns a new, cleaned copy of the track; the given list is left as it is.
     */
    public List<LatLng> pathOptimize(List<LatLng> path) {
        if (path == null) {
            return new ArrayList<>();
        }
        if (path.size() < 3) {
            return new ArrayList<>(path);
        }
        return kalmanFilter(removeJumps(path));
    }

    /**
     * Drops a point that lies far from both its neighbours while the neighbours are much closer
     * to each other: a fix that jumped away and came back.
     */
    private List<LatLng> removeJumps(List<LatLng> path) {
        List<LatLng> kept = new ArrayList<>();
        kept.add(path.get(0));
        for (int i = 1; i < path.size() - 1; i++) {
            LatLng prev = kept.get(kept.size() - 1);
            LatLng cur = path.get(i);
            LatLng next = path.get(i + 1);
            float toPrev = AMapUtils.calculateLineDistance(prev, cur);
            float toNext = AMapUtils.calculateLineDistance(cur, next);
            float across = AMapUtils.calculateLineDistance(prev, next);
            if (toPrev > JUMP_METERS && toNext > JUMP_METERS && across < Math.min(toPrev, toNext) / 2) {
                continue;
            }
            kept.add(cur);
        }
        kept.add(path.get(path.size() - 1));
        return kept;
    }

    /**
     * One-dimensional Kalman filter per coordinate with a constant-position model; the first and
     * last points are kept as recorded so the start and end markers stay where they were.
     */
    private List<LatLng> kalmanFilter(List<LatLng> path) {
        List<LatLng> out = new ArrayList<>(path.size());
        LatLng first = path.get(0);
        double lat = first.latitude;
        double lng = first.longitude;
        double p = MEASURE_NOISE;
        out.add(first);
        for (int i = 1; i < path.size() - 1; i++) {
            LatLng z = path.get(i);
            p += PROCESS_NOISE;
            double k = p / (p + MEASURE_NOISE);
            lat += k * (z.latitude - lat);
            lng += k * (z.longitude - lng);
            p *= 1 - k;
            out.add(new LatLng(lat, lng));
        }
        out.add(path.get(path.size() - 1));
        return out;
    }
}
