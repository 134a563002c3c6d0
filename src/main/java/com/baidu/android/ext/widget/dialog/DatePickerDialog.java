package com.baidu.android.ext.widget.dialog;

public class DatePickerDialog {
}
