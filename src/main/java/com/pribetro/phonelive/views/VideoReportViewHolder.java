/*
 * Report panel. The first show loads report reasons into a single-choice list and preselects the
 * first one. Submit sends the selected reason text and the id from setToUid through
 * HttpUtil.setReport, toasts the server message and hides; back only hides.
 */
package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.utils.ToastUtil;

/**
 * 举报用户：选择举报理由后提交
 */
public class VideoReportViewHolder extends AbsLivePageViewHolder implements View.OnClickListener {

    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    /**
     * The id that gets reported; setToUid must set it before submit.
     */
    private String mToUid;

    public VideoReportViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_report;
    }

    @Override
    public void init() {
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice);
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    public void setToUid(int type, String touid) {
        mToUid = touid;
    }

    @Override
    protected void loadData() {
        // Reasons are fetched once; later shows reuse the filled adapter.
        if (!mAdapter.isEmpty()) {
            return;
        }
        HttpUtil.getReportClass(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                for (String s : info) {
                    // Each info element is an object whose "name" becomes one choice.
                    mAdapter.add(JSON.parseObject(s).getString("name"));
                }
                // Preselecting row 0 means a submit without a tap still has a checked position,
                // not -1.
                mListView.setItemChecked(0, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            hide();
        } else {
            HttpUtil.setReport(mToUid, mAdapter.getItem(mListView.getCheckedItemPosition()), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    ToastUtil.show(msg);
                    // Hides on any response code, with the toast carrying the server message.
                    hide();
                }
            });
        }
    }
}
