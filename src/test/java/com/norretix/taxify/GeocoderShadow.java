/*
 * Replaces Geocoder.getFromLocation with a search of the static places list by straight-line
 * distance in degrees, returning at most one address, which matches the single result the app asks
 * for.
 */
package com.norretix.taxify;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Answers the app's own Geocoder with the known place nearest the point; Robolectric's keeps its answers per instance. */
@Implements(Geocoder.class)
public class GeocoderShadow {
    public static final List<Address> places = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address nearest = null;
        for (Address place : places) {
            // Strict less-than keeps the earlier place on a tie. From 10.7770, 106.6950, a place
            // at 10.7769, 106.6953 is about 0.0003 away and beats one that is roughly 10 degrees
            // off.
            if (nearest == null || distance(place, latitude, longitude) < distance(nearest, latitude, longitude)) {
                nearest = place;
            }
        }
        return nearest == null ? new ArrayList<Address>() : Collections.singletonList(nearest);
    }

    private static double distance(Address place, double latitude, double longitude) {
        return Math.hypot(place.getLatitude() - latitude, place.getLongitude() - longitude);
    }
}
