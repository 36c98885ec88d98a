/*
 * Checks when the rate dialog appears and what each of its buttons does across repeated launches.
 * Every test starts from StandInPhone.setUp, then calls launch() several times in one process, so
 * any state the dialog stores carries over from one launch to the next. thirdLaunch requires that
 * the first two launches show no dialog and the third shows one. press clicks a button and drains
 * the main looper, so the click's effects exist before the test asserts on them.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rate dialog that MainActivity sets up on every launch. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInPhone.setUp();
    }

    /** Launches the app and returns the rate dialog that this launch shows, or null. */
    private AlertDialog launch() {
        // Clears the recorded dialogs, so a dialog shown by an earlier launch in the same test is
        // not returned again.
        ShadowDialog.reset();
        activity = StandInPhone.startMain();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Progress dialogs are skipped because startMain has already waited for them to close.
            // The cast assumes that any other showing dialog is an AlertDialog.
            if (!(dialog instanceof ProgressDialog) && dialog.isShowing()) return (AlertDialog) dialog;
        }
        return null;
    }

    private AlertDialog thirdLaunch() {
        assertNull(launch());
        assertNull(launch());
        AlertDialog dialog = launch();
        assertNotNull(dialog);
        return dialog;
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the work that the click posts to the main thread before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsFromTheThirdLaunch() {
        AlertDialog dialog = thirdLaunch();
        assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
        assertEquals("Remind me later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void laterAsksAgainOnlyAfterTheRemindInterval() {
        press(thirdLaunch(), DialogInterface.BUTTON_NEUTRAL);
        assertNull(launch());
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("app_rate", Context.MODE_PRIVATE);
        long twoDays = 2L * 24 * 60 * 60 * 1000;
        // Moves the stored "remind_interval" value back by 172,800,000 ms, so the next launch acts
        // as if two days had passed since "Remind me later".
        preferences.edit().putLong("remind_interval", preferences.getLong("remind_interval", 0) - twoDays).commit();
        assertNotNull(launch());
    }

    @Test
    public void rateOpensTheStorePageAndNeverAsksAgain() {
        press(thirdLaunch(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=control.smart.bluetoothappsendmodernreducedsize",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // A fourth launch after rating shows no dialog.
        assertNull(launch());
    }

    @Test
    public void noThanksNeverAsksAgain() {
        press(thirdLaunch(), DialogInterface.BUTTON_NEGATIVE);
        // Unlike the positive button, the negative button starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(launch());
    }
}
