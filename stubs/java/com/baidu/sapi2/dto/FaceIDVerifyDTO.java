// Stand-in for the passport sign-in SDK (com.baidu.sapi2.dto): what a face check is started with.
package com.baidu.sapi2.dto;

public class FaceIDVerifyDTO {
    public String bduss;
    public String businessSence;
}
