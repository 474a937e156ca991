/*
 * Immutable pair tying a UserBean to a LiveChatBean; both are set only in the constructor.
 */
package com.pribetro.phonelive.bean;

public class LiveEnterRoomBean {

    private UserBean mUserBean;
    private LiveChatBean mLiveChatBean;

    public LiveEnterRoomBean(UserBean userBean, LiveChatBean liveChatBean) {
        mUserBean = userBean;
        mLiveChatBean = liveChatBean;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public LiveChatBean getLiveChatBean() {
        return mLiveChatBean;
    }
}
