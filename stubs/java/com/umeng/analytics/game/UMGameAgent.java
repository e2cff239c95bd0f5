/*
 * Stand-in for Umeng's game analytics SDK, which Maven Central doesn't serve: each call records
 * its event with its values as one line in the Android log, tag UMGameAgent.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

	private static final String TAG = "UMGameAgent";

	private static void record(String event, Object... values) {
		StringBuilder line = new StringBuilder(event);
		for (Object value : values) {
			line.append(' ').append(value);
		}
		Log.i(TAG, line.toString());
	}

	public static void init(Context context) {
		record("init", context.getPackageName());
	}

	public static void onResume(Context context) {
		record("onResume", context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		record("onPause", context.getClass().getSimpleName());
	}

	public static void startLevel(String level) {
		record("startLevel", level);
	}

	public static void failLevel(String level) {
		record("failLevel", level);
	}

	public static void finishLevel(String level) {
		record("finishLevel", level);
	}

	public static void buy(String item, int number, double price) {
		record("buy", item, number, price);
	}

	public static void pay(double money, double coin, int source) {
		record("pay", money, coin, source);
	}
}
