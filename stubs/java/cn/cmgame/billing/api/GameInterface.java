/*
 * Stand-in for China Mobile's game billing SDK, which can't be had here: only the members the game
 * calls. Billing answers unpaid (failed) unless a test's own call sets another result.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static final int BILLING_RESULT_FAILED = 2;
	public static final String MORE_GAMES_PAGE = "http://localhost:8080/more-games";
	public static final String SETTINGS = "GameInterface";
	public static final String MUSIC_SETTING = "music_enabled";

	private static Context context;
	private static int billingResult = BILLING_RESULT_FAILED;

	public static void initializeApp(Activity activity) {
		context = activity;
	}

	/** For tests only: the result the next billings answer with. */
	public static void setBillingResult(int resultCode) {
		billingResult = resultCode;
	}

	public static void doBilling(Context ctx, boolean useSms, boolean repeated, final String billingIndex,
			String cpParam, final IPayCallback callback) {
		final int resultCode = billingResult;
		new Handler(Looper.getMainLooper()).post(() -> callback.onResult(resultCode, billingIndex, null));
	}

	public static void viewMoreGames(Context ctx) {
		ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_GAMES_PAGE)));
	}

	public static boolean isMusicEnabled() {
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getBoolean(MUSIC_SETTING, true);
	}

	public static void exit(Context ctx, final GameExitCallback callback) {
		new AlertDialog.Builder(ctx).setMessage("确定退出游戏吗?")
				.setPositiveButton("退出", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("取消", (dialog, which) -> callback.onCancelExit())
				.show();
	}
}
