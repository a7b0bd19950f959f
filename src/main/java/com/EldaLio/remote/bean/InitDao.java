/*
 * Holds an initialisation response that Gson maps from JSON, extending BaseDao with QQ, phone and
 * QQ group strings, agreement and privacy texts, a login setting, an online-time count, a channel
 * string and nested update, notice and patch objects. Each field is bound to its JSON key by
 * @SerializedName. Plain getters and setters expose every field, and toString prints all of them
 * except patch.
 */
package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

public class InitDao extends BaseDao {

    @SerializedName("QQ")
    String QQ;//qq
    /**
     * The key "Phone" is capitalised while the field is not; Gson matches on the annotation value,
     * so renaming the field is harmless but changing the string breaks parsing.
     */
    @SerializedName("Phone")
    String phone;//公共账号

    @SerializedName("Agreement")
    String agreement;//用户协议
    @SerializedName("Privacy")
    String privacy;//隐私政策

    @SerializedName("Login")
    String Login;//登录方式

    /**
     * The JSON key is "onlineTime" with a lowercase l, unlike the field name; if the key is
     * absent, the int stays 0.
     */
    @SerializedName("onlineTime")
    int onLineTime;

    @SerializedName("Update")
    UpdateDao Update;//版本升级

    @SerializedName("Notice")
    NoticeDao Notice;//公告

    @SerializedName("Channel")
    String Channel;
    @SerializedName("QQGroup")
    String qqGroup;

    /**
     * Bound to the key "Patch"; toString leaves this field out, so logged output never shows it.
     */
    @SerializedName("Patch")
    Patch patch;

    @Override
    public String toString() {
        // Nested Update and Notice print through their own toString; onLineTime is an int but is
        // wrapped in single quotes like the strings.
        return "InitDao{" +
                "QQ='" + QQ + '\'' +
                ", phone='" + phone + '\'' +
                ", agreement='" + agreement + '\'' +
                ", privacy='" + privacy + '\'' +
                ", Login='" + Login + '\'' +
                ", onLineTime='" + onLineTime + '\'' +
                ", Update=" + Update +
                ", Notice=" + Notice +
                ", Channel='" + Channel + '\'' +
                ", qqGroup='" + qqGroup + '\'' +
                '}';
    }

    public NoticeDao getNotice() {
        return Notice;
    }

    public void setNotice(NoticeDao notice) {
        Notice = notice;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getLogin() {
        return Login;
    }

    public void setLogin(String login) {
        Login = login;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public UpdateDao getUpdate() {
        return Update;
    }

    public void setUpdate(UpdateDao update) {
        Update = update;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public int getOnLineTime() {
        return onLineTime;
    }

    public void setOnLineTime(int onLineTime) {
        this.onLineTime = onLineTime;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public Patch getPatch() {
        return patch;
    }

    public void setPatch(Patch patch) {
        this.patch = patch;
    }
}
