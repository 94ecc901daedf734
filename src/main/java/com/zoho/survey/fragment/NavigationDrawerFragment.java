/*
 * Hosts the contents of a side drawer, with three panels that take turns being visible: general
 * rows, a portal and department list, and a settings area with the plan summary. Two requests are
 * sent with this fragment as their callback. The user-info reply fills the header, and the
 * subscription reply fills the plan name, period, renewal date and a used-versus-remaining pie
 * chart. Both replies are saved to SessionStore, and when a request fails the saved copy is shown
 * instead. Each step runs inside try/catch and sends any exception to ErrorLogger, so a failure
 * leaves a view unfilled instead of ending the flow. The host must call setupDrawer before
 * isDrawerOpen or closeDrawer can act, and must call setItemListener so that row taps reach it.
 */
package com.zoho.survey.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.zoho.survey.R;
import com.zoho.survey.ZSurveyDelegate;
import com.zoho.survey.activity.survey.SurveyListActivity;
import com.zoho.survey.adapter.navigation.DrawerAdapter;
import com.zoho.survey.adapter.navigation.PortalDeptAdapter;
import com.zoho.survey.constants.DrawerIcons;
import com.zoho.survey.core.chart.PlanUsageChart;
import com.zoho.survey.core.model.ColorList;
import com.zoho.survey.core.model.DrawerItem;
import com.zoho.survey.core.network.ApiCallback;
import com.zoho.survey.core.network.ApiEndpoints;
import com.zoho.survey.core.network.ApiRequest;
import com.zoho.survey.customview.view.CustomTextView;
import com.zoho.survey.util.common.AvatarUrls;
import com.zoho.survey.util.common.DateUtil;
import com.zoho.survey.util.common.DebugLog;
import com.zoho.survey.util.common.DisplayUtils;
import com.zoho.survey.util.common.ErrorLogger;
import com.zoho.survey.util.common.ImageLoader;
import com.zoho.survey.util.common.SessionStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ApiCallback so that the requests it sends from fetchUserInfo and fetchSubscription
 * report back to onRequestSuccess and onRequestError, which route by the tag string given when
 * each request was sent.
 */
public class NavigationDrawerFragment extends Fragment implements ApiCallback {
    /**
     * Stays null until setupDrawer runs; until then isDrawerOpen returns false and closeDrawer
     * only logs.
     */
    private DrawerLayout drawerLayout;

    /**
     * This is static, so every instance shares the rows loaded last. getDrawerItems reads it, so
     * loadDrawerRows must run before onCreateView builds the adapter. Otherwise the loop throws and the
     * drawer gets an empty list.
     */
    private static String[] drawerRows;
    /**
     * Can be null until setItemListener runs; in that case a row tap in drawerTouchListener throws
     * on the call, and the exception is only logged.
     */
    private PortalItemListener itemListener;
    private RecyclerView drawerList;
    private DrawerAdapter drawerAdapter;

    CustomTextView userEmail;

    ImageView profileImage;
    CustomTextView userName;

    private LinearLayout portalListLayout;
    private RecyclerView portalDeptList;
    private PortalDeptAdapter portalDeptAdapter;
    ImageView closePortalListButton,closePortalSettingsButton;

    /**
     * These are filled by showPlanInfo and, for monthly plans only, by showUsageChart.
     */
    CustomTextView planName,payPeriod,planRenewsIn,usedCount,remainingCount,adminName;
    private LinearLayout generalItemsLayout;
    private View settingsLayout;
    private View divider;
    /**
     * Visible only after showUsageChart draws the chart; showPlanInfo hides it for any pay period
     * that does not contain "MONT".
     */
    Group standardGroup;
    PieChart planChart;
    /**
     * The three lists and chartColors below run in parallel: index 0 is the used slice and index 1
     * the remaining slice. Each is cleared and refilled on every showUsageChart call, and the
     * getters hand out these same list objects.
     */
    ArrayList<String> usedLabels = new ArrayList<>();
    ArrayList<Float> usedValues = new ArrayList<>();
    ArrayList<String> usedPercentLabels = new ArrayList<>();
    ColorList<Integer> chartColors = new ColorList<>();

