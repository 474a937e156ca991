/*
 * Carries one voice engine event (type, user id, error code, audio level) inside an Intent as a
 * Parcelable. writeToParcel and CREATOR must keep the same field order: type, uid, error type,
 * audio level.
 */
package com.pribetro.phonelive.voicelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

//语音引擎事件，mJniType 4 错误 5 音量 6 断开
public class JniObjs implements Parcelable {

    public int mJniType;
    public long mUid;
    public int mIdentity;
    public int mErrorType;
    public int mAudioLevel;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field here needs a matching read at the same place in createFromParcel, or every
        // later value is read shifted.
        dest.writeInt(mJniType);
        dest.writeLong(mUid);
        dest.writeInt(mErrorType);
        dest.writeInt(mAudioLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JniObjs> CREATOR = new Creator<JniObjs>() {
        @Override
        public JniObjs createFromParcel(Parcel in) {
            JniObjs objs = new JniObjs();
            objs.mJniType = in.readInt();
            objs.mUid = in.readLong();
            objs.mErrorType = in.readInt();
            objs.mAudioLevel = in.readInt();
            return objs;
        }

        @Override
        public JniObjs[] newArray(int size) {
            return new JniObjs[size];
        }
    };
}
