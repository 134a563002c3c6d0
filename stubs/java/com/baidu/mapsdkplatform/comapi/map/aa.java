/*
 * Stand-in for the map SDK's (obfuscated) choice of map render view. No map engine runs in this
 * build.
 */
package com.baidu.mapsdkplatform.comapi.map;

public enum aa {
    TextureView,
    GLSurfaceView
}
