/*
 * Shows and hides a backdrop for the player controls: a container view with a top and a bottom
 * shadow, inflated from a layout resource. getContentView inflates and stores these views, so it
 * must run before togglePanelVisible, onEventNotify or any shadow setter, all of which dereference
 * the fields without checks. Panel toggles show the full set only while mNeedShow is true.
 * Half-screen switches show the container, and full-screen switches or player attach hide it,
 * regardless of mNeedShow.
 */
package com.baidu.voice.assistant.basic.video.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.voice.assistant.R;

public class VideoControlBackground extends AbsLayerComponent {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public View mBottomShadow;
    /**
     * Defaults to true; when false, a request to show the panel hides the container instead.
     */
    public boolean mNeedShow = true;
    public View mTopShadow;
    public View mVideoBackground;

    public VideoControlBackground() {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int superCallFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public View getContentView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (View) invokeV.objValue;
        }
        // Each call inflates a new tree and overwrites all three fields, so views handed out
        // earlier are no longer the ones later calls change. The null root means the XML root's
        // layout_ attributes are ignored.
        this.mVideoBackground = LayoutInflater.from(getContext()).inflate(R.layout.bd_layer_control_bg, null);
        this.mTopShadow = this.mVideoBackground.findViewById(R.id.full_top_shadow);
        this.mBottomShadow = this.mVideoBackground.findViewById(R.id.full_bottom_shadow);
        return this.mVideoBackground;
    }

    @Override // com.baidu.voice.assistant.basic.video.component.AbsLayerComponent
    public void togglePanelVisible(boolean visible, boolean animation) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048583, this, new Object[]{Boolean.valueOf(visible), Boolean.valueOf(animation)}) == null) {
            // Hiding, or showing while mNeedShow is false, changes
            // only the container. The shadows keep their own visibility for the next show.
            if (visible) {
                // Showing resets both shadows to VISIBLE, which undoes the INVISIBLE top shadow
                // left by setBottomShadowVisible.
                if (this.mNeedShow) {
                    this.mVideoBackground.setVisibility(View.VISIBLE);
                    this.mTopShadow.setVisibility(View.VISIBLE);
                    this.mBottomShadow.setVisibility(View.VISIBLE);
                    return;
                }
                this.mVideoBackground.setVisibility(View.GONE);
                return;
            }
            this.mVideoBackground.setVisibility(View.GONE);
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.AbsLayerComponent, com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public void onEventNotify(VideoEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, event) == null) {
            if ("layer_event_switch_half".equals(event.getAction())) {
                // Style and attach events change only the container and bypass mNeedShow, so a
                // half-screen switch shows it even when mNeedShow is false.
                this.mVideoBackground.setVisibility(View.VISIBLE);
            } else if ("layer_event_switch_full".equals(event.getAction()) || "player_event_attach".equals(event.getAction())) {
                this.mVideoBackground.setVisibility(View.GONE);
            }
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.AbsLayerComponent
    public void initComponent() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // No default setup; the views are created in getContentView instead.
            interceptable.invokeV(1048577, this);
        }
    }

    public void setTopShadowHeight(int height) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048582, this, height) == null) {
            // The cast requires the shadow's layout params to be RelativeLayout params, so its
            // parent in the inflated layout must be a RelativeLayout. The height is in pixels, and
            // setLayoutParams requests a new layout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mTopShadow.getLayoutParams();
            lp.height = height;
            this.mTopShadow.setLayoutParams(lp);
        }
    }

    public void setBottomShadowHeight(int height) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048579, this, height) == null) {
            // Same as the top setter, applied to the bottom shadow.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mBottomShadow.getLayoutParams();
            lp.height = height;
            this.mBottomShadow.setLayoutParams(lp);
        }
    }

    public void setBottomShadowVisible(boolean visible) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048580, this, visible) == null) {
            if (visible) {
                // true shows the container with only the bottom shadow. The top shadow goes
                // INVISIBLE, so it still keeps its space.
                this.mVideoBackground.setVisibility(View.VISIBLE);
                this.mBottomShadow.setVisibility(View.VISIBLE);
                this.mTopShadow.setVisibility(View.INVISIBLE);
                return;
            }
            // false makes the container INVISIBLE rather than GONE, so it still takes up layout
            // space; the shadows keep their states.
            this.mVideoBackground.setVisibility(View.INVISIBLE);
        }
    }

    public void setNeedShow(boolean needShow) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048581, this, needShow) == null) {
            // Affects only the next togglePanelVisible(true, …) call; the current visibility is
            // left unchanged.
            this.mNeedShow = needShow;
        }
    }
}
