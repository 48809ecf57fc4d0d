/*
 * Robolectric tests for the about, contact, settings and language-picker screens. Each test builds
 * an activity with or without a language extra, then checks the text shown, the text colour that
 * follows the stored "light" preference, and the intent a button starts. The preference is written
 * before the activity that should see it is built. The mail intent is read through
 * MainWebActivityTest.chooserContent.
 */
package com.seltadex.ariananewsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AboutContactAndPickTest {

    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    /**
     * Reads an asset as UTF-8 text so the screen's content can be compared with the file it should
     * show; try-with-resources closes the stream.
     */
    static String asset(Activity activity, String name) throws Exception {
        try (InputStream in = activity.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aboutShowsTheLanguagesTextAndGoesBack() throws Exception {
        AboutUsActivity dari = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent().putExtra("actToabout", "dari")).setup().get();
        // Dari shows about.txt in black, because no "light" value has been stored yet in this
        // test.
        assertEquals(asset(dari, "about.txt"), dari.contentView.getText().toString());
        assertEquals(Color.BLACK, dari.contentView.getCurrentTextColor());
        // The back button must finish the activity through onBackPressed.
        dari.backButton.performClick();
        assertTrue(dari.isFinishing());

        // The night value is stored before the Pashto screen is built, which switches its text to
        // the white tint checked below.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putString("light", "/?day=0").commit();
        AboutUsActivity pashto = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent().putExtra("actToabout", "pashto")).setup().get();
        assertEquals(asset(pashto, "about-ps.txt"), pashto.contentView.getText().toString());
        assertEquals(pashto.getString(R.string.about_pashto), pashto.navTitle.getText().toString());
        assertEquals(pashto.getResources().getColor(R.color.white_tint), pashto.contentView.getCurrentTextColor());
    }

    @Test
    public void contactSendsWhatWasTypedInPashtoLabels() {
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class,
                new Intent().putExtra("actTocontact", "pashto")).setup().get();
        assertEquals(activity.getString(R.string.c_send_pashto), activity.sendButton.getText().toString());
        activity.subjectEdit.setText("Hello");
        activity.messageEdit.setText("A question");
        activity.sendButton.performClick();
        // The send button starts a chooser around the mail intent, so the helper unwraps it before
        // the checks.
        Intent mail = MainWebActivityTest.chooserContent(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only the scheme is checked here, not the recipient.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("A question", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Day mode stores an empty string; read back from the file it is another String object.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putString("light", new String("")).commit();
        ContactUsActivity day = Robolectric.buildActivity(ContactUsActivity.class,
                new Intent().putExtra("actTocontact", "dari")).setup().get();
        // With an empty value the day colours apply, so the subject text must not be white.
        assertNotEquals(Color.WHITE, day.subjectEdit.getCurrentTextColor());
    }

    @Test
    public void aboutContactAndSettingsOpenWithoutALanguage() throws Exception {
        // With no extra, the about screen falls back to the Dari text and the contact screen to
        // its Dari button label.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(asset(about, "about.txt"), about.contentView.getText().toString());
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("ارسال", contact.sendButton.getText().toString());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no "actTosett" extra, back from settings leads to the Pashto home.
        settings.onBackPressed();
        assertEquals(PashtoMainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickLanguageOpensEachHome() {
        PickLangActivity dari = Robolectric.buildActivity(PickLangActivity.class).setup().get();
        // Each button must start its home screen and also finish the picker.
        dari.dariButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(dari).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dari.isFinishing());
        PickLangActivity pashto = Robolectric.buildActivity(PickLangActivity.class).setup().get();
        pashto.pashtoButton.performClick();
        assertEquals(PashtoMainActivity.class.getName(), shadowOf(pashto).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pashto.isFinishing());
    }
}
