/*
 * Lets the user pick a date range, a price range, categories and one sort option, stores the picks
 * under shared preference keys, and finishes with RESULT_OK. In onCreate it fixes the display
 * price bounds and reads back the saved filters. It loads the category tags from cached JSON or
 * from a GraphQL request whose result reaches TagViewModel and TagResultObserver. It then replays
 * clicks so each saved filter's section reopens with its value shown. In onClick, the string "-1"
 * written to a preference key marks that filter as unset, and onCreate treats an empty string the
 * same way.
 */
package com.quavivio.v2.almerex.ui.filter;

import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.CATEGORYFILTER;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.CATEGORYFILTERID;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.DATEFILTER;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.DISPLAYMAXPRICE;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.DISPLAYMINPRICE;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.ENDDATE;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.ISFIREBASEON;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.LEFTPRICE;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.PRICEFILTER;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.RIGHTPRICE;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.SORTBYFILTER;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.STARTDATE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.data.model.TagsModel;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.rizlee.rangeseekbar.RangeSeekBar;

import app.changepassword.ApiCallback;

import app.filter.listeners.FilterTagListener;

import app.ui.list.MultiViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import ru.slybeaver.slycalendarview.SlyCalendarData;

import network.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import ru.slybeaver.slycalendarview.SlyCalendarView;

import api.RetrofitClient;

import util.StringUtils;

