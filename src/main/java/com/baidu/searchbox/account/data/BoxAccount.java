/*
 * Holds one signed-in user as a mutable bean: the session fields are public and also reachable
 * through accessors, the profile fields sit behind getters and setters, and three nested beans
 * carry the request error and the review state of nickname and signature. The nested beans are
 * created with the account and never replaced, so callers change them in place through the bean
 * the getter returns. AuditBean converts to and from a small JSON text with status and data keys.
 */
package com.baidu.searchbox.account.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The signed-in user: the session (uid, displayname, bduss, ptoken) and the profile the account
 * server reports (AccountBaseParser), plus the error the last request answered with.
 */
public class BoxAccount {
    /**
     * These public fields are read and written both directly and through the accessors below; both
     * paths touch the same storage, and the setters add no checks.
     */
    public String uid;
    public String displayname;
    public String bduss;
    public String ptoken;
    public String nickname;
    public String portrait;
    private String uk;
    private String avatarBig;
    private String portraitSign;
    private boolean initialPortrait;
    private String headTag;
    private String popType;
    private String recommendNick;
    /**
     * deadline and expiryTime are public like the session fields and stay 0 until set.
     */
    public long deadline;
    private boolean incompleteUser;
    private String isLay;
    public int expiryTime;
    private long nickModifyDuration;
    private int nickModifyTimes;
    /**
     * age, gender, level and vip start at -1 rather than 0, so they read -1 until a setter runs;
     * for gender that gives the empty text from getGenderText.
     */
    private int age = -1;
    private String horoscope;
    private int gender = -1;
    private int level = -1;
    private int vip = -1;
    private String memberVip;
    private long memberEndTime;
    private String cityCode;
    private String userType;
    private String signature;
    private String city;
    private String birthday;
    private boolean searchByInterestSwitch;
    private boolean searchByTelSwitch;
    private boolean addressSwitch;
    private boolean isDefaultNick;
    private long guideNickDialogInterval;
    private boolean showComment;
    private boolean attentionFansSwitch;
    private int showType;
    /**
     * Stored as given by setExtFields and returned as that same map, not a copy; null until set.
     */
    private Map<String, String> extFields;
    /**
     * Final and built with the account, so the getter always hands out this one instance and
     * changes made through it are seen by every holder of the account.
     */
    private final AuditBean nickNameAudit = new AuditBean();
    private final AuditBean signatureAudit = new AuditBean();
    private final ErrorBean errorBean = new ErrorBean();

    /** The answer code and message of the request that produced this account. */
    public static class ErrorBean {
        /**
         * errorCode is 0 and both strings null until the request result is written in.
         */
        private int errorCode;
        private String errorMsg;
        private String renickname;

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getRenickname() {
            return renickname;
        }

        public void setRenickname(String renickname) {
            this.renickname = renickname;
        }
    }

    /** Review state of a nickname or signature the user submitted (status and the text under review). */
    public static class AuditBean {
        /**
         * A new bean reads status 0 and data null.
         */
        private int status;
        private String data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        /** Reads back what toString() stored; an empty or broken text leaves the bean empty. */
        public void fromString(String text) {
            // Fields are assigned only after the text parses as a JSON object, so malformed or
            // null text throws before any assignment and the bean keeps whatever it held.
            try {
                JSONObject json = new JSONObject(text);
                // A missing status key reads as 0 and a missing data key as null; for example
                // {"status":2,"data":"abc"} restores status 2 and data abc.
                status = json.optInt("status");
                data = json.optString("data", null);
            } catch (JSONException | NullPointerException ignored) {
            }
        }

        @Override
        public String toString() {
            // put drops a null data from the object, so a fresh bean gives {"status":0}, which
            // fromString reads back as status 0 and data null.
            JSONObject json = new JSONObject();
            try {
                json.put("status", status);
                json.put("data", data);
            } catch (JSONException ignored) {
            }
            return json.toString();
        }
    }

    /**
     * Callers fill this one ErrorBean with the answer code and message rather than replacing it.
     */
    public ErrorBean getErrorBean() {
        return errorBean;
    }

    /**
     * Both audit getters return the live beans, so setStatus or fromString on the result changes
     * this account directly.
     */
    public AuditBean getNickNameAudit() {
        return nickNameAudit;
    }

