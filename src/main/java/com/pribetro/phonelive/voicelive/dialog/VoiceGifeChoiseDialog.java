package com.pribetro.phonelive.voicelive.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.dialog.AbsDialogFragment;
import com.pribetro.phonelive.interfaces.OnItemClickListener;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;
import com.pribetro.phonelive.voicelive.adpater.VoiceSendGiftChoseAdpater;
import com.pribetro.phonelive.voicelive.bean.MiclistsBean;

/**
 * 选择礼物赠送对象；麦位变化时VoiceLiveActivity通过静态adapter刷新
 */
public class VoiceGifeChoiseDialog extends AbsDialogFragment {

    public static VoiceSendGiftChoseAdpater mVoiceSendGiftChoseAdpater;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_gift_choise;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mVoiceSendGiftChoseAdpater = new VoiceSendGiftChoseAdpater(mContext);
        mVoiceSendGiftChoseAdpater.setOnItemClickListener(new OnItemClickListener<MiclistsBean>() {
            @Override
            public void onItemClick(MiclistsBean bean, int position) {
                ((VoiceLiveActivity) getActivity()).getGiftChoisePeople(bean);
                dismiss();
            }
        });
        recyclerView.setAdapter(mVoiceSendGiftChoseAdpater);
        mVoiceSendGiftChoseAdpater.getData(AppConfig.getInstance().miclistsBeanList);
    }

    @Override
    public void onDestroy() {
        mVoiceSendGiftChoseAdpater = null;
        super.onDestroy();
    }
}
