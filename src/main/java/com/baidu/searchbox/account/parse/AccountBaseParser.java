/*
 * Turns a JSON account response into a BoxAccount and caches the profile in account preferences.
 * parseResponse first records errno, errmsg and renickname. It stops early, returning a partial
 * account, when data or data.fields is absent. Otherwise it fills profile, privacy-switch, audit
 * and showType values from fields, then overlays session values read through BoxSapiSession. Only
 * at that point does saveBoxAccount copy the parsed values into preferences. getHoroscope supplies
 * the horoscope string from the month and day of the birth field.
 */
package com.baidu.searchbox.account.parse;

import android.text.TextUtils;

import com.baidu.android.app.account.BoxAccountPreference;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.session.BoxSapiSession;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户业务解析类
 */
public class AccountBaseParser {

    public static final String KEY_ERRNO = "errno";
    public static final String KEY_ERRMSG = "errmsg";
    public static final String KEY_DATA = "data";
    public static final String KEY_FIELDS = "fields";
    public static final String KEY_EXT_FIELDS = "ext_fields";
    public static final String KEY_RENICKNAME = "renickname";
    public static final String IS_GUEST = "1";
    public static final String IS_INITIALPOTRAIT = "0";
    public static final String STRING_VALUE_TRUE = "1";
    public static final String USER_TYPE_DEFAULT_VALUE = "0";
    public static final int SUCCESS = 0;
    public static final int ERROR_VALUE = -1;
    public static final String KEY_SHOW_TYPE = "showtype";

