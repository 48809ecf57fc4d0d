/*
 * Robolectric tests for SettingActivity, started with the language in "actTosett". The night
 * switch writes the "light" preference and restarts the screen, while the spinner and back
 * controls pick which home screen opens next.
 */
package com.seltadex.ariananewsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    static SettingActivity start(String language) {
        return Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("actTosett", language)).setup().get();
    }

    /**
     * Reads "light" from the named preferences file, or null if it was never written.
     */
    static String light(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString("light", null);
    }

    @Test
    public void nightSwitchStoresTheModeInBothFilesAndReloads() {
        SettingActivity activity = start("dari");
        // Checking the switch writes "/?day=0" to both the Dari file "MyPrefs" and the Pashto file
        // "MyPrefsPs", then restarts the screen.
        activity.brightSwitch.setChecked(true);
        assertEquals("/?day=0", light(activity, "MyPrefs"));
        assertEquals("/?day=0", light(activity, "MyPrefsPs"));
        MainWebActivityTest.assertRestarted(activity);

        // A new instance shows the stored mode as checked; unchecking stores an empty string in
        // both files instead of removing the key.
        SettingActivity night = start("dari");
        assertTrue(night.brightSwitch.isChecked());
        night.brightSwitch.setChecked(false);
        assertEquals("", light(night, "MyPrefs"));
        assertEquals("", light(night, "MyPrefsPs"));
    }

    @Test
    public void choosingPashtoAndGoingBackOpensThePashtoHome() {
        SettingActivity activity = start("dari");
        Spinner spinner = activity.findViewById(R.id.langSelect);
        // Selecting position 1 chooses Pashto; idling the main looper lets the spinner's listener
        // run before back is pressed.
        spinner.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertEquals(PashtoMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pashtoLabelsAndTheBackButtonOpenThePashtoHome() {
        SettingActivity activity = start("pashto");
        assertEquals("دشپی حالت", activity.nightText.getText().toString());
        // The back button follows the language extra: Pashto opens PashtoMainActivity, and Dari
        // opens MainActivity.
        activity.backButton.performClick();
        assertEquals(PashtoMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SettingActivity dari = start("dari");
        dari.backButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(dari).getNextStartedActivity().getComponent().getClassName());
    }
}
