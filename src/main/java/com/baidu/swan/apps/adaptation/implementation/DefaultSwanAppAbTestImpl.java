/*
 * Supplies the fallback value for each A/B-test switch and tuning setting in ISwanAppAbTest. Each
 * getter first offers the call to the static interceptor $ic, using its own fixed id. If $ic is
 * set and returns a non-null InterceptResult, the getter returns the matching field of that result
 * (objValue, intValue, longValue, booleanValue or doubleValue). Otherwise it returns a hard-coded
 * default. When $ic is null, no method reads stored state, so each call returns the same constant,
 * or the caller's default for the keyed getSwitch overloads.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import org.json.JSONObject;

public class DefaultSwanAppAbTestImpl implements ISwanAppAbTest {
    /**
     * Shared by all instances; while it is null, every method in this class goes straight to its
     * built-in default.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public JSONObject getRawSwitch() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048587, this) : null;
        // Unlike getAllAbSwitch, the fallback here is a new empty JSONObject on every call, so it
        // is never null, and changes a caller makes to it are not kept anywhere.
        return invokeV != null ? (JSONObject) invokeV.objValue : new JSONObject();
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public void forceReloadConfig() {
        Interceptable interceptable = $ic;
        // Without an interceptor there is nothing to reload, so the call does nothing; the
        // InterceptResult, if any, is ignored.
        if (interceptable != null) {
            interceptable.invokeV(1048576, this);
        }
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public int getAdDownloadTypeValue() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048577, this) : null;
        // The fallback download type is 1, not 0, so callers that treat 0 as unset still get a
        // real value.
        return invokeV != null ? invokeV.intValue : 1;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public JSONObject getAllAbSwitch() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048578, this) : null;
        // Falls back to null rather than an empty object, so callers must null-check before
        // reading keys.
        return invokeV != null ? (JSONObject) invokeV.objValue : null;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public String getAllAbTest() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048579, this) : null;
        // Also falls back to null, unlike getExpInfos, which falls back to an empty string.
        return invokeV != null ? (String) invokeV.objValue : null;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public String getExpInfos() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048580, this) : null;
        // The empty-string fallback lets callers append or compare the result without a null
        // check.
        return invokeV != null ? (String) invokeV.objValue : "";
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public int getFcpTipTimeout() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048581, this) : null;
        // Shares its 3000 default with getRequestTipTimeout, so both tips wait the same time
        // unless an interceptor changes one.
        return invokeV != null ? invokeV.intValue : 3000;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public int getFmpMaxWaitingTime() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048582, this) : null;
        // A default of 0 means no extra maximum wait is set unless an interceptor supplies one.
        return invokeV != null ? invokeV.intValue : 0;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean getHttpsProtocolSwitch() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048583, this) : null;
        // Default-on: with no interceptor this reports true.
        return invokeV != null ? invokeV.booleanValue : true;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean getLaunchTipSwitch() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048584, this) : null;
        // Default-off: the launch tip switch reads false with no interceptor.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public long getPerformanceFmpSwitch() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048585, this) : null;
        // Despite the name, this returns a long, not a boolean; with no interceptor it is 3000.
        return invokeV != null ? invokeV.longValue : 3000L;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean getPortCheckAbTestSwitch() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048586, this) : null;
        // Default-on, like the other domain and port check switches in this class except
        // getServerDomainsCheckAbTestSwitch.
        return invokeV != null ? invokeV.booleanValue : true;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public long getRecordFcpSwitch() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048588, this) : null;
        // Another long-valued switch; its default of 10000 is larger than the 3000 used by
        // getPerformanceFmpSwitch.
        return invokeV != null ? invokeV.longValue : 10000L;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public int getRequestTipEndTime() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048589, this) : null;
        // The default of 6000 is twice the 3000 request-tip timeout below; for example, tips can
        // start at 3000 and stop at 6000.
        return invokeV != null ? invokeV.intValue : 6000;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public double getRequestTipFailRate() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048590, this) : null;
        // The fallback rate 0.5 is a fraction, not a percentage; for example, 5 failures out of 10
        // requests equals it.
        return invokeV != null ? invokeV.doubleValue : 0.5;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public int getRequestTipTimeout() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048591, this) : null;
        // The same 3000 as getFcpTipTimeout; change both if the two tips must stay in step.
        return invokeV != null ? invokeV.intValue : 3000;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public int getSendRequestIntervalTime() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048592, this) : null;
        // A default of 0 means no interval between requests unless an interceptor sets one.
        return invokeV != null ? invokeV.intValue : 0;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean getServerDomainsCheckAbTestSwitch() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048593, this) : null;
        // Default-off, unlike the port and web-domain check switches, which default to true.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public int getSilentUpdateStrategyPms() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048594, this) : null;
        // Falls back to the int 100000.
        return invokeV != null ? invokeV.intValue : 100000;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public int getSwanAppDefaultConnectTimeout() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048595, this) : null;
        // Falls back to 60000, twenty times the 3000 request-tip timeout.
        return invokeV != null ? invokeV.intValue : 60000;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public int getSwanAppNavigateMaxValue() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048596, this) : null;
        // Falls back to 10.
        return invokeV != null ? invokeV.intValue : 10;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public String getSwanNewYearH5DowngradeUrl() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048597, this) : null;
        // isSwanNewYearH5Downgrade also defaults to true, so by default the downgrade reads as on
        // and this fixed address is returned.
        return invokeV != null ? (String) invokeV.objValue : "https://newyear.example/activity/shake2019/index.html?idfrom=aiappfb";
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public double getSwitch(String key, double defaultValue) {
        Interceptable interceptable = $ic;
        // The double overload packs the key and the boxed default into an Object array for
        // invokeCommon, while the other overloads pass them as separate typed arguments. Without
        // an interceptor, the key is ignored: getSwitch("k", 0.25) returns 0.25.
        InterceptResult invokeCommon = interceptable != null ? interceptable.invokeCommon(1048598, this, new Object[]{key, Double.valueOf(defaultValue)}) : null;
        return invokeCommon != null ? invokeCommon.doubleValue : defaultValue;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public int getSwitch(String key, int defaultValue) {
        Interceptable interceptable = $ic;
        // Without an interceptor, the key is ignored and defaultValue comes back unchanged; for
        // example, getSwitch("k", 5) returns 5.
        InterceptResult invokeLI = interceptable != null ? interceptable.invokeLI(1048599, this, key, defaultValue) : null;
        return invokeLI != null ? invokeLI.intValue : defaultValue;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public long getSwitch(String key, long defaultValue) {
        Interceptable interceptable = $ic;
        // Same fallback rule as the int overload, but with a long result; for example,
        // getSwitch("k", 7L) returns 7L.
        InterceptResult invokeLJ = interceptable != null ? interceptable.invokeLJ(1048600, this, key, defaultValue) : null;
        return invokeLJ != null ? invokeLJ.longValue : defaultValue;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public String getSwitch(String key, String defaultValue) {
        Interceptable interceptable = $ic;
        // The fallback is whatever the caller passed, so a null default gives a null result.
        InterceptResult invokeLL = interceptable != null ? interceptable.invokeLL(1048601, this, key, defaultValue) : null;
        return invokeLL != null ? (String) invokeLL.objValue : defaultValue;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean getSwitch(String key, boolean defaultValue) {
        Interceptable interceptable = $ic;
        // Same fallback as the other overloads; getSwitch("k", true) returns true when no
        // interceptor answers.
        InterceptResult invokeLZ = interceptable != null ? interceptable.invokeLZ(1048602, this, key, defaultValue) : null;
        return invokeLZ != null ? invokeLZ.booleanValue : defaultValue;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean getWebDomainsAbTestSwitch() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048603, this) : null;
        // Default-on with no interceptor.
        return invokeV != null ? invokeV.booleanValue : true;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean getWebViewIFrameCheckSwitch() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048604, this) : null;
        // Default-on; the iframe check reads true unless an interceptor answers false.
        return invokeV != null ? invokeV.booleanValue : true;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public long getWhiteScreenDetectDelayTime() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048605, this) : null;
        // Its 6000 default matches getRequestTipEndTime.
        return invokeV != null ? invokeV.longValue : 6000L;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public double getWhiteScreenL2Ratio() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048606, this) : null;
        // The L2 default of 0.7 is higher than the L3 default of 0.5, so the two levels do not
        // share one threshold.
        return invokeV != null ? invokeV.doubleValue : 0.7;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public double getWhiteScreenL3Ratio() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048607, this) : null;
        // Falls back to 0.5, the same value as getRequestTipFailRate.
        return invokeV != null ? invokeV.doubleValue : 0.5;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isDelayRequestBeforeFmp() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048608, this) : null;
        // Default-off, so requests are not delayed before FMP unless an interceptor says so.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isExtensionJsHotApplyEnable() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048609, this) : null;
        // Default-off.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isHostAppLaunchDelay() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048610, this) : null;
        // Default-off, like isHostAppLaunchOnIO.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isHostAppLaunchOnIO() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048611, this) : null;
        // Default-off.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isInlinePlayerSameProcess() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048612, this) : null;
        // Default-off.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isLocationUseIpc() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048613, this) : null;
        // Default-off.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isPreCacheSystemInfoSwitchOn() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048614, this) : null;
        // Default-off, while isSystemInfoCacheSwitchOn defaults to true, so by default caching is
        // on but pre-caching is off.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isPrelinkEnable() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048615, this) : null;
        // Default-on with no interceptor.
        return invokeV != null ? invokeV.booleanValue : true;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isPreloadAdditionalSlave() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048616, this) : null;
        // Default-off.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isPreloadUbcSwitchOn() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048617, this) : null;
        // Default-off.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isProtectWebViewSwitchOn() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048618, this) : null;
        // Default-off.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isSwanDescriptionsSwitchOn() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048619, this) : null;
        // Default-off.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isSwanNewYearH5Downgrade() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048620, this) : null;
        // Default-on; see getSwanNewYearH5DowngradeUrl for the address it pairs with.
        return invokeV != null ? invokeV.booleanValue : true;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isSwanPostEndAnimSwitchOn() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048621, this) : null;
        // Default-off.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isSystemInfoCacheSwitchOn() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048622, this) : null;
        // Default-on with no interceptor.
        return invokeV != null ? invokeV.booleanValue : true;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isUploadJsSwitchOn() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048623, this) : null;
        // Default-off.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isUsedCeresThreadPool() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048624, this) : null;
        // Default-off.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isV8MasterSwitchOn() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048625, this) : null;
        // Default-on, while the companion isV8StabilitySwitchOn defaults to false.
        return invokeV != null ? invokeV.booleanValue : true;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest
    public boolean isV8StabilitySwitchOn() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048626, this) : null;
        // Default-off.
        return invokeV != null ? invokeV.booleanValue : false;
    }

    public DefaultSwanAppAbTestImpl() {
        // Without $ic, the constructor does nothing. With $ic set, it passes a fresh InitContext
        // to invokeUnInit. Only when bit 1 of the returned flag is set does it bind this as
        // thisArg, hand over to invokeInitBody, and return early.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }
}
