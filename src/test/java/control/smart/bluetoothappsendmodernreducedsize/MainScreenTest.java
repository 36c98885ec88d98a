/*
 * Robolectric tests of the main screen, started from a fresh StandInPhone whose user apps are Beta
 * Maps, Alpha Notes and Camera Plus, plus the system app System Clock. The tests drive the screen
 * through taps, menu items, dialogs, activity results and package broadcasts. Helpers read the
 * status bar, build rows from the adapter, tap by app name so a test survives reordering, and take
 * the intents the screen started. Sizes show as KB of 1024 bytes to one decimal, and the status
 * bar reads selected count over total, then selected size over total size.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the main screen does, started the way the launcher starts the app. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        StandInPhone.setUp();
        activity = StandInPhone.startMain();
        list = activity.findViewById(R.id.installed_apps_listview);
    }

    /**
     * Joins the two status fields, as in 0/3 0/43.9 KB when none of the three apps is selected.
     */
    private String status() {
        return text(activity.findViewById(R.id.selectedappstotal)) + " " + text(activity.findViewById(R.id.selectedsizetotal));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Asks the adapter for a new view at the position instead of reading the list's children, so
     * it works whether or not the list has laid them out.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private void tap(String name) {
        // The position is looked up by name in the current order, so a tap hits the right app
        // after sorting or filtering; a second tap on the same app unselects it.
        int position = StandInPhone.rows(activity).indexOf(name);
        list.performItemClick(row(position), position, list.getItemIdAtPosition(position));
    }

    private void menu(int id) {
        // Menu items are fired directly on the activity, then waitForWork lets any work they start
        // finish before results are checked.
        activity.onOptionsItemSelected(StandInPhone.optionsMenu(activity).findItem(id));
        StandInPhone.waitForWork();
    }

    private Intent started() {
        // Takes the next recorded started intent off Robolectric's list, or null when the screen
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> names(String... names) {
        return Arrays.asList(names);
    }

    /**
     * Registers an activity of the given package as handling the intent, so the package manager
     * resolves it and, with activity checks on, starting it succeeds.
     */
    private static void resolve(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void startListsUserAppsNewestFirstWithStatusBar() {
        // The newest install comes first, and the system app is left out of the default view.
        assertEquals(names("Beta Maps", "Alpha Notes", "Camera Plus"), StandInPhone.rows(activity));
        View first = row(0);
        assertEquals("Beta Maps", text(first.findViewById(R.id.appname)));
        assertEquals("05.03.2026", text(first.findViewById(R.id.appdate)));
        // 30000 bytes / 1024 = 29.3 KB; the 43.9 KB total is the sum of the three user apps.
        assertEquals("29.3 KB", text(first.findViewById(R.id.appsize)));
        assertTrue(((android.widget.ImageView) first.findViewById(R.id.applogo)).getDrawable() != null);
        assertEquals("0/3 0/43.9 KB", status());
    }

    @Test
    public void searchBoxFiltersByNameIgnoringCase() {
        SearchView search = (SearchView) StandInPhone.optionsMenu(activity).findItem(R.id.action_search).getActionView();
        search.setQuery("MAPS", false);
        // The upper-case query still finds Beta Maps, so matching ignores case; an empty query
        // brings all three rows back.
        assertEquals(names("Beta Maps"), StandInPhone.rows(activity));
        search.setQuery("", false);
        assertEquals(3, list.getCount());
    }

    private void sortBy(int choice) {
        // Opens the sort dialog through the menu, then clicks a choice by its index in the latest
        // alert dialog.
        menu(R.id.action_sort);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
    }

    @Test
    public void sortDialogSortsAndTheSameChoiceReverses() {
        int size = 0, name = 1;
        sortBy(size);
        // The first pick of size sorts largest first, 30000 bytes down to 3000; the same pick
        // again reverses it, and a first pick of name sorts from A to Z.
        assertEquals(names("Beta Maps", "Camera Plus", "Alpha Notes"), StandInPhone.rows(activity));
        sortBy(size);
        assertEquals(names("Alpha Notes", "Camera Plus", "Beta Maps"), StandInPhone.rows(activity));
        sortBy(name);
        assertEquals(names("Alpha Notes", "Beta Maps", "Camera Plus"), StandInPhone.rows(activity));
        sortBy(name);
        assertEquals(names("Camera Plus", "Beta Maps", "Alpha Notes"), StandInPhone.rows(activity));
    }

    @Test
    public void showSystemAppsCyclesTheViewsAndNamesTheNext() {
        // One menu item cycles through four views, and its title names the view the next press
        // will show.
        MenuItem item = StandInPhone.optionsMenu(activity).findItem(R.id.action_showsystemapp);
        assertEquals("Show system apps", item.getTitle().toString());
        String[] titles = {"Show unknown source apps", "Show all apps", "Show non-system apps", "Show system apps"};
        List<List<String>> views = new ArrayList<>();
        for (String title : titles) {
            activity.onOptionsItemSelected(item);
            StandInPhone.waitForWork();
            assertEquals(title, item.getTitle().toString());
            views.add(StandInPhone.rows(activity));
        }
        // The first press shows system apps, so System Clock appears and Beta Maps does not; the
        // second shows only Beta Maps as the unknown-source app; the third shows everything; the
        // fourth returns to the default three in the default order.
        assertTrue(views.get(0).contains("System Clock"));
        assertFalse(views.get(0).contains("Beta Maps"));
        assertEquals(names("Beta Maps"), views.get(1));
        assertTrue(views.get(2).containsAll(names("System Clock", "Beta Maps", "Alpha Notes", "Camera Plus")));
        assertEquals(names("Beta Maps", "Alpha Notes", "Camera Plus"), views.get(3));
    }

    @Test
    public void tapSelectsAndTapAgainUnselects() {
        tap("Beta Maps");
        // Each tap adds the app's size: 29.3 + 2.9 = 32.2 KB; untapping Beta Maps leaves only
        // Alpha Notes' 2.9 KB.
        assertEquals("1/3 29.3 KB/43.9 KB", status());
        tap("Alpha Notes");
        assertEquals("2/3 32.2 KB/43.9 KB", status());
        tap("Beta Maps");
        assertEquals("1/3 2.9 KB/43.9 KB", status());
    }

    @Test
    public void longPressPopupSelectsAllCopiesLinksAndUnselectsAll() {
        // The long-press listener is called directly, then the popup's items are fired through its
        // click listener, as a user picking them would.
        list.getOnItemLongClickListener().onItemLongClick(list, row(0), 0, list.getItemIdAtPosition(0));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.action_popup_selectall));
        assertEquals("3/3 43.9 KB/43.9 KB", status());
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.action_popup_copylink));
        String links = clipboard();
        // With all apps selected, the copied text holds a store link for each package.
        assertTrue(links.contains("id=com.example.maps") && links.contains("id=com.example.notes") && links.contains("id=com.example.camera"));
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.action_popup_unselectall));
        assertEquals("0/3 0/43.9 KB", status());
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the clipboard's primary clip.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void shareOfOneAppSendsItsApkAsContentUri() {
        tap("Alpha Notes");
        // With one app selected, the installed apk is shared in place through the file provider,
        // and no copy is made.
        activity.findViewById(R.id.img_share).performClick();
        Intent sent = started();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.send.apk.bluetooth.app.share.fileprovider/installed/data/app/com.example.notes-1/base.apk", uri.toString());
    }

    @Test
    public void shareOfSeveralAppsSendsCopiesTogether() {
        tap("Alpha Notes");
        tap("Beta Maps");
        activity.findViewById(R.id.img_share).performClick();
        Intent sent = started();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        ArrayList<Uri> uris = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // Several apps are sent as copies named after their labels, with spaces turned into
        // underscores, in tap order; the second copy in the external cache has all 30000 bytes of
        // Beta Maps.
        assertTrue(uris.get(0).getPath().startsWith("/extracted/Alpha_Notes"));
        File copy = new File(activity.getExternalCacheDir(), "ExtractedApk/" + uris.get(1).getLastPathSegment());
        assertEquals(30000, copy.length());
    }

    @Test
    public void shareOfSeveralAppsSendsTheInstalledApkWhenItsCopyFails() {
        tap("Alpha Notes");
        tap("Beta Maps");
        // Deleting Alpha Notes' installed apk makes its copy fail, so that entry falls back to the
        // installed path.
        new File("/data/app/" + StandInPhone.NOTES + "-1/base.apk").delete();
        activity.findViewById(R.id.img_share).performClick();
        ArrayList<Uri> uris = started().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("/installed/data/app/com.example.notes-1/base.apk", uris.get(0).getPath());
    }

    @Test
    public void shareCopyOfAShortNameIsPaddedToATempFileName() throws Exception {
        // The new app shows only after the refresh button reloads the list.
        StandInPhone.install("com.example.go", "Go", "/data/app/com.example.go-1/base.apk", 500, "01.12.2026", null);
        activity.findViewById(R.id.img_refresh).performClick();
        StandInPhone.waitForWork();
        tap("Go");
        tap("Beta Maps");
        activity.findViewById(R.id.img_share).performClick();
        ArrayList<Uri> uris = started().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The two-letter label Go is padded, so its copy's name starts with Go123456789.
        assertTrue(uris.get(0).getPath().startsWith("/extracted/Go123456789"));
    }

    @Test
    public void shareWithNothingSelectedSaysSo() {
        activity.findViewById(R.id.img_share).performClick();
        assertEquals("No apps selected", ShadowToast.getTextOfLatestToast());
        // Nothing is started when the selection is empty; only the toast reports it.
        assertNull(started());
    }

    @Test
    public void chooserResultGivesTextOnlyTargetsStoreLinks() {
        tap("Beta Maps");
        Intent picked = new Intent(Intent.ACTION_SEND).setComponent(new ComponentName("com.facebook.katana", "com.facebook.katana.Share"));
        // Request code 1 with a picked target is the chooser's answer; this target's package gets
        // a plain-text message with the app's name and store link instead of an apk.
        activity.onActivityResult(1, Activity.RESULT_OK, picked);
        Intent sent = started();
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Beta Maps\nhttps://play.google.com/store/apps/details?id=com.example.maps&hl="));
    }

    @Test
    public void chooserResultAfterAnInstallClearedTheSelectionSendsNoEarlierApk() throws Exception {
        Intent bluetooth = new Intent(Intent.ACTION_SEND).setComponent(new ComponentName("com.android.bluetooth", "com.android.bluetooth.Send"));
        tap("Alpha Notes");
        // A Bluetooth target gets the installed apk as a file URI.
        activity.onActivityResult(1, Activity.RESULT_OK, bluetooth);
        assertEquals("file:///data/app/com.example.notes-1/base.apk", started().getParcelableExtra(Intent.EXTRA_STREAM).toString());
        tap("Alpha Notes");
        tap("Beta Maps");
        StandInPhone.install("com.example.delta", "Delta Chat", "/data/app/com.example.delta-1/base.apk", 1024, "01.12.2026", null);
        // The package-added broadcast reloads the list and clears the selection, so the same
        // chooser answer then finds nothing to send.
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.delta");
        activity.onActivityResult(1, Activity.RESULT_OK, bluetooth);
        assertNull(started());
        assertEquals("No apps selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAsksForStorageThenCopiesToDocuments() {
        tap("Alpha Notes");
        menu(R.id.action_popup_savetosdcard);
        // Saving first asks for write access to storage; the copy is made only once the result
        // grants it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        StandInPhone.waitForWork();
        // The saved file is named from the label with underscores and the version, and holds all
        // 3000 bytes of the apk.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Alpha_Notes_1.0.apk");
        assertEquals(3000, saved.length());
        assertEquals("Saved to   ../Documents/", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveDeniedSaysSo() {
        tap("Alpha Notes");
        menu(R.id.action_popup_savetosdcard);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksToUninstallEachSelectedApp() {
        tap("Alpha Notes");
        tap("Camera Plus");
        activity.findViewById(R.id.img_delete).performClick();
        // One delete request is started per selected app; the loop takes Camera Plus's first, then
        // Alpha Notes'.
        for (String packageName : new String[]{StandInPhone.CAMERA, StandInPhone.NOTES}) {
            Intent sent = started();
            assertEquals(Intent.ACTION_DELETE, sent.getAction());
            assertEquals("package:" + packageName, sent.getDataString());
        }
    }

    @Test
    public void copyLinksPutsStoreLinksOnTheClipboard() {
        tap("Beta Maps");
        menu(R.id.action_popup_copylink);
        // Each entry is the label with its version, then the indented store link, ended by CRLF
        // line ends and a blank line; sharing links sends this same text.
        assertEquals("Beta Maps (ver 1.0)\r\n  https://play.google.com/store/apps/details?id=com.example.maps \r\n\r\n", clipboard());
        assertEquals("Links copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareLinksSendsThemAsText() {
        tap("Beta Maps");
        menu(R.id.action_popup_sharelink);
        Intent sent = started();
        assertEquals("text/plain", sent.getType());
        assertEquals("Beta Maps (ver 1.0)\r\n  https://play.google.com/store/apps/details?id=com.example.maps \r\n\r\n", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void searchInStoreOpensTheStoreOrElseTheWebPage() {
        tap("Beta Maps");
        menu(R.id.action_popup_searchingoogleplay);
        assertEquals("market://details?id=com.example.maps", started().getDataString());

        // With checks on, the market link resolves to no activity, so the screen must fall back to
        // the web page, which the registered browser entry handles.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.example.maps";
        resolve(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), "com.android.browser");
        menu(R.id.action_popup_searchingoogleplay);
        assertEquals(web, started().getDataString());
    }

    @Test
    public void launchStartsTheFirstSelectedApp() {
        // Camera Plus's launch intent is made resolvable; with two apps selected, only the one
        // tapped first is launched.
        resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(StandInPhone.CAMERA), StandInPhone.CAMERA);
        tap("Camera Plus");
        tap("Beta Maps");
        menu(R.id.action_popup_launch);
        assertEquals(StandInPhone.CAMERA, started().getComponent().getPackageName());
    }

    @Test
    public void refreshReloadsTheListAndClearsTheSelection() throws Exception {
        tap("Beta Maps");
        // Delta Chat adds 1024 bytes, so 1.0 KB, and the total becomes 43.9 + 1.0 = 44.9 KB; as
        // the newest install it lands first, and the refresh clears the earlier selection.
        StandInPhone.install("com.example.delta", "Delta Chat", "/data/app/com.example.delta-1/base.apk", 1024, "01.12.2026", null);
        activity.findViewById(R.id.img_refresh).performClick();
        StandInPhone.waitForWork();
        assertEquals("Delta Chat", StandInPhone.rows(activity).get(0));
        assertEquals("0/4 0/44.9 KB", status());
    }

    @Test
    public void reloadLeavesNoApkOpen() throws Exception {
        activity.findViewById(R.id.img_refresh).performClick();
        StandInPhone.waitForWork();
        // Once the reload is done, no open descriptor of the test process may still point at an
        // installed apk.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().startsWith("/data/app/"));
        }
    }

    /** Delivers a package broadcast to the manifest's receivers for its action, as the phone does. */
    private static void packageBroadcast(String action, String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        // Receivers are found by the bare action, but each one is handed the intent that carries
        // the package as its data.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(action))) {
            receiver.onReceive(app, intent);
        }
        StandInPhone.waitForWork();
    }

    @Test
    public void installedAndRemovedPackagesJoinAndLeaveTheList() throws Exception {
        StandInPhone.install("com.example.delta", "Delta Chat", "/data/app/com.example.delta-1/base.apk", 1024, "01.12.2026", null);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.delta");
        // An added package shows as the newest row, and removing it restores the original three.
        assertEquals("Delta Chat", StandInPhone.rows(activity).get(0));
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.delta");
        assertEquals(names("Beta Maps", "Alpha Notes", "Camera Plus"), StandInPhone.rows(activity));
    }

    @Test
    public void menuOpensTheRatePageFacebookAndThePrivacyPolicy() throws Exception {
        menu(R.id.action_rate);
        assertEquals("market://details?id=control.smart.bluetoothappsendmodernreducedsize", started().getDataString());
        menu(R.id.action_fb_follow);
        assertEquals(StaticSettings.FacebookPageUrl, started().getDataString());
        // Before that package is installed, the follow item opens the web page; afterwards it
        // opens the page id aimed at that package.
        StandInPhone.install("com.facebook.katana", "Facebook", "/data/app/com.facebook.katana-1/base.apk", 10, "01.01.2026", null);
        menu(R.id.action_fb_follow);
        Intent app = started();
        assertEquals(StaticSettings.FacebookPageID, app.getDataString());
        assertEquals("com.facebook.katana", app.getPackage());
        menu(R.id.action_privacypolicy);
        assertEquals(StaticSettings.PrivacyPolicyUrl, started().getDataString());
    }

    @Test
    public void removeAdsStaysUnpaidAndItsItemHidesOnlyOnceAdsAreOff() {
        // Nothing is bought in these tests, so choosing the item leaves ads on and the item
        // visible; the menu hides it once the flag is set.
        menu(R.id.action_remove_ads);
        assertFalse(MyBilling.AdsIsDisabled);
        assertTrue(StandInPhone.optionsMenu(activity).findItem(R.id.action_remove_ads).isVisible());
        MyBilling.AdsIsDisabled = true;
        assertFalse(StandInPhone.optionsMenu(activity).findItem(R.id.action_remove_ads).isVisible());
    }
}
