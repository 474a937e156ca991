/*
 * Shows a centered dialog offering three CP rings fetched from the server, and passes the ring the
 * user picks to a listener. onActivityCreated binds the views, marks the first ring icon as
 * selected and starts getCouponList. Its callback stores the parsed list and fills the three ring
 * slots only when exactly three entries arrive. onClick keeps exactly one icon selected and, on
 * send, passes the matching list entry and its index to the listener from setOnItemClickListener,
 * which is read only at that moment.
 */
package com.pribetro.phonelive.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.CouponBean;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.OnItemClickListener;
import com.pribetro.phonelive.utils.DpUtil;
import com.pribetro.phonelive.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * CP戒指
 */

public class CpGiftDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private ImageView ivCpGifDialogClose, ivCpGiftLogo0, ivCpGiftLogo1, ivCpGiftLogo2;
    private TextView tvCpGiftName0, tvCpGiftName1, tvCpGiftName2, tvCpGiftCoin0, tvCpGiftCoin1, tvCpGiftCoin2, tvCpGiftTime0, tvCpGiftTime1, tvCpGiftTime2, tvCpGiftSend;
    private LinearLayout layoutCpGift;
    /**
     * Null until a successful fetch and replaced on each one; slot N on screen shows
     * listCoupon.get(N), so the send step relies on the same order.
     */
    private List<CouponBean> listCoupon;
    /**
     * Receives the chosen ring and its index 0 to 2; if it is still null when send is tapped, the
     * user only gets a toast.
     */
    private OnItemClickListener<CouponBean> onItemClickListener;


    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cp_gift;
    }

    /**
     * Full screen width, a fixed height of 327dp converted to pixels for the device density, and
     * centered on screen.
     */
    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DpUtil.dp2px(327);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ivCpGifDialogClose = mRootView.findViewById(R.id.ivCpGifDialogClose);
        layoutCpGift = mRootView.findViewById(R.id.layoutCpGift);
        ivCpGiftLogo0 = mRootView.findViewById(R.id.ivCpGiftLogo0);
        tvCpGiftName0 = mRootView.findViewById(R.id.tvCpGiftName0);
        tvCpGiftCoin0 = mRootView.findViewById(R.id.tvCpGiftCoin0);
        tvCpGiftTime0 = mRootView.findViewById(R.id.tvCpGiftTime0);
        ivCpGiftLogo1 = mRootView.findViewById(R.id.ivCpGiftLogo1);
        tvCpGiftName1 = mRootView.findViewById(R.id.tvCpGiftName1);
        tvCpGiftCoin1 = mRootView.findViewById(R.id.tvCpGiftCoin1);
        tvCpGiftTime1 = mRootView.findViewById(R.id.tvCpGiftTime1);
        ivCpGiftLogo2 = mRootView.findViewById(R.id.ivCpGiftLogo2);
        tvCpGiftName2 = mRootView.findViewById(R.id.tvCpGiftName2);
        tvCpGiftCoin2 = mRootView.findViewById(R.id.tvCpGiftCoin2);
        tvCpGiftTime2 = mRootView.findViewById(R.id.tvCpGiftTime2);
        tvCpGiftSend = mRootView.findViewById(R.id.tvCpGiftSend);

        // The dialog itself handles all five clicks, dispatching on view id in onClick.
        ivCpGifDialogClose.setOnClickListener(this);
        ivCpGiftLogo0.setOnClickListener(this);
        ivCpGiftLogo1.setOnClickListener(this);
        ivCpGiftLogo2.setOnClickListener(this);
        tvCpGiftSend.setOnClickListener(this);

        //默认选中第一个
        ivCpGiftLogo0.setSelected(true);
        //获取CP戒指
        getCouponList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCpGifDialogClose:
                dismiss();
                break;
            case R.id.ivCpGiftLogo0:
                // The guard skips redundant updates; because one icon starts selected and each
                // branch sets one true and two false, exactly one icon is always selected.
                if (!ivCpGiftLogo0.isSelected()) {
                    ivCpGiftLogo0.setSelected(true);
                    ivCpGiftLogo1.setSelected(false);
                    ivCpGiftLogo2.setSelected(false);
                }
                break;
            case R.id.ivCpGiftLogo1:
                if (!ivCpGiftLogo1.isSelected()) {
                    ivCpGiftLogo0.setSelected(false);
                    ivCpGiftLogo1.setSelected(true);
                    ivCpGiftLogo2.setSelected(false);
                }
                break;
            case R.id.ivCpGiftLogo2:
                if (!ivCpGiftLogo2.isSelected()) {
                    ivCpGiftLogo0.setSelected(false);
                    ivCpGiftLogo1.setSelected(false);
                    ivCpGiftLogo2.setSelected(true);
                }
                break;
            case R.id.tvCpGiftSend:
                // Sending needs the ring slots shown, a loaded list of exactly three and a
                // listener; otherwise a toast asks the user to choose a ring type.
                if (layoutCpGift.getVisibility() == View.VISIBLE && listCoupon != null && listCoupon.size() == 3 && onItemClickListener != null) {
                    if (ivCpGiftLogo0.isSelected()) {
                        onItemClickListener.onItemClick(listCoupon.get(0), 0);
                    } else if (ivCpGiftLogo1.isSelected()) {
                        onItemClickListener.onItemClick(listCoupon.get(1), 1);
                    } else {
                        onItemClickListener.onItemClick(listCoupon.get(2), 2);
                    }
                } else {
                    ToastUtil.show("请选择戒指类型");
                }
                // Runs in both branches, so the dialog closes even when nothing was sent.
                dismiss();
                break;
        }
    }

    /**
     * 获取CP戒指
     */
    public void getCouponList() {
        HttpUtil.getCouponList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or an empty info array counts as failure and only the server
                // message, if any, is shown.
                if (code == 0 && info.length > 0) {
                    // Arrays.toString joins the JSON object strings with ", " inside brackets,
                    // e.g. {"a":1} and {"a":2} become [{"a":1}, {"a":2}], which fastjson parses as
                    // one array.
                    listCoupon = JSON.parseArray(Arrays.toString(info), CouponBean.class);
                    // Any count other than three leaves the slots untouched and shows a failure
                    // toast, since the screen has exactly three fixed slots.
                    if (listCoupon != null && listCoupon.size() == 3) {
                        layoutCpGift.setVisibility(View.VISIBLE);
                        //列表集合固定图标
                        ImgLoader.display(listCoupon.get(0).getCp_icon(), ivCpGiftLogo0);
                        tvCpGiftName0.setText(listCoupon.get(0).getCp_name());
                        // The coin amount is shown with the app's configured coin name appended.
                        tvCpGiftCoin0.setText(listCoupon.get(0).getCp_coin() + AppConfig.getInstance().getCoinName());
                        tvCpGiftTime0.setText(listCoupon.get(0).getCp_length());
                        ImgLoader.display(listCoupon.get(1).getCp_icon(), ivCpGiftLogo1);
                        tvCpGiftName1.setText(listCoupon.get(1).getCp_name());
                        tvCpGiftCoin1.setText(listCoupon.get(1).getCp_coin() + AppConfig.getInstance().getCoinName());
                        tvCpGiftTime1.setText(listCoupon.get(1).getCp_length());
                        ImgLoader.display(listCoupon.get(2).getCp_icon(), ivCpGiftLogo2);
                        tvCpGiftName2.setText(listCoupon.get(2).getCp_name());
                        tvCpGiftCoin2.setText(listCoupon.get(2).getCp_coin() + AppConfig.getInstance().getCoinName());
                        tvCpGiftTime2.setText(listCoupon.get(2).getCp_length());
                    } else {
                        ToastUtil.show("信息获取失败");
                    }
                } else {
                    // An empty or null message shows nothing, so the user gets no feedback on that
                    // failure.
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(msg);
                    }
                }
            }
        });
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener<CouponBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
