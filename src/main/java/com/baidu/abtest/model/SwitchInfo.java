/*
 * Holds one switch entry: the ID of its experiment, the switch key and a value of any type, all
 * set in the constructor and read through getters.
 */
package com.baidu.abtest.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class SwitchInfo {

    public static /* synthetic */ Interceptable $ic;

    public transient /* synthetic */ FieldHolder $fh;

    public int mExperimentId;

    public String mSwichKey;

    /**
     * Typed as Object, so callers must cast the value to whatever type was stored.
     */
    public Object mSwitchValue;

    public SwitchInfo(int experimentId, String swichKey, Object switchValue) {
        mExperimentId = experimentId;
        mSwichKey = swichKey;
        mSwitchValue = switchValue;
    }

    public int getExperimentId() {
        return mExperimentId;
    }

    public String getSwichKey() {
        return mSwichKey;
    }

    public Object getSwitchValue() {
        return mSwitchValue;
    }
}
