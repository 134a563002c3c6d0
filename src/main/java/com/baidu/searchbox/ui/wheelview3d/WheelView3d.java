package com.baidu.searchbox.ui.wheelview3d;

public class WheelView3d {
}
