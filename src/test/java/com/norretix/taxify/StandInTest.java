/*
 * Checks what the app hands to the chat SDK, the banner slider and the ad layout: the chat config
 * and user, the banner slides in the answer's order, and an ad view only when the profile allows
 * it.
 */
package com.norretix.taxify;

import android.widget.LinearLayout;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.glide.slider.library.SliderLayout;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StandInTest extends AppHarness {

    @Test
    public void chatHoldsTheConfigAndTheProfilesUser() throws Exception {
        launch(null);
        // launch alone is enough for the chat SDK to hold a config with camera and gallery enabled
        // and a user built from the profile, with the phone split into country code and number.
        Freshchat chat = Freshchat.getInstance(app);
        assertTrue(chat.getConfig().isCameraCaptureEnabled());
        assertTrue(chat.getConfig().isGallerySelectionEnabled());
        FreshchatUser user = chat.getUser();
        assertEquals("Lan", user.getFirstName());
        assertEquals("-TX", user.getLastName());
        assertEquals("84", user.getPhoneCountryCode());
        assertEquals("912345678", user.getPhone());
    }

    @Test
    public void bannersAreTheSlidesInOrder() throws Exception {
        ContentPassengerActivity activity = launchAndLoad();
        SliderLayout slider = activity.findViewById(R.id.slider1);
        assertEquals(2, slider.getSliderCount());
        // endsWith keeps the check independent of the local service's host and port.
        assertTrue(slider.getSlider(0).getUrl().endsWith("/img/banner_green.png"));
        assertTrue(slider.getSlider(1).getUrl().endsWith("/img/banner_orange.png"));
        // The image request comes after layout, so it is waited for rather than checked at once.
        assertTrue(waitFor(() -> service.imagesServed.contains("banner_green.png")));
    }

    @Test
    public void adsShowOnlyWhenTheProfileSaysYes() throws Exception {
        // The value is matched regardless of case: "yES" adds exactly one AdView to adsLayout,
        // while "No" leaves it empty.
        profile.put("SHOW_ADS", "yES");
        LinearLayout ads = launch(null).findViewById(R.id.adsLayout);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);

        profile.put("SHOW_ADS", "No");
        assertEquals(0, ((LinearLayout) launch(null).findViewById(R.id.adsLayout)).getChildCount());
    }
}
