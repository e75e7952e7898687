/*
 * Sets up the drawer toggle and a two-level menu, then routes each menu click by the item's name.
 * fragmentFor turns a name into a new fragment, and show() places it in the single container under
 * that title. The first screen is chosen only on a fresh start: notifications when the start
 * intent has both extras, Home otherwise. After recreation, the fragment manager restores the
 * previous screen.
 */
package privania.cuiatd.cuonlinestudentportal;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;

import app.multilevel.DataItem;
import app.multilevel.ItemGroup;
import app.multilevel.MultiLevelAdapter;
import pl.openrnd.multilevellistview.MultiLevelListView;
import privania.cuiatd.cuonlinestudentportal.FoodServices.MainFragment;
import privania.cuiatd.cuonlinestudentportal.Notifications.NotificationsFragment;
import privania.cuiatd.cuonlinestudentportal.Timetable.TimetableFragment;
import privania.cuiatd.cuonlinestudentportal.ui.classproceedings.ClassProceedingsFragment;
import privania.cuiatd.cuonlinestudentportal.ui.home.HomeFragment;

/**
 * The main screen: a drawer with the student's name, registration number and photo over a
 * multi-level menu, and one container that shows the chosen screen. Opened from a tapped
 * notification (extras title and body), it shows the notifications.
 */
public class MainActivity extends AppCompatActivity {
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);
        // The app name serves as the accessibility text for both opening and closing the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Syncs the toggle's icon with the drawer's current open or closed state.
        drawerToggle.syncState();

        MenuAdapter menuAdapter = new MenuAdapter(this);
        menuAdapter.items.addAll(Arrays.asList(
                new DataItem("Home", R.drawable.ic_home),
                new ItemGroup("Academics", R.drawable.ic_academics, new ArrayList<>(Arrays.asList(
                        new DataItem("Marks", R.drawable.ic_marks),
                        new DataItem("Result", R.drawable.ic_result),
                        new DataItem("Class Proceedings", R.drawable.ic_class_proceedings),
                        new DataItem("Timetable", R.drawable.ic_timetable)))),
                new DataItem("Notifications", R.drawable.ic_notifications),
                new DataItem("Food Services", R.drawable.ic_food_services),
                new DataItem("Sign Out", R.drawable.ic_sign_out)));
        MultiLevelListView menuList = findViewById(R.id.menuList);
        // Routes by the clicked item's display name. A name with no case in fragmentFor falls back
        // to Home.
        menuList.setOnItemClickListener((listView, view, item) -> show(((DataItem) item).name));
        menuList.setAdapter(menuAdapter);

        // On recreation, savedInstanceState is not null. Skipping the replace keeps the restored
        // screen instead of resetting to Home.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra("title") && getIntent().hasExtra("body")) {
                // Opened from a tapped notification: the notifications screen stores it first.
                Fragment notifications = new NotificationsFragment();
                Bundle arguments = new Bundle();
                // The two extras are not copied into these arguments. Only the flag is passed.
                arguments.putBoolean("addNewNotification", true);
                notifications.setArguments(arguments);
                show("Notifications", notifications);
            } else {
                show("Home");
            }
        }
    }

    public void show(String name) {
        show(name, fragmentFor(name));
    }

    /**
     * Sets the title, swaps the fragment, and closes the drawer, so any menu choice both navigates
     * and dismisses the menu.
     */
    public void show(String title, Fragment fragment) {
        setTitle(title);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commit();
        drawerLayout.closeDrawers();
    }

    /**
     * Each call builds a new fragment, so choosing the same entry twice gives a fresh screen.
     */
    public Fragment fragmentFor(String name) {
        switch (name) {
            case "Marks":
                return new MarksFragment();
            case "Result":
                return new ResultFragment();
            case "Class Proceedings":
                return new ClassProceedingsFragment();
            case "Timetable":
                return new TimetableFragment();
            case "Notifications":
                return new NotificationsFragment();
            case "Food Services":
                return new MainFragment();
            case "Sign Out":
                return new SignoutFragment();
            default:
                return new HomeFragment();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer. Other items go to the
        // default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * The drawer menu: a group's children are its items.
     */
    public static final class MenuAdapter extends MultiLevelAdapter {
        public final MainActivity activity;

        public MenuAdapter(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public ArrayList getChildren(Object obj) {
            // The cast means this may only be asked about ItemGroup entries. A plain DataItem
            // would throw ClassCastException.
            return ((ItemGroup) obj).items;
        }

        public static final class ViewHolder {
            public TextView title;
            public ImageView icon;
            public ImageView arrow;
        }
    }
}
