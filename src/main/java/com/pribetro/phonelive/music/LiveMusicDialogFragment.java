/*
 * Dialog that lists accompaniment tracks. onActivityCreated fills an ArrayAdapter from
 * HttpUtil.getMusicList, and each row shows LiveMusicBean.toString. Tapping a row passes the bean
 * to choose, which fetches the track into the cache through GifCacheUtil under the name music_
 * plus its id. When a file arrives and the fragment is still attached, the bean gets its local
 * path, the listener receives it, and the dialog closes.
 */
package com.pribetro.phonelive.music;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.dialog.AbsDialogFragment;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.CommonCallback;
import com.pribetro.phonelive.utils.GifCacheUtil;

import java.io.File;

/**
 * 选择伴奏：列表来自服务端，点击后下载再回调
 */
public class LiveMusicDialogFragment extends AbsDialogFragment {

    /**
     * Must be set before a row is tapped, because choose calls it without a null check.
     */
    private ActionListener mActionListener;

    public interface ActionListener {
        void onChoose(LiveMusicBean bean);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) mRootView.findViewById(R.id.tvTitle)).setText("选择音乐");
        // simple_list_item_1 shows each bean's toString, which gives title - author.
        final ArrayAdapter<LiveMusicBean> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1);
        ListView listView = mRootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(adapter.getItem(position));
            }
        });
        // Each info entry is a JSON string parsed into one bean; ArrayAdapter.add refreshes the
        // list as each bean is added.
        HttpUtil.getMusicList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                for (String s : info) {
                    adapter.add(JSON.parseObject(s, LiveMusicBean.class));
                }
            }
        });
    }

    private void choose(final LiveMusicBean bean) {
        // Because the cache name is music_ plus the id, a track already downloaded is returned at
        // once with no request; for example, id 7 maps to cacheDir/music_7.
        GifCacheUtil.getFile("music_" + bean.id, bean.url, new CommonCallback<File>() {
            @Override
            public void callback(File file) {
                // A null file means the download failed, and the tap is then ignored; isAdded
                // stops a late callback from acting on a fragment that has been dismissed.
                if (file != null && isAdded()) {
                    // The path is set on the list's own bean, so it stays set if the same row is
                    // picked again.
                    bean.path = file.getAbsolutePath();
                    mActionListener.onChoose(bean);
                    dismiss();
                }
            }
        });
    }
}