    /**
     * Held in a field so that the Runnable posted in setupDrawer can reach it after setupDrawer
     * has returned.
     */
    private ActionBarDrawerToggle drawerToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // Any exception in this method is caught below and the method returns null, so the
            // fragment then has no view.
            View rootView = inflater.inflate(R.layout.navigation_drawer_fragment, container, false);
            closePortalListButton=(ImageView) rootView.findViewById(R.id.close_portal_list);
            // Both close buttons share one listener, and each returns the drawer to the general
            // rows panel.
            closePortalListButton.setOnClickListener(closeClickListener);
            closePortalSettingsButton=(ImageView) rootView.findViewById(R.id.close_portal_settings);
            closePortalSettingsButton.setOnClickListener(closeClickListener);
            generalItemsLayout= (LinearLayout) rootView.findViewById(R.id.gen_drawer_items_layout);
            portalListLayout= (LinearLayout) rootView.findViewById(R.id.portal_list_parent_layout);
            settingsLayout = rootView.findViewById(R.id.settings_layout);
            standardGroup = (Group) rootView.findViewById(R.id.standard_group);
            divider=rootView.findViewById(R.id.divider);
            planChart=(PieChart) rootView.findViewById(R.id.piechart_layout);
            drawerList = (RecyclerView) rootView.findViewById(R.id.drawerList);
            profileImage= (ImageView) rootView.findViewById(R.id.profile_pic);
            userName = (CustomTextView) rootView.findViewById(R.id.user_name);
            userEmail = (CustomTextView) rootView.findViewById(R.id.user_email_id);
            portalDeptList=(RecyclerView) rootView.findViewById(R.id.portal_dept_list);
            planName= (CustomTextView) rootView.findViewById(R.id.plan_name);
            payPeriod= (CustomTextView) rootView.findViewById(R.id.pay_period);
            planRenewsIn= (CustomTextView) rootView.findViewById(R.id.plan_renews_in);
            usedCount= (CustomTextView) rootView.findViewById(R.id.used_count);
            remainingCount= (CustomTextView) rootView.findViewById(R.id.remaining_count);
            adminName= (CustomTextView) rootView.findViewById(R.id.admin_name);


            // getDrawerItems reads the static drawerRows. itemListener is whatever was set before
            // this point and may still be null.
            drawerAdapter = new DrawerAdapter(j(), getDrawerItems(),itemListener);
            drawerList.setAdapter(drawerAdapter);

            drawerList.setLayoutManager(new LinearLayoutManager(j()));

            // The portal adapter starts with an empty array. Its data comes later through
            // showPortalList, showDepartments or showPortals.
            portalDeptAdapter=new PortalDeptAdapter(j(),new JSONArray(),itemListener,portalDeptList);
            portalDeptList.setAdapter(portalDeptAdapter);
            portalDeptList.setLayoutManager(new LinearLayoutManager(j()));

