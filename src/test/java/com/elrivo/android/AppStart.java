/*
 * Drives the app from its launcher entry through up to five screens inside Robolectric. The
 * StubServer address goes into HttpClient.baseUrl before any activity exists, and every requested
 * permission is granted before the first screen is built. Each round builds the screen, lets
 * StartedServices create and start whatever services it started, taps "同意" on a showing dialog,
 * then advances the main looper until the screen starts another one or six rounds pass. It then
 * reports the screen and follows the started intent. The server is stopped in finally even when a
 * step throws.
 */
package com.elrivo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivo.android.http.HttpClient;
import com.elrivo.android.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts the server stand-in, points the base URL at it, launches the
 * manifest's MAIN/LAUNCHER activity, runs the main looper through the splash and follows each
 * screen that is started, printing its class and texts and saving a PNG of its window as laid out
 * under target/screens/. The services that the app starts are created and started as the device
 * would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        // Assigned before the first activity is built, so every request the screens make goes to
        // this server.
        HttpClient.baseUrl = server.start();
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The first match is used below; if the manifest has no MAIN/LAUNCHER activity, the
            // list is empty and get(0) throws.
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launch, 0);
            // a person's answers on a new install: the permissions granted, the consent agreed
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                    .getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                            PackageManager.GET_PERMISSIONS).requestedPermissions);
            // setClassName changes launch itself and returns it, so launch and next are the same
            // intent from here on.
            Intent next = launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
            // report writes into this directory, and FileOutputStream fails if it does not exist.
            new File("target/screens").mkdirs();
            StartedServices services = new StartedServices();
            // Ends when a screen starts nothing (next is null) or after the fifth screen,
            // whichever comes first.
            for (int screen = 1; next != null && screen <= 5; screen++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // setup takes the activity through create, start and resume and makes it visible,
                // so its window is laid out before the texts are read.
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                // Run right after setup so that services started during onCreate or onResume are
                // created and started before the looper advances.
                services.run();
                Dialog dialog = ShadowDialog.getLatestDialog();
                // getLatestDialog can return a dialog from an earlier screen, so only one that is
                // still showing is read and tapped.
                if (dialog != null && dialog.isShowing()) {
                    List<String> texts = new ArrayList<>();
                    collectTexts(dialog.getWindow().getDecorView(), texts);
                    System.out.println("dialog: " + String.join(" | ", texts));
                    // If no view has exactly this text, clickText returns false and nothing is
                    // tapped.
                    clickText(dialog.getWindow().getDecorView(), "同意");
                }
                // Each round sleeps 100 ms of real time so worker threads can post their results,
                // then moves the main looper 1 s ahead; at most six rounds, that is six looper
                // seconds per screen.
                for (int second = 0; second < 6 && shadowOf(activity).peekNextStartedActivity() == null; second++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    services.run();
                }
                report(screen, activity);
                // get, unlike the peek above, takes the intent off the queue; null ends the loop.
                next = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Writes the screen's texts to stdout and a PNG named like "2-MainActivity.png"; the bitmap is
     * as large as the decor view, so a window of zero size makes createBitmap throw.
     */
    private static void report(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        String name = screen + "-" + activity.getClass().getSimpleName();
        System.out.println("screen " + name + ": " + String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first search that clicks only the first view whose whole text equals text, and returns
     * whether performClick handled it.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or zero-sized view is skipped with its whole subtree, so only texts that
        // take space on screen are collected, in depth-first order.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
