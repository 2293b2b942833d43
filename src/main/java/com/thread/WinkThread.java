/*
 * While runFlg is true, sends code 0 and then code 1, 200 ms apart, to a weakly held Handler about
 * once a minute, polling every 200 ms in between. Setting runFlg false stops the loop.
 */
package com.thread;

import android.os.Handler;

import com.fensafen.halcon.maryangelite.DressUpActivity;

import java.lang.ref.WeakReference;

/**
 * 控制眨眼的线程
 */

public class WinkThread extends Thread {
	/** 线程区分 */
	public volatile boolean runFlg = true;

	int sleepSpan = 200;

	DressUpActivity activity;

	/**
	 * Weak, so this thread does not keep the handler alive.
	 */
	private WeakReference<Handler> winkHandler;

	/** 上次眨眼的时间 */
	private long lastBlinkTime;

	public WinkThread(Handler wHandler) {
		winkHandler = new WeakReference<Handler>(wHandler);
	}

	/**
	 * 功能简述：每隔60秒发送一次眨眼消息 参数说明： 返回类型：无
	 */
	@Override
	public void run() {
		while (runFlg) {
			Handler wHandler = winkHandler.get();
			if (wHandler != null) {
				// lastBlinkTime starts at 0, so the first pass fires at once.
				if (System.currentTimeMillis() - lastBlinkTime >= 60000) {
					lastBlinkTime = System.currentTimeMillis();

					wHandler.sendEmptyMessage(0);
					try {
						Thread.sleep(sleepSpan);
					} catch (Exception e) {
						e.printStackTrace();
					}
					wHandler.sendEmptyMessage(1);

				}
				try {
					Thread.sleep(sleepSpan);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

}
