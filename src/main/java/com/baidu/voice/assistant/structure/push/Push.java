/*
 * Push is a Parcelable holder for one push notification's text, link, id and routing fields. Each
 * constructor and overridden method first consults the static $ic interceptor. When it reports the
 * call as handled (a non-null result, or bit 1 set in the flags), its outcome is used and the
 * built-in body is skipped. Otherwise the Parcel constructor and writeToParcel read and write the
 * twelve fields in one fixed order. CREATOR rebuilds instances through that Parcel constructor.
 */
package com.baidu.voice.assistant.structure.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Push implements Parcelable {
    /**
     * Assigned only in the static initializer, when the clinit result carries a non-null
     * interceptor; while it stays null, every method runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * RECEIVE_PUSH and OPEN_PUSH are distinct single bits (1 and 2), so they can be combined with
     * OR.
     */
    public static final int RECEIVE_PUSH = 0X01;
    public static final int OPEN_PUSH = 0X02;

    /**
     * With SOURCE retention this marker annotation is discarded at compile time and has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PROCESS_TYPE {
    }

    public static final String PUSH_COLD_PROCESS = "PUSH_COLD_PROCESS";
    public static final String PUSH_HOT_PROCESS = "PUSH_HOT_PROCESS";
    public static final String PUSH_DEFAULT_ID = "PUSH_DEFAULT_ID";

    public String title;
    public String description;
    public String subText;
    public String thumbnail;
    public String url;
    public String schema;
    /**
     * The two ints sit between schema and processType in the parcel layout.
     */
    public int pushId;
    public int notificationId;
    public String processType;
    public String action;
    public String topic;
    public String extra;

    public static final Creator<Push> CREATOR;

    static {
        // The class initializer may be taken over by a hotfix; CREATOR then stays unset
        boolean handled = false;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(259609156,
                    "Lcom/baidu/voice/assistant/structure/push/Push;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Only bit 1 marks the initializer as taken over. For example, flags 3 sets
                // CREATOR to null, while flags 2 still builds it normally.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(259609156, "Lcom/baidu/voice/assistant/structure/push/Push;");
                    handled = true;
                }
            }
        }
        CREATOR = handled ? null : new Creator<Push>() {
            @Override
            public Push createFromParcel(Parcel in) {
                return new Push(in);
            }

            @Override
            public Push[] newArray(int size) {
                return new Push[size];
            }
        };
    }

    public Push() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            // When bit 1 of context.flag is set, the interceptor runs the whole body with thisArg
            // bound to this instance, and the return skips the default (empty) body.
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }

    public Push(Parcel in) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // The Parcel is handed over through initArgs so an intercepting body can do the
            // reading itself.
            context.initArgs = new Object[]{in};
            interceptable.invokeUnInit(65538, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65538, context);
                return;
            }
        }
        // The read order must match writeToParcel exactly. Reordering or adding a field on only
        // one side shifts every later value, such as pushId being read from a string slot.
        // readString returns null for strings written as null.
        title = in.readString();
        description = in.readString();
        subText = in.readString();
        thumbnail = in.readString();
        url = in.readString();
        schema = in.readString();
        pushId = in.readInt();
        notificationId = in.readInt();
        processType = in.readString();
        action = in.readString();
        topic = in.readString();
        extra = in.readString();
    }

    @Override
    public int describeContents() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // A value of 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Interceptable interceptable = $ic;
        // Short-circuit evaluation asks the interceptor only when one exists. A non-null result
        // means it wrote the parcel itself, so the default writes are skipped.
        if (interceptable == null || interceptable.invokeLI(1048578, this, dest, flags) == null) {
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(subText);
            dest.writeString(thumbnail);
            dest.writeString(url);
            dest.writeString(schema);
            dest.writeInt(pushId);
            dest.writeInt(notificationId);
            dest.writeString(processType);
            dest.writeString(action);
            dest.writeString(topic);
            dest.writeString(extra);
        }
    }


    @Override
    public String toString() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV =
                interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // schema is left out of this text. notificationId is quoted even though it is an int, so 7
        // prints as notificationId='7'.
        return "Push{" +
            "title='" + title + '\'' +
            ", description='" + description + '\'' +
            ", subText='" + subText + '\'' +
            ", thumbnail='" + thumbnail + '\'' +
            ", url='" + url + '\'' +
            ", pushId=" + pushId +
            ", notificationId='" + notificationId + '\'' +
            ", processType='" + processType + '\'' +
            ", action='" + action + '\'' +
            ", topic='" + topic + '\'' +
            ", extra='" + extra + '\'' +
            '}';
    }
}
