/*
 * Fills a LabelAdpater with four fixed share targets and makes them a single choice that can be
 * cleared. Each LabelBean holds the platform code as its id and the display name as its name. The
 * item callback rewrites every checked flag, and getShareType returns the id of the checked item.
 */
package com.pribetro.phonelive.adapter;

import android.content.Context;

import com.pribetro.phonelive.voicelive.adpater.LabelAdpater;
import com.pribetro.phonelive.voicelive.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 开播前选择分享平台，点击选中，再点一次取消
 */
public class LiveReadyShareAdapter extends LabelAdpater {

    /**
     * TYPES and NAMES are parallel arrays: entry i of each forms one label.
     */
    private static final String[] TYPES = {"wx", "wchat", "qq", "qzone"};
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间"};

    private List<LabelBean> mList = new ArrayList<>();

    public LiveReadyShareAdapter(Context context) {
        super(context);
        for (int i = 0; i < TYPES.length; i++) {
            LabelBean bean = new LabelBean();
            bean.setId(TYPES[i]);
            bean.setName(NAMES[i]);
            mList.add(bean);
        }
        getLoadData(mList);
        setOnItmeCallBack(new OnItmeCallBack() {
            @Override
            public void callBack(int position) {
                for (int i = 0; i < mList.size(); i++) {
                    LabelBean bean = mList.get(i);
                    // Tapping checks that item and unchecks all others; tapping the checked item
                    // again leaves none checked, for example with item 2 checked, tapping 2 sets
                    // all four to false.
                    bean.setChecked(i == position && !bean.isChecked());
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 选中的分享平台，没有选中为 null
     */
    public String getShareType() {
        // Returns the first checked item found; the callback keeps at most one checked.
        for (LabelBean bean : mList) {
            if (bean.isChecked()) {
                return bean.getId();
            }
        }
        return null;
    }
}
