/*
 * Adds one start button for each game in the app config. A tap clears the last result and hands
 * the game id to the listener. The caller later passes the outcome back through setGameResult,
 * which writes it into the result text.
 */
package com.pribetro.phonelive.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.PrizeBean;

import java.util.List;

/**
 * 房间游戏：开始游戏，显示聊天服务器算出的结果
 */
public class LiveGameDialog extends AbsDialogFragment {

    private LiveGameListener mLiveGameListener;
    private TextView tvGameResult;

    public interface LiveGameListener {
        void onStart(String gameId);
    }

    public void setLiveGameListener(LiveGameListener listener) {
        mLiveGameListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_game;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvGameResult = mRootView.findViewById(R.id.tvGameResult);
        // Each game entry is a JSON object whose id and name fields give the button's game id and
        // label.
        for (JSONObject game : AppConfig.getInstance().getConfig().getGameList()) {
            final String gameId = game.getString("id");
            Button button = new Button(mContext);
            button.setText("开始 " + game.getString("name"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvGameResult.setText("");
                    // Requires setLiveGameListener before the first tap.
                    mLiveGameListener.onStart(gameId);
                }
            });
            ((ViewGroup) mRootView).addView(button);
        }
    }

    /**
     * Needs onActivityCreated to have run, since it writes to tvGameResult. Example: winnerGift A
     * with a single prize rose ×2 shows 本局获胜：A followed by a line rose x2.
     */
    public void setGameResult(String gameId, String winnerGift, List<PrizeBean> prizes) {
        StringBuilder sb = new StringBuilder("本局获胜：" + winnerGift);
        for (PrizeBean prize : prizes) {
            sb.append("\n").append(prize.getGiftname()).append(" x").append(prize.getNums());
        }
        tvGameResult.setText(sb.toString());
    }
}
