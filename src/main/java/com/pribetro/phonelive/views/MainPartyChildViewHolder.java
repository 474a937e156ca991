/*
 * Shows one label's voice rooms as a paged, pull-to-refresh list with a fixed header of five room
 * slots above it. The RefreshView calls the DataHelper set up in init: loadData records the page
 * number and requests the rooms for voiceclassid, and processData turns the JSON strings that come
 * back into beans. On the first page the first five rooms go to mHeaderList and setHeaderData, and
 * only the rest go to the list. Tapping a header slot or a list row stores the room in voicebean
 * and asks for the record-audio permission, passing mStartVoiceRunnable, which opens the room
 * through MainActivity.
 */
package com.pribetro.phonelive.views;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.activity.MainActivity;
import com.pribetro.phonelive.adapter.RefreshAdapter;
import com.pribetro.phonelive.custom.RefreshView;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.OnItemClickListener;
import com.pribetro.phonelive.utils.ProcessResultUtil;
import com.pribetro.phonelive.voicelive.adpater.VoiceListAdpater;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainPartyChildViewHolder extends AbsMainViewHolder implements View.OnClickListener {

    private RefreshView mRefreshView;
    /**
     * Room chosen by the last tap; it is set before the permission request because
     * mStartVoiceRunnable reads it later rather than getting it as an argument.
     */
    private VoiceLiveListBean voicebean;
    private ProcessResultUtil mProcessResultUtil;
    private VoiceListAdpater mAdapter;
    /**
     * Label id sent with every list request; setVoiceclassid must be called before the first load,
     * since loadData passes it unchanged to HttpUtil.voiceList.
     */
    private String voiceclassid;
    private View header;
    /**
     * Rooms shown in the header slots, at most five, taken from the first page; onClick indexes
     * into it by slot number, so it has to match what setHeaderData drew.
     */
    private List<VoiceLiveListBean> mHeaderList = new ArrayList<VoiceLiveListBean>();
    private ImageView ivVoiceListHeadAvatar0;
    private TextView tvVoiceListHeadTitle0;
    private TextView tvVoiceListHeadNum0;
    private ImageView ivVoiceListHeadAvatar1;
    private TextView tvVoiceListHeadTitle1;
    private TextView tvVoiceListHeadNum1;
    private ImageView ivVoiceListHeadAvatar2;
    private TextView tvVoiceListHeadTitle2;
    private TextView tvVoiceListHeadNum2;
    private ImageView ivVoiceListHeadAvatar3;
    private TextView tvVoiceListHeadTitle3;
    private TextView tvVoiceListHeadNum3;
    private ImageView ivVoiceListHeadAvatar4;
    private TextView tvVoiceListHeadTitle4;
    private TextView tvVoiceListHeadNum4;
    private RelativeLayout layoutVoiceListHead0;
    private RelativeLayout layoutVoiceListHead1;
    private RelativeLayout layoutVoiceListHead2;
    private RelativeLayout layoutVoiceListHead3;
    private RelativeLayout layoutVoiceListHead4;
    /**
     * Page number of the latest request; loadData writes it and processData reads it to tell the
     * first page from later ones, so the two rely on running as a pair for the same request.
     */
    private int page;

    public MainPartyChildViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void setVoiceclassid(String id) {
        voiceclassid = id;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_child_party;
    }


    @Override
    public void init() {
        // Casts mContext, so this holder only works when created with a FragmentActivity;
        // mStartVoiceRunnable further needs it to be a MainActivity.
        mProcessResultUtil = new ProcessResultUtil((FragmentActivity) mContext);
        // Inflated with no parent so it can be handed to the adapter as its header view instead of
        // being attached here.
        header = LayoutInflater.from(mContext).inflate(R.layout.itme_voicelivelist_head, null, false);
        layoutVoiceListHead0 = header.findViewById(R.id.layoutVoiceListHead0);
        ivVoiceListHeadAvatar0 = header.findViewById(R.id.ivVoiceListHeadAvatar0);
        tvVoiceListHeadTitle0 = header.findViewById(R.id.tvVoiceListHeadTitle0);
        tvVoiceListHeadNum0 = header.findViewById(R.id.tvVoiceListHeadNum0);
        layoutVoiceListHead1 = header.findViewById(R.id.layoutVoiceListHead1);
        ivVoiceListHeadAvatar1 = header.findViewById(R.id.ivVoiceListHeadAvatar1);
        tvVoiceListHeadTitle1 = header.findViewById(R.id.tvVoiceListHeadTitle1);
        tvVoiceListHeadNum1 = header.findViewById(R.id.tvVoiceListHeadNum1);
        layoutVoiceListHead2 = header.findViewById(R.id.layoutVoiceListHead2);
        ivVoiceListHeadAvatar2 = header.findViewById(R.id.ivVoiceListHeadAvatar2);
        tvVoiceListHeadTitle2 = header.findViewById(R.id.tvVoiceListHeadTitle2);
        tvVoiceListHeadNum2 = header.findViewById(R.id.tvVoiceListHeadNum2);
        layoutVoiceListHead3 = header.findViewById(R.id.layoutVoiceListHead3);
        ivVoiceListHeadAvatar3 = header.findViewById(R.id.ivVoiceListHeadAvatar3);
        tvVoiceListHeadTitle3 = header.findViewById(R.id.tvVoiceListHeadTitle3);
        tvVoiceListHeadNum3 = header.findViewById(R.id.tvVoiceListHeadNum3);
        layoutVoiceListHead4 = header.findViewById(R.id.layoutVoiceListHead4);
        ivVoiceListHeadAvatar4 = header.findViewById(R.id.ivVoiceListHeadAvatar4);
        tvVoiceListHeadTitle4 = header.findViewById(R.id.tvVoiceListHeadTitle4);
        tvVoiceListHeadNum4 = header.findViewById(R.id.tvVoiceListHeadNum4);
        // Slots start INVISIBLE, not GONE, so the header keeps its size until setHeaderData fills
        // in rooms.
        layoutVoiceListHead0.setVisibility(View.INVISIBLE);
        layoutVoiceListHead1.setVisibility(View.INVISIBLE);
        layoutVoiceListHead2.setVisibility(View.INVISIBLE);
        layoutVoiceListHead3.setVisibility(View.INVISIBLE);
        layoutVoiceListHead4.setVisibility(View.INVISIBLE);

        // One listener serves all five slots; onClick tells them apart by view id.
        layoutVoiceListHead0.setOnClickListener(this);
        layoutVoiceListHead1.setOnClickListener(this);
        layoutVoiceListHead2.setOnClickListener(this);
        layoutVoiceListHead3.setOnClickListener(this);
        layoutVoiceListHead4.setOnClickListener(this);
        // The inner DataHelper connects the RefreshView to this holder: it supplies the adapter,
        // fetches pages, parses results and turns load-more on or off.
        mRefreshView = (RefreshView) findViewById(R.id.refreshView);
        mRefreshView.setRecyclerViewPaddingNone();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRefreshView.setLayoutManager(linearLayoutManager);
        mRefreshView.setDataHelper(new RefreshView.DataHelper<VoiceLiveListBean>() {
            @Override
            public RefreshAdapter<VoiceLiveListBean> getAdapter() {
                // The adapter and its header are built once, on the first call, and reused for
                // every later refresh.
                if (mAdapter == null) {
                    mAdapter = new VoiceListAdpater(mContext);
                    mAdapter.setHeaderView(header);
                    mAdapter.setOnItemClickListener(new OnItemClickListener<VoiceLiveListBean>() {
                        @Override
                        public void onItemClick(VoiceLiveListBean bean, int position) {
                            onVoiceItemClick(bean);
                        }
                    });
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Kept so processData, which only receives the raw strings, knows which page they
                // belong to.
                page = p;
                HttpUtil.voiceList(callback, voiceclassid, p);
            }

            @Override
            public List<VoiceLiveListBean> processData(String[] info) {
                // First page: split the rooms between the header and the list. With 7 rooms,
                // indexes 0 to 4 fill the header and the list gets the 2 rooms at indexes 5 and 6.
                if (page == 1) {
                    if (info.length > 0) {
                        mHeaderList.clear();
                        List<VoiceLiveListBean> mList = new ArrayList<VoiceLiveListBean>();
                        // Each element of info is one JSON object; Arrays.toString joins them as
                        // "[a, b, ...]", which is valid JSON array text for fastjson to parse.
                        List<VoiceLiveListBean> all = JSON.parseArray(Arrays.toString(info), VoiceLiveListBean.class);
                        // the first five rooms go to the header, the rest to the list
                        for (int i = 0; i < all.size(); i++) {
                            // With 5 or fewer rooms the returned list is empty and every room
                            // appears only in the header.
                            if (i < 5) {
                                mHeaderList.add(all.get(i));
                            } else {
                                mList.add(all.get(i));
                            }
                        }
                        setHeaderData(mHeaderList);
                        return mList;
                    } else {
                        // An empty first page hides every slot and returns null, leaving the list
                        // part empty.
                        layoutVoiceListHead0.setVisibility(View.INVISIBLE);
                        layoutVoiceListHead1.setVisibility(View.INVISIBLE);
                        layoutVoiceListHead2.setVisibility(View.INVISIBLE);
                        layoutVoiceListHead3.setVisibility(View.INVISIBLE);
                        layoutVoiceListHead4.setVisibility(View.INVISIBLE);
                        return null;
                    }
                } else {
                    // Later pages go straight to the list; the header only changes when page 1 is
                    // reloaded.
                    return JSON.parseArray(Arrays.toString(info), VoiceLiveListBean.class);
                }
            }

            @Override
            public void onRefresh(List<VoiceLiveListBean> list) {

            }

            @Override
            public void onLoadDataCompleted(int count) {
                // A count under 50 turns load-more off; 50 or more leaves it on so the next page
                // can be requested.
                if (count < 50) {
                    mRefreshView.setLoadMoreEnable(false);
                } else {
                    mRefreshView.setLoadMoreEnable(true);
                }
            }

            @Override
            public void onNoData(boolean noData) {

            }
        });
    }

    @Override
    public void loadData() {
        // Null until init has run, so an early call does nothing.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    /**
     * Hides all five slots first, then shows one slot per bean. With 3 beans, slots 0 to 2 are
     * filled and shown, and slots 3 and 4 stay hidden from the previous call's reset.
     */
    private void setHeaderData(List<VoiceLiveListBean> beanList) {
        layoutVoiceListHead0.setVisibility(View.INVISIBLE);
        layoutVoiceListHead1.setVisibility(View.INVISIBLE);
        layoutVoiceListHead2.setVisibility(View.INVISIBLE);
        layoutVoiceListHead3.setVisibility(View.INVISIBLE);
        layoutVoiceListHead4.setVisibility(View.INVISIBLE);
        // The switch maps list index to slot; any index above 4 has no case and is skipped.
        for (int i = 0; i < beanList.size(); i++) {
            switch (i) {
                case 0:
                    layoutVoiceListHead0.setVisibility(View.VISIBLE);
                    ImgLoader.display(beanList.get(i).getAvatar_thumb(), ivVoiceListHeadAvatar0);
                    tvVoiceListHeadTitle0.setText(beanList.get(i).getTitle());
                    tvVoiceListHeadNum0.setText(beanList.get(i).getNums());
                    break;
                case 1:
                    layoutVoiceListHead1.setVisibility(View.VISIBLE);
                    ImgLoader.display(beanList.get(i).getAvatar_thumb(), ivVoiceListHeadAvatar1);
                    tvVoiceListHeadTitle1.setText(beanList.get(i).getTitle());
                    tvVoiceListHeadNum1.setText(beanList.get(i).getNums());
                    break;
                case 2:
                    layoutVoiceListHead2.setVisibility(View.VISIBLE);
                    ImgLoader.display(beanList.get(i).getAvatar_thumb(), ivVoiceListHeadAvatar2);
                    tvVoiceListHeadTitle2.setText(beanList.get(i).getTitle());
                    tvVoiceListHeadNum2.setText(beanList.get(i).getNums());
                    break;
                case 3:
                    layoutVoiceListHead3.setVisibility(View.VISIBLE);
                    ImgLoader.display(beanList.get(i).getAvatar_thumb(), ivVoiceListHeadAvatar3);
                    tvVoiceListHeadTitle3.setText(beanList.get(i).getTitle());
                    tvVoiceListHeadNum3.setText(beanList.get(i).getNums());
                    break;
                case 4:
                    layoutVoiceListHead4.setVisibility(View.VISIBLE);
                    ImgLoader.display(beanList.get(i).getAvatar_thumb(), ivVoiceListHeadAvatar4);
                    tvVoiceListHeadTitle4.setText(beanList.get(i).getTitle());
                    tvVoiceListHeadNum4.setText(beanList.get(i).getNums());
                    break;
            }
        }


    }


    @Override
    public void onClick(View view) {
        // Each slot checks the list size, so tapping a slot with no room behind it does nothing.
        switch (view.getId()) {
            case R.id.layoutVoiceListHead0:
                if (mHeaderList.size() > 0) {
                    onVoiceItemClick(mHeaderList.get(0));
                }
                break;
            case R.id.layoutVoiceListHead1:
                if (mHeaderList.size() > 1) {
                    onVoiceItemClick(mHeaderList.get(1));
                }
                break;
            case R.id.layoutVoiceListHead2:
                if (mHeaderList.size() > 2) {
                    onVoiceItemClick(mHeaderList.get(2));
                }
                break;
            case R.id.layoutVoiceListHead3:
                if (mHeaderList.size() > 3) {
                    onVoiceItemClick(mHeaderList.get(3));
                }
                break;
            case R.id.layoutVoiceListHead4:
                if (mHeaderList.size() > 4) {
                    onVoiceItemClick(mHeaderList.get(4));
                }
                break;
        }
    }

    /**
     * Shared by header slots and list rows; it sets voicebean first so the runnable opens the room
     * that was tapped.
     */
    private void onVoiceItemClick(VoiceLiveListBean bean) {
        this.voicebean = bean;
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, mStartVoiceRunnable);
    }

    /**
     * Casts mContext to MainActivity at run time and opens the room held in voicebean.
     */
    private Runnable mStartVoiceRunnable = new Runnable() {
        @Override
        public void run() {
            ((MainActivity) mContext).watchVoiceLive(voicebean);
        }
    };
}
