/*
 * Hosts the app's main screen: a toolbar, a bottom navigation bar and a content area whose
 * fragment is replaced on each pick. Bottom-bar taps go through the navigation listener and
 * top-menu picks go through onOptionsItemSelected. Both paths lead into loadFragment, which
 * replaces whatever fragment sits in R.id.content. The shopping tab swaps the top header for a
 * cover image with a title. The other bottom-bar fragment tabs restore the header, while top-menu
 * fragments leave the header and cover as they are. Two buttons and the location tab leave this
 * screen, opening web pages in custom tabs or a separate activity.
 */
package dda.unit.ict.discoverdominicaauthority;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Header bar and shopping cover. After a moorings, around-me, activities or shopping pick, the
     * listener leaves exactly one of the two visible.
     */
    public RelativeLayout main_top, main_cover;
    public ImageView main_cover_img, upcoming_event;
    public TextView main_title;

    /**
     * Request code sent with the runtime permission request, so a result can be matched to it.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * The field has the same name as its type, so inside this class a bare Toolbar in an
     * expression means this field.
     */
    public Toolbar Toolbar;
    public BottomNavigationView navigation;

    /**
     * Handles bottom-bar taps. Every path returns true, including ids not listed, which tells the
     * view to show the tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            // The views are looked up again on every tap. These four fields are only written here,
            // so they stay null until the first tap.
            main_top = findViewById(R.id.main_top);
            main_cover = findViewById(R.id.main_cover);
            main_title = findViewById(R.id.main_cover_title);
            main_cover_img = findViewById(R.id.main_cover_img);

            switch (item.getItemId()) {
                case R.id.navigation_moorings:
                    main_top.setVisibility(RelativeLayout.VISIBLE);
                    main_cover.setVisibility(RelativeLayout.GONE);
                    loadFragment(new MooringFragment());
                    return true;
                case R.id.navigation_around_me:
                    main_top.setVisibility(RelativeLayout.VISIBLE);
                    main_cover.setVisibility(RelativeLayout.GONE);
                    loadFragment(new AroundMeFragment());
                    return true;
                case R.id.navigation_activities:
                    main_top.setVisibility(RelativeLayout.VISIBLE);
                    main_cover.setVisibility(RelativeLayout.GONE);
                    loadFragment(new ActivityFragment());
                    return true;
                // Opens a separate screen without touching the fragment, header or cover, so the
                // current fragment stays in place underneath.
                case R.id.navigation_location:
                    Intent intent = new Intent(getApplicationContext(), LocationActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_shopping:
                    // Glide loads the cover off the main thread and sets it into the view when
                    // ready. The header switch and fragment swap below do not wait for it.
                    String url = "http://www.charlestoncvb.com/assets/images/plan-your-trip/205.jpg";
                    Glide.with(getApplicationContext())
                            .load(url)
                            .priority(Priority.HIGH)
                            .into(main_cover_img);
                    main_top.setVisibility(RelativeLayout.GONE);
                    main_cover.setVisibility(RelativeLayout.VISIBLE);
                    main_title.setText(R.string.title_shopping);
                    loadFragment(new ShoppingFragment());
                    return true;

            }
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The permission request is asynchronous, so the rest of onCreate goes on without waiting
        // for the user's answer.
        checkAndRequestPermissions();

        Toolbar = findViewById(R.id.my_toolbar);
        Toolbar.setTitle(R.string.app_name);
        // The toolbar must be installed as the action bar before onCreateOptionsMenu can place
        // top_menu in it.
        setSupportActionBar(Toolbar);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        BottomNavigationViewHelper.removeShiftMode(navigation);
        // Shows the moorings list at launch without going through the listener, so the header and
        // cover keep the visibility set in the layout.
        loadFragment(new MooringFragment());
        //Initializing Top ImageView
        upcoming_event = findViewById(R.id.upcoming_event_img);
        upcoming_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open the events calendar in a custom tab
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // Both custom tabs share this toolbar colour and slide animation. parseColor
                // throws IllegalArgumentException on a malformed colour string.
                builder.setToolbarColor(Color.parseColor("#546c32"));

                builder.setStartAnimations(getApplicationContext(), R.anim.slide_in_right, R.anim.slide_out_left);
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();
                // Needed because the tab is launched from the application context rather than the
                // activity, and starting an activity from a non-activity context requires a new
                // task.
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("https://www.tourism-portal.example/en/events-calendar"));
            }
        });

        //Initialize Floating Action Button
        FloatingActionButton fab = findViewById(R.id.fab);
        // Same custom-tab setup as the event image, but it points at the bookings page.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open the bookings page in a custom tab
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#546c32"));

                builder.setStartAnimations(getApplicationContext(), R.anim.slide_in_right, R.anim.slide_out_left);
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(getApplicationContext(), Uri.parse("https://api.tourism-board.example/tourism/Bookings/Create"));
            }
        });
    }


    // Method to check if all the permissions we need to run the app were granted
    private void checkAndRequestPermissions() {
        // The permission is checked by its string name. The list gathers only permissions not yet
        // granted, so the system is never asked for one already held.
        int internet = ContextCompat.checkSelfPermission(this, "android.permission.INTERNET");

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (internet != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.INTERNET");
        }

        // When nothing is missing, no request is made and no dialog appears.
        if (!listPermissionsNeeded.isEmpty()) {
            String [] arrayPermission = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
            ActivityCompat.requestPermissions(this, arrayPermission , REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    /**
     * Replaces the fragment in R.id.content with the given one. The transaction is not added to
     * the back stack, so Back leaves the activity instead of returning to the previous fragment.
     * commit() schedules the change for later on the main thread. It throws IllegalStateException
     * if called after the activity has saved its state.
     */
    private void loadFragment(Fragment fragment){

        // Uses the framework manager because these fragments are android.app.Fragment, which the
        // AndroidX manager cannot hold.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content,fragment);
        fragmentTransaction.commit();

    }

    //Method creates top menu on launch of Application
    public boolean onCreateOptionsMenu (Menu menu){
        // Adds top_menu's items to the toolbar that onCreate set as the action bar.
        getMenuInflater().inflate(R.menu.top_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //Menu bar items can be coded here if they are required to invoke java methods
    public boolean onOptionsItemSelected(MenuItem item){
        // The fragment entries here do not change the header or cover, so after the shopping tab
        // the cover stays visible above them. Ids not listed go to the superclass.
        switch (item.getItemId()){
            case R.id.login:
                //Open settings activity
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.book_mooring:
                startActivity(new Intent(this, BookMooringActivity.class));
                return true;
            case R.id.main_feed:
                loadFragment(new MainFragment());
                return true;
            case R.id.search:
                loadFragment(new SearchFragment());
                return true;
            case R.id.businesses:
                loadFragment(new BusinessesFragment());
                return true;
            case R.id.services:
                loadFragment(new ServicesFragment());
                return true;
            case R.id.eat:
                loadFragment(new EatFragment());
                return true;
            case R.id.accommodations:
                loadFragment(new AccommodationsFragment());
                return true;
            case R.id.customs:
                //Open Custom information Notices
                custom_dialog();
                return true;
            case R.id.about:
                //Open about dialog
                about_dialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //Dialog menu. Abstracts to reduce code on selected cases
    public void about_dialog(){
        // Inflates with the application context and no parent, so the layout root's own layout
        // parameters are dropped. The size is set on the window below instead.
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
        View mView = layoutInflaterAndroid.inflate(R.layout.activity_about_dialog, null);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilderUserInput.setView(mView);
        // Not cancelable, so Back and taps outside do nothing and only OK closes the dialog. The
        // OK handler is empty because a dialog button press dismisses the dialog by itself.
        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogBox, int id) {
                    }
                });
        final AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();

        // Set after show(), when the dialog's window has been laid out. It makes the dialog full
        // width, with a height that fits its content.
        alertDialogAndroid.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    //Dialog menu. Abstracts to reduce code on selected cases
    public void custom_dialog(){
        // Same pattern as about_dialog, using the customs layout. android.app.AlertDialog is the
        // same class imported at the top.
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
        View mView = layoutInflaterAndroid.inflate(R.layout.activity_customs, null);

        android.app.AlertDialog.Builder alertDialogBuilderUserInput = new android.app.AlertDialog.Builder(MainActivity.this);
        alertDialogBuilderUserInput.setView(mView);
        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogBox, int id) {
                    }
                });
        final android.app.AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();

        // ActionBar.LayoutParams inherits these constants from ViewGroup.LayoutParams, so the
        // values match those used in about_dialog.
        alertDialogAndroid.getWindow().setLayout(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT);
    }
}
