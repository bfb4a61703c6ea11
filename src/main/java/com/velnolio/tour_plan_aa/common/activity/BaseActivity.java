/*
 * Base activity that owns the toolbar, the navigation drawer and its menu, and launches the screen
 * picked from the drawer. Subclasses call setContentView, which resolves the toolbar and drawer.
 * They then call createNavigationView to wire the drawer toggle and NavigationView, showMenu to
 * fill the menu for the stored user role, and profileInfo to fill the drawer header. Each drawer
 * item's id is one of the menu constants; onNavigationItemSelected passes it to startNewActivity,
 * which after a short delay starts the matching activity as the root of a fresh task. Back closes
 * an open drawer before it finishes the screen.
 */
package com.velnolio.tour_plan_aa.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velnolio.tour_plan_aa.R;
import com.velnolio.tour_plan_aa.client.activity.CustomerProfileActivity;
import com.velnolio.tour_plan_aa.common.model.Designation;
import com.velnolio.tour_plan_aa.common.model.NavMenu;
import com.velnolio.tour_plan_aa.common.schedule.ScheduleCreate;
import com.velnolio.tour_plan_aa.dil.DILActivity;
import com.velnolio.tour_plan_aa.executive.activity.ExecutiveDashboard;
import com.velnolio.tour_plan_aa.facility.activity.AllotmentActivity;
import com.velnolio.tour_plan_aa.mpo.activity.HospitalProfile;
import com.velnolio.tour_plan_aa.mpo.activity.PrescriptionEntry;
import com.velnolio.tour_plan_aa.mpo.activity.ScheduleReport;
import com.velnolio.tour_plan_aa.rxentry.DailyRxEntryActivity;
import com.velnolio.tour_plan_aa.sales_target_setup.activity.SalesTargetViewActivity;
import com.velnolio.tour_plan_aa.selfDashboard.activity.SelfDashboardActivity;
import com.velnolio.tour_plan_aa.storage.PrefUtils;
import com.velnolio.tour_plan_aa.ticket.activity.TicketActivity;
import com.velnolio.tour_plan_aa.utils.ATICommonUtils;
import com.velnolio.tour_plan_aa.zm.activity.ExNotificationForZM;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
  /**
   * Label of the Schedule Create item, shared by the three role branches that add it.
   */
  private static final String SCHEDULE_CREATE1 = "Schedule Create";
  /**
   * Drawer item ids, which are also the keys of the switch in startNewActivity, so each must stay
   * distinct. ZM_DASHBOARD alone is reused for several dashboard labels, and all of them open the
   * same screen.
   */
  protected static final int LATEST_NEWS = 100;
  protected static final int CUSTOMER_PROFILE = 101;
  protected static final int DOCTOR_PROFILE = 102;
  protected static final int HOSPITAL_PROFILE = 103;
  protected static final int SCHEDULE_CREATE = 104;
  protected static final int REPORT = 105;
  protected static final int CLIENT_VISIT = 106;
  protected static final int PRESCRIPTION = 107;
  protected static final int NEW_DOCTOR = 108;
  protected static final int TOOLS = 109;
  protected static final int SAMPLE_RECEIVE = 110;
  protected static final int ABOUT = 111;
  protected static final int LOGOUT = 112;
  protected static final int EX_REPORT = 113;
  protected static final int DAILY_ACTIVITY = 114;
  protected static final int ZM_DASHBOARD = 115;
  protected static final int COMPLAIN = 116;
  protected static final int PERSONAL_INFO = 117;
  protected static final int SALES_TARGET = 118;
  protected static final int ALLOTMENT_ACTIVITY = 119;
  protected static final int SELF_DASHBOARD = 120;
  protected static final int DIL_FORM = 121;
  protected static final int DAILY_RX_ENTRY = 122;
  /**
   * Cached by getActionBarToolbar; stays null until a layout with R.id.toolbar has been set.
   */
  protected Toolbar mActionBarToolbar;
  //Navigation
  protected NavigationView mNavigationView;
  /**
   * Set together with the toolbar in getActionBarToolbar; null when the layout has no drawer, in
   * which case back simply finishes.
   */
  protected DrawerLayout mDrawerLayout;
  /**
   * Only its size is read here, as the base of each drawer item's order value; while the list is
   * empty the orders start at 0.
   */
  protected ArrayList<NavMenu> mNavMenuItems = new ArrayList<>(0);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the soft keyboard hidden when a subclass window gains focus, even if a text field is
    // focused.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Resolving the toolbar and drawer right after inflation lets isNavDrawerOpen, onBackPressed
    // and setTitle work even in screens that never call createNavigationView.
    getActionBarToolbar();
  }

  @Override
  public void onBackPressed() {
    if (isNavDrawerOpen()) {
      mDrawerLayout.closeDrawer(GravityCompat.START);
    } else {
      finish();
    }
  }

  public boolean isNavDrawerOpen() {
    // False when no drawer was found, so back then falls through to finish.
    return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
  }

  public void startNewActivity(final int menuId) {
    // The switch runs 200 ms later on this thread's looper, so onNavigationItemSelected has
    // already returned and asked the drawer to close before the new screen starts. An id with no
    // matching case does nothing.
    new Handler().postDelayed(() -> {
      switch (menuId) {
        case LATEST_NEWS:
          Intent intent = new Intent(BaseActivity.this, LatestNews.class);
          intentController(intent);
          break;
        case CUSTOMER_PROFILE:
          Intent intent2 = new Intent(BaseActivity.this, CustomerProfileActivity.class);
          // Same flags and transition as intentController, written out inline.
          intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          startActivity(intent2);
          overridePendingTransition(R.anim.enter, R.anim.exit);
          break;
        case DOCTOR_PROFILE:
          Intent intent3 = new Intent(BaseActivity.this, CustomerProfileActivity.class);
          intentController(intent3);
          break;
        case HOSPITAL_PROFILE:
          Intent intent4 = new Intent(BaseActivity.this, HospitalProfile.class);
          intentController(intent4);
          break;
        case SCHEDULE_CREATE:
          Intent intent5 = new Intent(BaseActivity.this, ScheduleCreate.class);
          intentController(intent5);
          break;
        case REPORT:
          Intent intent6 = new Intent(BaseActivity.this, ScheduleReport.class);
          intentController(intent6);
          break;
        case CLIENT_VISIT:
          Intent intent7 = new Intent(BaseActivity.this, ClientVisitActivity.class);
          intentController(intent7);
          break;
        case PRESCRIPTION:
          Intent intent8 = new Intent(BaseActivity.this, PrescriptionEntry.class);
          intentController(intent8);
          break;
        case NEW_DOCTOR:
          Intent intent9 = new Intent(BaseActivity.this, com.velnolio.tour_plan_aa.client.activity.NewDoctorEntry.class);
          intentController(intent9);
          break;
        case TOOLS:
          Intent intent10 = new Intent(BaseActivity.this, ToolsActivity.class);
          intentController(intent10);
          break;
        case SAMPLE_RECEIVE:
          Intent intent11 = new Intent(BaseActivity.this, SampleReceive.class);
          intentController(intent11);
          break;
        case ABOUT:
          Intent intent12 = new Intent(BaseActivity.this, AboutActivity.class);
          intentController(intent12);
          break;
        case LOGOUT:
          Intent intent13 = new Intent(BaseActivity.this, LoginActivity.class);
          // The stored login status is replaced with an empty string before the login screen is
          // started.
          PrefUtils.setLoginStatus(getApplicationContext(), "");
          intentController(intent13);
          break;
        case EX_REPORT:
          Intent intent14 = new Intent(BaseActivity.this, ExecutiveDashboard.class);
          intentController(intent14);
          break;
        case DAILY_ACTIVITY:
          Intent intent15 = new Intent(BaseActivity.this, DailyActivity.class);
          intentController(intent15);
          break;
        case ZM_DASHBOARD:
          Intent intent16 = new Intent(BaseActivity.this, ExNotificationForZM.class);
          intentController(intent16);
          break;
        case COMPLAIN:
          Intent intent17 = new Intent(BaseActivity.this, TicketActivity.class);
          intentController(intent17);
          break;
        case PERSONAL_INFO:
          Intent intent18 = new Intent(BaseActivity.this, PersonalInfo.class);
          intentController(intent18);
          break;
        case SALES_TARGET:
          Intent intent22 = new Intent(BaseActivity.this, SalesTargetViewActivity.class);
          intentController(intent22);
          break;
        case ALLOTMENT_ACTIVITY:
          Intent intent23 = new Intent(BaseActivity.this, AllotmentActivity.class);
          intentController(intent23);
          break;
        case SELF_DASHBOARD:
          Intent intent24 = new Intent(BaseActivity.this, SelfDashboardActivity.class);
          intentController(intent24);
          break;
        case DIL_FORM:
          Intent intent25 = new Intent(BaseActivity.this, DILActivity.class);
          intentController(intent25);
          break;
        case DAILY_RX_ENTRY:
          Intent intent26 = new Intent(BaseActivity.this, DailyRxEntryActivity.class);
          intentController(intent26);
          break;
        default:
          break;
      }
    }, 200);
  }

  private void intentController(Intent i) {
    // NEW_TASK together with CLEAR_TASK clears the task before the target starts, so the target
    // becomes its root and no earlier screen stays behind it. The enter and exit animations
    // replace the default transition.
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(i);
    overridePendingTransition(R.anim.enter, R.anim.exit);
  }

  /**
   *  Verify Designation
   */
  public void showMenu() {
    // A role whose position is above Designation.MPO's value gets the executive menu, and any
    // other position gets the field menu. Both builders need mNavigationView to be assigned
    // already by createNavigationView, or getMenu() is called on null.
    if(ATICommonUtils.getUserDesigPos(PrefUtils.getuserRole(getApplicationContext())) >Designation.MPO.getValue()){
      createNavigationMenuEX();
    }else {
      createNavigationMenu();
    }
  }

  protected void createNavigationMenu() {

    // Clearing first lets the menu be rebuilt without duplicate items.
    mNavigationView.getMenu().clear();
    // The NavigationView's first child is the list that draws the menu; the decoration adds a
    // divider line between items.
    NavigationMenuView menuView = (NavigationMenuView) mNavigationView.getChildAt(0);
    menuView.addItemDecoration(new DividerItemDecoration(BaseActivity.this, LinearLayoutManager.VERTICAL));
    // The third argument is the order, and the menu sorts items by it, not by insertion. With an
    // empty mNavMenuItems, Daily Rx Entry (9) is added before Report (6) yet shows after
    // Prescription (8). Ticket (13) lands between Sales Target Setup (12) and Self Dashboard (14),
    // and About (17) and Logout (18) come last.
    mNavigationView.getMenu().add(0, DAILY_ACTIVITY, mNavMenuItems.size(), "Daily Activity").setIcon(R.drawable.ic_menu_daily);
    mNavigationView.getMenu().add(0, PERSONAL_INFO, mNavMenuItems.size() + 1, "User Info Update").setIcon(R.drawable.ic_user_info);
    mNavigationView.getMenu().add(0, LATEST_NEWS, mNavMenuItems.size() + 2, "Latest News").setIcon(R.drawable.ic_fiber_new_teal_700_36dp);
    mNavigationView.getMenu().add(0, CUSTOMER_PROFILE, mNavMenuItems.size() + 3, "Customer Profile").setIcon(R.drawable.ic_customer_profile);
    mNavigationView.getMenu().add(0, DIL_FORM, mNavMenuItems.size() + 4, "DIL Form").setIcon(R.drawable.ic_dil_logo);
    mNavigationView.getMenu().add(0, HOSPITAL_PROFILE, mNavMenuItems.size() + 5, "Hospital Profile").setIcon(R.drawable.ic_local_hospital_teal_700_24dp);
    mNavigationView.getMenu().add(0, DAILY_RX_ENTRY, mNavMenuItems.size() + 9, "Daily Rx Entry").setIcon(R.drawable.ic_data_entry);
    mNavigationView.getMenu().add(0, REPORT, mNavMenuItems.size() + 6, "Report").setIcon(R.drawable.ic_chart);
    mNavigationView.getMenu().add(0, CLIENT_VISIT, mNavMenuItems.size() + 7, "Client Visit").setIcon(R.drawable.ic_meeting);
    mNavigationView.getMenu().add(0, PRESCRIPTION, mNavMenuItems.size() + 8, "Prescription").setIcon(R.drawable.ic_prescription);
    mNavigationView.getMenu().add(0, TOOLS, mNavMenuItems.size() + 10, "Tools").setIcon(R.drawable.ic_settings);
    mNavigationView.getMenu().add(0, SAMPLE_RECEIVE, mNavMenuItems.size() + 11, "Sample Receive").setIcon(R.drawable.ic_delivery);
    mNavigationView.getMenu().add(0, ABOUT, mNavMenuItems.size() + 17, "About").setIcon(R.drawable.ic_info_teal_700_36dp);
    mNavigationView.getMenu().add(0, LOGOUT, mNavMenuItems.size() + 18, "Logout").setIcon(R.drawable.ic_exit_to_app_teal_700_36dp);
    // Only logs the market group; it does not affect which items are added.
    Log.d("TAG", "createNavigationMenu: user group :: " + PrefUtils.getmktGroup(getApplicationContext()));
    mNavigationView.getMenu().add(0, SALES_TARGET, mNavMenuItems.size() + 12, "Sales Target Setup").setIcon(R.drawable.ic_equalizer_teal_700_36dp);
    mNavigationView.getMenu().add(0, ALLOTMENT_ACTIVITY, mNavMenuItems.size() + 16, "Allocation").setIcon(R.drawable.ic_receipt);

    mNavigationView.getMenu().add(0, SELF_DASHBOARD, mNavMenuItems.size() + 14, "Self Dashboard").setIcon(R.drawable.ic_dashboard_teal_700_36dp);
    mNavigationView.getMenu().add(0, COMPLAIN, mNavMenuItems.size() + 13, "Ticket").setIcon(R.drawable.ic_info_teal_700_36dp);

  }

  protected void createNavigationMenuEX() {

    mNavigationView.getMenu().clear();
    NavigationMenuView menuView = (NavigationMenuView) mNavigationView.getChildAt(0);
    menuView.addItemDecoration(new DividerItemDecoration(BaseActivity.this, LinearLayoutManager.VERTICAL));
    // The common items leave orders 5, 6, 13 and 14 free. The role branches below use 6 and 13 or
    // 14, so Schedule Create sits between Hospital Profile (4) and Report (7), and a dashboard
    // sits between Sample Receive (12) and Self Dashboard (15). Ticket (10) shows between
    // Prescription (9) and Tools (11).
    mNavigationView.getMenu().add(0, DAILY_ACTIVITY, mNavMenuItems.size(), "Daily Activity").setIcon(R.drawable.ic_menu_daily);
    mNavigationView.getMenu().add(0, PERSONAL_INFO, mNavMenuItems.size() + 1, "User Info Update").setIcon(R.drawable.ic_user_info);
    mNavigationView.getMenu().add(0, LATEST_NEWS, mNavMenuItems.size() + 2, "Latest News").setIcon(R.drawable.ic_fiber_new_teal_700_36dp);
    mNavigationView.getMenu().add(0, CUSTOMER_PROFILE, mNavMenuItems.size() + 3, "Customer Profile").setIcon(R.drawable.ic_customer_profile);
    mNavigationView.getMenu().add(0, HOSPITAL_PROFILE, mNavMenuItems.size() + 4, "Hospital Profile").setIcon(R.drawable.ic_local_hospital_teal_700_24dp);
    mNavigationView.getMenu().add(0, REPORT, mNavMenuItems.size() + 7, "Report").setIcon(R.drawable.ic_chart);
    mNavigationView.getMenu().add(0, CLIENT_VISIT, mNavMenuItems.size() + 8, "Client Visit").setIcon(R.drawable.ic_meeting);
    mNavigationView.getMenu().add(0, PRESCRIPTION, mNavMenuItems.size() + 9, "Prescription").setIcon(R.drawable.ic_prescription);
    mNavigationView.getMenu().add(0, TOOLS, mNavMenuItems.size() + 11, "Tools").setIcon(R.drawable.ic_settings);
    mNavigationView.getMenu().add(0, SAMPLE_RECEIVE, mNavMenuItems.size() + 12, "Sample Receive").setIcon(R.drawable.ic_delivery);
    mNavigationView.getMenu().add(0, SELF_DASHBOARD, mNavMenuItems.size() + 15, "Self Dashboard").setIcon(R.drawable.ic_dashboard_teal_700_36dp);
    mNavigationView.getMenu().add(0, COMPLAIN, mNavMenuItems.size() + 10, "Ticket").setIcon(R.drawable.ic_info_teal_700_36dp);
    mNavigationView.getMenu().add(0, ABOUT, mNavMenuItems.size() + 16, "About").setIcon(R.drawable.ic_info_teal_700_36dp);
    mNavigationView.getMenu().add(0, LOGOUT, mNavMenuItems.size() + 17, "Logout").setIcon(R.drawable.ic_exit_to_app_teal_700_36dp);

    // getUserDesigPos is called again in each branch for the same role. Only the first matching
    // designation adds items, and a position that matches none keeps just the common items.
    String userRole = PrefUtils.getuserRole(getApplicationContext());

    // EX, ZM and SZM also get Schedule Create at order 6. EX's dashboard opens ExecutiveDashboard
    // through EX_REPORT, while every other branch adds ZM_DASHBOARD with its own label, so all of
    // those open ExNotificationForZM.
    if (ATICommonUtils.getUserDesigPos(userRole)== Designation.EX.getValue()) {
      mNavigationView.getMenu().add(0, SCHEDULE_CREATE, mNavMenuItems.size() + 6, SCHEDULE_CREATE1).setIcon(R.drawable.ic_calendar);
      mNavigationView.getMenu().add(0, EX_REPORT, mNavMenuItems.size() + 13, "Executive Dashboard").setIcon(R.drawable.ic_dashboard_teal_700_36dp);

    }
    else if (ATICommonUtils.getUserDesigPos(userRole)== Designation.ZM.getValue()) {
      mNavigationView.getMenu().add(0, SCHEDULE_CREATE, mNavMenuItems.size() + 6, SCHEDULE_CREATE1).setIcon(R.drawable.ic_calendar);
      mNavigationView.getMenu().add(0, ZM_DASHBOARD, mNavMenuItems.size() + 14, "ZM Dashboard").setIcon(R.drawable.ic_dashboard_teal_700_36dp);
    }
    else if (ATICommonUtils.getUserDesigPos(userRole)== Designation.SZM.getValue()) {
      mNavigationView.getMenu().add(0, SCHEDULE_CREATE, mNavMenuItems.size() + 6, SCHEDULE_CREATE1).setIcon(R.drawable.ic_calendar);
      mNavigationView.getMenu().add(0, ZM_DASHBOARD, mNavMenuItems.size() + 14, "SZM Dashboard").setIcon(R.drawable.ic_dashboard_teal_700_36dp);
    }
    else if (ATICommonUtils.getUserDesigPos(userRole) == Designation.RSM.getValue()) {

      // RSM, ASM, SM, DSM and GM get only a labelled dashboard at order 14, with no Schedule
      // Create item.
      mNavigationView.getMenu().add(0, ZM_DASHBOARD, mNavMenuItems.size() + 14, "RSM Dashboard").setIcon(R.drawable.ic_dashboard_teal_700_36dp);

    } else if (ATICommonUtils.getUserDesigPos(userRole)== Designation.ASM.getValue()) {
      mNavigationView.getMenu().add(0, ZM_DASHBOARD, mNavMenuItems.size() + 14, "ASM Dashboard").setIcon(R.drawable.ic_dashboard_teal_700_36dp);

    } else if (ATICommonUtils.getUserDesigPos(userRole)== Designation.SM.getValue()) {
      mNavigationView.getMenu().add(0, ZM_DASHBOARD, mNavMenuItems.size() + 14, "SM Dashboard").setIcon(R.drawable.ic_dashboard_teal_700_36dp);

    } else if (ATICommonUtils.getUserDesigPos(userRole)== Designation.DSM.getValue()) {
      mNavigationView.getMenu().add(0, ZM_DASHBOARD, mNavMenuItems.size() + 14, "DSM Dashboard").setIcon(R.drawable.ic_dashboard_teal_700_36dp);

    } else if (ATICommonUtils.getUserDesigPos(userRole)== Designation.GM.getValue()) {
      mNavigationView.getMenu().add(0, ZM_DASHBOARD, mNavMenuItems.size() + 14, "GM Dashboard").setIcon(R.drawable.ic_dashboard_teal_700_36dp);

    }

  }

  protected void createNavigationView() {

    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    // The toggle is built even when no drawer is found, but it is registered as a listener only
    // when one exists. syncState sets the toolbar icon to match the drawer's current state.
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
        this, drawer, getActionBarToolbar(), R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    if (drawer != null){
      drawer.addDrawerListener(toggle);
    }
    toggle.syncState();

    // Item selections come back to onNavigationItemSelected; without R.id.nav_view the field stays
    // null and showMenu cannot be used.
    mNavigationView = findViewById(R.id.nav_view);
    if (mNavigationView != null) {
      mNavigationView.setSelected(true);
      mNavigationView.setNavigationItemSelectedListener(this);
    }
  }

  protected Toolbar getActionBarToolbar() {
    // Looked up lazily and cached; if the layout has no toolbar, the lookup repeats on the next
    // call. The drawer is fetched in the same pass, so it is refreshed only while the toolbar is
    // still null.
    if (mActionBarToolbar == null) {
      mActionBarToolbar = findViewById(R.id.toolbar);
      mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
      if (mActionBarToolbar != null) {
        // Makes the toolbar act as the support action bar.
        setSupportActionBar(mActionBarToolbar);
      }
    }
    return mActionBarToolbar;
  }

  /**
   * Sets the title directly on the toolbar without calling the framework's setTitle; with no
   * toolbar the call is ignored.
   */
  @Override public void setTitle(int titleId) {
    if (mActionBarToolbar != null) {
      mActionBarToolbar.setTitle(titleId);
    }
  }

  public void profileInfo() {
    // Also registers this activity as the item listener, as createNavigationView does. The lookups
    // assume the layout has nav_view and a header holding these three views.
    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);
    View hView = navigationView.getHeaderView(0);
    TextView mProfileName = (TextView) hView.findViewById(R.id.profile_cover_image);
    TextView mUserCode = (TextView) hView.findViewById(R.id.profileName);
    ImageView mUserImage = (ImageView) hView.findViewById(R.id.profile_image);
    // Loads the drawable named ic_user_image, cropped to a circle; getImage returns 0 when no
    // drawable has that name.
    Glide.with(getApplicationContext())
        .load(getImage("ic_user_image"))
        .apply(RequestOptions.circleCropTransform())
        .into(mUserImage);
    String user_code = "", user_name = "";

    String mktGroup = PrefUtils.getmktGroup(getApplicationContext());
    // With reqById "X" and market group "A" the first line reads "Code :X (A)"; with a null or
    // blank group it is just "Code :X".
    if (mktGroup != null && mktGroup.trim().length() > 0) {
      user_code = "Code :" + PrefUtils.getreqById(getApplicationContext()) + " (" + PrefUtils.getmktGroup(getApplicationContext()) + ")";
    } else {
      user_code = "Code :" + PrefUtils.getreqById(getApplicationContext());
    }
    user_name = "Area Code :" + PrefUtils.getareaCode(getApplicationContext());
    // The code line goes into the profile_cover_image view and the area code line into the
    // profileName view.
    mProfileName.setText(user_code);
    mUserCode.setText(user_name);

  }

  public int getImage(String imageName) {
    // Resolves a drawable by name at run time in this app's package; returns 0 if none matches.
    return getResources().getIdentifier(imageName, "drawable", getPackageName());
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem menuItem) {
    // The item id is one of the constants above, assigned when the menu was built.
    int itemId = menuItem.getItemId();
    startNewActivity(itemId);
    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    if (drawer != null){
      drawer.closeDrawer(GravityCompat.START);
    }
    // Returning true marks the tapped item as selected.
    return true;
  }
}
