package com.baidu.searchbox.ui.wheelview3d.adapter;

public class NumericWheelAdapter {
}
