/*
 * The caller sets the listener, the point and optionally the loader, then calls execute, which
 * asks the platform Geocoder for one address on a new thread. The result is posted to the main
 * looper. There the loader is closed and, if an address was found, its first line, state and
 * country are reported together with the queried point and a JSON summary of those fields.
 */
package com.general.files;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.utils.Utils;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes a point off the main thread and reports the address found on the main thread.
 * Nothing is reported when the geocoder finds no address.
 */
public class GetAddressFromLocation {
    Context mContext;
    GeneralFunctions generalFunc;
    AddressFound addressFound;
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * When true, a progress dialog that cannot be cancelled stays up until the result is posted;
     * showing it requires the main thread.
     */
    boolean isLoaderEnable = false;

    public GetAddressFromLocation(Context mContext, GeneralFunctions generalFunc) {
        this.mContext = mContext;
        this.generalFunc = generalFunc;
    }

    public void setAddressList(AddressFound addressFound) {
        this.addressFound = addressFound;
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setLoaderEnable(boolean isLoaderEnable) {
        this.isLoaderEnable = isLoaderEnable;
    }

    public void execute() {
        final ProgressDialog loader = isLoaderEnable ? ProgressDialog.show(mContext, "", "Loading...", true, false) : null;
        // The point is copied when execute runs, so a setLocation call during the lookup changes
        // neither this request nor the coordinates it reports.
        final double lat = latitude;
        final double lng = longitude;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> found = null;
                try {
                    // I/O errors and out-of-range coordinates are only logged; found stays null
                    // and is handled like an empty result.
                    found = new Geocoder(mContext, Locale.getDefault()).getFromLocation(lat, lng, 1);
                } catch (Exception e) {
                    Utils.printLog("GetAddressFromLocation", "geocoding failed: " + e);
                }
                final Address address = found == null || found.isEmpty() ? null : found.get(0);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loader != null && loader.isShowing()) {
                            loader.dismiss();
                        }
                        if (address != null && addressFound != null) {
                            // Falls back to an empty JSON object if building the summary throws;
                            // JSONObject.put drops any field whose value is null.
                            String geocodeobject = new JSONObject().toString();
                            try {
                                geocodeobject = new JSONObject().put("address", address.getAddressLine(0)).put("adminArea", address.getAdminArea())
                                        .put("countryName", address.getCountryName()).put("countryCode", address.getCountryCode()).toString();
                            } catch (Exception e) {
                                Utils.printLog("GetAddressFromLocation", "" + e);
                            }
                            // The latitude and longitude reported are the queried point, not the
                            // address's own: a query at 10.7770, 106.6950 reports those numbers
                            // even when a nearby place matched.
                            addressFound.onAddressFound(address.getAddressLine(0), lat, lng, geocodeobject, address.getAdminArea(), address.getCountryName());
                        }
                    }
                });
            }
        }).start();
    }

    public interface AddressFound {
        void onAddressFound(String address, double latitude, double longitude, String geocodeobject, String stateName, String countryName);
    }
}
