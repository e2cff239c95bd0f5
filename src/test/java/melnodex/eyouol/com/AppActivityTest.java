/*
 * Tests the app's launcher activity under Robolectric. Each test starts it from the manifest's
 * launch intent, calls AppActivity's static entry points, and checks the visible effects: toasts,
 * dialogs, started intents and preferences. Analytics events are read back from the Android log
 * under tag UMGameAgent. Billing answers arrive as tasks posted to the main looper, so tests drain
 * it with idle() before asserting.
 */
package melnodex.eyouol.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * Set by startGame before every test; tests read the activity from it or drive its lifecycle.
	 */
	private ActivityController<? extends Activity> game;

	/** Starts the launcher activity of the manifest, as Android does. */
	@Before
	public void startGame() throws Exception {
		// The billing result is static and outlives a test, so it is reset here; a result set by
		// an earlier test would otherwise carry over.
		GameInterface.setBillingResult(GameInterface.BILLING_RESULT_FAILED);
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the manifest's launcher is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, which records the onResume
		// line.
		game = Robolectric.buildActivity(launcher, launch).setup();
	}

	private static List<String> recorded() {
		List<String> lines = new ArrayList<>();
		// Messages come back in logging order, so tests can compare whole sequences.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMGameAgent")) {
			lines.add(item.msg);
		}
		return lines;
	}

	private static void idle() {
		// Runs the callback that doBilling posted; without this the toast and dialog checks would
		// run before any answer.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsGameViewAndReportsSession() {
		Activity activity = game.get();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmStart);
		assertTrue(activity instanceof AppActivity);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		AppActivity.reStart(); // CmStart has loaded the native library
		game.pause();
		// "init" comes from the application, "onResume" from setup(), and "onPause" from
		// game.pause().
		assertEquals(List.of("init melnodex.eyouol.com", "onResume AppActivity", "onPause AppActivity"), recorded());
	}

	@Test
	public void paidBillingDeliversDiamonds() {
		GameInterface.setBillingResult(1);
		AppActivity.pay(3);
		idle();
		assertEquals("已成功购买58个钻石", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(recorded().contains("pay 5.0 58.0 5"));
	}

	@Test
	public void failedOrCancelledBillingSaysSo() {
		// The billing result is still the failed one set in startGame.
		AppActivity.pay(1);
		idle();
		assertEquals("购买失败,请重试", ShadowToast.getTextOfLatestToast());
		GameInterface.setBillingResult(3);
		AppActivity.pay(8);
		idle();
		assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void moreGamesOpensThePage() {
		AppActivity.moreGame();
		Intent view = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(GameInterface.MORE_GAMES_PAGE, view.getDataString());
	}

	@Test
	public void musicSettingFollowsTheSdk() {
		// No preference is stored yet, so isMusicEnabled falls back to true, which the test
		// expects to read as 1.
		assertEquals(1, AppActivity.isCloseMuis());
		game.get().getSharedPreferences(GameInterface.SETTINGS, Context.MODE_PRIVATE).edit()
				.putBoolean(GameInterface.MUSIC_SETTING, false).commit();
		assertEquals(0, AppActivity.isCloseMuis());
	}

	@Test
	public void exitCancelKeepsPlaying() {
		AppActivity.exit();
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(question.isShowing());
		// The negative button calls onCancelExit, so the activity must not finish.
		question.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(question.isShowing());
		assertFalse(game.get().isFinishing());
	}

	@Test
	public void levelAndPropEventsAreRecorded() {
		// Drops the init and onResume lines from setup, so only the calls below are compared.
		ShadowLog.clear();
		AppActivity.startLevel(3);
		AppActivity.failLevel(3);
		AppActivity.finishLevel(4);
		AppActivity.propBuy(2);
		AppActivity.propBuy(7);
		// propBuy(7) is expected to record nothing; only prop 2 produces a buy line.
		assertEquals(List.of("startLevel level-3", "failLevel level-3", "finishLevel level-4", "buy prop2 1 1300.0"),
				recorded());
	}
}