    /**
     * 解析账号数据。
     */
    public BoxAccount parseResponse(String response) {
        JSONObject resObject = null;
        try {
            resObject = new JSONObject(response);
        } catch (JSONException e) {
            // Text that is not valid JSON yields null rather than an account, so callers must tell
            // a null result apart from an account that carries an error code.
            return null;
        }
        LogUtils.i("request", "response = " + resObject);
        int errNo;
        String errMsg;
        String renickname;
        // A missing or non-numeric errno becomes ERROR_VALUE (-1), so it can never be mistaken for
        // SUCCESS (0).
        errNo = resObject.optInt(KEY_ERRNO, ERROR_VALUE);
        errMsg = resObject.optString(KEY_ERRMSG);
        JSONObject dataObject = resObject.optJSONObject(KEY_DATA);
        BoxAccount account = new BoxAccount();
        account.getErrorBean().setErrorCode(errNo);
        account.getErrorBean().setErrorMsg(errMsg);
        // Without data the account carries only the error code and message, and no preference is
        // written.
        if (dataObject == null) {
            return account;
        }
        renickname = dataObject.optString(KEY_RENICKNAME);
        account.getErrorBean().setRenickname(renickname);
        JSONObject fieldObject = dataObject.optJSONObject(KEY_FIELDS);
        // Without fields only the error info and renickname are set, and no preference is written,
        // including ext_fields.
        if (fieldObject == null) {
            return account;
        }
        JSONObject extFields = dataObject.optJSONObject(KEY_EXT_FIELDS);
        if (extFields != null) {
            // The raw ext_fields JSON is kept as one preference string and also flattened into a
            // map. optString turns nested objects or numbers into their text form.
            BoxAccountPreference.setAccountStringPreference("user_login_ext_fields_key", extFields.toString());
            HashMap<String, String> extFieldsMap = new HashMap<String, String>();
            Iterator<String> it = extFields.keys();
            while (it.hasNext()){
                String key = it.next();
                extFieldsMap.put(key, extFields.optString(key));
            }
            account.setExtFields(extFieldsMap);
        }
        String portraitSign = fieldObject.optString("portrait_tag");
        String headTag = fieldObject.optString("head_tag");
        long deadline = 0L;
        // optString gives "" for a missing key, so parseLong throws and deadline stays 0. Any
        // non-numeric value also leaves 0.
        try {
            deadline = Long.parseLong(fieldObject.optString("deadline"));
        } catch (Exception e) {
        }
        int expirytime = 0;
        try {
            expirytime = Integer.parseInt(fieldObject.optString("expirytime"));
        } catch (Exception e) {
        }

        // The defaults are 86400 (60*60*24) for duration and 2 for times. Both parses share one
        // try. If duration parses but times fails, the new duration is kept and times stays 2.
        long duration = 60 * 60 * 24L;
        int times = 2;
        final JSONObject nickMode = fieldObject.optJSONObject("nick_mod_freq");
        if (nickMode != null) {
            try {
                duration = Long.parseLong(nickMode.optString("duration"));
                times = Integer.parseInt(nickMode.optString("times"));
            } catch (Exception e) {
                LogUtils.d("request", e.toString());
            }
        }
        account.setUk(fieldObject.optString("uk"));
        account.setDisplayname(fieldObject.optString("displayname"));
        final String portrait = fieldObject.optString("avatar");
        account.setPortrait(portrait);
        final String avatarBig = fieldObject.optString("avatar_big");
        account.setAvatarBig(avatarBig);
        // 记录头像摘要信息
        account.setPortraitSign(portraitSign);
        // 判断头像是否为默认头像
        account.setInitialPortrait(USER_TYPE_DEFAULT_VALUE.equals(portraitSign));
        // 记录头像ID
        account.setHeadTag(headTag);
        String nickname = fieldObject.optString("nickname");
        account.setNickname(nickname);
        account.setPopType(fieldObject.optString("pop_type"));
        account.setRecommendNick(fieldObject.optString("recommend_nick"));
        account.setDeadline(deadline);
        //User特有字段 是否是游客
        account.setIncompleteUser(IS_GUEST.equals(fieldObject.optString("incomplete_user")));
        account.setIsLay(fieldObject.optString("islay"));
        account.setExpiryTime(expirytime);
        account.setNickModifyDuration(duration);
        account.setNickModifyTimes(times);

        //User特有字段 性别，年龄，生日, level
        account.setAge(fieldObject.optInt("age", -1));
        String horoscope = "";
        try {
            // birth is expected as year-month-day. For example, "1990-03-25" gives getHoroscope(3,
            // 25). An empty or short value throws on birthdays[1] or birthdays[2], and an
            // out-of-range month throws inside getHoroscope. In every such case the horoscope
            // stays "".
            String[] birthdays = fieldObject.optString("birth").split("-");
            horoscope = getHoroscope(Integer.parseInt(birthdays[1]), Integer.parseInt(birthdays[2]));
        } catch (Exception e) {
        }
        account.setHoroscope(horoscope);

        account.setGender(fieldObject.optInt("gender", -1));
        account.setLevel(fieldObject.optInt("level", -1));
        account.setVip(fieldObject.optInt("vip", -1));
        JSONObject member = fieldObject.optJSONObject("member");
        if (member != null){
            account.setMemberVip(member.optString("is_vip"));
            // A missing end_time gives 0 through optLong.
            account.setMemberEndTime(member.optLong("end_time"));
        }
        //城市码
        account.setCityCode(fieldObject.optString("cid"));

        //用户类型标识
        account.setUserType(fieldObject.optString("user_type", USER_TYPE_DEFAULT_VALUE));
        account.setSignature(fieldObject.optString("sign"));
        String currentCity = fieldObject.optString("pname") ;
        String cname = fieldObject.optString("cname") ;
        // Province and city are joined as "pname-cname". For example, "A" and "B" become "A-B". An
        // empty cname keeps pname alone, and an empty pname leaves cname alone.
        if (!TextUtils.isEmpty(cname)) {
            if (!TextUtils.isEmpty(currentCity) && !TextUtils.isEmpty(cname)) {
                currentCity = currentCity + "-" + cname ;
            } else {
                currentCity = cname;
            }
        }
        account.setCity(currentCity);
        // Each switch is true only for the exact string "1". "true", "0" or a missing key all give
        // false.
        account.setSearchByInterestSwitch(TextUtils.equals(fieldObject.optString("search_by_interest"), STRING_VALUE_TRUE));
        account.setSearchByTelSwitch(TextUtils.equals(fieldObject.optString("search_by_tel"), STRING_VALUE_TRUE));
        account.setAddressSwitch(TextUtils.equals(fieldObject.optString("address_switch"), STRING_VALUE_TRUE));
        account.setIsDefaultNick(TextUtils.equals(STRING_VALUE_TRUE, fieldObject.optString("is_default_nick")));
        account.setGuideNickDialogInterval(fieldObject.optString("guide_interval"));
        account.setShowComment(TextUtils.equals(fieldObject.optString("tab_comment_switch"), STRING_VALUE_TRUE));
        account.setAttentionFansSwitch(TextUtils.equals(fieldObject.optString("tab_attention_fans_switch"), STRING_VALUE_TRUE));

        //解析 昵称和签名的 面板展示字段
        try {
            JSONObject nickNameAudit = fieldObject.optJSONObject("nick_audit");
            if (nickNameAudit != null) {
                account.getNickNameAudit().setStatus(nickNameAudit.optInt("status"));
                account.getNickNameAudit().setData(nickNameAudit.optString("data"));
                LogUtils.d("request", "nick audit = " + nickNameAudit.toString());
            }

           JSONObject signatureAudit = fieldObject.optJSONObject("sign_audit");
           if (signatureAudit != null) {
               account.getSignatureAudit().setStatus(signatureAudit.optInt("status"));
               account.getSignatureAudit().setData(signatureAudit.optString("data"));
               LogUtils.d("request", "signature audit = " + signatureAudit.toString());
           }
        } catch (Exception e) {
            LogUtils.e("request", "parse audit error = " + e.getMessage());
        }

        //解析showType
        try {
            // auth_mixbc is read as text and parsed again as JSON. When it is missing, optString
            // returns "", the constructor throws, and showType keeps whatever value BoxAccount
            // already had.
            final JSONObject authObject = new JSONObject(fieldObject.optString("auth_mixbc"));
            int showType = authObject.optInt(KEY_SHOW_TYPE);
            account.setShowType(showType);
            LogUtils.i("request", "parse showType = " + account.getShowType());
        } catch (Exception e) {
            LogUtils.e("request", "parse showType error = " + e.getMessage());
        }

        //读取token相关数据
        BoxSapiSession boxSapiSession = new BoxSapiSession(AppRuntime.getAppContext());
        account.setBduss(boxSapiSession.getSession("BoxAccount_bduss"));
        account.setPtoken(boxSapiSession.getSession("BoxAccount_ptoken"));
        LogUtils.writeOnlineLog("20210219", "tpl_stoken", "ptoken is null = " + TextUtils.isEmpty(account.getPtoken()),
                "parseResponse",false,false,false);
        account.setUid(boxSapiSession.getSession("BoxAccount_uid"));
        String displayname = boxSapiSession.getSession("BoxAccount_displayname");
        // The session display name replaces the one from the response only when it is non-empty.
        if (!TextUtils.isEmpty(displayname)) {
            account.setDisplayname(displayname);
        }
        // Preferences are written only on this full path, after every field above is set, so the
        // cached profile matches the returned account.
        saveBoxAccount(account);
        return account;
    }

