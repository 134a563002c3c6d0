// Stand-in for the passport sign-in SDK (com.baidu.sapi2.dto): which preset portrait to set.
package com.baidu.sapi2.dto;

public class SetPopularPortraitDTO {
    public String bduss;
    public String series;
    public int num;
    public byte[] file;
    public int portraitType;
}
