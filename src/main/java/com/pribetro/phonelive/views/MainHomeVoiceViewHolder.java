/*
 * Shows voice rooms in a two-column RefreshView list. Above the list sits a header built once in
 * init, holding a banner carousel, an hourly ranking row, a label selector with its own room grid,
 * and a row of recommended users. RefreshView calls loadData with a page number and then
 * processData. The page-1 response also fills every header section from the same JSON object, and
 * every page returns its "recomLive" array as list items. Room taps from all three room adapters
 * go through onVoiceItemClick, which stores the bean and requests microphone permission before
 * MainActivity opens the room. mContext must be both a FragmentActivity and a MainActivity.
 */
package com.pribetro.phonelive.views;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.activity.MainActivity;
import com.pribetro.phonelive.activity.UserHomeActivity;
import com.pribetro.phonelive.activity.WebViewActivity;
import com.pribetro.phonelive.adapter.HourSortAdapter;
import com.pribetro.phonelive.adapter.RecomUserAdapter;
import com.pribetro.phonelive.adapter.RefreshAdapter;
import com.pribetro.phonelive.adapter.TypeLableAdapter;
import com.pribetro.phonelive.bean.RecomUserBean;
import com.pribetro.phonelive.bean.SlideBean;
import com.pribetro.phonelive.bean.TypeLableBean;
import com.pribetro.phonelive.custom.CardPageTransformer;
import com.pribetro.phonelive.custom.RefreshView;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.OnItemClickListener;
import com.pribetro.phonelive.utils.DpUtil;
import com.pribetro.phonelive.utils.ProcessResultUtil;
import com.pribetro.phonelive.utils.SpaceItemDecoration;
import com.pribetro.phonelive.voicelive.adpater.MainHomeVoiceListAdpater;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 声聊
 */
public class MainHomeVoiceViewHolder extends AbsMainChildTopViewHolder implements View.OnClickListener {
    private TextView tvNoData;
    private ConvenientBanner convenientBanner;
    private RecyclerView anchor_head, sort_head;
    private LinearLayout layoutTypeLabel;
    private TextView tvTypeLabelRecommend, tvAnchor;
    private RecyclerView type_lable, type_lable_value;
    private TypeLableAdapter typeLableAdapter;
    private MainHomeVoiceListAdpater typeLableValueAdapter;
    private MainHomeVoiceListAdpater mAdapter;
    private RecomUserAdapter recomUserAdapter;
    private HourSortAdapter hourSortAdapter;
    private List<SlideBean> mSlideList;
    /**
     * Holds the first label of the page-1 response, which is taken out of the label grid and
     * served by the separate recommend button. It stays null until page 1 has been processed.
     */
    private TypeLableBean typeLableBeanRecommend;//置顶

    /**
     * The page number of the latest request, recorded by loadData so that processData can tell
     * whether it is handling page 1.
     */
    private int mPage;
    /**
     * The last tapped room, read by mStartVoiceRunnable once permission is granted; each new tap
     * overwrites it.
     */
    private VoiceLiveListBean voicebean;
    private ProcessResultUtil mProcessResultUtil;
    /**
     * Runs only through the permission request in onVoiceItemClick and casts mContext to
     * MainActivity.
     */
    private Runnable mStartVoiceRunnable = new Runnable() {
        @Override
        public void run() {
            ((MainActivity) mContext).watchVoiceLive(voicebean);
        }
    };