    /**
     * Maps a birth month (1–12) and day to a horoscope name. days[month-1] is the first day of the
     * next sign in that month. Before it, the sign at index month-1 is returned; from that day on,
     * the sign at month % 12 is returned, so December wraps to index 0. For example, (3, 25):
     * days[2] is 21 and 25 is at least 21, so horoscopes[3] is returned. For (12, 25), days[11] is
     * 22, so the result wraps to horoscopes[0]. A month outside 1–12 throws
     * ArrayIndexOutOfBoundsException, and the day is not range-checked.
     */
    public String getHoroscope(int month, int day) {
        String[] horoscopes = new String[]{"魔羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
                "天蝎座", "射手座"};
        int[] days = new int[]{21, 20, 21, 21, 22, 22, 23, 24, 24, 24, 23, 22};
        int index = month - 1;
        if (day < days[index]) {
            return horoscopes[index];
        } else {
            return horoscopes[month % 12];
        }
    }

    /**
     * Writes the parsed values to account preferences, one fixed key per value. Booleans, ints and
     * longs use the matching typed setter. The two audit objects are stored through their toString
     * form. The account passed in is returned as it is.
     */
    private BoxAccount saveBoxAccount(BoxAccount account) {
        BoxAccountPreference.setAccountStringPreference("BoxAccount_uk", account.getUk());
        BoxAccountPreference.setAccountBooleanPreference("user_login_is_incompleteUser_key", account.isIncompleteUser());
        BoxAccountPreference.setAccountStringPreference("user_login_portrait_key", account.getPortrait());
        BoxAccountPreference.setAccountStringPreference("user_login_avatar_big_key", account.getAvatarBig());
        BoxAccountPreference.setAccountBooleanPreference("user_login_is_init_portrait_key", account.isInitialPortrait());
        BoxAccountPreference.setAccountStringPreference("user_login_portrait_sign_key", account.getPortraitSign());
        BoxAccountPreference.setAccountStringPreference("user_login_nickname_key", account.getNickname());
        BoxAccountPreference.setAccountStringPreference("user_nick_pop_type_key", account.getPopType());
        BoxAccountPreference.setAccountStringPreference("user_recommend_nick_key", account.getRecommendNick());
        BoxAccountPreference.setAccountLongPreference("user_login_deadline_key", account.getDeadline());
        BoxAccountPreference.setAccountStringPreference("user_is_lay_key", account.getIsLay());
        BoxAccountPreference.setAccountIntPreference("user_login_gender_key", account.getGender());
        BoxAccountPreference.setAccountIntPreference("user_login_vip_key", account.getVip());
        BoxAccountPreference.setAccountIntPreference("user_login_level_key", account.getLevel());
        BoxAccountPreference.setAccountStringPreference("user_login_user_type_key", account.getUserType());
        BoxAccountPreference.setAccountStringPreference("user_login_sign_key", account.getSignature());
        BoxAccountPreference.setAccountStringPreference("user_login_city_key", account.getCity());
        BoxAccountPreference.setAccountIntPreference("user_login_age_key", account.getAge());
        BoxAccountPreference.setAccountStringPreference("user_login_horoscope_key", account.getHoroscope());
        BoxAccountPreference.setAccountIntPreference("user_login_expirytime_key", account.getExpiryTime());
        BoxAccountPreference.setAccountBooleanPreference("user_login_is_default_nick", account.isDefaultNick());
        // getGuideNickDialogInterval is written with the long setter, while the parse step set it
        // from the guide_interval string.
        BoxAccountPreference.setAccountLongPreference("user_login_nick_guide_interval", account.getGuideNickDialogInterval());
        BoxAccountPreference.setAccountBooleanPreference("search_by_tel", account.getSearchByTelSwitch());
        BoxAccountPreference.setAccountBooleanPreference("address_switch", account.getAddressSwitch());
        BoxAccountPreference.setAccountBooleanPreference("show_comment_swtich", account.isShowComment());
        BoxAccountPreference.setAccountBooleanPreference("attention_fans_switch", account.getAttentionFansSwitch());
        BoxAccountPreference.setAccountBooleanPreference("search_by_interest", account.getSearchByInterestSwitch());
        BoxAccountPreference.setAccountStringPreference("user_login_sign_audit_key", account.getSignatureAudit().toString());
        BoxAccountPreference.setAccountStringPreference("user_login_sign_nick_key", account.getNickNameAudit().toString());
        BoxAccountPreference.setAccountIntPreference("user_login_show_type", account.getShowType());
        BoxAccountPreference.setAccountStringPreference("user_login_head_tag", account.getHeadTag());
        return account;
    }
}
