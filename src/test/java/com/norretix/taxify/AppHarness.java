/*
 * Base class for Robolectric tests that drive the real launcher activity against a local web
 * service stub. Each test starts the stub and points the app at it. It builds a signed-in profile
 * and then calls launch or launchAndLoad. Helpers give a location fix, stock GeocoderShadow, tap
 * views, and run the main looper until background work has landed.
 */
package com.norretix.taxify;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norretix.taxify.stub.WebServiceStub;
import com.utils.CommonUtilities;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a user does: the web service up, a signed-in passenger, the launcher intent. */
@Config(shadows = GeocoderShadow.class)
public abstract class AppHarness {
    WebServiceStub service;
    JSONObject data;
    JSONObject profile;
    ActivityController<? extends Activity> controller;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startService() throws Exception {
        data = WebServiceStub.readData();
        service = new WebServiceStub(data);
        // This is set before any activity starts because ExecuteWebServerUrl reads the static on
        // every request.
        CommonUtilities.SERVER_WEBSERVICE_PATH = service.url();
        // The image URL sits beside the stub's service path, so the same stub serves the profile
        // image.
        profile = new JSONObject().put("iUserId", "1001").put("vName", "Lan").put("vLastN", "Nguyen")
                .put("vCode", "84").put("vPhone", "912345678").put("SHOW_ADS", "Yes")
                .put("DATE_APP_PACKAGE_NAME", "com.example.dating").put("vImage", service.url().replace("webservice.php", "img/user.png"));
        // places is static and outlives each test, so it is emptied before every test.
        GeocoderShadow.places.clear();
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Stores the profile (what sign-in leaves) and the wallet amount, then starts the launcher activity. */
    ContentPassengerActivity launch(Intent extras) throws Exception {
        // commit writes synchronously, so the activity's onCreate already sees the profile and the
        // wallet amount.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("User_Profile", profile.toString())
                .putString("WALLET_AMOUNT", "150,000").commit();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            launcher.putExtras(extras);
        }
        // The class comes from the launch intent the package manager resolves, and the cast below
        // requires it to be ContentPassengerActivity.
        controller = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        return (ContentPassengerActivity) controller.setup().get();
    }

    ContentPassengerActivity launchAndLoad() throws Exception {
        final ContentPassengerActivity activity = launch(null);
        // Both lists fill only after the service answers reach the main looper. A timeout is not
        // reported here and shows up only in later assertions.
        waitFor(() -> !activity.listNews.isEmpty() && !activity.listUudai.isEmpty());
        return activity;
    }

    /** Grants the location permission and leaves a last known passive fix. */
    void giveFix(double latitude, double longitude) {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.PASSIVE_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Only the passive provider gets this fix.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, location);
    }

    static void addPlace(String line, String state, String country, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setAdminArea(state);
        address.setCountryName(country);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        GeocoderShadow.places.add(address);
    }

    static View barItem(Activity activity, int position) {
        ViewGroup bar = activity.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof LinearLayout) {
                // Returns the child at position inside the first LinearLayout under the bar; the
                // bar's other children are skipped.
                return ((ViewGroup) bar.getChildAt(i)).getChildAt(position);
            }
        }
        throw new AssertionError("no items in the bottom bar");
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown or when the latest one is closed.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static Intent tap(Activity activity, View view) throws Exception {
        view.performClick();
        settle();
        // Returns null if the tap started nothing; each call removes one started intent from the
        // queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void settle() throws Exception {
        final int[] rounds = {0};
        // The condition first holds on its 31st call, so settle idles the looper 31 times with 30
        // sleeps of 10 ms in between, about 0.3 s.
        waitFor(() -> ++rounds[0] > 30);
    }

    /** Runs the main looper until the condition holds, for about three seconds at most. */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            // The sleep gives worker threads time to post before the next idle.
            Thread.sleep(10);
        }
        return false;
    }
}
