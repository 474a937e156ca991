package com.pribetro.phonelive.voicelive;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.activity.AbsActivity;
import com.pribetro.phonelive.bean.ConfigBean;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.interfaces.CommonCallback;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveBGBean;

import java.util.List;

/**
 * 选择房间背景，extra "BGID" 为当前背景; 选中后返回 resultCode 9999，"ID" 和 "URL"
 */
public class ChoiceBGActivity extends AbsActivity {

    private RecyclerView mRecyclerView;
    private List<VoiceLiveBGBean> mList;
    private String mCheckedId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_bg;
    }

    @Override
    protected void main() {
        super.main();
        mCheckedId = getIntent().getStringExtra("BGID");
        mRecyclerView = (RecyclerView) findViewById(R.id.rvChoiceBG);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        AppConfig.getInstance().getConfig(false, new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                mList = bean.getVoiceThumbs();
                mRecyclerView.setAdapter(new BGAdapter());
            }
        });
    }

    private void choose(VoiceLiveBGBean bean) {
        Intent intent = new Intent();
        intent.putExtra("ID", bean.getId());
        intent.putExtra("URL", bean.getThumb());
        setResult(9999, intent);
        finish();
    }

    private class BGAdapter extends RecyclerView.Adapter<BGAdapter.Vh> {

        @Override
        public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_choice_bg, parent, false));
        }

        @Override
        public void onBindViewHolder(Vh vh, int position) {
            VoiceLiveBGBean bean = mList.get(position);
            ImgLoader.display(bean.getThumb(), vh.mThumb);
            boolean checked = bean.getId() != null && bean.getId().equals(mCheckedId);
            vh.itemView.setSelected(checked);
            vh.mChecked.setVisibility(checked ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        class Vh extends RecyclerView.ViewHolder {

            ImageView mThumb;
            TextView mChecked;

            Vh(View itemView) {
                super(itemView);
                mThumb = (ImageView) itemView.findViewById(R.id.ivChoiceBG);
                mChecked = (TextView) itemView.findViewById(R.id.tvChoiceBGChecked);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(mList.get(getAdapterPosition()));
                    }
                });
            }
        }
    }
}
