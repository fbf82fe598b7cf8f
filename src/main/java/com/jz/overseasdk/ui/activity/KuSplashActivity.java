/*
 * Runs as the base splash screen. It plays a bundled video full-screen while SDK initialisation
 * runs, and leaves only when both have finished. The init callbacks set mInit and video completion
 * sets mSplashFinish, so whichever event arrives second calls finishAndLaunchGameActivity. That
 * method runs the subclass's onSplashFinish, logs any exception it throws, and then finishes the
 * activity in every case. An init failure is handled exactly like a success, so the game is still
 * launched.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.jz.overseasdk.KuGame;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.listener.KuGameSplashListener;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuReflectResourceUtil;

public abstract class KuSplashActivity extends Activity {

    private VideoView mVideoView;
    //初始化标志
    private boolean mInit = false;
    //闪屏结束标志
    private boolean mSplashFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        KuReflectResourceUtil mResource =
                KuReflectResourceUtil.getInstance(getResources(), getPackageName());

        View mView = mResource.getResApkLayoutView(this,"ku_sdk_splash_layout");
        setContentView(mView);
        initView(mView);

        //初始化
        KuInitInfo mInitInfo = new KuInitInfo();
        mInitInfo.showErrTip = true;
        mInitInfo.showSplash = true;
        // Both callbacks act alike: if the video has already ended, the splash leaves now;
        // otherwise mInit is set so the video's completion listener leaves later.
        KuGame.getInstance().initSplash(this, mInitInfo, new KuGameSplashListener() {
            @Override
            public void onInitSuccess() {
                if(mSplashFinish){
                    finishAndLaunchGameActivity();
                }
                mInit = true;
            }

            @Override
            public void onInitFailed() {
                if(mSplashFinish){
                    finishAndLaunchGameActivity();
                }
                mInit = true;
            }
        });
    }

    private void initView(View view) {
        mVideoView = (VideoView)view.findViewWithTag("ku_game_splash_activity_videoview");

        // MATCH_PARENT plus all four ALIGN_PARENT rules stretch the VideoView over the whole
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        mVideoView.setLayoutParams(layoutParams);
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/"+
                KuReflectResourceUtil.getInstance(getResources(), getPackageName()).getRawId("ku_splash"));
        mVideoView.setVideoURI(uri);
        mVideoView.seekTo(0);
        mVideoView.setClickable(false);
        mVideoView.start();
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // This mirrors the init callbacks: leave now if init has already reported,
                // otherwise record that the video is done.
                if(mInit){
                    finishAndLaunchGameActivity();
                }
                mSplashFinish = true;
            }
        });
    }

    private void finishAndLaunchGameActivity(){
        try {
            //调转到启动Activity
            launchGameActivity();
        }catch (Exception ex){
            KuLog.e("调转到游戏启动Activity类出错，请联系GM解决",ex);
        }finally {
            // Because this runs in finally, the splash closes even when launching the game throws.
            // The isFinishing check avoids a second finish call.
            finishActivity();
        }
    }

    private void launchGameActivity(){
        onSplashFinish();
    }

    private void finishActivity(){
        if(!this.isFinishing()){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once init has reported, coming back to this screen ends the splash at once without
        // waiting for the video; otherwise playback resumes.
        if(mInit){
            finishAndLaunchGameActivity();
        }else{
            mVideoView.resume();
        }
    }

    /**
     * Subclasses start their game here. It is called at most from the paths above, right before
     * this activity finishes.
     */
    public abstract void onSplashFinish();

}
