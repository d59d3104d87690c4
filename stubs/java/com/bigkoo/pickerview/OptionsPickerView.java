// Stand-in for Android-PickerView's OptionsPickerView (not served): a Dialog with a bar of cancel
// and submit buttons over a single-choice ListView of the options. Submit, or select(int), hands
// the chosen index to onOptionsSelect (one list only, so option2 and options3 stay 0).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {
    private final Builder b;
    private final Dialog dialog;
    private final ListView listView;
    private final List<Object> items = new ArrayList<>();
    private final ArrayAdapter<Object> adapter;
    private View clickView;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int contentTextSize = 18;
        private int dividerColor = 0xffd5d5d5;
        private int option1;
        private int bgColor = Color.WHITE;
        private int titleBgColor = 0xfff5f5f5;
        private int cancelColor = 0xff057dff;
        private int submitColor = 0xff057dff;
        private int subCalSize = 17;
        private int textColorCenter = 0xff2a2a2a;
        private int textColorOut = 0xffa8a8a8;
        private int outsideColor = 0x66000000;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        /** Initially selected options; with one list only option1 counts. */
        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        /** No title text is set by the callers, so there is no title to color. */
        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        /** Text size of the cancel and submit buttons. */
        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        /** Text color of the selected option. */
        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /** Labels are not drawn by this stand-in, so there is nothing to center. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Color of the mask outside the picker. */
        public Builder setBackgroundId(int color) {
            outsideColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private OptionsPickerView(Builder builder) {
        b = builder;
        Context context = b.context;
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(b.titleBgColor);
        TextView cancel = button(context, "取消", b.cancelColor);
        TextView submit = button(context, "确定", b.submitColor);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(listView.getCheckedItemPosition());
            }
        });

        adapter = new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(b.contentTextSize);
                view.setTextColor(position == listView.getCheckedItemPosition() ? b.textColorCenter : b.textColorOut);
                return view;
            }
        };
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setBackgroundColor(b.bgColor);
        listView.setDivider(new ColorDrawable(b.dividerColor));
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.notifyDataSetChanged();
            }
        });

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(bar);
        layout.addView(listView);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setDimAmount(Color.alpha(b.outsideColor) / 255f);
    }

    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setTextSize(b.subCalSize);
        int pad = (int) (context.getResources().getDisplayMetrics().density * 12);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    public void setPicker(List<?> options) {
        items.clear();
        items.addAll(options);
        adapter.notifyDataSetChanged();
        if (b.option1 < items.size()) {
            listView.setItemChecked(b.option1, true);
        }
    }

    /** Picks option options1 as the submit button does, and closes the picker. */
    public void select(int options1) {
        dialog.dismiss();
        b.listener.onOptionsSelect(options1, 0, 0, clickView);
    }

    public void show() {
        clickView = null;
        dialog.show();
    }
}
