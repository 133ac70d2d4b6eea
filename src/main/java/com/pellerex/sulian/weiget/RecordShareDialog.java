/*
 * Full-width bottom sheet with four choices: share, delete, delete all and cancel. show() stores
 * the callback. The fragment itself is the click listener for all four views. Each of the three
 * actions calls its matching callback method, if a callback is set, and then closes the dialog.
 * Cancel only closes it.
 */
package com.pellerex.sulian.weiget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellerex.sulian.R;

public class RecordShareDialog extends DialogFragment implements View.OnClickListener {
    private TextView tvShare,tvDelete,tvDeleteAll,tvDismiss;
    private onRecordShareChange shareChange;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView((ViewGroup) View.inflate(getActivity(), R.layout.dialog_record_share, null));
        dialog.setCanceledOnTouchOutside(true);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lps = window.getAttributes();
            // MATCH_PARENT with bottom gravity stretches the sheet across the screen and pins it
            // to the bottom edge.
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            lps.width = width;
            lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lps.gravity = Gravity.BOTTOM;
            window.setAttributes(lps);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvShare = dialog.findViewById(R.id.tv_share);
        tvDelete = dialog.findViewById(R.id.tv_delete);
        tvDeleteAll = dialog.findViewById(R.id.tv_delete_all);
        tvDismiss = dialog.findViewById(R.id.tv_cancel);

        tvShare.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvDeleteAll.setOnClickListener(this);
        tvDismiss.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id. A view whose id matches no case does nothing and keeps the
        // dialog open.
        switch (v.getId()) {
            case R.id.tv_share:
                // The callback is null when the fragment is shown without this class's show(). The
                // action is then skipped, but the dialog still closes.
                if (shareChange != null) {
                    shareChange.onShare();
                }
                dismiss();
                break;
            case R.id.tv_delete:
                if (shareChange != null) {
                    shareChange.onDelete();
                }
                dismiss();
                break;
            case R.id.tv_delete_all:
                if (shareChange != null) {
                    shareChange.onDeleteAll();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void show(FragmentManager fm,  onRecordShareChange shareChange) {
        // Closes an already attached instance before the callback is replaced and it is shown
        // again.
        if (isAdded()) {
            dismiss();
        }
        this.shareChange = shareChange;
        super.show(fm, "RecordShareDialog");
    }

    /**
     * Each method is called at most once per tap, just before the dialog dismisses.
     */
    public interface onRecordShareChange {
        public void onShare();

        public void onDelete();

        public void onDeleteAll();
    }
}
