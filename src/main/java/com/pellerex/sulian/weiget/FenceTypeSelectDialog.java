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
import android.widget.AdapterView;
import android.widget.ListView;

import com.pellerex.sulian.R;
import com.pellerex.sulian.mvp.adapter.FenceTypeAdapter;
import com.pellerex.sulian.mvp.model.bean.FenceTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of the four fence alarm types (txt_fence_type_0..3), the current one marked; a tap
 * reports the chosen type and closes the list.
 */
public class FenceTypeSelectDialog extends DialogFragment {
    private int currentType;
    private onFenceTypeChange typeChange;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the dialog_set_mode layout, which must contain listView and tv_cancel.
        dialog.setContentView((ViewGroup) View.inflate(getActivity(), R.layout.dialog_set_mode, null));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lps = window.getAttributes();
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lps.gravity = Gravity.BOTTOM;
        window.setAttributes(lps);

        final List<FenceTypeBean> typeBeans = new ArrayList<>();
        int[] names = {R.string.txt_fence_type_0, R.string.txt_fence_type_1, R.string.txt_fence_type_2, R.string.txt_fence_type_3};
        // The type is the index into names, so types run 0 to 3. A currentType outside that range
        // marks no row.
        for (int type = 0; type < names.length; type++) {
            typeBeans.add(new FenceTypeBean(type, getString(names[type]), type == currentType));
        }
        ListView listView = dialog.findViewById(R.id.listView);
        listView.setAdapter(new FenceTypeAdapter(getActivity(), R.layout.item_fence_type, typeBeans));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (typeChange != null) {
                    // The row position equals the type, because the list is built in type order
                    // and never reordered.
                    typeChange.onFenceTypeSelect(typeBeans.get(i).getType());
                }
                dismiss();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    /** Keeps the current type and listener, which the list reads when it is built. */
    public void show(FragmentManager fm, int currentType, onFenceTypeChange typeChange) {
        // Kept only in fields, not the arguments bundle. A dialog rebuilt after recreation marks
        // type 0 and has no listener, so a tap just closes it.
        this.currentType = currentType;
        this.typeChange = typeChange;
        super.show(fm, "FenceTypeSelectDialog");
    }

    public interface onFenceTypeChange {
        void onFenceTypeSelect(int type);
    }
}