    public AuditBean getSignatureAudit() {
        return signatureAudit;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getBduss() {
        return bduss;
    }

    public void setBduss(String bduss) {
        this.bduss = bduss;
    }

    public String getPtoken() {
        return ptoken;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUk() {
        return uk;
    }

    public void setUk(String uk) {
        this.uk = uk;
    }

    public String getAvatarBig() {
        return avatarBig;
    }

    public void setAvatarBig(String avatarBig) {
        this.avatarBig = avatarBig;
    }

    public String getPortraitSign() {
        return portraitSign;
    }

    public void setPortraitSign(String portraitSign) {
        this.portraitSign = portraitSign;
    }

    public boolean isInitialPortrait() {
        return initialPortrait;
    }

    public void setInitialPortrait(boolean initialPortrait) {
        this.initialPortrait = initialPortrait;
    }

    public String getHeadTag() {
        return headTag;
    }

    public void setHeadTag(String headTag) {
        this.headTag = headTag;
    }

    public String getPopType() {
        return popType;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

    public String getRecommendNick() {
        return recommendNick;
    }

    public void setRecommendNick(String recommendNick) {
        this.recommendNick = recommendNick;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public boolean isIncompleteUser() {
        return incompleteUser;
    }

    public void setIncompleteUser(boolean incompleteUser) {
        this.incompleteUser = incompleteUser;
    }

    public String getIsLay() {
        return isLay;
    }

    public void setIsLay(String isLay) {
        this.isLay = isLay;
    }

    public int getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(int expiryTime) {
        this.expiryTime = expiryTime;
    }

    public long getNickModifyDuration() {
        return nickModifyDuration;
    }

    public void setNickModifyDuration(long nickModifyDuration) {
        this.nickModifyDuration = nickModifyDuration;
    }

    /**
     * Both stay 0 until set; updateNickModifyDurationAndTimes in NickNameDialogManager keeps its
     * own count in preferences, not here.
     */
    public int getNickModifyTimes() {
        return nickModifyTimes;
    }

    public void setNickModifyTimes(int nickModifyTimes) {
        this.nickModifyTimes = nickModifyTimes;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getHoroscope() {
        return horoscope;
    }

    public void setHoroscope(String horoscope) {
        this.horoscope = horoscope;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /** 1 male, 0 female (AccountUserGenderActivity); anything else is not set. */
    public String getGenderText() {
        // Any value other than 1 or 0, such as the initial -1 or 2, maps to the empty string.
        return gender == 1 ? "男" : gender == 0 ? "女" : "";
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getMemberVip() {
        return memberVip;
    }

    public void setMemberVip(String memberVip) {
        this.memberVip = memberVip;
    }

    public long getMemberEndTime() {
        return memberEndTime;
    }

    public void setMemberEndTime(long memberEndTime) {
        this.memberEndTime = memberEndTime;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The switch getters use the get prefix rather than is, and each switch is false until set.
     */
    public boolean getSearchByInterestSwitch() {
        return searchByInterestSwitch;
    }

    public void setSearchByInterestSwitch(boolean on) {
        this.searchByInterestSwitch = on;
    }

    public boolean getSearchByTelSwitch() {
        return searchByTelSwitch;
    }

    public void setSearchByTelSwitch(boolean on) {
        this.searchByTelSwitch = on;
    }

    public boolean getAddressSwitch() {
        return addressSwitch;
    }

    public void setAddressSwitch(boolean on) {
        this.addressSwitch = on;
    }

    public boolean isDefaultNick() {
        return isDefaultNick;
    }

    public void setIsDefaultNick(boolean isDefaultNick) {
        this.isDefaultNick = isDefaultNick;
    }

    public long getGuideNickDialogInterval() {
        return guideNickDialogInterval;
    }

    /** The server sends the interval as text; text that is no number keeps the previous value. */
    public void setGuideNickDialogInterval(String interval) {
        // For example "3600" stores 3600; null, "" or "3h" make parseLong throw, the exception is
        // swallowed and the field keeps its value, 0 on a new account.
        try {
            this.guideNickDialogInterval = Long.parseLong(interval);
        } catch (NumberFormatException | NullPointerException ignored) {
        }
    }

    public boolean isShowComment() {
        return showComment;
    }

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }

    public boolean getAttentionFansSwitch() {
        return attentionFansSwitch;
    }

    public void setAttentionFansSwitch(boolean on) {
        this.attentionFansSwitch = on;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Hands back the map setExtFields stored, so a caller's changes to it show up in this account.
     */
    public Map<String, String> getExtFields() {
        return extFields;
    }

    public void setExtFields(Map<String, String> extFields) {
        this.extFields = extFields;
    }

    @Override
    public String toString() {
        // Prints only uid, displayname, nickname and uk; the session tokens and the rest of the
        // profile stay out of the text.
        return "BoxAccount{uid=" + uid + ", displayname=" + displayname + ", nickname=" + nickname + ", uk=" + uk + "}";
    }
}
