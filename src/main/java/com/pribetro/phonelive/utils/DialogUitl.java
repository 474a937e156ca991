package com.pribetro.phonelive.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetro.phonelive.R;

/**
 * 常用对话框
 */
public class DialogUitl {

    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.tvLoadingText)).setText(text);
        return dialog;
    }

    public static void showStringArrayDialog(Context context, Integer[] stringIds, StringArrayDialogCallback callback) {
        showStringArrayDialog(context, R.style.dialog, stringIds, callback);
    }

    /**
     * 底部的字符串列表，点击一项后关闭并回调 (文字, 字符串id)
     */
    public static void showStringArrayDialog(Context context, int style, Integer[] stringIds, final StringArrayDialogCallback callback) {
        final Dialog dialog = new Dialog(context, style);
        dialog.setContentView(R.layout.dialog_string_array);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomToTopAnim);
        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.layoutStringArray);
        for (final Integer id : stringIds) {
            final TextView textView = new TextView(context);
            textView.setText(context.getString(id));
            textView.setTextSize(16);
            textView.setTextColor(context.getResources().getColor(R.color.textColor));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, DpUtil.dp2px(14), 0, DpUtil.dp2px(14));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onItemClick(textView.getText().toString(), id);
                    }
                }
            });
            container.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.findViewById(R.id.btnStringArrayCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 确认/取消对话框，确认回调 (dialog, null) 后关闭
     */
    public static void showSimpleDialog(Context context, String content, final SimpleCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_simple);
        dialog.getWindow().setLayout(DpUtil.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.tvSimpleContent)).setText(content);
        dialog.findViewById(R.id.btnSimpleCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnSimpleConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirmClick(dialog, null);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showSimpleInputDialog(Context context, String title, int inputType, SimpleCallback callback) {
        showSimpleInputDialog(context, title, null, inputType, 0, context.getResources().getColor(R.color.color_dialog_cancel), callback);
    }

    /**
     * 输入对话框，确认时回调输入的文字，不关闭 (由调用者在输入合格时关闭); maxLength 0 为不限
     */
    public static void showSimpleInputDialog(Context context, String title, String hint, int inputType, int maxLength,
                                             int cancelColor, final SimpleCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_simple_input);
        dialog.getWindow().setLayout(DpUtil.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.tvSimpleInputTitle)).setText(title);
        final EditText input = (EditText) dialog.findViewById(R.id.etSimpleInput);
        if (!TextUtils.isEmpty(hint)) {
            input.setHint(hint);
        }
        input.setInputType(inputType);
        if (maxLength > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        TextView cancel = (TextView) dialog.findViewById(R.id.btnSimpleInputCancel);
        cancel.setTextColor(cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnSimpleInputConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirmClick(dialog, input.getText().toString().trim());
                }
            }
        });
        dialog.show();
    }

    public interface StringArrayDialogCallback {
        void onItemClick(String text, int tag);
    }

    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }
}
