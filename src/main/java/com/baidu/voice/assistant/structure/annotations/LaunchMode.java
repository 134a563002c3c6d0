/*
 * Declares a runtime class annotation giving a fragment's launch mode and recreation policy as
 * strings, along with the allowed constants for each.
 */
package com.baidu.voice.assistant.structure.annotations;

import androidx.annotation.StringDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LaunchMode {

    /**
     * 这里仅仅只是表示fragment的启动模式，
     * 具体的Intent指定某一个栈去存放fragment的不受这里约束，
     *
     * @return 默认标准模式
     */
    String value() default STANDARD;

    /**
     * Source-retained string definition that lets lint flag launch-mode values other than the
     * three constants below; nothing checks them at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({STANDARD, SINGLE_TOP, SINGLE_TASK})
    @interface ModeDef {

    }

    @ModeDef
    String STANDARD = "STANDARD";

    @ModeDef
    String SINGLE_TOP = "SINGLE_TOP";

    @ModeDef
    String SINGLE_TASK = "SINGLE_TASK";

    /**
     * Defaults to RECREATE_NO, so an annotation that gives only a launch mode asks for no
     * recreation.
     */
    String recreate() default RECREATE_NO;

    /**
     * Lint-only restriction of recreate() to the three recreation constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({RECREATE_NO, RECREATE_YES, RECREATE_BY_TAG})
    @interface RecreateDef {

    }

    @RecreateDef
    String RECREATE_NO = "RECREATE_NO";
    @RecreateDef
    String RECREATE_YES = "RECREATE_YES";
    @RecreateDef
    String RECREATE_BY_TAG = "RECREATE_BY_TAG";


}