            drawerList.k(drawerTouchListener);
            return rootView;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Shared by both close buttons; it always switches back to the main panel and never to the
     * previous one.
     */
    View.OnClickListener closeClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try{
                showMainItems();
            }catch (Exception e){
                ErrorLogger.log(e);
            }
        }
    };

    public void onPanelClick(View view) {
    }
    /**
     * showDepartments and showPortals follow this same pattern: hand the new data to
     * portalDeptAdapter, clear the loading flag on both adapters, then call k() on each. Both
     * adapters are updated because setPortalListVisible put both into the loading state.
     */
    public void showPortalList(JSONArray zsps){
        try{
            portalDeptAdapter.setPortalList(zsps);
            portalDeptAdapter.setLoading(false);
            portalDeptAdapter.k();
            drawerAdapter.setLoading(false);
            drawerAdapter.k();
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    /**
     * Each of the three panel methods makes exactly one of the general, portal list and settings
     * layouts visible and sets the other two to GONE.
     */
    public void showMainItems(){
        try{
            generalItemsLayout.setVisibility(View.VISIBLE);
            portalListLayout.setVisibility(View.GONE);
            settingsLayout.setVisibility(View.GONE);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    public void showPortalListPanel(){
        try{
            portalListLayout.setVisibility(View.VISIBLE);
            generalItemsLayout.setVisibility(View.GONE);
            settingsLayout.setVisibility(View.GONE);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    /**
     * Despite the name, this method changes no visibility. It sets the loading flag of both
     * adapters to isVisible, and the show methods later clear it back to false.
     */
    public void setPortalListVisible(boolean isVisible){
        try{
            drawerAdapter.setLoading(isVisible);
            drawerAdapter.k();
            portalDeptAdapter.setLoading(isVisible);
            portalDeptAdapter.k();
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    public void showSettingsPanel(){
        try{
            settingsLayout.setVisibility(View.VISIBLE);
            generalItemsLayout.setVisibility(View.GONE);
            portalListLayout.setVisibility(View.GONE);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    public void showDepartments(JSONObject params){
        try{
            portalDeptAdapter.setDepartments(params);
            portalDeptAdapter.setLoading(false);
            portalDeptAdapter.k();
            drawerAdapter.setLoading(false);
            drawerAdapter.k();
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    public void showPortals(JSONObject wps){
        try{
            portalDeptAdapter.setPortals(wps);
            portalDeptAdapter.setLoading(false);
            portalDeptAdapter.k();
            drawerAdapter.setLoading(false);
            drawerAdapter.k();
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    /**
     * Static so that it can run without an instance. Row i is paired with
     * DrawerIcons.ICONS.get(i), so the icon order must match the order of the nav_drawer_rows
     * array.
     */
    public static List<DrawerItem> getDrawerItems() {
        List<DrawerItem> drawerItemList = new ArrayList<>();
        try{
            // A failure partway through the loop is caught below, and the items built up to that
            // point are still returned.
            for (int i = 0; i < drawerRows.length; i++) {
                DrawerItem drawerItem = new DrawerItem();
                drawerItem.setTitle(drawerRows[i]);
                drawerItem.setIcon(DrawerIcons.ICONS.get(i));
                drawerItemList.add(drawerItem);
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
        return drawerItemList;
    }

    /**
     * Writes to the static field, so a later call from any instance replaces the rows for all of
     * them.
     */
    public void loadDrawerRows() {
        try{
            drawerRows = j().getResources().getStringArray(R.array.nav_drawer_rows);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * If setupDrawer has not run, drawerLayout is null; the call throws and false is returned.
     */
    public boolean isDrawerOpen() {
        try{
            return drawerLayout.C(Gravity.START);
        }catch (Exception e){
            ErrorLogger.log(e);
            return false;
        }
    }

    public void closeDrawer() {
        try{
            drawerLayout.h();
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * Only drawerAdapter receives the new listener here. portalDeptAdapter keeps the listener it
     * was given in onCreateView. If this runs before onCreateView, drawerAdapter is still null,
     * but the field is already assigned, so onCreateView passes the listener on afterwards.
     */
    public void setItemListener(PortalItemListener itemListener) {
        try{
            this.itemListener = itemListener;
            drawerAdapter.setItemListener(itemListener);
            drawerAdapter.k();
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * Saves the layout, builds the toggle bound to the toolbar, registers it on the layout and
     * then syncs it. The two callbacks turn refresh off and back on when the host is a
     * SurveyListActivity.
     */
    public void setupDrawer(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        try{
            j().findViewById(fragmentId);
            this.drawerLayout = drawerLayout;

            drawerToggle = new ActionBarDrawerToggle(j(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    super.onDrawerSlide(drawerView, slideOffset);
                }

                // Turns refresh off on a SurveyListActivity host; any other host type is left
                // alone.
                @Override
                public void c(View drawerView) {
                    super.c(drawerView);
                    try{
                        if (j() instanceof SurveyListActivity) {
                            ((SurveyListActivity) j()).setRefreshEnabled(false);
                        }
                    }catch (Exception e){
                        ErrorLogger.log(e);
                    }
                }

                // Turns refresh back on for a SurveyListActivity host, then resets to the main
                // panel. The reset happens for any host type, so the drawer always comes back on
                // the general rows.
                @Override
                public void d(View drawerView) {
                    super.d(drawerView);
                    try{
                        if (j() instanceof SurveyListActivity) {
                            ((SurveyListActivity) j()).setRefreshEnabled(true);
                        }
                        showMainItems();
                    }catch (Exception e){
                        ErrorLogger.log(e);
                    }
                }
            };

            this.drawerLayout.a(drawerToggle);

            // post queues syncState on the view's message queue, so it runs after setupDrawer
            // returns, not during this call.
            this.drawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        drawerToggle.syncState();
                    }catch (Exception e){
                        ErrorLogger.log(e);
                    }
                }
            });

        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    public ColorList<Integer> getChartColors() {
        return chartColors;
    }
    /**
     * Matches the code without regard to case, so "pro" and "PRO" both map to the professional
     * plan string. An unknown code is returned unchanged. A null code makes toUpperCase throw, and
     * null is returned after logging.
     */
    String getPlanDisplayName(String planCode){
        try{
            switch (planCode.toUpperCase()){
                case "FREE":
                    return j().getResources().getString(R.string.free_plan);
                case "PRO":
                    return j().getResources().getString(R.string.professional_plan);
                case "STANDARD":
                    return j().getResources().getString(R.string.standard_plan);
                case "STANDARD_TRIAL":
                    return j().getResources().getString(R.string.standard_trial_plan);
                case "PREMIUM":
                    return j().getResources().getString(R.string.premium_plan);
                case "ENTERPRISE":
                    return j().getResources().getString(R.string.enterprise_plan);
                case "CRMPLUS":
                    return j().getResources().getString(R.string.crm_plus_plan);
                case "ZOHO_ONE_ENTERPRISE":
                    return j().getResources().getString(R.string.zoho_one_enterprise_plan);
                case "EDUCATION_DISCOUNT":
                    return j().getResources().getString(R.string.education_discount_plan);
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
        return planCode;
    }
    /**
     * Only "YEAR", in any case, yields the yearly label; every other value, including an empty
     * string, yields the monthly one. For example "year" becomes "(" + yearly text + ")". A null
     * value throws, and an empty string is returned.
     */
    String getPeriodLabel(String payPeriod){
        try{
            StringBuilder label=new StringBuilder();
            label.append("(");
            label.append((payPeriod.equalsIgnoreCase("YEAR")?L().getString(R.string.plan_period_yearly):L().getString(R.string.plan_period_monthly)));
            label.append(")");
            return label.toString();
        }catch (Exception e){
            ErrorLogger.log(e);
            return "";
        }
    }
    /**
     * Sets static feature flags on ZSurveyDelegate, so they apply to the whole app, not only to
     * this fragment. Any listed feature that has no "enabled" key counts as enabled. The returned
     * object is the last MONTH_RESPONSE_LIMIT entry, or an empty object when there is none or when
     * restrictions is null.
     */
    JSONObject applyRestrictions(JSONArray restrictions){
        JSONObject monthResponsLimit=new JSONObject();
        try{
            ZSurveyDelegate.getInstance();
            JSONObject restriction;
            for (int i=0;i<restrictions.length();i++){
                restriction=restrictions.getJSONObject(i);
                // a bad entry is skipped, a failed read ends the loop
                try{
                    // A feature name that matches no case is ignored, and so is an entry without a
                    // feature_name, since it falls back to the empty string.
                    switch (restriction.optString("feature_name", "")){
                        case "MONTH_RESPONSE_LIMIT":
                            monthResponsLimit=restriction;
                            break;
                        case "FILTER":
                            ZSurveyDelegate.filterEnabled = restriction.optBoolean("enabled", true);
                            break;
                        case "SHARE_REPORT":
                            ZSurveyDelegate.shareReportEnabled = restriction.optBoolean("enabled", true);
                            break;
                        case "SCHEDULE_REPORT":
                            ZSurveyDelegate.scheduleReportEnabled = restriction.optBoolean("enabled", true);
                            break;
                        case "CUSTOM_REPORT":
                            ZSurveyDelegate.customReportEnabled = restriction.optBoolean("enabled", true);
                            break;
                        case "TREND_ANALYTIC":
                            ZSurveyDelegate.trendAnalyticEnabled = restriction.optBoolean("enabled", true);
                            break;
                        case "CROSS_TAB":
                            ZSurveyDelegate.crossTabEnabled = restriction.optBoolean("enabled", true);
                            break;
                    }
                }catch (Exception e){
                    ErrorLogger.log(e);
                }
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
        return monthResponsLimit;
    }
    /**
     * Caps the text at 10K. For example 9999 gives "9999", 10000 gives "10K" and 25000 gives
     * "10K+". Negative counts fall in the first branch and are printed as they are.
     */
    String formatCount(int count){
        try{
            if(count<10000){
                return count + "";
            }if(count==10000){
                return "10K";
            }else {
                return "10K+";
            }
        }catch (Exception e){
            ErrorLogger.log(e);
            return count+"";
        }
    }
    public ArrayList<String> getUsedLabels() {
        return usedLabels;
    }

    public ArrayList<Float> getUsedValues() {
        return usedValues;
    }

    public ArrayList<String> getUsedPercentLabels() {
        return usedPercentLabels;
    }
    /**
     * Index 0 is the used label and index 1 the remaining label, matching the order of
     * fillUsageValues and fillChartColors.
     */
    public void fillUsageLabels(){
        try{
            usedLabels.clear();
            usedLabels.add(L().getString(R.string.used));
            usedLabels.add(L().getString(R.string.remaining));
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    /**
     * The percentages are computed only when the total is non-zero, which prevents a division by
     * zero; with no usage both labels read "0.0 %". For example used 30 and remaining 70 give a
     * total of 100 and the labels "30.0 %" and "70.0 %", since float concatenation keeps the ".0".
     */
    public void fillUsageValues(int used,int remaining){
        try{
            usedValues.clear();
            usedValues.add((float) used);
            usedValues.add((float) remaining);
            float usedPercent=0f,remainingPercent=0;
            int total=used+remaining;
            if(total!=0)
            {
                usedPercent=((float) used/total)*100;
                remainingPercent=((float) remaining/total)*100;
            }
            fillUsagePercents(usedPercent+" %",remainingPercent+" %");
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    /**
     * Replaces both percentage labels; used comes first and remaining second.
     */
    public void fillUsagePercents(String usedPercent,String remainingPercent){
        try{
            usedPercentLabels.clear();
            usedPercentLabels.add(usedPercent);
            usedPercentLabels.add(remainingPercent);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    /**
     * Colors go in the same used-then-remaining order as the labels and values.
     */
    public void fillChartColors(){
        try{
            chartColors.clear();
            chartColors.add(j().getResources().getColor(R.color.plan_used));
            chartColors.add(j().getResources().getColor(R.color.plan_remaining));
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    /**
     * When the limit object has no "total", the purchased count is used instead, and a missing
     * "available" counts as 0. For example total "1000" and available "250" give used 750, shown
     * as "750" and "250" around a total of "1000". When the object is empty, used equals
     * purchaseCount and remaining is 0. A non-numeric string makes parseInt throw, and the chart
     * is then skipped.
     */
    void showUsageChart(JSONObject monthlyLimit,int purchaseCount){
        try{
            int totalCount= Integer.parseInt(monthlyLimit.optString("total",purchaseCount+""));
            int remaining= Integer.parseInt(monthlyLimit.optString("available","0"));
            int used=totalCount-remaining;
            String usedString=formatCount(used);
            String totalString=formatCount(totalCount);
            String remainingString=formatCount(remaining);
            usedCount.setText(usedString);
            remainingCount.setText(remainingString);
            divider.setVisibility(View.VISIBLE);
            standardGroup.setVisibility(View.VISIBLE);
            // The three fill calls must run before PlanUsageChart is created, because the chart is
            // handed these same lists.
            fillUsageLabels();
            fillUsageValues(used,remaining);
            fillChartColors();
            new PlanUsageChart(j(),planChart,getUsedLabels(),getUsedValues(),getUsedPercentLabels(),getChartColors(),totalString);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    /**
     * A null subscription leaves every plan view untouched.
     */
    void showPlanInfo(JSONObject subscription) {
        try {
            if (subscription != null) {

                String planCodeString=subscription.optString("plan_name", "");
                String planPeriodString=subscription.optString("payperiod", "");
                String adminNameString="";
                try {
                    // A failure to read the portal info is caught on its own so that the rest of
                    // the plan section still fills in, with a blank admin name.
                    adminNameString=SessionStore.getPortalInfo().optString("adminName", "");
                }catch (Exception e){
                    ErrorLogger.log(e);
                }
                adminName.setText(adminNameString);
                planName.setText(getPlanDisplayName(planCodeString));
                // Free plans hide the pay period label, whatever value payperiod holds.
                if(planCodeString.equalsIgnoreCase("FREE")){
                    payPeriod.setVisibility(View.GONE);
                }
                else {
                    payPeriod.setText(getPeriodLabel(planPeriodString));
                    payPeriod.setVisibility(View.VISIBLE);
                }
                // Any result above 0 counts as a date. A result of 0 or less hides the renewal
                // line.
                long renewOnMillis=DateUtil.parseDate(subscription.optString("next_payment_date",""));
                if(renewOnMillis>0)
                {
                    planRenewsIn.setText(j().getResources().getString(R.string.plan_renews_in)+ DateUtil.formatDate(renewOnMillis));
                    planRenewsIn.setVisibility(View.VISIBLE);
                }
                else
                    planRenewsIn.setVisibility(View.GONE);
                // getJSONArray throws when "restrictions" is missing. The outer catch then skips
                // both the feature flags and the chart, but the name, period and renewal fields
                // set above stay as they are.
                JSONArray restrictions=subscription.getJSONArray("restrictions");
                JSONObject monthResponseLimit=applyRestrictions(restrictions);
                // A case-insensitive substring test, so "MONTH" and "monthly" both show the chart,
                // while any other period shows only the divider.
                if(planPeriodString.toUpperCase().contains("MONT"))
                    showUsageChart(monthResponseLimit,subscription.optInt("purchased_response_count",0));
                else{
                    divider.setVisibility(View.VISIBLE);
                    standardGroup.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * Both branches below are skipped for position 0; the existing comment covers position 2.
     */
    ClickItemTouchListener drawerTouchListener = new ClickItemTouchListener(j(), drawerList, new ItemClickListener() {
        @Override
        public void onItemClick(View childView, int position) {
            try{
                // position 0 does nothing; position 2 leaves the drawer open
                if(position!=0&&position!=2)
                    closeDrawer();
                if(position!=0) {
                    itemListener.onItemSelected(childView, position);
                }

            }catch (Exception e){
                ErrorLogger.log(e);
            }
        }

        @Override
        public void onItemLongClick(View childView, int position) {
        }
    });

    /**
     * Reads the static user fields on ZSurveyDelegate only after loadUserDetails has run, so the
     * header reflects the latest stored details.
     */
    public void refreshUserHeader(){
        try {
            ZSurveyDelegate.loadUserDetails();
            userName.setText(ZSurveyDelegate.userName);
            userEmail.setText(ZSurveyDelegate.userEmail);

            ImageLoader.loadImage(j(), AvatarUrls.getAvatarUrl(ZSurveyDelegate.userId), profileImage, R.drawable.ic_user_avatar,R.drawable.ic_user_avatar, null, true);
        }catch (Exception e){
            ErrorLogger.log(e);
        }

    }
    /**
     * The "userInfo" tag is what onRequestSuccess and onRequestError switch on, so the two must
     * match.
     */
    public void fetchUserInfo() {
        try{
            new ApiRequest().sendRequest(1003, 0, ApiEndpoints.Companion.getUserInfoUrl(), "userInfo", null, null, this);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    /**
     * Sends nothing when the portal id is null. The cast throws if the host is not a
     * SurveyListActivity, and that error is only logged.
     */
    public void fetchSubscription(){
        try{
            SurveyListActivity surveyListActivity= (SurveyListActivity) j();
            String portalIdString=surveyListActivity.getPortalId();
            if(portalIdString!=null) {
                new ApiRequest().sendRequest(1003, 0, ApiEndpoints.Companion.getSubscriptionUrl(portalIdString), "subscription", null, null, this);
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    @Override
    public void onRequestStarted(String apiTag) {
    }

    @Override
    public void onRequestPaused(String apiTag) {
    }

    @Override
    public void onRequestCancelled(String apiTag) {
    }

    /**
     * The result is cast to JSONObject before the switch, so any other result type throws and is
     * logged, and neither branch runs. The variable is named subscription, but it holds the
     * user-info payload in the "userInfo" branch.
     */
    @Override
    public void onRequestSuccess(String apiTag, Object result) {
        try {
            JSONObject subscription=(JSONObject)result;
            ErrorLogger.logResponse(apiTag,subscription.toString());
            switch (apiTag) {
                // The reply is saved and shown only when the host is a SurveyListActivity with a
                // non-null portal id, because the cache is keyed by that id.
                case "subscription":
                    if (j() != null && j() instanceof SurveyListActivity) {
                        SurveyListActivity surveyListActivity = (SurveyListActivity) j();
                        String portalId = surveyListActivity.getPortalId();
                        if (portalId != null) {
                            SessionStore.saveSubscription(portalId, subscription);
                            showPlanInfo(subscription);
                        }
                    }
                    break;
                // The payload is saved first, so that onRequestError can later rebuild the header
                // from SessionStore.
                case "userInfo":
                    SessionStore.saveUserInfo(subscription);
                    DisplayUtils.updateUserInfo(subscription,j());
                    refreshUserHeader();
                    break;
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onRequestRetried(String apiTag) {
    }

    @Override
    public void onRequestTimeout(String apiTag) {
    }

    @Override
    public void onRequestFinished(String apiTag) {
    }

    /**
     * On failure, the last copy saved by onRequestSuccess is shown instead. Any tag other than
     * these two is ignored.
     */
    @Override
    public void onRequestError(String apiTag, boolean isSessionError, String errorMsg) {
        try{
            DebugLog.print(errorMsg);
            switch (apiTag) {
                case "userInfo":
                    DisplayUtils.updateUserInfo(SessionStore.getUserInfo(),j());
                    refreshUserHeader();
                    break;
                case "subscription":
                    if (j() != null && j() instanceof SurveyListActivity) {
                        SurveyListActivity surveyListActivity = (SurveyListActivity) j();
                        String portalId = surveyListActivity.getPortalId();
                        if (portalId != null) {
                            // The cache is read by portal id. When nothing was saved for this id,
                            // showPlanInfo receives whatever the store returns, and a null leaves
                            // the plan views unchanged.
                            JSONObject subscription = SessionStore.getSubscription(portalId);
                            showPlanInfo(subscription);
                        }
                    }
                    break;
                default:
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    @Override
    public void g0(Bundle savedInstanceState) {
        super.g0(savedInstanceState);
        fetchUserInfo();
        fetchSubscription();
    }

    @Override
    public void m0(Bundle savedInstanceState) {
        super.m0(savedInstanceState);
        try{
            loadDrawerRows();
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * Detects taps and long presses on RecyclerView rows without taking the touch stream from the
     * list. onInterceptTouchEvent always returns false, so scrolling still works.
     */
    static class ClickItemTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ItemClickListener clickListener;

        /**
         * When this setup throws, gestureDetector stays null. Every later onInterceptTouchEvent
         * call then throws and is logged, so no taps are reported.
         */
        public ClickItemTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener clickListener) {
            try {
                this.clickListener = clickListener;
                gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // Returning true makes gestureDetector.onTouchEvent report a completed
                        // tap. That is the only way onInterceptTouchEvent() triggers onItemClick.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        try {
                            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (child != null && clickListener != null) {
                                clickListener.onItemLongClick(child, recyclerView.i0(child));
                            }
                        } catch (Exception exp) {
                            ErrorLogger.log(exp);
                        }
                    }
                });
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            try {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                    clickListener.onItemClick(child, rv.i0(child));
                }
            } catch (Exception exp) {
                ErrorLogger.log(exp);
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * onItemClick handles taps; onItemLongClick handles long presses, and the drawer's own
     * listener leaves it empty.
     */
    public interface ItemClickListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

    /**
     * Set through setItemListener and passed to both adapters. Positions come from the drawer
     * rows, with row 0 never forwarded.
     */
    public static interface PortalItemListener {
        public void onItemSelected(View view, int position);
    }
}
