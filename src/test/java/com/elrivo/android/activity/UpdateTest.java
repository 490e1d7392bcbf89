/*
 * Tests the new-version prompt that follows login. startMain builds MainActivity, waits until
 * TApplication.latestVersionName holds the server's version, and then idles so the dialog appears.
 * updateDialogs picks the update dialogs out of every dialog shown so far. The first test follows
 * "update now" through UpdateService to the installer intent, then checks that the settings
 * screen's version check reports the same release. The second test taps "no more" and starts the
 * main screen again, expecting no further dialog.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.setting.SettingActivity;
import com.elrivo.android.config.AppPaths;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.service.UpdateService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 新版本：登录后的主界面提示一次；立即更新下载安装包并打开安装程序，点不再提示后下次启动不再出现；设置里检查更新同样提示新版本。 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    /** The update dialogs shown so far. */
    private static List<Dialog> updateDialogs() {
        List<Dialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.tv_update_now) != null) {
                found.add(d);
            }
        }
        return found;
    }

    /** The main screen after login, once the server's version has been offered. */
    private MainActivity startMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version check answers on another thread; idle() then runs the UI work it posted,
        // including showing the dialog.
        screens.waitUntil(() -> "7.9.4".equals(TApplication.latestVersionName));
        screens.idle();
        return main;
    }

    @Test
    public void updateNowDownloadsThePackageForTheInstallerAndSettingsOfferTheSameVersion() throws Exception {
        screens.login("10001");
        MainActivity main = startMain();
        Dialog dialog = updateDialogs().get(0);
        String shown = NoticeScreens.texts(dialog.getWindow().getDecorView());
        // The shown text is passed as the failure message, so a mismatch prints what the dialog
        // actually contains.
        assertTrue(shown, shown.contains("V7.9.4\n1. 公告详情支持附件预览\n2. 修复已知问题\n不再提示\n立即更新"));

        NoticeScreens.tap(dialog.findViewById(R.id.tv_update_now));
        assertFalse(dialog.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        // Started services queue in order, and any started before UpdateService are skipped until
        // its intent comes up.
        while (!UpdateService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        // The download path is the server base URL followed by the package's path.
        assertEquals(HttpClient.baseUrl + "app/download/elrivo-7.9.4.apk", start.getStringExtra("apkpath"));
        // Robolectric only records started services, so the test creates UpdateService itself and
        // delivers the intent with start id 1.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        final Intent[] installer = new Intent[1];
        // The download finishes on another thread. Each poll takes the next started activity and
        // keeps it if it is an ACTION_VIEW intent; other intents are dropped.
        screens.waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                installer[0] = next;
            }
            return installer[0] != null;
        });
        File apk = new File(AppPaths.DOWNLOAD_DIR, "elrivo-7.9.4.apk");
        assertEquals(Uri.fromFile(apk), installer[0].getData());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // A non-empty file shows the package bytes were actually written, not just that the
        // installer was asked to open a path.
        assertTrue(apk.length() > 0);

        NoticeScreens.tap(main.findViewById(R.id.fl_mine));
        final TextView level = main.findViewById(R.id.txt_members);
        // The member level text fills in once the me tab has loaded, which is waited for before
        // its settings button is used.
        screens.waitUntil(() -> level.getText().length() > 0);
        NoticeScreens.tap(AccountScreens.settingsButton(main));
        SettingActivity setting = screens.next(main, SettingActivity.class);
        // The installed version is V7.9.3 while the server offers 7.9.4, so the check must report
        // a newer version.
        assertEquals("V7.9.3", ((TextView) setting.findViewById(R.id.txt_version)).getText().toString());
        NoticeScreens.tap(setting.findViewById(R.id.rl_version));
        assertTrue(screens.toasted("检测到新版本，请到应用市场更新！"));
    }

    @Test
    public void notAgainKeepsTheDialogAwayOnTheNextStart() throws Exception {
        screens.login("10001");
        startMain();
        assertEquals(1, updateDialogs().size());
        Dialog dialog = updateDialogs().get(0);
        NoticeScreens.tap(dialog.findViewById(R.id.tv_update_no_more));
        assertFalse(dialog.isShowing());

        // the next start of the app begins again with its own version as the latest known
        TApplication.latestVersionName = TApplication.versionName;
        // The second start waits for the same version again. The shown-dialog list still holds the
        // first, dismissed dialog, so a count of 1 means no new prompt appeared.
        startMain();
        assertEquals(1, updateDialogs().size());
    }
}
