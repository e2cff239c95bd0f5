/*
 * Connects a cocos2d-x game to the GameInterface billing SDK and UMGameAgent analytics. Native
 * code calls the static methods here. pay posts a product number to a Handler built in onCreate,
 * which shows a waiting dialog on the main thread, starts doBilling with a matching code and
 * records the number in payID. billingCallback closes the dialog. On success it runs the native
 * rePay on the GL thread and logs the payment; otherwise it calls the native resume. pay needs
 * onCreate to have run first.
 */
package melnodex.eyouol.com;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

	/**
	 * Progress dialog opened by the handler for each pay message; billingCallback cancels it when
	 * a result arrives, so it must exist before any callback runs.
	 */
	ProgressDialog MyDialog;
	/**
	 * Product number of the purchase in progress, written by the handler and read by
	 * billingCallback to choose the reward; a new pay before the result arrives replaces it.
	 */
	static int payID;
	/**
	 * Static so the static pay can reach it; pay dereferences it, so calling pay before onCreate
	 * throws NullPointerException.
	 */
	static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		GameInterface.initializeApp(this);
		// cocos call
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Shown before the switch, so every posted number opens the dialog.
				MyDialog = ProgressDialog.show(AppActivity.this, "支付提示", "正在获取您的支付结果,请耐心等候哦~", true);
				switch (msg.what) {
				case 1:
					// Message number n maps to billing code "00n", for example 3 becomes "003";
					// payID keeps n so billingCallback can pick the matching reward.
					GameInterface.doBilling(AppActivity.getContext(), true, true, "001", null, billingCallback);
					payID = 1;
					break;
				case 2:
					GameInterface.doBilling(AppActivity.getContext(), true, true, "002", null, billingCallback);
					payID = 2;
					break;
				case 3:
					GameInterface.doBilling(AppActivity.getContext(), true, true, "003", null, billingCallback);
					payID = 3;
					break;
				case 4:
					GameInterface.doBilling(AppActivity.getContext(), true, true, "004", null, billingCallback);
					payID = 4;
					break;
				case 5:
					GameInterface.doBilling(AppActivity.getContext(), true, true, "005", null, billingCallback);
					payID = 5;
					break;
				case 6:
					GameInterface.doBilling(AppActivity.getContext(), true, true, "006", null, billingCallback);
					payID = 6;
					break;
				case 7:
					GameInterface.doBilling(AppActivity.getContext(), true, true, "007", null, billingCallback);
					payID = 7;
					break;
				case 8:
					GameInterface.doBilling(AppActivity.getContext(), true, true, "008", null, billingCallback);
					payID = 8;
					break;
				case 9:
					payID = 9;
					break;
				}
			}
		};
		UMGameAgent.init(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Activity的页面埋点
		UMGameAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Activity的页面埋点
		UMGameAgent.onPause(this);
	}

	// 手游超市
	public static void moreGame() {
		GameInterface.viewMoreGames(AppActivity.getContext());
	}

	// 是否开启音乐
	public static int isCloseMuis() {
		// Returned as an int for the native caller: 1 when music is enabled, 0 when it is not.
		if (GameInterface.isMusicEnabled()) {
			return 1;
		} else {
			return 0;
		}
	}

	public static void startLevel(int level) {
		// Event names are "level-" plus the number, for example level 3 gives "level-3";
		// startLevel, failLevel and finishLevel build the name the same way, so the events for one
		// level match.
		UMGameAgent.startLevel("level-" + level);
	}

	public static void failLevel(int level) {
		UMGameAgent.failLevel("level-" + level);
	}

	public static void finishLevel(int level) {
		UMGameAgent.finishLevel("level-" + level);
	}

	// 购买道具统计
	public static void propBuy(int prop) {
		// Reports an item purchase to analytics with quantity 1 and a fixed price per item number;
		// numbers outside 1 to 6 are ignored.
		switch (prop) {
		case 1:
			UMGameAgent.buy("prop1", 1, 2000);
			break;
		case 2:
			UMGameAgent.buy("prop2", 1, 1300);
			break;
		case 3:
			UMGameAgent.buy("prop3", 1, 800);
			break;
		case 4:
			UMGameAgent.buy("prop4", 1, 1800);
			break;
		case 5:
			UMGameAgent.buy("prop5", 1, 1500);
			break;
		case 6:
			UMGameAgent.buy("prop4", 1, 3000);
			break;
		}
	}

	// 收费
	public static void pay(int id) {
		// Each case wraps the id in a new Message and posts it to handler, so billing starts later
		// on the main thread; ids outside 1 to 12 post nothing.
		switch (id) {
		case 1:
			Message msg = new Message();
			msg.what = id;
			handler.sendMessage(msg);
			break;
		case 2:
			Message msg2 = new Message();
			msg2.what = id;
			handler.sendMessage(msg2);
			break;
		case 3:
			Message msg3 = new Message();
			msg3.what = id;
			handler.sendMessage(msg3);
			break;
		case 4:
			Message msg4 = new Message();
			msg4.what = id;
			handler.sendMessage(msg4);
			break;
		case 5:
			Message msg5 = new Message();
			msg5.what = id;
			handler.sendMessage(msg5);
			break;
		case 6:
			Message msg6 = new Message();
			msg6.what = id;
			handler.sendMessage(msg6);
			break;
		case 7:
			Message msg7 = new Message();
			msg7.what = id;
			handler.sendMessage(msg7);
			break;
		case 8:
			Message msg8 = new Message();
			msg8.what = id;
			handler.sendMessage(msg8);
			break;
		case 9:
			Message msg9 = new Message();
			msg9.what = id;
			handler.sendMessage(msg9);
			break;
		case 10:
			Message msg10 = new Message();
			msg10.what = id;
			handler.sendMessage(msg10);
			break;
		case 11:
			Message msg11 = new Message();
			msg11.what = id;
			handler.sendMessage(msg11);
			break;
		case 12:
			Message msg12 = new Message();
			msg12.what = id;
			handler.sendMessage(msg12);
			break;
		}
	}

	// 退出
	public static void exit() {
		// Opens the SDK exit dialog; confirming kills the process, and cancelling leaves the game
		// running.
		GameInterface.exit(AppActivity.getContext(), new GameInterface.GameExitCallback() {

			@Override
			public void onConfirmExit() {
				/**
				 * 这个回调里面去调用手机游戏的退出方法
				 */
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}

			@Override
			public void onCancelExit() {

			}
		});
	}

	/**
	 * 计费回调
	 */
	GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			// Closes the waiting dialog that the handler opened before the result is handled.
			if (MyDialog.isShowing()) {
				MyDialog.cancel();
			}
			// Code 1 grants the purchase and 2 reports a failure; any other code is treated as a
			// cancel. Failure and cancel both hand control back through the native resume.
			switch (resultCode) {
			case 1: // 购买成功
				if (payID == 1) {
					// rePay goes through runOnGLThread so the native call runs on the engine
					// thread; it reads payID when the runnable executes, not when it is queued.
					AppActivity.this.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							rePay(payID);
							// Logs the price, the diamond count and 5; in every branch the count
							// matches the toast, for example payID 3 logs pay(5, 58, 5) and the
							// toast shows 58.
							UMGameAgent.pay(1, 10, 5);
						}
					});
					Toast.makeText(AppActivity.getContext(), "已成功购买10个钻石", Toast.LENGTH_SHORT).show();
				} else if (payID == 2) {
					AppActivity.this.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							rePay(payID);
							UMGameAgent.pay(2, 23, 5);

						}
					});
					Toast.makeText(AppActivity.getContext(), "已成功购买23个钻石", Toast.LENGTH_SHORT).show();
				} else if (payID == 3) {
					AppActivity.this.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							rePay(payID);
							UMGameAgent.pay(5, 58, 5);
						}
					});
					Toast.makeText(AppActivity.getContext(), "已成功购买58个钻石", Toast.LENGTH_SHORT).show();
				} else if (payID == 4) {
					AppActivity.this.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							rePay(payID);
							UMGameAgent.pay(6, 70, 5);
						}
					});
					Toast.makeText(AppActivity.getContext(), "已成功购买70个钻石", Toast.LENGTH_SHORT).show();
				} else if (payID == 5) {
					AppActivity.this.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							rePay(payID);
							UMGameAgent.pay(10, 120, 5);
						}
					});
					Toast.makeText(AppActivity.getContext(), "已成功购买120个钻石", Toast.LENGTH_SHORT).show();
				} else if (payID == 6) {
					AppActivity.this.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							rePay(payID);
							UMGameAgent.pay(12, 150, 5);
						}
					});
					Toast.makeText(AppActivity.getContext(), "已成功购买150个钻石", Toast.LENGTH_SHORT).show();
				} else if (payID == 7) {
					AppActivity.this.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							rePay(payID);
							UMGameAgent.pay(24, 350, 5);
						}
					});
					Toast.makeText(AppActivity.getContext(), "已成功购买350个钻石", Toast.LENGTH_SHORT).show();
				} else if (payID == 8) {
					AppActivity.this.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							rePay(payID);
							UMGameAgent.pay(0.1, 1, 5);
						}
					});
					Toast.makeText(AppActivity.getContext(), "已成功购买1个钻石", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2: // 购买失败
				Toast.makeText(AppActivity.getContext(), "购买失败,请重试", Toast.LENGTH_SHORT).show();
				resume();
				break;
			default:
				Toast.makeText(AppActivity.getContext(), "取消购买", Toast.LENGTH_SHORT).show();
				resume();
				break;
			}
		}
	};

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB 565 colour, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	// java call cocos
	public static native void rePay(int payID);

	public static native void reStart();

	/**
	 * Called from billingCallback after a failed or cancelled purchase to notify the native game.
	 */
	public static native void resume();

}
