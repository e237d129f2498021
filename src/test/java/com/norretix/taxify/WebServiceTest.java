/*
 * Tests the home activity's exchanges with the local web service of AppHarness: the once-only
 * popup, the promotion and news lists, the greeting and wallet, where a promotion tap leads, and
 * the JSON helpers of GeneralFunctions. service records each request as a form map and each image
 * it serves by name. data holds the answers, which a test can change before the next request.
 * popupsAsked turns the recorded checkPopup requests into one string so a test can count them.
 */
package com.norretix.taxify;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.general.files.GeneralFunctions;
import com.utils.CommonUtilities;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest extends AppHarness {

    /** The iUserId of each checkPopup request received. */
    String popupsAsked() {
        // Example: two checkPopup requests from member 1001 plus any number of other requests give
        // "1001 1001 ", each id followed by a space.
        String members = "";
        for (Map<String, String> form : service.requests.toArray(new Map[0])) {
            members += "checkPopup".equals(form.get("type")) ? form.get("iUserId") + " " : "";
        }
        return members;
    }

    @Test
    public void popupShowsTheMembersMessageAtTheFirstStartOnly() throws Exception {
        launchAndLoad();
        // The popup shows the text stored in data under popups for the profile's member; it
        // arrives after the answer, hence the wait.
        assertTrue(waitFor(() -> dialogMessage() != null));
        assertEquals(data.getJSONObject("popups").getString("1001"), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
        // After its OK button the popup is gone. The second start then leaves one checkPopup
        // request in total, so it never asked again and showed nothing.
        assertNull(dialogMessage());
        launchAndLoad();
        settle();
        assertEquals("1001 ", popupsAsked());
        assertNull(dialogMessage());
    }

    @Test
    public void noPopupForAMemberWithoutOneAndAnErrorWhenTheServiceIsDown() throws Exception {
        // A member with no entry in data's popups is still asked for once, yet no dialog appears.
        profile.put("iUserId", "2002");
        launchAndLoad();
        settle();
        assertEquals("2002 ", popupsAsked());
        assertNull(dialogMessage());

        // With the web service path on port 1 of the local machine the request cannot reach the
        // service. key_auth is removed from the default preferences file (package name plus
        // _preferences) before launch, and the error dialog must contain "try again".
        CommonUtilities.SERVER_WEBSERVICE_PATH = "http://127.0.0.1:1/webservice.php";
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().remove("key_auth").commit();
        launch(null);
        assertTrue(waitFor(() -> dialogMessage() != null && dialogMessage().contains("try again")));
    }

    @Test
    public void promotionsFillTheHomeListAndAnEmptyAnswerKeepsThem() throws Exception {
        ContentPassengerActivity activity = launchAndLoad();
        RecyclerView list = activity.findViewById(R.id.uudaiRecyclerView);
        // Two promotions in the answer give two rows; the first has eAction "link", and its image
        // must be fetched.
        assertEquals(2, list.getChildCount());
        assertEquals("Airport at a fixed fare", ((TextView) list.getChildAt(1).findViewById(R.id.rowTitle)).getText().toString());
        assertEquals("link", activity.listUudai.get(0).get("eAction"));
        assertTrue(waitFor(() -> service.imagesServed.contains("promo_purple.png")));

        data.put("promotions", new JSONArray());
        // sent is read before getUudai, so the wait ends only once the request for the empty
        // answer has reached the service; after settle the two earlier rows remain, since an empty
        // array leaves listUudai as it was.
        int sent = service.requests.size();
        activity.getUudai(false);
        assertTrue(waitFor(() -> service.requests.size() > sent));
        settle();
        assertEquals(2, activity.listUudai.size());
    }

    @Test
    public void gamesFillTheNewsList() throws Exception {
        ContentPassengerActivity activity = launchAndLoad();
        // The second news entry's iNewId and eAction are joined into one string.
        assertEquals("8 0", activity.listNews.get(1).get("iNewId") + " " + activity.listNews.get(1).get("eAction"));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.newsRecyclerView)).getChildCount());
    }

    @Test
    public void greetingWalletAndProfileImage() throws Exception {
        ContentPassengerActivity activity = launchAndLoad();
        assertEquals("Lan Nguyen", ((TextView) activity.findViewById(R.id.helloVTxt)).getText().toString());
        TextView wallet = activity.findViewById(R.id.walletamountTxt);
        assertEquals("150,000", wallet.getText().toString());
        // Two update paths: a local ChangeMoney broadcast sets the text directly, and a value
        // written to default preferences shows after pause and resume, so it is read back on
        // resume.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ChangeMoney").putExtra("WALLET_AMOUNT", "90,000"));
        settle();
        assertEquals("90,000", wallet.getText().toString());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("WALLET_AMOUNT", "80,000").commit();
        controller.pause().resume();
        assertEquals("80,000", wallet.getText().toString());
        // The profile image is fetched too; waitFor returns true once user.png has been served.
        assertTrue(waitFor(() -> service.imagesServed.contains("user.png")));
    }

    @Test
    public void promotionTapOpensItsLinkOrItsDetail() throws Exception {
        ContentPassengerActivity activity = launchAndLoad();
        RecyclerView list = activity.findViewById(R.id.uudaiRecyclerView);
        // Row 0 has eAction link and opens WebViewActivity with url and TYPE OTHER; row 1 opens
        // NotiDetailActivity instead.
        Intent link = tap(activity, list.getChildAt(0));
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://taxify.example/promo/31 OTHER", link.getStringExtra("url") + " " + link.getStringExtra("TYPE"));
        Intent detail = tap(activity, list.getChildAt(1));
        assertEquals(NotiDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Five string extras joined by |; a missing one would show as null in its slot.
        String[] extras = {"iPromotionId", "type", "vButtonText", "eButtonAction", "vPhoneCall"};
        String values = "";
        for (String extra : extras) {
            values += detail.getStringExtra(extra) + "|";
        }
        assertEquals("32|promo|Call now|call|19001234|", values);
    }

    @Test
    public void jsonReadingOnAbsentKeysAndText() {
        GeneralFunctions generalFunc = new GeneralFunctions(app);
        // getJsonValue gives "" both for a missing key and for text that is not JSON at all.
        assertEquals("", generalFunc.getJsonValue("Action", "{\"message\":\"x\"}"));
        assertEquals("", generalFunc.getJsonValue("Action", "<html>error</html>"));
        // getJsonArray gives null when the value is not an array and when the text is empty.
        assertNull(generalFunc.getJsonArray("banners", "{\"banners\":\"none\"}"));
        assertNull(generalFunc.getJsonArray("banners", ""));
        // checkDataAvail is false when Action is "0".
        assertFalse(generalFunc.checkDataAvail("Action", "{\"Action\":\"0\"}"));
        // parseDoubleValue falls back to the given 0.0 for "12,5 km", which does not parse; delta
        // 0 makes the match exact.
        assertEquals(0.0, generalFunc.parseDoubleValue(0.0, "12,5 km"), 0);
    }
}
