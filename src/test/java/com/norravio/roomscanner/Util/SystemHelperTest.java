/*
 * Exercises SystemHelper's checks for installed packages, foreground state, task reordering,
 * network status and the retry dialog under Robolectric, using the App instance that Robolectric
 * creates from the manifest. Helper methods put a fake process list, task list or active network
 * on the shadowed system services before each call, and each call replaces what was set before. A
 * custom ActivityManager shadow, registered through @Config, records moveTaskToFront calls so a
 * test can check which task moved and with which flags. Dialog tests click a button and then run
 * the main looper, so the dialog's posted work finishes before the assertions.
 */
package com.norravio.roomscanner.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import com.norravio.roomscanner.App;
import com.norravio.roomscanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each job of SystemHelper, run on the App that Robolectric starts from the manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemHelperTest.RecordingActivityManager.class)
public class SystemHelperTest {

    /**
     * The offline message that the tests expect SystemHelper to toast; it is compared character
     * for character.
     */
    private static final String OFFLINE = "手机没有联网，请到设置页面 -> 打开网络";
    /**
     * Matches the package of the App under test, so it names both the installed package and the
     * main process.
     */
    private static final String PACKAGE = "com.norravio.roomscanner";

    /** Records the moveTaskToFront calls that the framework would hand to the system. */
    @Implements(ActivityManager.class)
    public static class RecordingActivityManager extends ShadowActivityManager {
        /**
         * Each entry holds the task id at index 0 and the flags at index 1, in call order; it is
         * package-private so the tests can read it after Shadow.extract.
         */
        final List<int[]> moved = new ArrayList<>();

        @Implementation
        protected void moveTaskToFront(int taskId, int flags) {
            // Only records the call, so the tests see exactly what would have been asked of the
            // system.
            moved.add(new int[]{taskId, flags});
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartsFromTheManifest() {
        assertTrue(app instanceof App);
        System.out.println("Started " + app.getClass().getName() + " (" + app.getPackageName() + ")");
    }

    @Test
    public void appIsExistMatchesInstalledNamesExactly() {
        assertTrue(SystemHelper.appIsExist(app, PACKAGE));
        assertFalse(SystemHelper.appIsExist(app, "com.example.absent"));
        // Matching is exact: a blank name and the real name padded with spaces both count as
        // absent, so nothing is trimmed.
        assertFalse(SystemHelper.appIsExist(app, "   "));
        assertFalse(SystemHelper.appIsExist(app, " " + PACKAGE + " "));
    }

    @Test
    public void isRunningForegroundNeedsTheMainProcessInForeground() {
        setProcess(PACKAGE, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        assertTrue(SystemHelper.isRunningForeground(app));
        setProcess(PACKAGE, ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
        assertFalse(SystemHelper.isRunningForeground(app));
        // A process whose name only starts with the package, such as a ":remote" one, does not
        // count even when it is in the foreground.
        setProcess(PACKAGE + ":remote", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        assertFalse(SystemHelper.isRunningForeground(app));
    }

    @Test
    public void setTopAppMovesTheFirstOwnTaskOnlyFromBackground() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        RecordingActivityManager shadow = Shadow.extract(am);
        // Task 1 belongs to another package, so the first task of this package is id 2; id 3 shows
        // that only one task is moved.
        shadow.setTasks(Arrays.asList(task(1, "com.example.other"), task(2, PACKAGE), task(3, PACKAGE)));

        setProcess(PACKAGE, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        SystemHelper.setTopApp(app);
        // While the app is already in the foreground, nothing is moved.
        assertTrue(shadow.moved.isEmpty());

        setProcess(PACKAGE, ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        SystemHelper.setTopApp(app);
        assertEquals(1, shadow.moved.size());
        // From the background, exactly one move is recorded: task 2 with MOVE_TASK_WITH_HOME.
        assertEquals(2, shadow.moved.get(0)[0]);
        assertEquals(ActivityManager.MOVE_TASK_WITH_HOME, shadow.moved.get(0)[1]);
    }

    @Test
    public void isNetworkAvailableToastsOnlyWhenOffline() {
        setNetwork(NetworkInfo.State.CONNECTED);
        assertTrue(SystemHelper.isNetworkAvailable(app));
        // A connected network gives true and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        setNetwork(NetworkInfo.State.DISCONNECTED);
        assertFalse(SystemHelper.isNetworkAvailable(app));
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());

        setNetwork(null);
        // Clears the toast left by the disconnected case, so the next assertion proves that a
        // missing network toasts again on its own.
        ShadowToast.reset();
        assertFalse(SystemHelper.isNetworkAvailable(app));
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retryInternetRepeatsWhileOfflineAndClosesOtherwise() {
        // The retry dialog needs a real Activity to show on, so one is built and brought through
        // its setup.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        setNetwork(null);
        SystemHelper.retryInternet(activity);
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        // The dialog's context is a theme wrapper that carries the app's AlertDialogStyle.
        assertEquals(R.style.AlertDialogStyle, ((ContextThemeWrapper) first.getContext()).getThemeResId());

        // Still offline: the positive button must open a new dialog and show the offline toast
        // again.
        click(first, DialogInterface.BUTTON_POSITIVE);
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());

        setNetwork(NetworkInfo.State.CONNECTED);
        click(second, DialogInterface.BUTTON_POSITIVE);
        // Once connected, the positive button closes the dialog and opens no new one, so the
        // latest dialog is still the second.
        assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(second.isShowing());

        setNetwork(null);
        SystemHelper.retryInternet(activity);
        AlertDialog third = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog whether or not the network is back.
        click(third, DialogInterface.BUTTON_NEGATIVE);
        assertSame(third, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(third.isShowing());
    }

    private void setProcess(String name, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.importance = importance;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Sets a one-entry process list, so each call replaces the process set by the call before.
        shadowOf(am).setProcesses(Arrays.asList(info));
    }

    private static ActivityManager.RunningTaskInfo task(int id, String packageName) {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.id = id;
        // Only the package of topActivity matters to setTopApp; the ".Main" class name is filler.
        info.topActivity = new ComponentName(packageName, packageName + ".Main");
        return info;
    }

    private void setNetwork(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null state means no active network at all; otherwise the active network is an
        // available Wi-Fi network in the given state.
        shadowOf(cm).setActiveNetworkInfo(state == null ? null : ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the main looper's queued work, such as dismissing the dialog or showing the next
        // one, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
