package com.fensafen.halcon.maryangelite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class CompanyLogoActivity extends Activity {
	/** The thread that waits out the logo; leaving the screen interrupts it. */
	private Thread waitThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		//FULLSCREEN
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		//设置视图
		setContentView(R.layout.company_logo);

		// 启动线程
		waitThread = new Thread(new Runnable() {
			// The wait runs off the UI thread so the logo animation keeps playing.
			public void run() {
				// 线程处理
				
				goTitle();
			}
		});
		waitThread.start();
		
		
		
	}
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The frame animation starts here once the window has focus, not in onCreate. Each focus
		// change restarts it.
		ImageView img = (ImageView) findViewById(R.id.MainDisp);
		 
	    // 在View中播放Frame Animation
	    img.setBackgroundResource(R.anim.logo_anime);
	    AnimationDrawable frameAnimation 
	        = (AnimationDrawable)img.getBackground();
	    frameAnimation.start(); 
	    
	}
	
	private void goTitle(){
		try {
			// The logo shows for 9300 ms. An interrupt means the screen was left, so no title
			// screen opens.
			Thread.sleep(9300);
		} catch (InterruptedException e) {
			return;
		}
		Intent intent = new Intent(CompanyLogoActivity.this,TitleViewActivity.class);
		intent.putExtra("NewPeopleFlg", true);
		startActivity(intent);
		finish();
		
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		waitThread.interrupt();
	}
	
}
