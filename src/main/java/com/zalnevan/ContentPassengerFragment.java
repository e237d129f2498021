/*
 * Builds the passenger home screen: a greeting, wallet balance and profile image, a banner slider,
 * promotion and news lists, optional ads, and a set of service tiles. Most content is read from
 * fields on the host ContentPassengerActivity when the view is built: the banner list and height,
 * the promotion and news lists, and the address and coordinates. onClick handles tile taps. It
 * either starts a booking, sub-app, radio, TV or list activity, mostly passing the stored location
 * and the profile JSON, or swaps in DeliveryFragment. The wallet text is refreshed on each resume
 * and, while the fragment is resumed, from local ChangeMoney broadcasts.
 */
package com.zalnevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.files.KhuyenMaiAdapter;
import com.adapter.files.TinTucAdapter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.general.files.GeneralFunctions;
import com.general.files.StartActProcess;
import com.glide.slider.library.Animations.DescriptionAnimation;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.TextSliderView;
import com.norretix.taxify.ContentPassengerActivity;
import com.norretix.taxify.KhuyenMaiActivity;
import com.norretix.taxify.MainPassengerActivity;
import com.norretix.taxify.NewsActivity;
import com.norretix.taxify.NotiActivity;
import com.norretix.taxify.NotiDetailActivity;
import com.norretix.taxify.R;
import com.norretix.taxify.SubAppActivity;
import com.norretix.taxify.WebViewActivity;
import com.norretix.taxify.radioApp.activities.MainActivityRadio;
import com.norretix.taxify.tvApp.activities.MainActivityTiVi;
import com.view.MTextView;
import com.view.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class ContentPassengerFragment extends Fragment
        implements View.OnClickListener, KhuyenMaiAdapter.OnItemClickListener, TinTucAdapter.OnItemClickListener {

    private static final String TAG = "ContentFragment";

    /**
     * Created in onCreateView before any use; onResume depends on this, since the lifecycle runs
     * onCreateView first.
     */
    public GeneralFunctions generalFunc;
    /**
     * Raw profile JSON string. getJsonValue reads vName, vLastN, vImage, SHOW_ADS and
     * DATE_APP_PACKAGE_NAME from it, and the whole string is passed on to several of the
     * activities started here.
     */
    String userProfileJson = "";
    /**
     * Service tiles and header areas; onCreateView wires every one of them to onClick, which tells
     * them apart by view id.
     */
    RelativeLayout carSerArea,carTaxiSerArea, taxiSerArea, carRentSerArea, bikeSerArea,deliverySerArea, datingSerArea,bookingHeaderArea,datingHeaderArea,nearbyHeaderArea,moreSerArea,radioSerArea,tvSerArea;
    TextView helloVTxt;
    /**
     * Host that supplies the lists, banner data, slide height and last known location; set by
     * newInstance or, after recreation, taken from getActivity.
     */
    ContentPassengerActivity contentActivity;
    public KhuyenMaiAdapter khuyenMaiAdapter;
    public TinTucAdapter newsAdapter;
    RecyclerView uudaiRecyclerView, newsRecyclerView;
    public ArrayList<HashMap<String, String>> listNews = new ArrayList<>();
    ImageView notificationImageView;
    TextView allUudaiTxt, allNewsTxt;
    MTextView walletamountTxt;
    LinearLayout adsLayout;
    /**
     * Built in onCreateView and registered only between onResume and onPause; onCreateView runs
     * before onResume, so the receiver exists by the time it is registered.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void onPause() {
        // Removes the receiver registered in onResume; the wallet text stops tracking ChangeMoney
        // broadcasts until onResume registers it again.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        // The view is null until onCreateView has run. Re-reading the stored WALLET_AMOUNT picks
        // up any change made while paused, when no broadcast could reach the receiver.
        if (walletamountTxt != null) {
            walletamountTxt.setText(generalFunc.retrieveValue("WALLET_AMOUNT"));

        }
        // Local broadcasts stay inside the app process, and the filter lets only intents with
        // action ChangeMoney through.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver,
                new IntentFilter("ChangeMoney"));
        super.onResume();
    }
    /**
     * Banner slider filled by getbanner; slideCardView wraps it and takes its height from the host
     * activity.
     */
    private SliderLayout slide;
    public CardView slideCardView;
    /**
     * Both values are kept only in fields, not in an argument Bundle, so a fragment the system
     * recreates starts without them.
     */
    public static ContentPassengerFragment newInstance(String userProfileJson, ContentPassengerActivity contentActivity) {
        ContentPassengerFragment contentFragment = new ContentPassengerFragment();
        contentFragment.userProfileJson = userProfileJson;
        contentFragment.contentActivity = contentActivity;
        return contentFragment;
    }
    SelectableRoundedImageView userImageView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A fragment the system rebuilds after a rotation or restore has neither field set, so
        // both come from its activity.
        if (contentActivity == null) {
            // Assumes the host is a ContentPassengerActivity; any other host makes this cast throw
            // ClassCastException.
            contentActivity = (ContentPassengerActivity) getActivity();
            userProfileJson = contentActivity.userProfileJson;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_content_passenger, container, false);
        carSerArea = view.findViewById(R.id.carSerArea);
        carTaxiSerArea = view.findViewById(R.id.carTaxiSerArea);
        taxiSerArea = view.findViewById(R.id.taxiSerArea);
        carRentSerArea = view.findViewById(R.id.carRentSerArea);
        bikeSerArea = view.findViewById(R.id.bikeSerArea);
        deliverySerArea = view.findViewById(R.id.deliverySerArea);
        datingSerArea = view.findViewById(R.id.datingSerArea);
        moreSerArea = view.findViewById(R.id.moreSerArea);
        bookingHeaderArea = view.findViewById(R.id.bookingHeaderArea);
        datingHeaderArea = view.findViewById(R.id.datingHeaderArea);
        nearbyHeaderArea = view.findViewById(R.id.nearbyHeaderArea);
        helloVTxt = view.findViewById(R.id.helloVTxt);
        uudaiRecyclerView = view.findViewById(R.id.uudaiRecyclerView);
        newsRecyclerView = view.findViewById(R.id.newsRecyclerView);
        allUudaiTxt = view.findViewById(R.id.allUudaiTxt);
        allNewsTxt = view.findViewById(R.id.allNewsTxt);
        walletamountTxt = view.findViewById(R.id.walletamountTxt);
        adsLayout = view.findViewById(R.id.adsLayout);
        notificationImageView = view.findViewById(R.id.notificationImageView);
        userImageView=view.findViewById(R.id.userImageView);
        radioSerArea=view.findViewById(R.id.radioSerArea);
        tvSerArea=view.findViewById(R.id.tvSerArea);
        slideCardView = view.findViewById(R.id.slideCardView);
        slide = view.findViewById(R.id.slider1);


        carSerArea.setOnClickListener(this);
        radioSerArea.setOnClickListener(this);
        tvSerArea.setOnClickListener(this);
        carTaxiSerArea.setOnClickListener(this);
        taxiSerArea.setOnClickListener(this);
        bikeSerArea.setOnClickListener(this);
        carRentSerArea.setOnClickListener(this);
        deliverySerArea.setOnClickListener(this);
        datingSerArea.setOnClickListener(this);
        moreSerArea.setOnClickListener(this);
        allNewsTxt.setOnClickListener(this);
        allUudaiTxt.setOnClickListener(this);
        bookingHeaderArea.setOnClickListener(this);
        datingHeaderArea.setOnClickListener(this);
        nearbyHeaderArea.setOnClickListener(this);
        notificationImageView.setOnClickListener(this);

        // Must come before the greeting, wallet and image calls below, which all go through it.
        generalFunc = new GeneralFunctions(getActivity());


        // Greeting is vName and vLastN from the profile JSON joined by one space.
        helloVTxt.setText(generalFunc.getJsonValue("vName", userProfileJson) + " " + generalFunc.getJsonValue("vLastN", userProfileJson));
        walletamountTxt.setText(generalFunc.retrieveValue("WALLET_AMOUNT"));
        generalFunc.checkProfileImage(userImageView,userProfileJson,"vImage");
        // Turns off nested scrolling so the list does not scroll on its own inside its parent; the
        // news list below gets the same setting.
        uudaiRecyclerView.setNestedScrollingEnabled(false);

        // The adapters and the slider read the host's lists as they stand now; each adapter is
        // given the list object itself, not a copy made here.
        setUudaiRecycleView();
        getbanner();
        newsRecyclerView.setNestedScrollingEnabled(false);
        setNewsRecycleView();
        // Created after the views are bound, so the text view it updates is already set.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Shows the WALLET_AMOUNT extra carried by the broadcast rather than re-reading
                // the stored value.
                if (intent.getAction().equals("ChangeMoney")) {
                    walletamountTxt.setText(intent.getStringExtra("WALLET_AMOUNT"));
                }
            }
        };

        // Ads are requested only when the profile's SHOW_ADS value matches "Yes" ignoring case, so
        // "yes" or "YES" also count.
        if (!generalFunc.getJsonValue("SHOW_ADS", userProfileJson).equals("") && generalFunc.getJsonValue("SHOW_ADS", userProfileJson).equalsIgnoreCase("Yes")) {
            generalFunc.showGoogleAdMobAds(getActivity(), adsLayout, userProfileJson);
        }
        return view;
    }

    /**
     * Builds KhuyenMaiAdapter over contentActivity.listUudai with this fragment as its click
     * listener, so taps reach onClicked with an index into that same list. Any exception while
     * building or attaching the adapter is caught and dropped, and the list keeps whatever adapter
     * it had before.
     */
    public void setUudaiRecycleView() {
        try {
            khuyenMaiAdapter = new KhuyenMaiAdapter(getContext(), contentActivity.listUudai, generalFunc, false, true, this);
            uudaiRecyclerView.setAdapter(khuyenMaiAdapter);
            khuyenMaiAdapter.notifyDataSetChanged();
        }
        catch (Exception e){

        }
    }

    /**
     * Same pattern over contentActivity.listNews, with clicks delivered to onClickedNews. Unlike
     * setUudaiRecycleView, an exception here propagates to the caller.
     */
    public void setNewsRecycleView() {
        newsAdapter = new TinTucAdapter(getContext(), contentActivity.listNews, generalFunc, false, false, this);
        newsRecyclerView.setAdapter(newsAdapter);
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // A fresh Bundle per click; only the two "all" links use it, carrying the profile JSON and
        // isrestart set to false.
        Bundle bn = new Bundle();
        switch (v.getId()) {
            case R.id.allUudaiTxt:
                bn.putString("UserProfileJson", userProfileJson);
                bn.putBoolean("isrestart", false);
                new StartActProcess(getContext()).startActWithData(KhuyenMaiActivity.class, bn);
                break;
            case R.id.allNewsTxt:
                bn.putString("UserProfileJson", userProfileJson);
                bn.putBoolean("isrestart", false);
                new StartActProcess(getContext()).startActWithData(NewsActivity.class, bn);
                break;
            case R.id.notificationImageView:
                new StartActProcess(getContext()).startAct(NotiActivity.class);
                break;
            // The booking header and the car tile both open the booking screen with cartype
            // "gocar". Each booking case passes the host's address, latitude, longitude, geocode
            // object, state and country plus the profile JSON. The cases differ only in cartype,
            // and in triptype for rental.
            case R.id.bookingHeaderArea:
            case R.id.carSerArea:
                intent = new Intent(getContext(), MainPassengerActivity.class);
                intent.putExtra("cartype", "gocar");
                intent.putExtra("address", contentActivity.address);
                intent.putExtra("latitude", contentActivity.latitude);
                intent.putExtra("longitude", contentActivity.longitude);
                intent.putExtra("geocodeobject", contentActivity.geocodeobject);
                intent.putExtra("stateName", contentActivity.stateName);
                intent.putExtra("countryName", contentActivity.countryName);
                intent.putExtra("USER_PROFILE_JSON", userProfileJson);
                getContext().startActivity(intent);
                break;
            // Same extras as the car case, with cartype "justgo".
            case R.id.carTaxiSerArea:
                intent = new Intent(getContext(), MainPassengerActivity.class);
                intent.putExtra("cartype", "justgo");
                intent.putExtra("address", contentActivity.address);
                intent.putExtra("latitude", contentActivity.latitude);
                intent.putExtra("longitude", contentActivity.longitude);
                intent.putExtra("geocodeobject", contentActivity.geocodeobject);
                intent.putExtra("stateName", contentActivity.stateName);
                intent.putExtra("countryName", contentActivity.countryName);
                intent.putExtra("USER_PROFILE_JSON", userProfileJson);
                getContext().startActivity(intent);
                break;
            // Same extras, with cartype "gotaxi".
            case R.id.taxiSerArea:
                intent = new Intent(getContext(), MainPassengerActivity.class);
                intent.putExtra("cartype", "gotaxi");
                intent.putExtra("address", contentActivity.address);
                intent.putExtra("latitude", contentActivity.latitude);
                intent.putExtra("longitude", contentActivity.longitude);
                intent.putExtra("geocodeobject", contentActivity.geocodeobject);
                intent.putExtra("stateName", contentActivity.stateName);
                intent.putExtra("countryName", contentActivity.countryName);
                intent.putExtra("USER_PROFILE_JSON", userProfileJson);
                getContext().startActivity(intent);
                break;
            // Same extras, with cartype "gobike".
            case R.id.bikeSerArea:
                intent = new Intent(getContext(), MainPassengerActivity.class);
                intent.putExtra("cartype", "gobike");
                intent.putExtra("address", contentActivity.address);
                intent.putExtra("latitude", contentActivity.latitude);
                intent.putExtra("longitude", contentActivity.longitude);
                intent.putExtra("geocodeobject", contentActivity.geocodeobject);
                intent.putExtra("stateName", contentActivity.stateName);
                intent.putExtra("countryName", contentActivity.countryName);
                intent.putExtra("USER_PROFILE_JSON", userProfileJson);
                getContext().startActivity(intent);
                break;
            // Rental reuses cartype "gocar" and is told apart by the extra triptype "CarRent".
            case R.id.carRentSerArea:
                intent = new Intent(getContext(), MainPassengerActivity.class);
                intent.putExtra("cartype", "gocar");
                intent.putExtra("triptype", "CarRent");
                intent.putExtra("address", contentActivity.address);
                intent.putExtra("latitude", contentActivity.latitude);
                intent.putExtra("longitude", contentActivity.longitude);
                intent.putExtra("geocodeobject", contentActivity.geocodeobject);
                intent.putExtra("stateName", contentActivity.stateName);
                intent.putExtra("countryName", contentActivity.countryName);
                intent.putExtra("USER_PROFILE_JSON", userProfileJson);
                getContext().startActivity(intent);
                break;
            // The dating tile and header both open SubAppActivity with the dating app's package
            // name from the profile JSON, plus drawable resource ids and texts for that screen.
            case R.id.datingSerArea:
            case R.id.datingHeaderArea:
                intent = new Intent(getContext(), SubAppActivity.class);
                intent.putExtra("title", "Dating app");
                intent.putExtra("packageName", generalFunc.getJsonValue("DATE_APP_PACKAGE_NAME", userProfileJson));
                intent.putExtra("background", R.drawable.background_date);
                intent.putExtra("contentImage", R.drawable.dating_content);
                intent.putExtra("introducing", getString(R.string.introducing_date_app));
                intent.putExtra("buttonText", "DOWNLOAD DATING APP");
                getContext().startActivity(intent);
                break;
            // The nearby search passes only the flag and the profile JSON, not the stored
            // location.
            case R.id.nearbyHeaderArea:
                intent = new Intent(getContext(), MainPassengerActivity.class);
                intent.putExtra("nearby", "true");
                intent.putExtra("USER_PROFILE_JSON", userProfileJson);
                getContext().startActivity(intent);
                break;
            // The radio and TV screens are started with no extras.
            case R.id.radioSerArea:
                intent = new Intent(getContext(), MainActivityRadio.class);
                getContext().startActivity(intent);
                break;
            case R.id.tvSerArea:
                intent = new Intent(getContext(), MainActivityTiVi.class);
                getContext().startActivity(intent);
                break;
            case R.id.deliverySerArea:
                // Replaces whatever fragment is in the activity's R.id.content container with a
                // new DeliveryFragment. The commit runs asynchronously, and the transaction is not
                // added to the back stack.
                contentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.content, new DeliveryFragment()).commit();
                break;
        }

    }

    /**
     * pos indexes contentActivity.listUudai, the list the adapter was built over. Items whose
     * eAction is "link" open tUrlLink in WebViewActivity with TYPE "OTHER". Any other action opens
     * NotiDetailActivity as a promo, passing the item's id and its button text, button action and
     * phone fields.
     */
    @Override
    public void onClicked(int pos) {
        if (contentActivity.listUudai.get(pos).get("eAction").equals("link")) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", contentActivity.listUudai.get(pos).get("tUrlLink"));
            intent.putExtra("TYPE", "OTHER");
            getContext().startActivity(intent);

        } else {
            // Uses the activity as context and the fragment's own startActivity, unlike the web
            // branch, which goes through getContext().
            Intent intent = new Intent(contentActivity, NotiDetailActivity.class);
            intent.putExtra("iPromotionId", contentActivity.listUudai.get(pos).get("iPromotionId"));
            intent.putExtra("type", "promo");
            intent.putExtra("vButtonText", contentActivity.listUudai.get(pos).get("vButtonText"));
            intent.putExtra("eButtonAction", contentActivity.listUudai.get(pos).get("eButtonAction"));
            intent.putExtra("vPhoneCall", contentActivity.listUudai.get(pos).get("vPhoneCall"));
            startActivity(intent);
        }

    }

    /**
     * Sizes the card to contentActivity.heightOfSlide, narrowed to int pixels, then adds one
     * TextSliderView per entry in listBanners.
     */
    public void getbanner() {
        slideCardView.getLayoutParams().height= (int) contentActivity.heightOfSlide;
        RequestOptions options = new RequestOptions();
        // Centre-crop fills the slide. DiskCacheStrategy.NONE keeps banner images out of Glide's
        // disk cache, so they are fetched again whenever they are not held in memory.
        options.centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);
        for (int i = 0; i < contentActivity.listBanners.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(getContext());
            textSliderView.image(contentActivity.listBanners.get(i)).setRequestOption(options).setBackgroundColor(Color.WHITE).setProgressBarVisible(true);
            slide.addSlider(textSliderView);
            // The transformer, indicator, animation and 5000 ms duration are reapplied on every
            // pass. With an empty listBanners the loop never runs and none of them is set.
            slide.setPresetTransformer(SliderLayout.Transformer.Accordion);
            slide.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            slide.setCustomAnimation(new DescriptionAnimation());
            slide.setDuration(5000);
        }
    }
    /**
     * pos indexes contentActivity.listNews, the list handed to TinTucAdapter.
     */
    @Override
    public void onClickedNews(int pos) {
        // a news item click only reads its action; nothing is opened
        contentActivity.listNews.get(pos).get("eAction").equals("1");
    }

}
