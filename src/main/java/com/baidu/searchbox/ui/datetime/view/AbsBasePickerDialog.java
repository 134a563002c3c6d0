package com.baidu.searchbox.ui.datetime.view;

public class AbsBasePickerDialog {
}