    public MainHomeVoiceViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_live;
    }

    @Override
    public void init() {
        super.init();
        // The cast throws a ClassCastException unless mContext is a FragmentActivity.
        mProcessResultUtil = new ProcessResultUtil((FragmentActivity) mContext);
        // The header is inflated without being attached. It joins the list later through
        // mAdapter.setHeaderView, so it scrolls together with the room grid.
        View header = LayoutInflater.from(mContext).inflate(R.layout.view_home_voice_head, mRefreshView, false);
        convenientBanner = header.findViewById(R.id.convenientBanner);
        tvNoData = header.findViewById(R.id.tvNoData);
        sort_head = header.findViewById(R.id.sort_head);
        tvAnchor = header.findViewById(R.id.tvAnchor);
        anchor_head = header.findViewById(R.id.anchor_head);
        layoutTypeLabel = header.findViewById(R.id.layoutTypeLabel);
        tvTypeLabelRecommend = header.findViewById(R.id.tvTypeLabelRecommend);
        type_lable = header.findViewById(R.id.type_lable);
        type_lable_value = header.findViewById(R.id.type_lable_value);


        // Hourly ranking row: a horizontal strip whose taps share the room-opening path.
        sort_head.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        sort_head.setLayoutManager(linearLayoutManager);
        hourSortAdapter = new HourSortAdapter(mContext);
        sort_head.setAdapter(hourSortAdapter);
        hourSortAdapter.setOnItemClickListener(new OnItemClickListener<VoiceLiveListBean>() {
            @Override
            public void onItemClick(VoiceLiveListBean bean, int position) {
                onVoiceItemClick(bean);
            }
        });

        tvTypeLabelRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps are ignored. Otherwise the button selects itself and clears the grid
                // selection. It then shows the recommend label's rooms, or tvNoData if that list
                // is null or empty.
                if (!tvTypeLabelRecommend.isSelected()) {
                    tvTypeLabelRecommend.setSelected(true);
                    typeLableAdapter.clearSelect();

                    if (typeLableBeanRecommend.voice != null && typeLableBeanRecommend.voice.size() > 0) {
                        type_lable_value.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        typeLableValueAdapter.refreshData(typeLableBeanRecommend.voice);
                    } else {
                        type_lable_value.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        type_lable.setHasFixedSize(true);
        // Four label columns, spaced by a SpaceItemDecoration built from 5dp and 8dp.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        type_lable.setLayoutManager(gridLayoutManager);
        type_lable.addItemDecoration(new SpaceItemDecoration(DpUtil.dp2px(5), DpUtil.dp2px(8)));
        typeLableAdapter = new TypeLableAdapter(mContext);
        type_lable.setAdapter(typeLableAdapter);
        typeLableAdapter.setOnItemClickListener(new OnItemClickListener<TypeLableBean>() {
            @Override
            public void onItemClick(TypeLableBean bean, int position) {
                // Choosing a grid label deselects the recommend button. The label's rooms replace
                // the value grid, or tvNoData shows when the label has none.
                tvTypeLabelRecommend.setSelected(false);
                if (bean.voice != null && bean.voice.size() > 0) {
                    type_lable_value.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    typeLableValueAdapter.refreshData(bean.voice);
                } else {
                    type_lable_value.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });

        // Two-column grid for the rooms of whichever label is selected.
        GridLayoutManager layoutManagerValue = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        type_lable_value.setLayoutManager(layoutManagerValue);
        typeLableValueAdapter = new MainHomeVoiceListAdpater(mContext);
        type_lable_value.setAdapter(typeLableValueAdapter);
        typeLableValueAdapter.setOnItemClickListener(new OnItemClickListener<VoiceLiveListBean>() {
            @Override
            public void onItemClick(VoiceLiveListBean bean, int position) {
                onVoiceItemClick(bean);
            }
        });


        // Horizontal row of recommended users; a tap opens that user's home page by id.
        anchor_head.setHasFixedSize(true);
        LinearLayoutManager follow_layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        anchor_head.setLayoutManager(follow_layoutManager);
        recomUserAdapter = new RecomUserAdapter(mContext);
        anchor_head.setAdapter(recomUserAdapter);
        recomUserAdapter.setOnItemClickListener(new OnItemClickListener<RecomUserBean>() {
            @Override
            public void onItemClick(RecomUserBean bean, int position) {
                UserHomeActivity.forward(mContext, bean.id);
            }
        });

        // Set here, after the header has been inflated, so the data helper below is attached to
        // this view.
        mRefreshView = (RefreshView) findViewById(R.id.refreshView);
        mRefreshView.setRecyclerViewPaddingNone();
        mRefreshView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));

        mRefreshView.setDataHelper(new RefreshView.DataHelper<VoiceLiveListBean>() {
            @Override
            public RefreshAdapter<VoiceLiveListBean> getAdapter() {
                // The adapter is created lazily, once, and the header is attached at creation, so
                // later calls return the same instance.
                if (mAdapter == null) {
                    mAdapter = new MainHomeVoiceListAdpater(mContext);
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
                // Stores the page before sending the request, so processData can branch on it.
                mPage = p;
                HttpUtil.getVoiceListNew(callback, p);
            }

            @Override
            public List<VoiceLiveListBean> processData(String[] info) {
                // Header sections are rebuilt only from the page-1 response; later pages only
                // return rooms for the main list.
                if (mPage == 1) {
                    // info[0] is parsed again for each key. If a key is absent, fastjson yields a
                    // null list, which the checks below treat like an empty one.
                    List<VoiceLiveListBean> sortList = JSON.parseArray(JSON.parseObject(info[0]).getString("hour"), VoiceLiveListBean.class);
                    List<TypeLableBean> typeLableList = JSON.parseArray(JSON.parseObject(info[0]).getString("list"), TypeLableBean.class);
                    mSlideList = JSON.parseArray(JSON.parseObject(info[0]).getString("slide"), SlideBean.class);
                    List<RecomUserBean> anchorList = JSON.parseArray(JSON.parseObject(info[0]).getString("recomUser"), RecomUserBean.class);

                    if (sortList != null && sortList.size() > 0) {
                        sort_head.setVisibility(View.VISIBLE);
                        sort_head.scrollToPosition(0);
                        // A blank bean is inserted at index 0 before the list goes to
                        // HourSortAdapter, so 3 ranked rooms reach the adapter as 4 items with an
                        // empty first item.
                        VoiceLiveListBean emptyBean = new VoiceLiveListBean();
                        sortList.add(0, emptyBean);
                        hourSortAdapter.refreshData(sortList);
                    } else {
                        sort_head.setVisibility(View.GONE);
                    }

                    if (typeLableList != null && typeLableList.size() > 0) {
                        layoutTypeLabel.setVisibility(View.VISIBLE);
                        tvTypeLabelRecommend.setSelected(true);
                        // The first label becomes the recommend entry, is marked selected and is
                        // removed from the grid list; for example, 5 labels give the recommend
                        // button plus 4 grid cells.
                        typeLableBeanRecommend = typeLableList.get(0);
                        typeLableBeanRecommend.select = true;
                        typeLableList.remove(0);
                        typeLableAdapter.refreshData(typeLableList);
                        typeLableAdapter.notifyDataSetChanged();

                        if (typeLableBeanRecommend.voice != null && typeLableBeanRecommend.voice.size() > 0) {
                            type_lable_value.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                            typeLableValueAdapter.refreshData(typeLableBeanRecommend.voice);
                        } else {
                            type_lable_value.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no labels, the whole label section, the value grid and the no-data
                        // text are all hidden.
                        layoutTypeLabel.setVisibility(View.GONE);
                        type_lable_value.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.GONE);
                    }


                    if (mSlideList != null && mSlideList.size() > 0) {
                        convenientBanner.setVisibility(View.VISIBLE);
                        // initBanner rebuilds the carousel pages from mSlideList on every page-1
                        // load.
                        initBanner();
                    } else {
                        convenientBanner.setVisibility(View.GONE);
                    }

                    if (anchorList != null && anchorList.size() > 0) {
                        tvAnchor.setVisibility(View.VISIBLE);
                        anchor_head.setVisibility(View.VISIBLE);
                        anchor_head.scrollToPosition(0);
                        recomUserAdapter.refreshData(anchorList);
                    } else {
                        tvAnchor.setVisibility(View.GONE);
                        anchor_head.setVisibility(View.GONE);
                    }
                }
                // Every page, including page 1, returns the "recomLive" array as the main list
                // rows.
                return JSON.parseArray(JSON.parseObject(info[0]).getString("recomLive"), VoiceLiveListBean.class);
            }

            @Override
            public void onRefresh(List<VoiceLiveListBean> list) {

            }

            @Override
            public void onLoadDataCompleted(int dataCount) {
                // A page with fewer than 50 rows is treated as the last one. For example, 49 rows
                // disable load-more, while exactly 50 keep it enabled.
                if (dataCount < 50) {
                    mRefreshView.setLoadMoreEnable(false);
                } else {
                    mRefreshView.setLoadMoreEnable(true);
                }

            }

            @Override
            public void onNoData(boolean b) {

            }
        });
    }

    @Override
    public void loadData() {
        // Skips the call when it comes before init has set mRefreshView.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so every click falls to default.
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        // URLs keep the same order as mSlideList, so the click position given by the banner
        // indexes the matching SlideBean.
        List<String> bannerImages = new ArrayList<>();
        for (SlideBean bean : mSlideList) {
            bannerImages.add(bean.getSlide_pic());
        }
        CardPageTransformer cardPageTransformer = new CardPageTransformer(0.85f, 0.145f);
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, bannerImages);

        convenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes mSlideList directly; a slide with an empty URL opens nothing.
                SlideBean bean = mSlideList.get(pos);
                if (!TextUtils.isEmpty(bean.getSlide_url())) {
                    WebViewActivity.forward(mContext, bean.getSlide_url());
                }
            }
        });

        convenientBanner.setPageIndicator(new int[]{R.drawable.shape_banner_unchecked, R.drawable.shape_banner_checked});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Pages advance automatically every 3000 ms.
        convenientBanner.startTurning(3000);//3秒自动轮播
        convenientBanner.setManualPageable(true);//设置是否可手动翻页
        // Clipping is turned off on the pager and its parent, so page content drawn outside the
        // pager bounds stays visible. The parent cast is wrapped in try because a parent that is
        // not a RelativeLayout would throw; such an error is only printed.
        if (convenientBanner.getViewPager() != null) {
            convenientBanner.getViewPager().setClipToPadding(false);
            convenientBanner.getViewPager().setClipChildren(false);
            try {
                ((RelativeLayout) convenientBanner.getViewPager().getParent()).setClipChildren(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Keeps up to 3 pages on each side of the current page alive.
            convenientBanner.getViewPager().setOffscreenPageLimit(3);
            convenientBanner.getViewPager().setPageTransformer(true, cardPageTransformer);
        }
    }

    /**
     * The parameter has the same name as the field, so this.voicebean must be assigned before the
     * permission request, because the runnable reads the field.
     */
    private void onVoiceItemClick(VoiceLiveListBean voicebean) {
        this.voicebean = voicebean;
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                mStartVoiceRunnable);
    }

    /**
     * Builds one banner page. createView stores imageView, which UpdateUI then fills, so on any
     * holder createView must run before UpdateUI.
     */
    class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // Inflates with the enclosing mContext rather than the context passed in, and with no
            // parent, so the item is not attached here.
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_banner_item, null);
            imageView = view.findViewById(R.id.iv_banner_img);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            ImgLoader.display(data, imageView);
        }
    }
}
