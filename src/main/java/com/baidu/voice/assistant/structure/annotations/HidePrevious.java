/*
 * Declares a runtime class annotation that tells whether the previous fragment is hidden when this
 * one starts, with hiding as the default.
 */
package com.baidu.voice.assistant.structure.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface HidePrevious {

    /**
     * @return if hide previous fragment on start.
     */
    boolean value() default true;
}
