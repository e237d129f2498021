/*
 * Drives ContentPassengerActivity under Robolectric and checks where each navigation step lands:
 * bottom bar tabs, the activity's own switching methods, home tiles and links, and recreation.
 * Every test starts from launch(null) of AppHarness. screen reduces the state to the shown
 * fragment's simple name plus the bar's selected index, so one string comparison covers both. Taps
 * that leave the activity are checked through the Intent that tap returns, whose class name opened
 * extracts.
 */
package com.norretix.taxify;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.norretix.taxify.radioApp.activities.MainActivityRadio;
import com.norretix.taxify.tvApp.activities.MainActivityTiVi;
import com.utils.Utils;
import com.zalnevan.BookingFragment;
import com.zalnevan.ContentPassengerFragment;
import com.zalnevan.DeliveryFragment;
import com.zalnevan.HoTroFragment;
import com.zalnevan.LichSuPassengerFragment;
import com.zalnevan.TroGiupFragment;
import com.zalnevan.WalletContentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppHarness {

    /** What R.id.content shows, and the bar's selected item. */
    static String screen(ContentPassengerActivity activity) throws Exception {
        // Example result: "HoTroFragment 3" after item 3 is clicked. If R.id.content holds no
        // fragment, getClass() throws a NullPointerException rather than failing an assertion.
        settle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        return shown.getClass().getSimpleName() + " " + ((AHBottomNavigation) activity.findViewById(R.id.bottom_navigation)).getCurrentItem();
    }

    static String opened(ContentPassengerActivity activity, int id) throws Exception {
        // Gives the fully qualified class name, which is why callers compare with getName() rather
        // than getSimpleName(); a tap that starts nothing gives null, and the call throws.
        return tap(activity, activity.findViewById(id)).getComponent().getClassName();
    }

    @Test
    public void launcherOpensHomeTabWithFiveItemBar() throws Exception {
        ContentPassengerActivity activity = launch(null);
        assertEquals("ContentPassengerFragment 0", screen(activity));
        AHBottomNavigation bar = activity.findViewById(R.id.bottom_navigation);
        // Each title gets a trailing |, so the empty third title shows as two bars in a row
        // between History and Help.
        String titles = "";
        for (int i = 0; i < bar.getItemsCount(); i++) {
            titles += bar.getItem(i).getTitle(activity) + "|";
        }
        assertEquals("Home|History||Help|Account|", titles);
        // The bar container's height is compared in pixels, converted by Utils.dpToPx with the
        // activity's density, so the check holds at any screen density.
        assertEquals(Utils.dpToPx(65, activity), activity.findViewById(R.id.bottomBar).getLayoutParams().height);
        // Item 2, the untitled middle one, starts nothing (tap gives null) and leaves the home
        // fragment and index 0, as the next line confirms.
        assertNull(tap(activity, barItem(activity, 2)));
        assertEquals("ContentPassengerFragment 0", screen(activity));
        // recreate() replaces the activity instance, so the new one is fetched again from
        // controller.get(); the home tab must survive this.
        controller.recreate();
        assertEquals("ContentPassengerFragment 0", screen((ContentPassengerActivity) controller.get()));
    }

    @Test
    public void tabsShowTheirFragments() throws Exception {
        ContentPassengerActivity activity = launch(null);
        // Indexed by bar position; slot 2 is null because that item shows no fragment, and the
        // loop never visits it. The order 1, 3, 4, 0 leaves home and comes back to it; position 3,
        // for example, must give "HoTroFragment 3".
        Class<?>[] tabs = {ContentPassengerFragment.class, LichSuPassengerFragment.class, null, HoTroFragment.class, TroGiupFragment.class};
        for (int position : new int[] {1, 3, 4, 0}) {
            barItem(activity, position).performClick();
            assertEquals(tabs[position].getSimpleName() + " " + position, screen(activity));
        }
    }

    @Test
    public void walletHomeBookingAndHistoryCalls() throws Exception {
        ContentPassengerActivity activity = launch(null);
        // Wallet and history both select item 1, and booking selects item 2, the untitled one, so
        // the index alone cannot tell these screens apart; the fragment name does.
        activity.addMoneyAreaClick();
        assertEquals(WalletContentFragment.class.getSimpleName() + " 1", screen(activity));
        Fragment wallet = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // The wallet screen is a container: the fragment getMyWalletFragment returns must be the
        // very instance in its child manager's R.id.walletContainer, and it must be resumed.
        assertSame(activity.getMyWalletFragment(), wallet.getChildFragmentManager().findFragmentById(R.id.walletContainer));
        assertTrue(activity.getMyWalletFragment().isResumed());
        activity.goBookingFragment();
        assertEquals(BookingFragment.class.getSimpleName() + " 2", screen(activity));
        activity.goHistoryFragment();
        assertEquals(LichSuPassengerFragment.class.getSimpleName() + " 1", screen(activity));
        activity.backToHomeClick();
        assertEquals(ContentPassengerFragment.class.getSimpleName() + " 0", screen(activity));
        // Starting with extra position=1 shows the wallet, not the history fragment that clicking
        // item 1 shows in tabsShowTheirFragments.
        assertEquals(WalletContentFragment.class.getSimpleName() + " 1", screen(launch(new Intent().putExtra("position", 1))));
    }

    @Test
    public void datingOpensTheSubAppScreenAndItsStorePage() throws Exception {
        ContentPassengerActivity activity = launch(null);
        assertEquals(SubAppActivity.class.getName(), opened(activity, R.id.datingHeaderArea));
        // The tile's Intent is used to build SubAppActivity, so that screen starts with exactly
        // the extras the app sent.
        SubAppActivity subApp = Robolectric.buildActivity(SubAppActivity.class, tap(activity, activity.findViewById(R.id.datingSerArea))).setup().get();
        assertEquals("Dating app", ((TextView) subApp.findViewById(R.id.titleTxt)).getText().toString());
        assertEquals(activity.getString(R.string.introducing_date_app), ((TextView) subApp.findViewById(R.id.introducingTxt)).getText().toString());
        assertNotNull(subApp.findViewById(R.id.subAppRoot).getBackground());
        assertNotNull(((ImageView) subApp.findViewById(R.id.contentImage)).getDrawable());
        TextView button = subApp.findViewById(R.id.downloadBtn);
        assertEquals("DOWNLOAD DATING APP", button.getText().toString());
        button.performClick();
        Intent store = shadowOf(subApp).getNextStartedActivity();
        // Action and data are compared as one string, so a mismatch shows both.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.dating", store.getAction() + " " + store.getDataString());
    }

    @Test
    public void tilesAndLinksOpenTheirScreens() throws Exception {
        ContentPassengerActivity activity = launch(null);
        assertEquals(MainActivityRadio.class.getName(), opened(activity, R.id.radioSerArea));
        assertEquals(MainActivityTiVi.class.getName(), opened(activity, R.id.tvSerArea));
        assertEquals(NotiActivity.class.getName(), opened(activity, R.id.notificationImageView));
        // The two "all" links differ only in target. Both carry the profile as the text of
        // profile.toString() and isrestart false; getBooleanExtra's default of true makes a
        // missing isrestart fail.
        for (int id : new int[] {R.id.allUudaiTxt, R.id.allNewsTxt}) {
            Intent all = tap(activity, activity.findViewById(id));
            assertEquals((id == R.id.allUudaiTxt ? KhuyenMaiActivity.class : NewsActivity.class).getName(), all.getComponent().getClassName());
            assertEquals(profile.toString(), all.getStringExtra("UserProfileJson"));
            assertFalse(all.getBooleanExtra("isrestart", true));
        }
    }

    @Test
    public void deliveryTileShowsTheDeliveryScreen() throws Exception {
        ContentPassengerActivity activity = launch(null);
        // The delivery tile swaps R.id.content to DeliveryFragment without moving the bar, so the
        // index stays 0; the fragment's first child is its "Delivery" title.
        activity.findViewById(R.id.deliverySerArea).performClick();
        assertEquals(DeliveryFragment.class.getSimpleName() + " 0", screen(activity));
        ViewGroup delivery = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        assertEquals("Delivery", ((TextView) delivery.getChildAt(0)).getText().toString());
    }
}
