/*
 * Wraps a plain text string for sharing and reports the TEXT share type. valid() accepts it only
 * when the text is non-empty. Both constructors go through private init helpers that check the
 * static $ic hook before assigning the field.
 */
package com.baidu.share.core.bean;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * 分享的文本内容
 */
public class BdTextObject implements IShareMediaObject {
    // Titan hotfix hook; a non-null intercept result replaces the method body
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public String text;

    public BdTextObject() {
        initDefault();
    }

    public BdTextObject(String text) {
        initWithText(text);
    }

    private void initDefault() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            if ((context.flag & 1) != 0) {
                // When the hook takes over this constructor, the text comes from the hook's
                // callArgs. initWithText then runs and consults the hook again, under a different
                // id.
                initWithText((String) context.callArgs[0]);
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Without the hook, the no-argument constructor leaves text null, so valid() is false
        // until text is assigned.
        initWithText(null);
    }

    private void initWithText(String text) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // The argument is packed into initArgs so the hook can see the value that would be
            // stored.
            context.initArgs = new Object[]{text};
            interceptable.invokeUnInit(65537, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        this.text = text;
    }

    @Override
    public ShareType type() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (ShareType) result.objValue;
            }
        }
        return ShareType.TEXT;
    }

    @Override
    public boolean valid() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Null and "" both fail. A string of spaces such as " " passes, since isEmpty checks only
        // the length.
        return !TextUtils.isEmpty(text);
    }
}
