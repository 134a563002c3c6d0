/*
 * Bundles everything one share request carries: title, body text, source, a thumbnail, a Weibo
 * topic, a media type and one IShareMediaObject payload. It is a plain holder: each setter stores
 * its argument and each getter returns the field, with no validation or rules linking fields.
 * Every accessor and both constructors check the static $ic hook first and skip their own body
 * when the hook handles the call. All fields are public, so they can also be read or written
 * directly, bypassing the accessors and the hook.
 */
package com.baidu.share.core.bean;

import android.graphics.Bitmap;
import android.net.Uri;

import com.baidu.share.common.imgloader.ImageUtil;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * 分享的内容体
 */
public class ShareContent {
    // Titan hotfix hook; a non-null intercept result replaces the method body
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public String mSource;

    public String mTitle;

    public String mContent;

    /**
     * One of the payload types such as BdTextObject or BdImageObject. Its type() tells the
     * receiver which one it is, and its valid() reports whether it holds usable content; nothing
     * here calls valid().
     */
    public IShareMediaObject mMediaObject;

    /**
     * Thumbnail as bytes, kept apart from mThumbUri, so a receiver may find either, both or
     * neither set.
     */
    public byte[] mThumbData;

    public Uri mThumbUri;

    /**
     * 业务新浪话题标签
     */
    public String mWeiboTopic;

    /**
     * 当前业务的分享/赞的分享类型(文字/图文)
     */
    public MediaType mMediaType;

    /**
     * Leaves every field null. Content is filled in afterwards through the setters or the public
     * fields.
     */
    public ShareContent() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    public ShareContent(String title, String content) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{title, content};
            interceptable.invokeUnInit(65537, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        // Stores the two values as given, null included, without touching any other field.
        mContent = content;
        mTitle = title;
    }

    public MediaType getMediaType() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return (MediaType) result.objValue;
            }
        }
        // Null until setMediaType is called. Nothing derives it from the payload.
        return mMediaType;
    }

    public void setMediaType(MediaType mediaType) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048586, this, mediaType) != null) {
            return;
        }
        this.mMediaType = mediaType;
    }

    public String getTitle() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048582, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return mTitle;
    }

    public void setTitle(String title) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048591, this, title) != null) {
            return;
        }
        mTitle = title;
    }

    /**
     * 获取分享内容
     */
    public String getContent() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return mContent;
    }

    /**
     * 设置分享内容
     */
    public void setContent(String content) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048584, this, content) != null) {
            return;
        }
        mContent = content;
    }

    public byte[] getThumbData() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048580, this);
            if (result != null) {
                return (byte[]) result.objValue;
            }
        }
        return mThumbData;
    }

    public void setThumbBitmap(Bitmap bitmap, boolean destroyWhenFinished) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLZ(1048588, this, bitmap, destroyWhenFinished) != null) {
            return;
        }
        // Replaces any earlier thumbnail bytes with whatever ImageUtil.bmpToByteArray returns for
        // this bitmap. destroyWhenFinished is passed through unchanged.
        mThumbData = ImageUtil.bmpToByteArray(bitmap, destroyWhenFinished);
    }

    public String getWeiboTopic() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048583, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return mWeiboTopic;
    }

    public void setWeiboTopic(String weiboTopic) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048592, this, weiboTopic) != null) {
            return;
        }
        mWeiboTopic = weiboTopic;
    }

    public Uri getThumbUri() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048581, this);
            if (result != null) {
                return (Uri) result.objValue;
            }
        }
        return mThumbUri;
    }

    /**
     * The parameter shadows the field, so the assignment below must use this. Setting a Uri does
     * not clear mThumbData.
     */
    public void setThumbUri(Uri mThumbUri) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048590, this, mThumbUri) != null) {
            return;
        }
        this.mThumbUri = mThumbUri;
    }

    public void setThumbData(byte[] thumbData) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048589, this, thumbData) != null) {
            return;
        }
        // Overwrites any bytes set earlier by setThumbBitmap. The array is stored by reference, so
        // later changes to it by the caller show up here.
        mThumbData = thumbData;
    }

    public IShareMediaObject getMediaObject() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return (IShareMediaObject) result.objValue;
            }
        }
        return mMediaObject;
    }

    public void setMediaObject(IShareMediaObject mediaObject) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048585, this, mediaObject) != null) {
            return;
        }
        // A null argument clears the payload. No check is made that its type matches mMediaType.
        mMediaObject = mediaObject;
    }

    public void setSource(String source) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048587, this, source) != null) {
            return;
        }
        mSource = source;
    }

    public String getSource() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048579, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return mSource;
    }

}
