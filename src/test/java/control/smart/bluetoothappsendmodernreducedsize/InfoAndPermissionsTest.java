/*
 * Robolectric tests that reach the info and permissions screens the way a user does, by tapping a
 * row's info icon or a menu item on a freshly started main screen. Robolectric only records the
 * activities it is asked to start, so each test builds the next screen itself from the intent the
 * main screen started. The expected names, sizes and counts come from the apps that StandInPhone
 * sets up.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The info screen, opened from a row's info icon, and the permissions screen from the menu. */
@RunWith(RobolectricTestRunner.class)
public class InfoAndPermissionsTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandInPhone.setUp();
        main = StandInPhone.startMain();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private InfoActivity openInfo(String name) {
        ListView list = main.findViewById(R.id.installed_apps_listview);
        // The app is looked up by name in the current order, so the test does not depend on where
        // it sorts.
        View row = list.getAdapter().getView(StandInPhone.rows(main).indexOf(name), null, list);
        row.findViewById(R.id.appinfo).performClick();
        // setup runs the activity through create, start and resume with the intent exactly as it
        // was started.
        return Robolectric.buildActivity(InfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void infoIconShowsTheAppsDetailsAndPermissions() {
        InfoActivity info = openInfo("Alpha Notes");
        assertEquals("Alpha Notes", text(info, R.id.lbl_app_name));
        assertEquals("1.0", text(info, R.id.lbl_version));
        assertEquals("10.01.2026", text(info, R.id.lbl_installedon));
        // 3000 bytes shown in KB to one decimal: 3000 / 1024 = 2.93, so 2.9 KB.
        assertEquals("2.9 KB", text(info, R.id.lbl_size));
        assertNotNull(((ImageView) info.findViewById(R.id.img_app_icon)).getDrawable());
        ListView permissions = info.findViewById(R.id.list_permissions);
        assertEquals(2, permissions.getCount());
        assertEquals("android.permission.CAMERA", permissions.getItemAtPosition(1));
    }

    @Test
    public void infoOfAnAppThatRequestsNoPermissionsListsNone() {
        InfoActivity info = openInfo("Camera Plus");
        assertEquals("Camera Plus", text(info, R.id.lbl_app_name));
        // An app that requests no permissions gives an empty list.
        assertEquals(0, ((ListView) info.findViewById(R.id.list_permissions)).getCount());
    }

    @Test
    public void infoWithoutAnItemReturnsToTheMainScreen() {
        // With no extras the screen has nothing to show, so it finishes and brings the existing
        // main screen forward rather than starting a new one on top.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertTrue(info.isFinishing());
        Intent back = shadowOf(info).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    @Test
    public void permissionsMenuListsThemAndATapFiltersTheMainList() {
        main.onOptionsItemSelected(StandInPhone.optionsMenu(main).findItem(R.id.action_permissions));
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.list_permissions);
        View camera = null;
        // Rows come in alphabetical order, so each one is checked by its name rather than by its
        // position.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.txt_permission_name)).getText().toString();
            String level = ((TextView) row.findViewById(R.id.txt_protection_level)).getText().toString();
            String count = ((TextView) row.findViewById(R.id.txt_apps_count)).getText().toString();
            if (name.equals("android.permission.INTERNET")) assertEquals("normal 2", level + " " + count);
            // ACCESS_FINE_LOCATION is requested but has no permission info here, so its level
            // stays unknown.
            if (name.equals("android.permission.ACCESS_FINE_LOCATION")) assertEquals("unknown 1", level + " " + count);
            if (name.equals("android.permission.CAMERA")) {
                assertEquals("dangerous 1", level + " " + count);
                // Tapping CAMERA must close this screen and narrow the main list to the one app
                // that requests it.
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                camera = row;
            }
        }
        assertNotNull(camera);
        assertTrue(screen.isFinishing());
        // Waits for pending work, so the filter is applied before the main list's rows are read.
        StandInPhone.waitForWork();
        assertEquals(Arrays.asList("Alpha Notes"), StandInPhone.rows(main));
    }
}
