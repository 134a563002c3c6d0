// Stand-in for the passport sign-in SDK (com.baidu.sapi2.shell.response): the account a login answered with.
package com.baidu.sapi2.shell.response;

public class SapiAccountResponse extends SapiResponse {
    public String uid;
    public String displayname;
    public String bduss;
    public String ptoken;
}
