/*
 * User profile record filled by fastjson from server JSON and passed between components as a
 * Parcelable. Snake_case JSON keys reach the camelCase fields through @JSONField on getter and
 * setter pairs, for example "is_edit_avatar" to isEditAvatar, while id, usertype and tgCode are
 * public fields. The edit flags are strings, and MainActivity treats only "1" as done. The parcel
 * form carries seven fields, so a UserBean rebuilt from a Parcel has null mobile, coin, edit
 * flags, voice thumb, tgCode and nums.
 */
package com.pribetro.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class UserBean implements Parcelable {

    public String id;
    public String usertype;
    private String userNiceName;
    private String avatar;
    private String avatarThumb;
    private String sex;
    private String mobile;
    private String coin;
    private String isEditAvatar;
    private String isEditNicename;
    private String isEditSex;
    private String voiceThumb;
    /**
     * Public and annotated on the field itself, unlike the private fields whose JSON names are
     * mapped on their accessors.
     */
    @JSONField(name = "tg_code")
    public String tgCode;
    private String isattention;
    private String nums;

    /**
     * Needed explicitly, because declaring the Parcel constructor removes Java's implicit
     * no-argument constructor.
     */
    public UserBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The annotation sits on both the getter and the setter, so reading and writing JSON both use
     * the user_nicename key.
     */
    @JSONField(name = "user_nicename")
    public String getUserNiceName() {
        return userNiceName;
    }

    @JSONField(name = "user_nicename")
    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JSONField(name = "avatar_thumb")
    public String getAvatarThumb() {
        return avatarThumb;
    }

    @JSONField(name = "avatar_thumb")
    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    @JSONField(name = "is_edit_avatar")
    public String getIsEditAvatar() {
        return isEditAvatar;
    }

    @JSONField(name = "is_edit_avatar")
    public void setIsEditAvatar(String isEditAvatar) {
        this.isEditAvatar = isEditAvatar;
    }

    @JSONField(name = "is_edit_nicename")
    public String getIsEditNicename() {
        return isEditNicename;
    }

    @JSONField(name = "is_edit_nicename")
    public void setIsEditNicename(String isEditNicename) {
        this.isEditNicename = isEditNicename;
    }

    @JSONField(name = "is_edit_sex")
    public String getIsEditSex() {
        return isEditSex;
    }

    @JSONField(name = "is_edit_sex")
    public void setIsEditSex(String isEditSex) {
        this.isEditSex = isEditSex;
    }

    @JSONField(name = "voice_thumb")
    public String getVoiceThumb() {
        return voiceThumb;
    }

    @JSONField(name = "voice_thumb")
    public void setVoiceThumb(String voiceThumb) {
        this.voiceThumb = voiceThumb;
    }

    public String getTgCode() {
        return tgCode;
    }

    public String getIsattention() {
        return isattention;
    }

    public void setIsattention(String isattention) {
        this.isattention = isattention;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one order without the other makes
     * field values land in the wrong fields.
     */
    protected UserBean(Parcel in) {
        id = in.readString();
        usertype = in.readString();
        userNiceName = in.readString();
        avatar = in.readString();
        avatarThumb = in.readString();
        sex = in.readString();
        isattention = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: id, usertype, nickname, avatar, thumbnail,
        // sex, isattention.
        dest.writeString(id);
        dest.writeString(usertype);
        dest.writeString(userNiceName);
        dest.writeString(avatar);
        dest.writeString(avatarThumb);
        dest.writeString(sex);
        dest.writeString(isattention);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The Android framework uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
