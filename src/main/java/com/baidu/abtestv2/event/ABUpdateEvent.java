/*
 * Declares an empty class with no fields or methods.
 */
package com.baidu.abtestv2.event;

public class ABUpdateEvent {
}
