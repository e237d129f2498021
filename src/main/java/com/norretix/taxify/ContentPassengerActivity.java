/*
 * The passenger home screen: a bottom navigation bar swaps fragments into R.id.content, and a
 * button forwards the resolved pickup address to MainPassengerActivity. onCreate loads the stored
 * "User_Profile" JSON and registers the chat user from it. It then runs a popup check on first
 * launch only, builds the tabs and jumps to the trip screen if a trip is active. After that it
 * resolves the device address and starts two web requests that fill the banner, promotion and news
 * lists. The network callbacks write into the public list fields and then notify adapters on
 * contentFragment. So setViews must have created that fragment before getUudai and getNews run.
 */
package com.norretix.taxify;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.dialogs.DialogPopup;
import com.zalnevan.BookingFragment;
import com.zalnevan.ContentPassengerFragment;
import com.zalnevan.HoTroFragment;
import com.zalnevan.LichSuPassengerFragment;
import com.zalnevan.MyWalletFragment;
import com.zalnevan.NotiFragment;
import com.zalnevan.TroGiupFragment;
import com.zalnevan.WalletContentFragment;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.general.files.ExecuteWebServerUrl;
import com.general.files.GeneralFunctions;
import com.general.files.GetAddressFromLocation;
import com.google.android.gms.maps.model.LatLng;
import com.utils.CommonUtilities;
import com.utils.PrefUtil;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AddressFound so that the GetAddressFromLocation task created in onCreate can report
 * its result back through onAddressFound.
 */
public class ContentPassengerActivity extends AppCompatActivity implements   View.OnClickListener, GetAddressFromLocation.AddressFound
{
    /**
     * Read from the "User_Profile" preference in onCreate and again in every onStart; the
     * fragments built in setViews receive the value current at that moment.
     */
    public String userProfileJson = "";
    private static final String TAG = "ContentActivity" ;
    public GeneralFunctions generalFunc;
    RelativeLayout bottomBar;
    LinearLayout datngayArea;
    public boolean isUfx = false;
    public String app_type = "Ride";
    String tripId = "";
    AHBottomNavigation bottomNavigation;
    /**
     * Banner slide height in pixels, computed in the getUudai callback as measured width * 105 /
     * 338.
     */
    public double heightOfSlide = 0;
    Fragment currentFragment;
    ContentPassengerFragment contentFragment;
    TroGiupFragment troGiupFragment;
    BookingFragment bookingFragment;
    WalletContentFragment walletContentFragment;
    NotiFragment notiFragment;
    HoTroFragment hoTroFragment;
    LichSuPassengerFragment lichSuPassengerFragment;
    ArrayList<Fragment> listFragment;
    /**
     * The address fields stay empty or 0.0 until onAddressFound runs, and the datngayArea click
     * forwards whatever they hold at that moment.
     */
    public String address = "";
    public double latitude = 0.0;
    public double longitude = 0.0;
    public String geocodeobject = "";
    public String stateName = "";
    public String countryName = "";
    /**
     * Filled by each getUudai response; nothing here clears it, so every further call appends its
     * banners after the existing ones.
     */
    public ArrayList<String> listBanners = new ArrayList<>();
    MainActivity mainActivity;
    private DialogPopup dialogPopup;
    BottomSheetDialog mBottomSheetDialog;
    public GetAddressFromLocation getAddressFromLocation;
    /**
     * Set once the address lookup has been started, so later getLocationUser calls do not start a
     * second lookup.
     */
    boolean isGetLocation = false;
    /**
     * Both lists are cleared and rebuilt only when a response passes checkDataAvail; otherwise the
     * previous entries stay.
     */
    public ArrayList<HashMap<String, String>> listUudai = new ArrayList<>();
    public ArrayList<HashMap<String, String>> listNews = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With FLAG_LAYOUT_NO_LIMITS the window draws under the system bars, which is why the
        // bottom bar gets a bottom margin equal to the soft button bar height at the end of
        // onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.activity_content_passenger);
        generalFunc = new GeneralFunctions(getActContext());
        userProfileJson = generalFunc.retrieveValue("User_Profile");

        FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
        freshchatConfig.setCameraCaptureEnabled(true);
        freshchatConfig.setGallerySelectionEnabled(true);

        Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);

        FreshchatUser freshUser = Freshchat.getInstance(getApplicationContext()).getUser();
        // The chat user takes its first name from vName and a fixed last name "-TX", and its phone
        // from vCode and vPhone of the stored profile.
        freshUser.setFirstName(generalFunc.getJsonValue("vName", userProfileJson)).setLastName("-TX")
                .setPhone(generalFunc.getJsonValue("vCode", userProfileJson),
                        generalFunc.getJsonValue("vPhone", userProfileJson));

        // If setUser throws MethodNotAllowedException, the stack trace is printed and the activity
        // carries on without a registered chat user.
        try {
            Freshchat.getInstance(getApplicationContext()).setUser(freshUser);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
        datngayArea    = findViewById(R.id.datngayArea);
        bottomBar     = findViewById(R.id.bottomBar);

        // Opens the passenger map with cartype "justgo" and the last resolved address; if the
        // lookup has not finished yet, the extras are empty strings and 0.0 coordinates.
        datngayArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActContext(), MainPassengerActivity.class);
                intent.putExtra("cartype", "justgo");
                intent.putExtra("address", address);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("geocodeobject", geocodeobject);
                intent.putExtra("stateName", stateName);
                intent.putExtra("countryName", countryName);
                intent.putExtra("USER_PROFILE_JSON", userProfileJson);
                getActContext().startActivity(intent);
            }
        });
        // Runs before the tabs exist; its result only shows a dialog, so it depends on nothing
        // built later.
        getpopupNow();
        isUfx = getIntent().getBooleanExtra("isufx", false);
        app_type = generalFunc.getJsonValue("APP_TYPE", userProfileJson);
        if (getIntent().hasExtra("tripId")) {
            tripId = getIntent().getStringExtra("tripId");
        }

        String tripDetails = generalFunc.getJsonValue("TripDetails", userProfileJson);
        String vTripStatus = generalFunc.getJsonValue("vTripStatus", userProfileJson);

        // setViews must come before getUudai and getNews, because their callbacks dereference
        // contentFragment and its adapters.
        setViews();
        // A trip already in progress opens the passenger map screen directly
        if (tripDetails != null && !tripDetails.equals("") && vTripStatus != null && (vTripStatus.equals("Active") || vTripStatus.equals("On Going Trip"))) {
            // The intent below does not carry this tripId, and this activity is not finished, so
            // it stays under the trip screen in the back stack.
            tripId = generalFunc.getJsonValue("iTripId", tripDetails);
            Intent mainIntent = new Intent(this, MainPassengerActivity.class);
            mainIntent.putExtra("USER_PROFILE_JSON", userProfileJson);
            startActivity(mainIntent);
        }

        getAddressFromLocation = new GetAddressFromLocation(this, generalFunc);
        // Registers this activity as the receiver of the lookup result, so onAddressFound is where
        // latitude, longitude and address arrive.
        getAddressFromLocation.setAddressList(this);

        // When the caller passes a non-empty address, its coordinates and geocode data are reused
        // directly and no device lookup runs; an empty or missing address falls back to
        // getLocationUser.
        if(getIntent().hasExtra("address")){
            if(!getIntent().getStringExtra("address").equalsIgnoreCase("")){
                onAddressFound(getIntent().getStringExtra("address"),
                        getIntent().getDoubleExtra("latitude",0.0),
                        getIntent().getDoubleExtra("longitude",0.0),
                        getIntent().getStringExtra("geocodeobject"),
                        getIntent().getStringExtra("stateName"),getIntent().getStringExtra("countryName"));
            }else{
                getLocationUser();
            }
        }else{
            getLocationUser();
        }

        getUudai(false);
        getNews(false);

        // The bar is 65dp tall and lifted above the navigation bar; for example, a real height of
        // 1920px and usable height of 1794px give a 126px bottom margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(65,getActContext()));
        layoutParams.setMargins(0,0,0,getSoftButtonsBarHeight());

        bottomBar.setLayoutParams(layoutParams);
    }
    /**
     * Reads the last known passive location and starts a single reverse geocode for it; the result
     * arrives later in onAddressFound.
     */
    public void getLocationUser() {

        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Without fine or coarse permission the method returns at once and asks for nothing, so
        // the address fields keep their defaults.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not enabled
            return;
        }



        // The passive provider only returns a fix another app or provider already obtained; a null
        // result leaves isGetLocation false, so a later call can still try again.
        Location location = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        if (location != null) {
            // The coordinates go through a string and parseDoubleValue, which uses 0.0 as its
            // default value.
            LatLng myCoordinate = new LatLng(generalFunc.parseDoubleValue(0.0, "" + location.getLatitude()),
                    generalFunc.parseDoubleValue(0.0, "" + location.getLongitude()));
            Utils.printLog("Api", "in loc upadate" + myCoordinate);
            if (!isGetLocation) {
                getAddressFromLocation.setLocation(myCoordinate.latitude, myCoordinate.longitude);
                getAddressFromLocation.setLoaderEnable(true);
                getAddressFromLocation.execute();
                isGetLocation = true;
            }

        }

    }
    @Override
    public void onClick(View view) {

    }
    @Override
    protected void onStart() {
        // Reloads the profile before super.onStart so that this field holds the latest stored JSON
        // while the activity becomes visible.
        userProfileJson = generalFunc.retrieveValue("User_Profile");
        super.onStart();

    }

    /**
     * Builds every fragment, shows contentFragment first and wires the five-item bottom bar to
     * listFragment.
     */
    private void setViews() {

        bottomNavigation = findViewById(R.id.bottom_navigation);
        // A tab's position is its index in this list: 0 content, 1 lichSuPassenger, 2 booking, 3
        // hoTro, 4 troGiup. The wallet and noti fragments are not in the list, so tab taps never
        // show them.
        listFragment = new ArrayList<Fragment>();
        contentFragment = ContentPassengerFragment.newInstance(userProfileJson, this);
        troGiupFragment = TroGiupFragment.newInstance(userProfileJson);
        bookingFragment = BookingFragment.newInstance(true);
        walletContentFragment = WalletContentFragment.newInstance(userProfileJson,this);
        notiFragment = NotiFragment.newInstance(userProfileJson,this);
        hoTroFragment = HoTroFragment.newInstance(userProfileJson);
        lichSuPassengerFragment = LichSuPassengerFragment.newInstance(userProfileJson, this);
        listFragment.add(contentFragment);
        listFragment.add(lichSuPassengerFragment);
        listFragment.add(bookingFragment);
        listFragment.add(hoTroFragment);
        listFragment.add(troGiupFragment);

        // The first fragment is shown directly rather than through the tab listener, and
        // currentFragment is kept in step by hand.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, contentFragment).commit();
        currentFragment = contentFragment;

        // Create items
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(getActContext().getString(R.string.Home), R.drawable.home_nav);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(getActContext().getString(R.string.History), R.drawable.history_nav);
        // The middle item has an empty title and is disabled at position 2 below, so tapping it
        // does not select a tab.
        AHBottomNavigationItem item3 = new AHBottomNavigationItem("", R.drawable.home_nav);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem(getActContext().getString(R.string.Help), R.drawable.help_nav);
        AHBottomNavigationItem item5 = new AHBottomNavigationItem(getActContext().getString(R.string.Account), R.drawable.myaccount_nav);
        // Add items
        bottomNavigation.addItem(item1);
        bottomNavigation.addItem(item2);
        bottomNavigation.addItem(item3);
        bottomNavigation.addItem(item4);
        bottomNavigation.addItem(item5);
        // Set colors

        bottomNavigation.setInactiveColor(Color.parseColor("#a9aaae"));
        bottomNavigation.setAccentColor(getResources().getColor(R.color.appThemeColor_1));
        // The alpha byte is 00, so the bar background is fully transparent and the layout behind
        // it shows through.
        bottomNavigation.setDefaultBackgroundColor(Color.parseColor("#00ff0000"));
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.disableItemAtPosition(2);
        bottomNavigation.setItemDisableColor(Color.WHITE);
        // Every tap replaces the content with listFragment.get(position); returning true marks the
        // tab as selected.
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                getSupportFragmentManager().beginTransaction().replace(R.id.content, listFragment.get(position)).commit();
                currentFragment = listFragment.get(position);
                return true;
            }
        });

        // A "position" extra of 1 opens the wallet screen straight away instead of home.
        if (getIntent().getIntExtra("position", 0) == 1) {
            addMoneyAreaClick();
        }
    }


    /**
     * Returns the gap between the real and usable display heights, which is the soft button bar
     * height; below API 17 or with no gap it returns 0.
     */
    private int getSoftButtonsBarHeight() {
        // getRealMetrics is only available with API 17 and +
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return 0;
    }

    /**
     * Asks the server for a popup only on the first run after install, using the "key_auth"
     * preference as the marker.
     */
    public void getpopupNow() {

        final boolean isCheck = PrefUtil.getBoolean(this, "key_auth", false);
        if (isCheck) {

        } else {
            // The flag is saved before the request is sent, so a failed or empty response still
            // prevents any further check.
            PrefUtil.saveBoolean(this, "key_auth", true);
            final HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("type", "checkPopup");
            parameters.put("iUserId", generalFunc.getMemberId());
            ExecuteWebServerUrl exeWebServer = new ExecuteWebServerUrl(getActContext(), parameters);
            exeWebServer.setLoaderConfig(getActContext(), true, generalFunc);
            exeWebServer.setDataResponseListener(new ExecuteWebServerUrl.SetDataResponse() {

                @Override
                public void setResponse(final String responseString) {
                    Utils.printLog("checkPopup", "::" + responseString);
                    if (responseString != null && !responseString.equals("")) {
                        // Only an action value of "1" shows the dialog; setuppopup must run first
                        // because dialogPopup is null until then.
                        if (generalFunc.getJsonValue(CommonUtilities.action_str, responseString).equals("1")) {
                            setuppopup();
                            String message = generalFunc.getJsonValue(CommonUtilities.message_str, responseString);
                            Utils.printLog("checkPopup", message);
                            dialogPopup.getdata(message);
                        }
                    } else {
                        // An empty or null response shows the generic error; a non-"1" action
                        // shows nothing.
                        generalFunc.showError();
                    }
                }
            });
            exeWebServer.execute();
        }


    }
    public MyWalletFragment getMyWalletFragment(){
        // Returns the wallet fragment's inner myWalletFragment field, reached through
        // walletContentFragment from setViews.
        return walletContentFragment.myWalletFragment;
    }

    private void setuppopup() {
        // Each call creates and shows a new dialog and replaces the previous dialogPopup
        // reference.
        dialogPopup = new DialogPopup(this);
        dialogPopup.show();
        dialogPopup.setOnDialogClick(new DialogPopup.OnDialogPopupClick() {
            @Override
            public void clickGoNoiBai() {

            }
        });
    }
    /**
     * Highlights tab 1 in the bar but shows walletContentFragment, which is not in listFragment,
     * by replacing the content directly.
     */
    public void addMoneyAreaClick(){
        bottomNavigation.setCurrentItem(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, walletContentFragment).commit();
        currentFragment = walletContentFragment;
    }
    /**
     * Selects the home tab and swaps contentFragment back in, updating currentFragment to match.
     */
    public void backToHomeClick(){
        bottomNavigation.setCurrentItem(0);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, contentFragment).commit();
        currentFragment = contentFragment;
    }
    /**
     * Selects position 2 and shows bookingFragment directly, even though that bar item is disabled
     * for taps.
     */
    public void goBookingFragment(){
        bottomNavigation.setCurrentItem(2);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, bookingFragment).commit();
        currentFragment = bookingFragment;
    }
    /**
     * Selects tab 1 and shows lichSuPassengerFragment, the same fragment tab 1 shows when tapped.
     */
    public void goHistoryFragment(){
        bottomNavigation.setCurrentItem(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, lichSuPassengerFragment).commit();
        currentFragment = lichSuPassengerFragment;
    }
    /**
     * Returns this activity, used as the Context for web requests, intents and string lookups.
     */
    public Context getActContext() {
        return ContentPassengerActivity.this;
    }

    @Override
    public void onAddressFound(String address, double latitude, double longitude, String geocodeobject, String stateName, String countryName) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.geocodeobject = geocodeobject;
        this.stateName = stateName;
        this.countryName = countryName;
    }

    /**
     * Requests the "getUudai" data for the current member; a single response carries both the
     * "banners" array and the promotion list under message_str.
     */
    public void getUudai(boolean isLoading) {
        final HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("type", "getUudai");
        parameters.put("iMemberId", generalFunc.getMemberId());
        parameters.put("UserType", CommonUtilities.app_type);
        ExecuteWebServerUrl exeWebServer = new ExecuteWebServerUrl(getActContext(), parameters);
        exeWebServer.setDataResponseListener(new ExecuteWebServerUrl.SetDataResponse() {

            @Override
            public void setResponse(final String responseString) {
                if (responseString != null && !responseString.equals("")) {
                    // Each banner contributes its vImage value; a missing or empty array adds
                    // nothing.
                    JSONArray bannersarr = generalFunc.getJsonArray("banners",responseString);
                    if(bannersarr!=null && bannersarr.length()>0)
                    {
                        for (int i = 0; i < bannersarr.length(); i++) {
                            JSONObject itemObj = generalFunc.getJsonObject(bannersarr, i);
                            listBanners.add(generalFunc.getJsonValue("vImage",itemObj.toString()));
                        }
                    }

                    // The measured width is integer arithmetic, so a width of 676px gives 676 *
                    // 105 / 338 = 210px. A view that has not been laid out yet measures 0, which
                    // gives a height of 0.
                    if (contentFragment != null) {
                        contentFragment.getbanner();
                        int imgWidth = contentFragment.slideCardView.getMeasuredWidth();
                        heightOfSlide = (imgWidth*105)/338;
                        contentFragment.slideCardView.getLayoutParams().height = ((contentFragment.slideCardView.getMeasuredWidth()*105)/338);
                    }
                    // The promotion list is rebuilt only when checkDataAvail passes; the NextPage
                    // value is read but not stored.
                    if (generalFunc.checkDataAvail(CommonUtilities.action_str, responseString)) {
                        listUudai.clear();
                        generalFunc.getJsonValue("NextPage", responseString);
                        JSONArray uudaiArr = generalFunc.getJsonArray(CommonUtilities.message_str, responseString);
                        if(uudaiArr != null && uudaiArr.length() > 0){
                            for (int i = 0; i < uudaiArr.length(); i++) {
                                JSONObject itemObj = generalFunc.getJsonObject(uudaiArr, i);

                                HashMap<String, String> map = new HashMap<String, String>();
                                // Response keys are renamed for the list: fFarePromo becomes
                                // "fare", tContent "content" and tUrlImage "urlImage"; the other
                                // keys keep their names.
                                map.put("fare", generalFunc.getJsonValue("fFarePromo", itemObj.toString()));
                                map.put("iPromotionId", generalFunc.getJsonValue("iPromotionId", itemObj.toString()));
                                map.put("eAction", generalFunc.getJsonValue("eAction", itemObj.toString()));
                                map.put("content", generalFunc.getJsonValue("tContent", itemObj.toString()));
                                map.put("urlImage", generalFunc.getJsonValue("tUrlImage", itemObj.toString()));
                                map.put("tDepscription", generalFunc.getJsonValue("tDepscription", itemObj.toString()));
                                map.put("tUrlLink", generalFunc.getJsonValue("tUrlLink", itemObj.toString()));
                                map.put("vButtonText", generalFunc.getJsonValue("vButtonText", itemObj.toString()));
                                map.put("eButtonAction", generalFunc.getJsonValue("eButtonAction", itemObj.toString()));
                                map.put("vPhoneCall", generalFunc.getJsonValue("vPhoneCall", itemObj.toString()));
                                map.put("vTitle", generalFunc.getJsonValue("vTitle", itemObj.toString()));
                                map.put("iLikeCount", generalFunc.getJsonValue("iLikeCount", itemObj.toString()));
                                map.put("isLike", generalFunc.getJsonValue("isLike", itemObj.toString()));
                                listUudai.add(map);
                            }
                        }

                        if (contentFragment != null) {
                            // An exception from the adapter notification is swallowed here, so a
                            // failure at this point does not stop the callback.
                            try {
                                contentFragment.khuyenMaiAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                // ignore it
                            }


                        }
                    }
                    // This notification runs on every non-empty response, including when
                    // checkDataAvail failed and the list was left unchanged.
                    if (contentFragment != null) {
                        contentFragment.khuyenMaiAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        exeWebServer.execute();
    }
    /**
     * Requests the "getGames" list for the current member and rebuilds listNews from it.
     */
    public void getNews(boolean isLoading) {
        final HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("type", "getGames");
        parameters.put("iMemberId", generalFunc.getMemberId());
        parameters.put("UserType", CommonUtilities.app_type);
        ExecuteWebServerUrl exeWebServer = new ExecuteWebServerUrl(getActContext(), parameters);
        exeWebServer.setDataResponseListener(new ExecuteWebServerUrl.SetDataResponse() {

            @Override
            public void setResponse(final String responseString) {
                if (responseString != null && !responseString.equals("")) {

                    if (generalFunc.checkDataAvail(CommonUtilities.action_str, responseString)) {
                        listNews.clear();
                        JSONArray jsonArray = generalFunc.getJsonArray(CommonUtilities.message_str, responseString);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject newObj = generalFunc.getJsonObject(jsonArray, i);

                                HashMap<String, String> map = new HashMap<String, String>();
                                // Only iGameId (as "iNewId"), iAction (as "eAction") and tUrlImage
                                // come from the response; every other key gets a fixed value, so
                                // entries share most keys with listUudai but have no "fare" or
                                // "iPromotionId".
                                map.put("iNewId", generalFunc.getJsonValue("iGameId", newObj.toString()));
                                map.put("eAction",generalFunc.getJsonValue("iAction", newObj.toString()));
                                map.put("tUrlLink", "aaa");
                                map.put("content", "aaa");
                                map.put("urlImage", generalFunc.getJsonValue("tUrlImage",newObj.toString()));
                                map.put("tDepscription", "aaa");
                                map.put("vButtonText", "aaa");
                                map.put("eButtonAction", "aa");
                                map.put("vPhoneCall", "111");
                                map.put("vTitle", "aa");
                                map.put("iLikeCount", "0");
                                map.put("isLike", "0");
                                listNews.add(map);
                            }
                        }

                        if (contentFragment != null) {
                            contentFragment.newsAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs for every non-empty response, so newsAdapter is refreshed even when the
                    // list was left unchanged.
                    if (contentFragment != null) {
                        contentFragment.newsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        exeWebServer.execute();
    }
}
