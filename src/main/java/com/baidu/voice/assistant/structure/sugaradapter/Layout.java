/*
 * Type-level annotation carrying one int, 0 by default; CLASS retention keeps it in class files
 * but hides it from runtime reflection.
 */
package com.baidu.voice.assistant.structure.sugaradapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
@Inherited
public @interface Layout {

    int value() default 0x0;
}
