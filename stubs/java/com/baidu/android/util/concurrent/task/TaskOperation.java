/*
 * Stand-in for the common library's TaskOperation: the parameters one task hands to the next.
 */
package com.baidu.android.util.concurrent.task;

import java.util.ArrayList;
import java.util.List;

public class TaskOperation {
    private final List<Object> mParams = new ArrayList<>();

    public Object[] getTaskParams() {
        return mParams.toArray();
    }

    public void appendTaskParam(Object param) {
        mParams.add(param);
    }
}
