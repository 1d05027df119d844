/*
 * Runs the app under Robolectric from its launcher intent, through the splash activity and into
 * AppActivity, and calls AppActivity's static entry points the way native code would. Results are
 * read from System.out, which each test captures into a buffer, because the app reports login,
 * ads, purchases and rewards by printing. The SDK answers are steered by static setters on
 * MiCommplatform and AdWorkerFactory, plus AppActivity.market, and reset() puts those back after
 * each test.
 */
package org.cocos2dx.cpp;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.garrino.game.mypay.MyApplication;
import com.garrino.game.telecom.R;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private static final String[] PERMISSIONS = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void capturePrints() {
        // Everything printed, including Debug.print's "InApps: " lines, lands in out for printed()
        // to search; the buffer grows over a test until out.reset() clears it.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void reset() {
        System.setOut(stdout);
        AppActivity.market = "xiaomi";
        // Default answers are login code 0, payment code -18004 and ads filled, so a test that
        // changes one does not affect the next.
        MiCommplatform.setLoginResult(0);
        MiCommplatform.setPayResult(-18004);
        AdWorkerFactory.setFill(true);
    }

    private ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // The class to build is known only from the intent's component name, so it is loaded by
        // name; setup() then drives it through create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Starts the launcher activity the way the system does, from the manifest's MAIN/LAUNCHER intent. */
    private ActivityController<? extends Activity> launch(boolean granted) throws Exception {
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private Intent next() {
        // Each call takes the oldest started intent off Robolectric's queue, or null when none is
        // left, so calls must follow the order in which the app started activities.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertGoesToGame() {
        assertEquals(AppActivity.class.getName(), next().getComponent().getClassName());
    }

    private String printed() {
        return out.toString();
    }

    @Test
    public void startsFromLauncherThroughSplashAdIntoGame() throws Exception {
        assertTrue(app instanceof MyApplication);
        Activity splash = launch(true).get();
        assertNotNull(splash.findViewById(R.id.splash_ad_container));
        // Fill is on by default, so the splash ad is presented and dismissed during setup().
        assertTrue(printed().contains("onAdPresent") && printed().contains("onAdDismissed"));
        assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.isFinishing());

        // Builds what the splash started, AppActivity, whose creation should print the text for
        // login code 0 and an ad load.
        start(next());
        assertTrue(printed().contains("登录成功") && printed().contains("ad loaded"));
    }

    @Test
    public void refusedPermissionsOpenTheAppSettings() throws Exception {
        Activity splash = launch(false).get();
        assertEquals(2, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        // The permission request itself shows up as a started activity with this action, so it is
        // the next intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());

        // Request code 100 with only the first permission denied is enough to expect a toast, the
        // app-details settings screen and the splash finishing.
        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED, 0});
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedPermissionsGoOn() throws Exception {
        Activity splash = launch(false).get();
        shadowOf(app).grantPermissions(PERMISSIONS);
        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[] {0, 0});
        assertGoesToGame();
    }

    @Test
    public void failedSplashAdGoesToGame() throws Exception {
        AdWorkerFactory.setFill(false);
        launch(true);
        assertTrue(printed().contains("ad fail message"));
        assertGoesToGame();

        // Forces MimoSdk back to not initialized through its private static flag, to check that
        // the splash still reaches the game in that state; finally sets it back so later tests see
        // an initialized SDK.
        Field started = MimoSdk.class.getDeclaredField("initialized");
        started.setAccessible(true);
        started.set(null, false);
        try {
            launch(true);
            assertGoesToGame();
        } finally {
            started.set(null, true);
        }
    }

    @Test
    public void otherMarketsSkipTheSplashAd() throws Exception {
        AppActivity.market = "huawei";
        launch(true);
        assertGoesToGame();
        AppActivity.market = "some other market";
        launch(true);
        assertGoesToGame();
        assertFalse(printed().contains("onAdPresent"));
    }

    @Test
    public void oppoShowsItsSplashAndComingBackGoesToGame() throws Exception {
        AppActivity.market = "oppo";
        ActivityController<? extends Activity> splash = launch(true);
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        // The splash shows exactly one view and starts nothing until the activity is paused and
        // resumed, as when the player comes back to it.
        assertEquals(1, content.getChildCount());
        assertNull(next());

        splash.pause().resume();
        assertGoesToGame();
    }

    @Test
    public void loginPrintsEachOutcome() {
        // Codes and expected texts pair by index; a fresh AppActivity per code runs login again
        // with that answer.
        int[] codes = {-18006, -12, -102};
        String[] outcomes = {"登录进行中", "取消登录", "登录失败"};
        for (int i = 0; i < codes.length; i++) {
            MiCommplatform.setLoginResult(codes[i]);
            Robolectric.buildActivity(AppActivity.class).setup();
            assertTrue(printed().contains(outcomes[i]));
        }
    }

    @Test
    public void purchaseNeedsPaymentAndAKnownProduct() {
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.setPayInfos(new String[] {"gold", "gems"}, new String[] {"code_gold", "code_gems"});
        AppActivity.startPay("gems");
        // The default pay answer -18004 is expected to end as billing error -1, with nothing
        // purchased.
        assertTrue(printed().contains("billing error -1"));

        MiCommplatform.setPayResult(0);
        AppActivity.startPay("gems");
        // (?s) lets .* cross newlines; the order id must be 36 characters of lowercase hex and
        // dashes, the length of a UUID string, ending its line.
        assertTrue(printed().matches("(?s).*purchased gems order [0-9a-f-]{36}\n.*"));
        out.reset();
        AppActivity.startPay("coins");
        assertTrue(printed().contains("billing error -1"));

        MiCommplatform.setPayResult(-18006);
        out.reset();
        AppActivity.startPay("gold");
        assertEquals("", printed());
    }

    @Test
    public void exitFinishesAndEndsTheProcess() {
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything so setting and restoring the manager work; checkExit
        // turns System.exit into a SecurityException carrying the exit status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            AppActivity.exitApp();
            fail("the process did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(game.isFinishing());
    }

    @Test
    public void interstitialShowsWhenReadyAndLoadsTheNextUntilDestroyed() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        out.reset();
        AppActivity.showInstl();
        assertTrue(printed().matches("(?s).*here show xiaomi instl\n.*onAdPresent\n.*loadInstl\n.*ad loaded\n.*"));

        // After destroy the static instance still points at this activity, and showInstl must then
        // show nothing.
        game.destroy();
        out.reset();
        AppActivity.showInstl();
        assertFalse(printed().contains("here show"));
    }

    @Test
    public void rewardVideoCompletesWhenFilledAndFailsOtherwise() {
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.showVideo();
        assertTrue(printed().contains("reward complete"));

        AdWorkerFactory.setFill(false);
        // This second activity replaces the static instance, so showVideo uses helpers built while
        // fill was off.
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.showVideo();
        assertTrue(printed().contains("reward fail"));
    }
}
