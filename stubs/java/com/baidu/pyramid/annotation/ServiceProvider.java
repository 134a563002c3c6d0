/*
 * Stand-in for the service locator's @ServiceProvider: names the module and service that a fetcher
 * provides; ServiceManager reads it to key the fetcher.
 */
package com.baidu.pyramid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    String module();

    String name();
}
