/*
 * Checks how the launcher activity gets its current address and what it passes on. An active trip
 * in the profile sends the user to MainPassengerActivity, and address extras are kept as given. A
 * last known fix is geocoded through GeocoderShadow, and each booking tile starts
 * MainPassengerActivity with its car type, the address fields and the profile.
 */
package com.norretix.taxify;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationTest extends AppHarness {
    /**
     * The expected fields text for the first stored place, in the order that fields builds it.
     */
    static final String HANOI = "1 Trang Tien, Hoan Kiem, Hanoi|21.0245|105.8553|Hanoi|Vietnam";

    static String fields(ContentPassengerActivity a) {
        // Joins the five values with |; the doubles print through Double.toString, so 10.7770
        // shows as 10.777.
        return a.address + "|" + a.latitude + "|" + a.longitude + "|" + a.stateName + "|" + a.countryName;
    }

    static String fields(Intent i) {
        return i.getStringExtra("address") + "|" + i.getDoubleExtra("latitude", 0) + "|" + i.getDoubleExtra("longitude", 0)
                + "|" + i.getStringExtra("stateName") + "|" + i.getStringExtra("countryName");
    }

    Intent startedWithTrip(String status) throws Exception {
        // put replaces the previous status, and launch stores the profile as it is at that moment.
        profile.put("TripDetails", new JSONObject().put("iTripId", "55")).put("vTripStatus", status);
        return shadowOf(launch(null)).getNextStartedActivity();
    }

    ContentPassengerActivity launchAt(double latitude, double longitude) throws Exception {
        addPlace("1 Trang Tien, Hoan Kiem, Hanoi", "Hanoi", "Vietnam", 21.0245, 105.8553);
        addPlace("135 Nam Ky Khoi Nghia, District 1", "Ho Chi Minh City", "Vietnam", 10.7769, 106.6953);
        giveFix(latitude, longitude);
        final ContentPassengerActivity activity = launch(null);
        // address becomes non-empty only after the geocoder result is posted back.
        waitFor(() -> !activity.address.isEmpty());
        return activity;
    }

    @Test
    public void tripInProgressOpensThePassengerMap() throws Exception {
        Intent active = startedWithTrip("Active");
        assertEquals(MainPassengerActivity.class.getName(), active.getComponent().getClassName());
        assertEquals(profile.toString(), active.getStringExtra("USER_PROFILE_JSON"));
        assertEquals(MainPassengerActivity.class.getName(), startedWithTrip("On Going Trip").getComponent().getClassName());
        // A finished trip starts nothing, so getNextStartedActivity returns null.
        assertNull(startedWithTrip("Finished"));
    }

    @Test
    public void addressExtraIsUsedAsItIs() throws Exception {
        // places is empty in this test, so geocoding the fix finds nothing and every expected
        // field must come from the extras.
        giveFix(10.7769, 106.6953);
        ContentPassengerActivity activity = launch(new Intent().putExtra("address", "1 Trang Tien, Hoan Kiem, Hanoi").putExtra("latitude", 21.0245)
                .putExtra("longitude", 105.8553).putExtra("geocodeobject", "{}").putExtra("stateName", "Hanoi").putExtra("countryName", "Vietnam"));
        settle();
        assertEquals(HANOI, fields(activity));
        assertEquals("{}", activity.geocodeobject);
    }

    @Test
    public void lastKnownFixIsGeocoded() throws Exception {
        ContentPassengerActivity activity = launchAt(10.7770, 106.6950);
        // The expected coordinates are the fix's own, not those of the matched place.
        assertEquals("135 Nam Ky Khoi Nghia, District 1|10.777|106.695|Ho Chi Minh City|Vietnam", fields(activity));
        assertEquals("Ho Chi Minh City", new JSONObject(activity.geocodeobject).getString("adminArea"));
    }

    @Test
    public void noAddressWithoutPermissionFixOrFoundPlace() throws Exception {
        addPlace("1 Trang Tien, Hoan Kiem, Hanoi", "Hanoi", "Vietnam", 21.0245, 105.8553);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // Permission is granted, but no fix exists yet.
        ContentPassengerActivity noFix = launch(null);
        giveFix(21.0245, 105.8553);
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
        // A fix exists, but the permission is denied.
        ContentPassengerActivity noPermission = launch(null);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        GeocoderShadow.places.clear();
        // Permission and a fix are present, but there is no place to match.
        ContentPassengerActivity nothingFound = launch(null);
        settle();
        // Four empty values joined by |: all three addresses and geocodeobject stay empty, so no
        // address was reported.
        assertEquals("||||", noFix.address + "|" + noPermission.address + "|" + nothingFound.address + "|" + nothingFound.geocodeobject + "|");
    }

    @Test
    public void bookNowAndRideTilesSendTheirCarType() throws Exception {
        ContentPassengerActivity activity = launchAt(21.0245, 105.8553);
        int[] tiles = {R.id.datngayArea, R.id.carSerArea, R.id.bookingHeaderArea, R.id.carTaxiSerArea, R.id.taxiSerArea, R.id.bikeSerArea, R.id.carRentSerArea};
        // Parallel to tiles; a missing triptype extra concatenates as null, so the rental tile
        // gives gocar CarRent and the taxi tile gives gotaxi null.
        String[] kinds = {"justgo null", "gocar null", "gocar null", "justgo null", "gotaxi null", "gobike null", "gocar CarRent"};
        for (int i = 0; i < tiles.length; i++) {
            // Each tap takes its own started intent off the queue, so the next iteration sees only
            // its own.
            Intent ride = tap(activity, activity.findViewById(tiles[i]));
            assertEquals(MainPassengerActivity.class.getName(), ride.getComponent().getClassName());
            assertEquals(kinds[i], ride.getStringExtra("cartype") + " " + ride.getStringExtra("triptype"));
            assertEquals(HANOI, fields(ride));
            assertEquals(activity.geocodeobject, ride.getStringExtra("geocodeobject"));
            assertEquals(profile.toString(), ride.getStringExtra("USER_PROFILE_JSON"));
        }
        Intent nearby = tap(activity, activity.findViewById(R.id.nearbyHeaderArea));
        assertEquals("true", nearby.getStringExtra("nearby"));
        assertEquals(profile.toString(), nearby.getStringExtra("USER_PROFILE_JSON"));
        // The nearby intent carries exactly the flag and the profile, with no location fields.
        assertEquals(2, nearby.getExtras().size());
    }
}
