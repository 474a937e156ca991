/*
 * Turns the current mic seat list into display strings for a gift recipient picker and maps a
 * chosen row back to its seat entry through getBean.
 */
package com.pribetro.phonelive.voicelive.adpater;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.pribetro.phonelive.voicelive.bean.MiclistsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼对象列表（主播、麦上用户、麦上所有用户）
 */
public class VoiceSendGiftChoseAdpater extends ArrayAdapter<String> {

    private List<MiclistsBean> mList;

    public VoiceSendGiftChoseAdpater(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void getData(List<MiclistsBean> list) {
        // The copy keeps getBean positions aligned with the strings added below even if the
        // caller's list changes later; a null list throws here.
        mList = new ArrayList<>(list);
        clear();
        for (MiclistsBean bean : mList) {
            // Seat "0" gets the host suffix, and seat "9" shows the bare nickname.
            if ("0".equals(bean.micid)) {
                add(bean.user_nicename + "（主播）");
            } else if ("9".equals(bean.micid)) {
                add(bean.user_nicename);
            } else {
                // Any other seat shows its number, e.g. micid "3" for user A gives "A（3号麦）".
                add(bean.user_nicename + "（" + bean.micid + "号麦）");
            }
        }
    }

    public MiclistsBean getBean(int position) {
        return mList.get(position);
    }
}
