/*
 * One-shot thread that sends message codes to the activity's winkHandler: code 2, then a pause of
 * sleepSpan milliseconds, then 4, 1 and 3 back to back.
 */
package com.thread;

import com.fensafen.halcon.maryangelite.DressUpActivity;

/**
 * 关闭前眨眼线程
 */
public class WinkBeforeCloseThread extends Thread {

	/** 线程区分 */
	public boolean runFlg = true;

	/**
	 * Pause in milliseconds after the first message.
	 */
	int sleepSpan = 500;
	
	DressUpActivity activity;

	public WinkBeforeCloseThread(DressUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 通过消息处理机制让界面闭上眼睛
		activity.winkHandler.sendEmptyMessage(2);
		// 闭上眼睛后停止指定的毫秒数
		try {
			Thread.sleep(sleepSpan);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 停顿后依次发送后续消息
		activity.winkHandler.sendEmptyMessage(4);
		activity.winkHandler.sendEmptyMessage(1);
		activity.winkHandler.sendEmptyMessage(3);
	}
}
