/*
 * Lists the ambient sounds from the app config by name. A tap fetches that sound's file through
 * GifCacheUtil, records the local path on the bean, and then passes the bean to the listener for
 * playback.
 */
package com.pribetro.phonelive.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.VoiceAirBean;
import com.pribetro.phonelive.interfaces.CommonCallback;
import com.pribetro.phonelive.utils.GifCacheUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 氛围音效：点击后下载音效文件再回调播放
 */
public class VoiceAirPopFragment extends AbsDialogFragment {

    private OnVoiceAirItemClickListener mListener;

    public interface OnVoiceAirItemClickListener {
        void onItemClick(VoiceAirBean bean);
    }

    public void setOnVoiceAirItemClickListener(OnVoiceAirItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) mRootView.findViewById(R.id.tvTitle)).setText("氛围");
        final List<VoiceAirBean> list = AppConfig.getInstance().getConfig().getAirList();
        List<String> names = new ArrayList<>();
        // names follows list's order, so a row position indexes the same bean in list.
        for (VoiceAirBean bean : list) {
            names.add(bean.getName());
        }
        ListView listView = mRootView.findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final VoiceAirBean bean = list.get(position);
                // The cache key is air_ plus the bean id, e.g. air_3 for id 3, so each sound is
                // stored under its own key.
                GifCacheUtil.getFile("air_" + bean.getId(), bean.getUrl(), new CommonCallback<File>() {
                    @Override
                    public void callback(File file) {
                        // A null file means the fetch failed; then the listener is not called and
                        // no path is set.
                        if (file != null) {
                            // Writes the path onto the bean held in the config list, so later
                            // reads of that bean see it too.
                            bean.setFilePath(file.getAbsolutePath());
                            mListener.onItemClick(bean);
                        }
                    }
                });
            }
        });
    }
}
