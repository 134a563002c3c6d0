/*
 * Stand-in for the service locator's @Public marker: the package is visible to other modules.
 */
package com.baidu.pyramid.annotation.visible;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PACKAGE, ElementType.TYPE})
public @interface Public {
}
