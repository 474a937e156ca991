/*
 * Shows the room background thumbnails from the app config in a three-column grid and returns the
 * tapped one to the caller. The current background id comes from the launching intent and is
 * compared with each item's id to decide which cell gets the highlight. Tapping any cell,
 * including the highlighted one, sets the result with that item's id and thumbnail URL and
 * finishes. The list is read once in main, so the adapter and every click handler work from the
 * same list.
 */
package com.pribetro.phonelive.voicelive;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.activity.AbsActivity;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveBGBean;

import java.util.List;

/**
 * 选择房间背景，extra "BGID" 为当前背景 (加框); 选中后返回 resultCode 9999，"ID" 和 "URL"
 */
public class ChoiceBGActivity extends AbsActivity {

    private List<VoiceLiveBGBean> mList;
    private String mCheckedId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_bg;
    }

    @Override
    protected void main() {
        super.main();
        // May be null when the caller passes no current background; then no id matches and no cell
        // is highlighted.
        mCheckedId = getIntent().getStringExtra("BGID");
        mList = AppConfig.getInstance().getConfig().getVoiceThumbs();
        RecyclerView recyclerView = findViewById(R.id.rvChoiceBG);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // inflated item view.
                return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choice_bg, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
                final VoiceLiveBGBean bean = mList.get(position);
                // The item root is cast to ImageView, so the root of item_choice_bg must be an
                // ImageView.
                ImgLoader.display(bean.getThumb(), (ImageView) vh.itemView);
                // Color 0 is fully transparent, which also clears a highlight left on a recycled
                // cell; without this branch a reused cell could keep another item's frame.
                vh.itemView.setBackgroundColor(bean.getId().equals(mCheckedId) ? getResources().getColor(R.color.global) : 0);
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("ID", bean.getId());
                        intent.putExtra("URL", bean.getThumb());
                        // The result code is 9999 rather than RESULT_OK, so the caller has to
                        // check for this value to read "ID" and "URL".
                        setResult(9999, intent);
                        finish();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        });
    }
}
