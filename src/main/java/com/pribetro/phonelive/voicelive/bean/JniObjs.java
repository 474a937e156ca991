package com.pribetro.phonelive.voicelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音引擎事件，mJniType 1 用户加入 2 用户离开 3 进入房间 4 错误 5 音量 6 断开
 */
public class JniObjs implements Parcelable {

    public int mJniType;
    public long mUid;
    public int mIdentity;
    public int mErrorType;
    public int mAudioLevel;

    public JniObjs() {
    }

    protected JniObjs(Parcel in) {
        mJniType = in.readInt();
        mUid = in.readLong();
        mIdentity = in.readInt();
        mErrorType = in.readInt();
        mAudioLevel = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mJniType);
        dest.writeLong(mUid);
        dest.writeInt(mIdentity);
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
            return new JniObjs(in);
        }

        @Override
        public JniObjs[] newArray(int size) {
            return new JniObjs[size];
        }
    };
}
