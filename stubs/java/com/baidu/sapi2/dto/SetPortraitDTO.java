// Stand-in for the passport sign-in SDK (com.baidu.sapi2.dto): the picture to set as portrait.
package com.baidu.sapi2.dto;

public class SetPortraitDTO {
    public String bduss;
    public byte[] file;
    public int portraitType;
    public String series;
    public int num;
}
