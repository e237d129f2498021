/*
 * Runs the app once and prints what it shows rather than asserting anything. It registers two
 * places, optionally gives a location fix from the "fix" system property, launches and loads the
 * home activity, closes any popup, and prints the resolved address and the screen's state. It then
 * performs the taps listed in the "tap" property in order, printing either the Intent each one
 * started or the new screen state. Finally it renders the window to target/screen.png, which the
 * class's NATIVE graphics mode and w360dp-h760dp qualifier turn into a real drawing at that size.
 */
package com.norretix.taxify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The app's start, not a test: see README. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        // Both places are registered before launchAndLoad, so they are present from the activity's
        // first start; each gives address, state, country and coordinates.
        addPlace("1 Trang Tien, Hoan Kiem, Hanoi", "Hanoi", "Vietnam", 21.0245, 105.8553);
        addPlace("135 Nam Ky Khoi Nghia, District 1, Ho Chi Minh City", "Ho Chi Minh City", "Vietnam", 10.7769, 106.6953);
        // Expected form "lat,lng": -Dfix=10.5,106.5 gives two parts and a fix. Unset, the default
        // "" splits into one empty part, so no fix is given; three parts are skipped too.
        String[] fix = System.getProperty("fix", "").split(",");
        if (fix.length == 2) {
            giveFix(Double.parseDouble(fix[0]), Double.parseDouble(fix[1]));
        }
        final ContentPassengerActivity activity = launchAndLoad();
        // With no fix the condition is true at once; with one, the wait lasts until address is
        // non-empty. The result is ignored, so a false return just carries on with whatever
        // address there is.
        waitFor(() -> fix.length < 2 || !activity.address.isEmpty());
        settle();
        // A dialog still open here is printed and closed through its positive button,
        // android.R.id.button1, before the screen is printed and the taps start.
        if (dialogMessage() != null) {
            System.out.println("Dialog: " + dialogMessage());
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        }
        System.out.println("Address: \"" + activity.address + "\" (" + activity.latitude + ", " + activity.longitude
                + "), state \"" + activity.stateName + "\", country \"" + activity.countryName + "\"");
        printScreen(activity);
        // Names are comma-separated, e.g. -Dtap=tab:3,row:0,radioSerArea: tab:N is bar item N,
        // row:N the Nth laid-out child of the promotions list, anything else a view id name looked
        // up with getIdentifier. Empty names, from the unset default or a doubled or trailing
        // comma, are skipped.
        for (String name : System.getProperty("tap", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            // substring(4) drops the four-character "tab:" or "row:" prefix before the number is
            // parsed.
            View view = name.startsWith("tab:") ? barItem(activity, Integer.parseInt(name.substring(4)))
                    : name.startsWith("row:") ? ((RecyclerView) activity.findViewById(R.id.uudaiRecyclerView)).getChildAt(Integer.parseInt(name.substring(4)))
                    : activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
            System.out.println("\nTap " + name);
            Intent started = tap(activity, view);
            // Every tap acts on this same activity, so after a started Intent is printed the next
            // name still targets the home screen.
            if (started != null) {
                System.out.println("Started " + started.getComponent().getClassName() + " " + started.getExtras());
            } else {
                printScreen(activity);
            }
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, with full colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; try-with-resources closes the file even
        // if compress throws, and PNG, being lossless, ignores the quality value 100.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("\nScreen saved to target/screen.png");
    }

    static void printScreen(ContentPassengerActivity activity) {
        // Prints the fragment in R.id.content, its visible texts, the bar's titles with the
        // selected index, the promotion and news list sizes, and listBanners.
        System.out.println("In R.id.content: " + activity.getSupportFragmentManager().findFragmentById(R.id.content).getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.content), texts);
        System.out.println("Texts: " + texts);
        AHBottomNavigation bar = activity.findViewById(R.id.bottom_navigation);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getItemsCount(); i++) {
            titles.add("\"" + bar.getItem(i).getTitle(activity) + "\"");
        }
        System.out.println("Bottom bar: " + titles + ", selected " + bar.getCurrentItem());
        System.out.println("Rows: promotions " + activity.listUudai.size() + ", news " + activity.listNews.size() + "; banners " + activity.listBanners);
    }

    static void collectTexts(View view, List<String> texts) {
        // Depth-first: a TextView, including subclasses such as Button, counts only when non-empty
        // and shown, which also needs every ancestor visible; a hidden group's texts are reached
        // but skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
