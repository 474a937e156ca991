/*
 * Builds the app's common dialogs. create sets the window width, wraps the height and wires
 * btnCancel to dismiss, so every layout it loads must contain btnCancel. The string-array, simple
 * and input dialogs build on create and show themselves, while loadingDialog is returned unshown.
 * On confirm, the simple dialog closes itself after its callback, but the input dialog leaves
 * closing to the caller.
 */
package com.pribetro.phonelive.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetro.phonelive.R;

/**
 * 常用对话框
 */
public class DialogUitl {

    /**
     * Returned unshown and not cancelable, so the caller must show it and later dismiss it; the
     * back key does not close it.
     */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tvLoadingText)).setText(text);
        return dialog;
    }

    public static void showStringArrayDialog(Context context, Integer[] stringIds, StringArrayDialogCallback callback) {
        // Uses the default dialog style.
        showStringArrayDialog(context, R.style.dialog, stringIds, callback);
    }

    /**
     * 底部的字符串列表，点击一项后关闭并回调 (文字, 字符串id)
     */
    public static void showStringArrayDialog(final Context context, int style, Integer[] stringIds, final StringArrayDialogCallback callback) {
        // Full screen width, pinned to the bottom of the screen.
        final Dialog dialog = create(context, style, R.layout.dialog_string_array, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        LinearLayout container = dialog.findViewById(R.id.layoutStringArray);
        for (final Integer id : stringIds) {
            TextView textView = new TextView(context);
            // Passing an Integer unboxes to the resource-id overload of setText, so each id must
            // be a string resource.
            textView.setText(id);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            // 14 dp of padding above and below; at density 2.0 that is 28 px each.
            textView.setPadding(0, DpUtil.dp2px(14), 0, DpUtil.dp2px(14));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback runs; the callback gets the resolved
                    // text, with the raw id as tag.
                    dialog.dismiss();
                    callback.onItemClick(context.getString(id), id);
                }
            });
            container.addView(textView);
        }
        dialog.show();
    }

    /**
     * 确认/取消对话框，确认回调 (dialog, null) 后关闭
     */
    public static void showSimpleDialog(Context context, String content, final SimpleCallback callback) {
        // 280 dp wide; hiding the input field turns the shared layout into a plain confirmation.
        final Dialog dialog = create(context, R.style.dialog, R.layout.dialog_simple, DpUtil.dp2px(280));
        ((TextView) dialog.findViewById(R.id.tvSimpleTitle)).setText(content);
        dialog.findViewById(R.id.etSimpleInput).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirmClick(dialog, null);
                // dismiss follows the callback, so the callback still sees an open dialog.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showSimpleInputDialog(Context context, String title, int inputType, SimpleCallback callback) {
        // No hint and no length limit; the cancel button uses the standard cancel color.
        showSimpleInputDialog(context, title, null, inputType, 0, context.getResources().getColor(R.color.color_dialog_cancel), callback);
    }

    /**
     * 输入对话框，确认时回调输入的文字，不关闭 (由调用者在输入合格时关闭); maxLength 0 为不限
     */
    public static void showSimpleInputDialog(Context context, String title, String hint, int inputType, int maxLength,
                                             int cancelColor, final SimpleCallback callback) {
        final Dialog dialog = create(context, R.style.dialog, R.layout.dialog_simple, DpUtil.dp2px(280));
        ((TextView) dialog.findViewById(R.id.tvSimpleTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.btnCancel)).setTextColor(cancelColor);
        final EditText input = dialog.findViewById(R.id.etSimpleInput);
        input.setHint(hint);
        input.setInputType(inputType);
        // A negative value also leaves input unlimited; for example, 20 stops typing at 20
        // characters.
        if (maxLength > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        dialog.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces arrives as an empty string.
                callback.onConfirmClick(dialog, input.getText().toString().trim());
            }
        });
        dialog.show();
    }

    /**
     * 对话框的布局里 btnCancel 关闭它
     */
    private static Dialog create(Context context, int style, int layoutId, int width) {
        final Dialog dialog = new Dialog(context, style);
        dialog.setContentView(layoutId);
        // width is in pixels or MATCH_PARENT; the height wraps the content.
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * tag is the string resource id of the tapped row.
     */
    public interface StringArrayDialogCallback {
        void onItemClick(String text, int tag);
    }

    /**
     * content is null from the simple dialog and the trimmed text from the input dialog.
     */
    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }
}