/**
 * Filter Activity
 * <p>
 * This is the FilterActivity for filter data.
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the "key" intent extra. onCreate compares it with the date, price, category and
     * sort_by string resources to open that one section on launch.
     */
    public String entryKey = "";
    /**
     * dateFilter, priceFilter, sortByFilter and categoryIdsFilter are copies of the saved
     * preferences, taken in onCreate; "-1" or "" means the filter is not set.
     */
    public String dateFilter = "";
    public String priceFilter = "";
    /**
     * sortByFilter is also the live selection: a sort chip click sets it to the chip's text,
     * clearing sets it to "", and apply stores it only when it is neither "" nor "-1".
     */
    public String sortByFilter = "";
    public String categoryIdsFilter = "";
    /**
     * Same list instance the tags adapter renders, so every change to it must be followed by
     * notifyDataSetChanged on tagsAdapter.
     */
    public final ArrayList<TagsModel> tagList = new ArrayList<>();
    public MultiViewAdapter tagsAdapter;
    /**
     * Stays null unless onCreate finds saved category ids, and then holds them split on commas.
     */
    public String[] selectedCategoryIds = null;
    public RecyclerView tagsRecyclerView;
    public TagViewModel tagViewModel;
    /**
     * Given to the no-internet dialog when the tag list must be fetched but there is no network.
     */
    public final InternetRecheckListener noInternetCallback = new InternetRecheckListener(this);
    public AppCompatTextView nearbyText;
    public AppCompatTextView featuredText;
    public AppCompatTextView recentlyAddedText;
    public AppCompatTextView priceHighToLowText;
    public AppCompatTextView priceLowToHighText;
    public ImageView closeButton;
    public ImageView dateAddButton;
    public ImageView priceAddButton;
    public ImageView categoryAddButton;
    public ImageView sortByAddButton;
    public AppCompatTextView clearDateText;
    public AppCompatTextView clearPriceText;
    public AppCompatTextView clearCategoryText;
    public AppCompatTextView clearSortByText;
    public LinearLayout dateDetailLayout;
    public LinearLayout categoryDetailLayout;
    public LinearLayout sortByDetailLayout;
    public LinearLayout priceDetailLayout;
    public RangeSeekBar priceRangeSeekBar;
    public SlyCalendarView calendarView;
    /**
     * Same instance handed to calendarView in onCreate. The apply branch reads startDate and
     * endDate from it, and the clear-date branch nulls both.
     */
    public SlyCalendarData calendarData;
    /**
     * Created on first use by showLoading and reused on later calls.
     */
    public ProgressDialog progressDialog;

    /**
     * Used to remove the excluded tag from the category array list
     */
    public final void removeAllTag(){
        // Deletes every tag whose id equals that fixed id, ignoring case, so it never shows in the
        // category list; onCreate calls it right after filling tagList from the cache.
        if (tagList.size() > 0){
            for (int i =0; i<tagList.size();i++){
                if ("E4345609-F068-445F-B867-21C55C71D30C".equalsIgnoreCase(tagList.get(i).getId())){
                    // i-- makes the loop check index i again, because remove shifts the next
                    // element into it. For [X, X, B] with both X matching, both get removed;
                    // without the decrement the second X would be skipped.
                    tagList.remove(i--);
                }
            }
        }
        
    }


    /**
     * Used to show/dismiss loading
     *
     * @param isShow Boolean
     */
    public final void showLoading(boolean isShow) {
        // The dialog cannot be cancelled by the user, so it stays until showLoading(false)
        // dismisses it; with no dialog yet, showLoading(false) does nothing.
        if (isShow) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // One listener serves every clickable view; the view id picks the branch. onCreate also
        // reaches these branches through performClick to restore saved state.
        switch (view.getId()) {
            case R.id.imgClose:
                finish();
                break;
            // Each plus button opens its section: it hides itself and shows that section's clear
            // text and detail layout. The matching clear branch reverses the three visibility
            // changes.
            case R.id.imgPlusDate:
                dateAddButton.setVisibility(View.GONE);
                clearDateText.setVisibility(View.VISIBLE);
                dateDetailLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.imgPlusPrice:
                priceAddButton.setVisibility(View.GONE);
                clearPriceText.setVisibility(View.VISIBLE);
                priceDetailLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.imgPlusCategory:
                categoryAddButton.setVisibility(View.GONE);
                clearCategoryText.setVisibility(View.VISIBLE);
                categoryDetailLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.imgPlusSortBy:
                sortByAddButton.setVisibility(View.GONE);
                clearSortByText.setVisibility(View.VISIBLE);
                sortByDetailLayout.setVisibility(View.VISIBLE);
                break;
            // Nulling both dates matters: it makes a later apply take the "no date" path instead
            // of storing the old range.
            case R.id.tv_clear_date:
                dateAddButton.setVisibility(View.VISIBLE);
                clearDateText.setVisibility(View.GONE);
                dateDetailLayout.setVisibility(View.GONE);
                calendarData.endDate = null;
                calendarData.startDate = null;
                // All three date keys get "-1", so onCreate sees DATEFILTER unset and does not
                // parse STARTDATE.
                PreferenceUtils.sharedInstance().putString(DATEFILTER, "-1");
                PreferenceUtils.sharedInstance().putString(STARTDATE, "-1");
                PreferenceUtils.sharedInstance().putString(ENDDATE, "-1");
                Bundle clearDateBundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(ISFIREBASEON)) {
                    // The event carries an empty bundle; the same event name is used by all four
                    // clear branches.
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("clear_filters_clicks", clearDateBundle);
                }
                break;
            case R.id.tv_clear_price:
                priceAddButton.setVisibility(View.VISIBLE);
                clearPriceText.setVisibility(View.GONE);
                priceDetailLayout.setVisibility(View.GONE);
                // Puts the seek bar back to the full display range. Both keys are "0" and "10000"
                // from onCreate, so parseInt succeeds here.
                priceRangeSeekBar.setRange(Integer.parseInt(PreferenceUtils.sharedInstance().getString(DISPLAYMINPRICE)), Integer.parseInt(PreferenceUtils.sharedInstance().getString(DISPLAYMAXPRICE)), 1);
                PreferenceUtils.sharedInstance().putString(PRICEFILTER, "-1");
                PreferenceUtils.sharedInstance().putString(LEFTPRICE, "-1");
                PreferenceUtils.sharedInstance().putString(RIGHTPRICE, "-1");
                Bundle clearPriceBundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("clear_filters_clicks", clearPriceBundle);
                }
                break;
            case R.id.tv_clear_category:
                // Deselects every tag but leaves the category section open. A later apply still
                // rewrites both category keys from the now empty selection.
                if (tagList.size() > 0) {
                    for (int i = 0; i < tagList.size(); i++) {
                        tagList.get(i).setSelected(false);
                    }
                    tagsAdapter.notifyDataSetChanged();
                }
                PreferenceUtils.sharedInstance().putString(CATEGORYFILTER, "-1");
                PreferenceUtils.sharedInstance().putString(CATEGORYFILTERID, "-1");
                Bundle clearCatBundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("clear_filters_clicks", clearCatBundle);
                }
                break;
            case R.id.tv_clear_sort_by:
                // Clearing the sort resets all five chips to the white background and black text.
                // It also writes "-1" to SORTBYFILTER, which apply will not overwrite because
                // sortByFilter is now "".
                sortByFilter = "";
                nearbyText.setBackground(getDrawable(R.drawable.white_round_bg));
                featuredText.setBackground(getDrawable(R.drawable.white_round_bg));
                recentlyAddedText.setBackground(getDrawable(R.drawable.white_round_bg));
                priceHighToLowText.setBackground(getDrawable(R.drawable.white_round_bg));
                priceLowToHighText.setBackground(getDrawable(R.drawable.white_round_bg));
                StringUtils.setTextColor(this, R.color.textColorBlack, nearbyText);
                StringUtils.setTextColor(this, R.color.textColorBlack, featuredText);
                StringUtils.setTextColor(this, R.color.textColorBlack, recentlyAddedText);
                StringUtils.setTextColor(this, R.color.textColorBlack, priceHighToLowText);
                StringUtils.setTextColor(this, R.color.textColorBlack, priceLowToHighText);
                sortByAddButton.setVisibility(View.VISIBLE);
                clearSortByText.setVisibility(View.GONE);
                sortByDetailLayout.setVisibility(View.GONE);
                PreferenceUtils.sharedInstance().putString(SORTBYFILTER, "-1");
                Bundle clearSortByBundle = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("clear_filters_clicks", clearSortByBundle);
                }
                break;
            // Each sort chip stores its own visible text as the sort value, turns itself red with
            // white text, and resets the other four chips. onCreate later finds the saved choice
            // by comparing that text with each chip's text.
            case R.id.tv_nearby:
                sortByFilter = nearbyText.getText().toString();
                nearbyText.setBackground(getDrawable(R.drawable.red_round_bg));
                featuredText.setBackground(getDrawable(R.drawable.white_round_bg));
                recentlyAddedText.setBackground(getDrawable(R.drawable.white_round_bg));
                priceHighToLowText.setBackground(getDrawable(R.drawable.white_round_bg));
                priceLowToHighText.setBackground(getDrawable(R.drawable.white_round_bg));
                StringUtils.setTextColor(this, R.color.white, nearbyText);
                StringUtils.setTextColor(this, R.color.textColorBlack, featuredText);
                StringUtils.setTextColor(this, R.color.textColorBlack, recentlyAddedText);
                StringUtils.setTextColor(this, R.color.textColorBlack, priceHighToLowText);
                StringUtils.setTextColor(this, R.color.textColorBlack, priceLowToHighText);
                break;
            case R.id.tv_featured:
                sortByFilter = featuredText.getText().toString();
                featuredText.setBackground(getDrawable(R.drawable.red_round_bg));
                nearbyText.setBackground(getDrawable(R.drawable.white_round_bg));
                recentlyAddedText.setBackground(getDrawable(R.drawable.white_round_bg));
                priceHighToLowText.setBackground(getDrawable(R.drawable.white_round_bg));
                priceLowToHighText.setBackground(getDrawable(R.drawable.white_round_bg));
                StringUtils.setTextColor(this, R.color.white, featuredText);
                StringUtils.setTextColor(this, R.color.textColorBlack, nearbyText);
                StringUtils.setTextColor(this, R.color.textColorBlack, recentlyAddedText);
                StringUtils.setTextColor(this, R.color.textColorBlack, priceHighToLowText);
                StringUtils.setTextColor(this, R.color.textColorBlack, priceLowToHighText);
                break;
            case R.id.tv_recently_added:
                sortByFilter = recentlyAddedText.getText().toString();
                recentlyAddedText.setBackground(getDrawable(R.drawable.red_round_bg));
                nearbyText.setBackground(getDrawable(R.drawable.white_round_bg));
                featuredText.setBackground(getDrawable(R.drawable.white_round_bg));
                priceHighToLowText.setBackground(getDrawable(R.drawable.white_round_bg));
                priceLowToHighText.setBackground(getDrawable(R.drawable.white_round_bg));
                StringUtils.setTextColor(this, R.color.white, recentlyAddedText);
                StringUtils.setTextColor(this, R.color.textColorBlack, nearbyText);
                StringUtils.setTextColor(this, R.color.textColorBlack, featuredText);
                StringUtils.setTextColor(this, R.color.textColorBlack, priceHighToLowText);
                StringUtils.setTextColor(this, R.color.textColorBlack, priceLowToHighText);
                break;
            case R.id.tv_price_high_to_low:
                sortByFilter = priceHighToLowText.getText().toString();
                priceHighToLowText.setBackground(getDrawable(R.drawable.red_round_bg));
                nearbyText.setBackground(getDrawable(R.drawable.white_round_bg));
                featuredText.setBackground(getDrawable(R.drawable.white_round_bg));
                recentlyAddedText.setBackground(getDrawable(R.drawable.white_round_bg));
                priceLowToHighText.setBackground(getDrawable(R.drawable.white_round_bg));
                StringUtils.setTextColor(this, R.color.white, priceHighToLowText);
                StringUtils.setTextColor(this, R.color.textColorBlack, nearbyText);
                StringUtils.setTextColor(this, R.color.textColorBlack, featuredText);
                StringUtils.setTextColor(this, R.color.textColorBlack, recentlyAddedText);
                StringUtils.setTextColor(this, R.color.textColorBlack, priceLowToHighText);
                break;
            case R.id.tv_price_low_to_high:
                sortByFilter = priceLowToHighText.getText().toString();
                priceLowToHighText.setBackground(getDrawable(R.drawable.red_round_bg));
                nearbyText.setBackground(getDrawable(R.drawable.white_round_bg));
                featuredText.setBackground(getDrawable(R.drawable.white_round_bg));
                recentlyAddedText.setBackground(getDrawable(R.drawable.white_round_bg));
                priceHighToLowText.setBackground(getDrawable(R.drawable.white_round_bg));
                StringUtils.setTextColor(this, R.color.white, priceLowToHighText);
                StringUtils.setTextColor(this, R.color.textColorBlack, nearbyText);
                StringUtils.setTextColor(this, R.color.textColorBlack, featuredText);
                StringUtils.setTextColor(this, R.color.textColorBlack, recentlyAddedText);
                StringUtils.setTextColor(this, R.color.textColorBlack, priceHighToLowText);
                break;
            // Collects every filter into preferences and, when any value is present, into one
            // analytics bundle.
            case R.id.tv_apply:
                Bundle filterBundle = new Bundle();
                if (calendarData.startDate != null || calendarData.endDate != null) {
                    Date startDate = new Date(calendarData.startDate.getTime());
                    // "dd MMM" builds the label shown for the filter, and "yyyy-MM-dd" builds the
                    // day string turned into a timestamp. For 5 to 9 March the label becomes "05
                    // Mar - 09 Mar" (month name per the default locale).
                    SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMM");
                    SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String timeStampDate = timestampFormat.format(startDate);
                    String calFilterDate = dayMonthFormat.format(startDate);
                    // onCreate multiplies the stored STARTDATE and ENDDATE values by 1000 to
                    // rebuild Dates, so they are kept as seconds.
                    long startTimeStamp = AppUtils.convertDateToUnixWithoutTime(timeStampDate);
                    if (calendarData.endDate != null) {
                        Date endDate = new Date(calendarData.endDate.getTime());
                        calFilterDate = calFilterDate + " - " + dayMonthFormat.format(endDate);
                        String endTimeStampDate = timestampFormat.format(endDate);
                        long endTimeStamp = AppUtils.convertDateToUnixWithoutTime(endTimeStampDate);
                        PreferenceUtils.sharedInstance().putString(ENDDATE, "" + endTimeStamp);
                    } else {
                        // With only a start date chosen, ENDDATE is "-1", which onCreate reads as
                        // "no end date".
                        PreferenceUtils.sharedInstance().putString(ENDDATE, "-1");
                    }
                    PreferenceUtils.sharedInstance().putString(DATEFILTER, calFilterDate);
                    PreferenceUtils.sharedInstance().putString(STARTDATE, "" + startTimeStamp);
                    // The bundle dates come from calendarData directly; each key is added only
                    // when its date is set.
                    SimpleDateFormat bundleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    if (calendarData.startDate != null) {
                        filterBundle.putString("date_from", bundleDateFormat.format(calendarData.startDate));
                    }
                    if (calendarData.endDate != null) {
                        filterBundle.putString("date_to", bundleDateFormat.format(calendarData.endDate));
                    }
                } else {
                    PreferenceUtils.sharedInstance().putString(DATEFILTER, "-1");
                }
                String minPrice = PreferenceUtils.sharedInstance().getString(DISPLAYMINPRICE);
                String maxPrice = PreferenceUtils.sharedInstance().getString(DISPLAYMAXPRICE);
                int minPriceInt = Integer.parseInt(minPrice);
                int maxPriceInt = Integer.parseInt(maxPrice);
                // If both bounds were zero, the upper bound becomes 500 for the comparisons below.
                if (minPriceInt == 0 && maxPriceInt == 0) {
                    maxPriceInt = 500;
                }
                // Price keys are written only when a thumb has moved off the full range. With the
                // thumbs at 0 and 10000, the keys keep whatever they held before.
                if (priceRangeSeekBar.getCurrentValues().getLeftValue() != minPriceInt || priceRangeSeekBar.getCurrentValues().getRightValue() != maxPriceInt) {
                    // Both thumbs at the maximum counts as no price filter, so all three keys are
                    // set to "-1".
                    if ((priceRangeSeekBar.getCurrentValues().getLeftValue() == maxPriceInt && priceRangeSeekBar.getCurrentValues().getRightValue() == maxPriceInt)) {
                        PreferenceUtils.sharedInstance().putString(PRICEFILTER, "-1");
                        PreferenceUtils.sharedInstance().putString(LEFTPRICE, "-1");
                        PreferenceUtils.sharedInstance().putString(RIGHTPRICE, "-1");
                    } else {
                        // Math.round gives whole-number strings. Thumbs at 200 and 1500 store
                        // LEFTPRICE "200", RIGHTPRICE "1500" and PRICEFILTER as the str_aed text
                        // before each number, e.g. "<str_aed> 200 - <str_aed> 1500".
                        String leftPrice = Math.round(priceRangeSeekBar.getCurrentValues().getLeftValue()) + "";
                        String rightPrice = Math.round(priceRangeSeekBar.getCurrentValues().getRightValue()) + "";
                        String priceRange = getString(R.string.str_aed) + " " + leftPrice + " - " + getString(R.string.str_aed) + " " + rightPrice;
                        // PRICEFILTER, LEFTPRICE and RIGHTPRICE are always written together, so
                        // onCreate can parse the two bounds whenever PRICEFILTER is set.
                        PreferenceUtils.sharedInstance().putString(PRICEFILTER, priceRange);
                        PreferenceUtils.sharedInstance().putString(LEFTPRICE, leftPrice);
                        PreferenceUtils.sharedInstance().putString(RIGHTPRICE, rightPrice);
                        filterBundle.putString("price_from", leftPrice);
                        filterBundle.putString("price_to", rightPrice);
                    }
                }
                // Stores the sort only when a chip is chosen; otherwise SORTBYFILTER keeps its
                // earlier value.
                if (!sortByFilter.equals("") && !sortByFilter.equals("-1")) {
                    filterBundle.putString("sort_by", sortByFilter);
                    PreferenceUtils.sharedInstance().putString(SORTBYFILTER, sortByFilter);
                }
                // Joins the titles and ids of the selected tags with commas, in list order. When
                // tags exist but none is selected, both keys get "" rather than "-1"; onCreate
                // treats either as unset.
                if (tagList.size() > 0) {
                    ArrayList<String> catIdList = new ArrayList<>();
                    ArrayList<String> catNameList = new ArrayList<>();
                    for (int i = 0; i < tagList.size(); i++) {
                        if (tagList.get(i).isSelected()) {
                            catNameList.add(tagList.get(i).getTitle());
                            catIdList.add(tagList.get(i).getId());
                        }
                    }
                    if (catNameList.size() > 0) {
                        // The bundle gets a category entry only if at least one tag is selected.
                        filterBundle.putString("category", TextUtils.join(",", catNameList));
                    }
                    PreferenceUtils.sharedInstance().putString(CATEGORYFILTER, TextUtils.join(",", catNameList));
                    PreferenceUtils.sharedInstance().putString(CATEGORYFILTERID, TextUtils.join(",", catIdList));
                } else {
                    PreferenceUtils.sharedInstance().putString(CATEGORYFILTER, "-1");
                    PreferenceUtils.sharedInstance().putString(CATEGORYFILTERID, "-1");
                }
                // Logs only if at least one of date, price, sort or category went into the bundle,
                // and only when the ISFIREBASEON preference is true.
                if (!filterBundle.isEmpty() && PreferenceUtils.sharedInstance().getBoolean(ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("apply_filter_clicks", filterBundle);
                }
                // The caller receives no data in the result; the chosen filters are read from the
                // preference keys written above.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before the layout is inflated, so the views load strings for the
        // chosen language.
        AppDubai.setAppLocale(this);
        setContentView(R.layout.activity_filter);
        entryKey = getIntent().getStringExtra("key");
        // These bounds are overwritten on every launch, so the seek bar range and the clear and
        // apply branches always parse "0" and "10000".
        PreferenceUtils.sharedInstance().putString(DISPLAYMINPRICE, "0");
        PreferenceUtils.sharedInstance().putString(DISPLAYMAXPRICE, "10000");
        PreferenceUtils.sharedInstance().pushScreen(getApplicationContext(), "FilterScreen");
        // The saved values are read before any restoring click, because the sort chip clicks below
        // overwrite sortByFilter.
        dateFilter = PreferenceUtils.sharedInstance().getString(DATEFILTER);
        priceFilter = PreferenceUtils.sharedInstance().getString(PRICEFILTER);
        sortByFilter = PreferenceUtils.sharedInstance().getString(SORTBYFILTER);
        categoryIdsFilter = PreferenceUtils.sharedInstance().getString(CATEGORYFILTERID);
        closeButton = (ImageView) findViewById(R.id.imgClose);
        dateAddButton = (ImageView) findViewById(R.id.imgPlusDate);
        priceAddButton = (ImageView) findViewById(R.id.imgPlusPrice);
        categoryAddButton = (ImageView) findViewById(R.id.imgPlusCategory);
        sortByAddButton = (ImageView) findViewById(R.id.imgPlusSortBy);
        clearDateText = (AppCompatTextView) findViewById(R.id.tv_clear_date);
        clearPriceText = (AppCompatTextView) findViewById(R.id.tv_clear_price);
        clearCategoryText = (AppCompatTextView) findViewById(R.id.tv_clear_category);
        clearSortByText = (AppCompatTextView) findViewById(R.id.tv_clear_sort_by);
        dateDetailLayout = (LinearLayout) findViewById(R.id.layoutDateDetail);
        categoryDetailLayout = (LinearLayout) findViewById(R.id.layoutCategoryDetail);
        sortByDetailLayout = (LinearLayout) findViewById(R.id.layoutSortByDetail);
        priceDetailLayout = (LinearLayout) findViewById(R.id.layoutPriceDetail);
        nearbyText = (AppCompatTextView) findViewById(R.id.tv_nearby);
        featuredText = (AppCompatTextView) findViewById(R.id.tv_featured);
        recentlyAddedText = (AppCompatTextView) findViewById(R.id.tv_recently_added);
        priceHighToLowText = (AppCompatTextView) findViewById(R.id.tv_price_high_to_low);
        priceLowToHighText = (AppCompatTextView) findViewById(R.id.tv_price_low_to_high);
        calendarView = (SlyCalendarView) findViewById(R.id.slyCalendarView);
        priceRangeSeekBar = (RangeSeekBar) findViewById(R.id.rangeSeekBar);
        tagsRecyclerView = (RecyclerView) findViewById(R.id.rv_tags);
        // Sets the range only when both bounds are non-empty, not "-1", digits only, and the
        // maximum is above zero, so neither parseInt can throw.
        if (!TextUtils.isEmpty(PreferenceUtils.sharedInstance().getString(DISPLAYMINPRICE)) && !TextUtils.isEmpty(PreferenceUtils.sharedInstance().getString(DISPLAYMAXPRICE)) && !PreferenceUtils.sharedInstance().getString(DISPLAYMINPRICE).equals("-1") && !PreferenceUtils.sharedInstance().getString(DISPLAYMAXPRICE).equals("-1") && TextUtils.isDigitsOnly(PreferenceUtils.sharedInstance().getString(DISPLAYMAXPRICE)) && TextUtils.isDigitsOnly(PreferenceUtils.sharedInstance().getString(DISPLAYMINPRICE)) && Integer.parseInt(PreferenceUtils.sharedInstance().getString(DISPLAYMAXPRICE)) > 0) {
            priceRangeSeekBar.setRange(Integer.parseInt(PreferenceUtils.sharedInstance().getString(DISPLAYMINPRICE)), Integer.parseInt(PreferenceUtils.sharedInstance().getString(DISPLAYMAXPRICE)), 1);
        }
        // The calendar reads its mode, week start and colours from this shared data object, which
        // also holds the selected dates.
        calendarData = new SlyCalendarData();
        calendarData.singleMode = false;
        calendarData.firstMonday = false;
        calendarData.selectedColor = getResources().getColor(R.color.red);
        calendarData.textColor = getResources().getColor(R.color.textColorMedium);
        calendarView.setSlyCalendarData(calendarData);
        calendarView.setFitsSystemWindows(true);
        closeButton.setOnClickListener(this);
        dateAddButton.setOnClickListener(this);
        priceAddButton.setOnClickListener(this);
        categoryAddButton.setOnClickListener(this);
        sortByAddButton.setOnClickListener(this);
        findViewById(R.id.tv_apply).setOnClickListener(this);
        clearDateText.setOnClickListener(this);
        clearPriceText.setOnClickListener(this);
        clearCategoryText.setOnClickListener(this);
        clearSortByText.setOnClickListener(this);
        nearbyText.setOnClickListener(this);
        featuredText.setOnClickListener(this);
        recentlyAddedText.setOnClickListener(this);
        priceHighToLowText.setOnClickListener(this);
        priceLowToHighText.setOnClickListener(this);
        // The adapter wraps tagList directly, so tags added later appear after
        // notifyDataSetChanged.
        tagsAdapter = new MultiViewAdapter(this, tagList, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        tagsRecyclerView.setLayoutManager(linearLayoutManager);
        tagsRecyclerView.setAdapter(tagsAdapter);
        // ViewModelProvider scoped to this activity returns the same TagViewModel for this screen,
        // including after a configuration change.
        tagViewModel = new ViewModelProvider(this).get(TagViewModel.class);
        // Load categories from the saved tags or from the api
        final String LANGUAGE_CODE = PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE);
        final String LANGUAGE_CODE_TAG = PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODETAG);
        final String TAGSOBJECT = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.TAGS_OBJECT);
        // Fetches tags from the network when no tags are cached, the cache holds "-1", or the
        // saved language tag differs from the current language code.
        if (TextUtils.isEmpty(TAGSOBJECT) || TAGSOBJECT.equals("-1") || !LANGUAGE_CODE.equals(LANGUAGE_CODE_TAG)) {
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                showLoading(true);
                // The GraphQL query puts the language code into the request body. ApiCallback gets
                // the view model, so the response reaches TagResultObserver, which is registered
                // at the end of onCreate.
                RetrofitClient.getClient().create(UserApi.class)
                        .getTags(RequestBody.create(MediaType.parse("application/graphql"),
                                "query getInterests{interests(lang:\"" + LANGUAGE_CODE + "\"){id,lang,icon,title,rank}}"))
                        .enqueue(new ApiCallback(tagViewModel, LANGUAGE_CODE, 1));
            } else {
                // Offline with no usable cache: the tag list stays empty and the dialog gets the
                // recheck callback.
                AppUtils.noInternetDialog(this, noInternetCallback);
            }
        } else {
            // The cached JSON array is parsed into TagsModel objects with a TypeToken, since the
            // generic list type cannot be given to fromJson as a plain class.
            String tagsData = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.TAGS_OBJECT);
            if (tagsData != null) {
                Gson gson = new GsonBuilder().create();
                java.lang.reflect.Type collectionType = new TypeToken<List<TagsModel>>() {
                }.getType();
                Collection<TagsModel> saveTagsObject = gson.fromJson(tagsData, collectionType);
                tagList.addAll(saveTagsObject);
                removeAllTag();
            }
        }


        // Opens the section named by the caller by simulating a click on its plus button, which
        // runs the same onClick branch as a tap.
        if (entryKey.equals(getString(R.string.date))) {
            dateAddButton.performClick();
        } else if (entryKey.equals(getString(R.string.price))) {
            priceAddButton.performClick();
        } else if (entryKey.equals(getString(R.string.category))) {
            categoryAddButton.performClick();
        } else if (entryKey.equals(getString(R.string.sort_by))) {
            sortByAddButton.performClick();
        }
        // Tapping a tag toggles it: TagViewHolder reads this activity from the adapter's tag.
        tagsAdapter.tag = new FilterTagListener(this);
        // Saved ids are split here and used further down to mark cached tags as selected.
        if (categoryIdsFilter != null && !categoryIdsFilter.equals("") && !categoryIdsFilter.equals("-1")) {
            selectedCategoryIds = categoryIdsFilter.split(",");
        }
        // Reopens the price section and moves the thumbs to the stored bounds, which apply keeps
        // as whole-number strings.
        if (!priceFilter.equals("-1") && !priceFilter.equals("")) {
            String leftPrice = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.LEFTPRICE);
            String rightPrice = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.RIGHTPRICE);
            priceAddButton.performClick();
            priceRangeSeekBar.setCurrentValues(Integer.parseInt(leftPrice), Integer.parseInt(rightPrice));
        }
        if (!dateFilter.equals("-1") && !dateFilter.equals("")) {
            String startDateFilter = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.STARTDATE);
            String endDateFilter = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ENDDATE);
            dateAddButton.performClick();
            // The stored seconds become milliseconds for Date. STARTDATE "1700000000" gives
            // Date(1700000000000L). An ENDDATE of "-1" becomes 0 and then null, so no end date is
            // set.
            long startTimeStamp = Long.parseLong(startDateFilter);
            long endTimeStamp = endDateFilter != null && !endDateFilter.equals("-1") ? Long.parseLong(endDateFilter) : 0;
            Long startSeconds = startTimeStamp * 1000;
            Long endSeconds = endTimeStamp != 0 ? endTimeStamp * 1000 : null;
            Date date = new Date(startSeconds);
            calendarData.startDate = date;
            if (endSeconds != null) {
                Date endDate = new Date(endSeconds);
                calendarData.endDate = endDate;
            }
        }
        // Only reopens the sort section; the chip highlight is restored further down.
        if (!sortByFilter.equals("-1") && !sortByFilter.equals("")) {
            sortByAddButton.performClick();
        }
        // Opens the category section when saved ids exist, even if the tag list is still loading.
        if (!categoryIdsFilter.equals("-1") && !categoryIdsFilter.equals("")) {
            categoryAddButton.performClick();
        }
        // Marks a tag selected when its id contains a saved id. On the network path tagList is
        // still empty here, so this loop does nothing.
        if (tagList.size() > 0 && selectedCategoryIds != null) {
            for (int i = 0; i < tagList.size(); i++) {
                for (String categoryId : selectedCategoryIds) {
                    if (tagList.get(i).getId().contains(categoryId)) {
                        tagList.get(i).setSelected(true);
                    }
                }
            }
            tagsAdapter.notifyDataSetChanged();
        }
        // Restores the highlight by clicking the chip whose text equals the saved sort; the click
        // sets sortByFilter back to that same text. With no match, no chip is highlighted.
        if (sortByFilter.equals(featuredText.getText().toString())) {
            featuredText.performClick();
        } else if (sortByFilter.equals(nearbyText.getText().toString())) {
            nearbyText.performClick();
        } else if (sortByFilter.equals(recentlyAddedText.getText().toString())) {
            recentlyAddedText.performClick();
        } else if (sortByFilter.equals(priceHighToLowText.getText().toString())) {
            priceHighToLowText.performClick();
        } else if (sortByFilter.equals(priceLowToHighText.getText().toString())) {
            priceLowToHighText.performClick();
        }
        // Registered last, once the adapter, tag listener and selectedCategoryIds are in place, so
        // the observer sees the complete screen state when the tag request result arrives.
        tagViewModel.tagResult.observe(this, new TagResultObserver(this));
    }
}
