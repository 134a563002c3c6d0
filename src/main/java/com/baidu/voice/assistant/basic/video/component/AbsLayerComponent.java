/*
 * Provides the shared base for components hosted by a player layer. setParent stores the layer,
 * and getContext, sendEvent, getVideoPlayer and dispatchComponentEvent reach the view context, the
 * bound player and event delivery through it. The lifecycle, event and wake-up callbacks are empty
 * hooks for subclasses, and initComponent is left abstract. Every concrete method first checks the
 * static $ic interceptable. In methods with a body, a non-null answer from $ic replaces that body,
 * and when $ic is null the body runs as written. Three accessors dereference mParent without a
 * check, so setParent has to be called before them.
 */
package com.baidu.voice.assistant.basic.video.component;

import android.content.Context;
import android.os.Message;

import com.baidu.searchbox.player.constants.PlayerStatus;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.voice.assistant.basic.video.layer.AbsNewControlLayer;
import com.baidu.voice.assistant.basic.video.layer.BasePlayerLayer;
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer;

public abstract class AbsLayerComponent implements ILayerComponent {
    /**
     * Shared by all instances. Subclasses declare their own $ic, which hides this one, so methods
     * defined in this class consult only this field.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Null until setParent runs. Before then, getContext, sendEvent and getVideoPlayer throw
     * NullPointerException, while dispatchComponentEvent simply does nothing.
     */
    public BasePlayerLayer mParent;

    public AbsLayerComponent() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When the interceptable sets bit 1 of the flag, it runs the constructor body itself
            // with this instance as thisArg, and the constructor returns early.
            if ((flag & 1) != 0) {
                int superCallFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public void setParent(BasePlayerLayer layer) {
        Interceptable interceptable = $ic;
        // There is no null check, so passing null clears the parent and makes the parent-based
        // accessors fail afterwards.
        if (interceptable == null || interceptable.invokeL(1048587, this, layer) == null) {
            this.mParent = layer;
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public Context getContext() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            // The context comes from the parent layer's content view, so that view must already be
            // non-null.
            return this.mParent.getContentView().getContext();
        }
        return (Context) invokeV.objValue;
    }

    @Override // com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public void onEventNotify(VideoEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Empty by default; subclasses override it to react to layer and player events.
            interceptable.invokeL(1048582, this, event);
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public void onLayerDetach() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048583, this);
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public void onLayerRelease() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048584, this);
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public void sendEvent(VideoEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048586, this, event) == null) {
            // Delivery is left to the parent layer; this class has no dispatch logic of its own.
            this.mParent.sendEvent(event);
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public BaseVideoPlayer getVideoPlayer() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048578, this)) == null) {
            // Returns whatever player the parent layer is bound to.
            return this.mParent.getBindPlayer();
        }
        return (BaseVideoPlayer) invokeV.objValue;
    }

    public abstract void initComponent();

    /**
     * Empty default for subclasses to show or hide their own views.
     */
    public void togglePanelVisible(boolean visible, boolean animation) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeCommon(1048588, this, new Object[]{Boolean.valueOf(visible), Boolean.valueOf(animation)});
        }
    }

    public void wakeUpStart() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048590, this);
        }
    }

    /**
     * Empty hook; BaseBottomBarComponent calls it through super before re-showing its seek bar.
     */
    public void wakeUpEnd() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048589, this);
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public void onPlayerStatusChanged(PlayerStatus prevStatus, PlayerStatus currStatus) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLL(1048585, this, prevStatus, currStatus);
        }
    }

    public void handleLayerMessage(Message msg) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048579, this, msg);
        }
    }

    public void dispatchComponentEvent(VideoEvent event) {
        Interceptable interceptable = $ic;
        // The event is forwarded only when the parent is an AbsNewControlLayer. Any other parent,
        // or no parent at all, drops the event silently, since instanceof is false for null.
        if (interceptable == null || interceptable.invokeL(1048576, this, event) == null) {
            BasePlayerLayer basePlayerLayer = this.mParent;
            if (basePlayerLayer instanceof AbsNewControlLayer) {
                ((AbsNewControlLayer) basePlayerLayer).dispatcherEvent(event);
            }
        }
    }

    @Override // com.baidu.voice.assistant.basic.video.component.ILayerComponent
    public void onContainerDetach() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048581, this);
        }
    }
}
