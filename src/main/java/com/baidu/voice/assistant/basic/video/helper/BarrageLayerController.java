package com.baidu.voice.assistant.basic.video.helper;

import android.content.Context;

import com.baidu.voice.assistant.basic.video.controller.BarrageViewController;
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer;

/**
 * Barrage controller bound to one BaseVideoPlayer. The constructor registers events and then
 * stores the player, and pause requests go straight to that player. Both static barrage queries
 * return false in every case, and the event and switch hooks have empty bodies.
 */
public class BarrageLayerController extends BarrageViewController {
    public BaseVideoPlayer mPlayer;
    public boolean mIsSupportHalfDanmu;
  public BarrageLayerController(Context context, BaseVideoPlayer basePlayerVideoView) {
        super(context);
        // registerEvent runs before bindPlayer, so mPlayer is still null during registerEvent.
        registerEvent();
        bindPlayer(basePlayerVideoView);
    }
       private void bindPlayer(BaseVideoPlayer basePlayerVideoView) {
        this.mPlayer = basePlayerVideoView;    }
      /**
       * The half-danmu flag starts at false until this setter is called.
       */
      public void setSupportHalfDanmu(boolean supportHalfDanmu) {
        this.mIsSupportHalfDanmu = supportHalfDanmu;    }
    public boolean isSupportHalfDanmu() {
        return this.mIsSupportHalfDanmu;
    }
    public void playerSpecialPause() {
        // bindPlayer stores the player without a check, so this throws NullPointerException if the
        // controller was built with a null player.
        this.mPlayer.pause();
          }



    public static boolean hasBarrage() {
      
            return false;
          
     }
    public static boolean isBarrageOn() {
      
        return false;
      
 }
  public void registerEvent() {
       
    }
    public void superSwitchBarrage(boolean on) {
    }

    public void unRegisterEvent() {
       
    }

}
