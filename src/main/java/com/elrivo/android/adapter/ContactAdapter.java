/*
 * Shows contacts as name-and-phone rows. When built selectable, a tap toggles the contact's
 * selected flag, which is stored on the ContactItem itself so it survives rebinding. The
 * constructor scans the list once and records the first row of each index letter, which callers
 * read through getLetterPositions. Each toggle is reported to the selection screen's static
 * instance when that instance exists, and then the whole list is redrawn.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.fxs.share.SelectPhoneNumActivity;
import com.elrivo.android.model.ContactItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联系人列表：姓名，电话；可选时点一行切换选中（姓名前显示“√”）并通知选择界面计数
 */
public class ContactAdapter extends BaseItemAdapter<ContactItem> {
    /**
     * Maps each letter to its first row index. It is filled only in the constructor, so later
     * changes to the list are not reflected here.
     */
    private final HashMap<String, Integer> letterPositions = new HashMap<>();
    private final boolean selectable;

    public ContactAdapter(Activity activity, ArrayList<ContactItem> contacts, boolean selectable) {
        super(activity, contacts);
        this.selectable = selectable;
        for (int i = 0; i < contacts.size(); i++) {
            String letter = contacts.get(i).getLetter();
            // Only the first occurrence is kept and null letters are skipped: letters [A, A, B]
            // give A→0 and B→2.
            if (letter != null && !letterPositions.containsKey(letter)) {
                letterPositions.put(letter, i);
            }
        }
    }

    /**
     * 每个首字母第一次出现的行号
     */
    public HashMap<String, Integer> getLetterPositions() {
        return letterPositions;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_notice_simple;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        final ContactItem contact = getItem(position);
        ((TextView) holder.findViewById(R.id.tv_name)).setText((contact.isSelected() ? "√ " : "") + contact.getName());
        ((TextView) holder.findViewById(R.id.tv_info)).setText(contact.getPhone());
        // The listener is attached only in selectable mode; otherwise this method sets no tap
        // handling on the row.
        if (selectable) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contact.setSelected(!contact.isSelected());
                    // The selection screen may not exist, so its instance is null-checked before
                    // it is given the contact's new selected state.
                    if (SelectPhoneNumActivity.getInstance() != null) {
                        SelectPhoneNumActivity.getInstance().updateSelectedCount(contact.isSelected());
                    }
                    // Redraws every row so the tapped contact gains or loses its "√ " prefix.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }
}
