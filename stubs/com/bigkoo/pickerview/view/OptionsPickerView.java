/*
 * Replacement for Android-PickerView's options picker (the library is not served here), written
 * from its callers: a dialog with a title bar (cancel, title, submit) over one wheel per column, a
 * list whose picked option is marked; picking in the first wheel fills the second with that
 * option's sub-options. Submit reports the picked index of each column (0 for a column not shown).
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private Dialog dialog;
    private final ListView[] wheels = new ListView[2];
    private final int[] picked = new int[2];

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
    }

    /** The options of the first wheel and, for each of them, those of the second (null: one wheel). */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        picked[0] = 0;
        picked[1] = 0;
    }

    public void show() {
        dialog = new Dialog(options.context);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(options.cancelText, options.subCalSize, options.cancelColor);
        TextView title = text(options.titleText, options.titleSize, options.titleColor);
        title.setGravity(Gravity.CENTER);
        final TextView submit = text(options.submitText, options.subCalSize, options.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(options.context);
        divider.setBackgroundColor(options.dividerColor);
        root.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        LinearLayout row = new LinearLayout(options.context);
        row.addView(wheels[0] = wheel(0), new LinearLayout.LayoutParams(0, dp(200), 1));
        wheels[1] = wheel(1);
        if (options2Items != null) {
            row.addView(wheels[1], new LinearLayout.LayoutParams(0, dp(200), 1));
        }
        root.addView(row);
        fill(0, options1Items);
        fill(1, subOptions());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (options.listener != null) {
                    options.listener.onOptionsSelect(picked[0], picked[1], 0, v);
                }
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private List<T> subOptions() {
        return options2Items == null || options2Items.size() <= picked[0] ? Collections.<T>emptyList() : options2Items.get(picked[0]);
    }

    /** A wheel: tapping an option picks it; in the first wheel it also refills the second. */
    private ListView wheel(final int column) {
        ListView wheel = new ListView(options.context);
        wheel.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        wheel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picked[column] = position;
                ((ArrayAdapter<?>) parent.getAdapter()).notifyDataSetChanged();
                if (column == 0) {
                    picked[1] = 0;
                    fill(1, subOptions());
                }
            }
        });
        return wheel;
    }

    /** Shows the items' texts in a column's wheel, the picked one marked and in the centre colour. */
    private void fill(final int column, List<T> items) {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(String.valueOf(item));
        }
        wheels[column].setAdapter(new ArrayAdapter<String>(options.context, android.R.layout.simple_list_item_single_choice, texts) {
            @Override
            public View getView(int index, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(index, convertView, parent);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
                view.setTextColor(index == picked[column] ? options.textColorCenter : Color.GRAY);
                return view;
            }
        });
        wheels[column].setItemChecked(picked[column], !items.isEmpty());
    }

    private TextView text(String text, int sizeSp, int color) {
        TextView view = new TextView(options.context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    private int dp(int value) {
        return (int) (value * options.context.getResources().getDisplayMetrics().density);
    }
}
