/*
 * Checks the mine tab's about, help and version-check rows against a StandInServer started before
 * each test and stopped after it. The about and help screens are checked through the activities
 * they start. The update check waits with Await for the server's reply, then compares the
 * downloaded APK with the server's bytes. When the server holds the installed version code, it
 * instead expects the latest-version toast and no offer.
 */
package com.belnono.zhimi.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.host.server.StandInServer;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.mine.AboutActivity;
import com.belnono.zhimi.ui.mine.HelpSleepActivity;
import com.belnono.zhimi.ui.mine.PrivacyPolicyActivity;
import com.belnono.zhimi.ui.mine.SuggestionFeedbackActivity;
import com.belnono.zhimi.util.AppUtils;
import com.belnono.zhimi.util.SDCardUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** About, help, feedback and the update check from the mine tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class AboutHelpUpdateTest {

    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = StandInServer.start();
        main = AppDriver.startMain();
        // Selects the mine tab so its rows are on screen for every test.
        AppDriver.click(main.findViewById(R.id.rb_mine));
    }

    @After
    public void tearDown() {
        // JUnit runs this even when the test fails, so the server never outlives its test.
        server.stop();
    }

    @Test
    public void aboutHelpAndTheUpdateOfferedByTheServer() throws Exception {
        AppDriver.click(main.findViewById(R.id.rl_about));
        Activity about = AppDriver.open(main);
        assertTrue(about instanceof AboutActivity);
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // The version line is the version format string filled with the installed package's
        // versionName.
        assertEquals(String.format(about.getString(R.string.version), versionName), AppDriver.text(about, R.id.tv_version));
        AppDriver.click(about.findViewById(R.id.ir_privacy_policy));
        Intent policy = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The policy screen gets an int extra named type equal to 1; the default of -1 would mean
        // it was missing.
        assertEquals(1, policy.getIntExtra("type", -1));

        AppDriver.click(main.findViewById(R.id.rl_use_help));
        Activity help = AppDriver.open(main);
        AppDriver.click(help.findViewById(R.id.tv_help_sleep));
        assertTrue(AppDriver.open(help) instanceof HelpSleepActivity);
        // The help screen's title action leads to the feedback screen.
        AppDriver.click(help.findViewById(R.id.tv_right));
        assertTrue(AppDriver.open(help) instanceof SuggestionFeedbackActivity);

        AppDriver.click(main.findViewById(R.id.rl_check_version));
        // The check runs off the main thread, so Await idles the main looper until the offer
        // dialog appears.
        Await.until("the update offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        AppDriver.click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        // The dialog shown after accepting belongs to the download and is hidden once the download
        // ends.
        Dialog download = ShadowDialog.getLatestDialog();
        Await.until("the download", () -> !download.isShowing());
        File apk = new File(SDCardUtils.getSDCradCacheDir(main, "download_apk"), "adorhealth.apk");
        // The saved file must equal the server's APK byte for byte.
        assertArrayEquals(server.apk(), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void noUpdateIsOfferedWhenTheServerHoldsTheInstalledVersion() {
        // The server now offers the version code that is already installed.
        server.releaseApp(AppUtils.getAppVersionCode(main));
        // The reply count is taken first so the wait below needs a new answer, not an earlier one.
        int answered = server.answered();
        AppDriver.click(main.findViewById(R.id.rl_check_version));
        Await.until("the reply", () -> server.answered() > answered
                && main.getString(R.string.lastest_version).equals(ShadowToast.getTextOfLatestToast()));
        // No AlertDialog was shown at all, so no update was offered.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
