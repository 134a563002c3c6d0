// Stand-in for the passport sign-in SDK (com.baidu.sapi2.dto): what a real-name check is started with.
package com.baidu.sapi2.dto;

public class RealNameDTO {
    public String bduss;
    public String scene;
    public boolean needCbKey;
}
