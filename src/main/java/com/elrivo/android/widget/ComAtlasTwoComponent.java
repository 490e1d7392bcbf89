/*
 * Describes another guide-overlay step built from the same tips layout, with no offset. A tap
 * anywhere on the inflated root calls the ClickDissmiss callback if one is set. The field is read
 * at click time, so setClickDissmiss may come before or after getView.
 */
package com.elrivo.android.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.guideview.Component;

public class ComAtlasTwoComponent implements Component {

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    // 设置横向偏移,正值表示向右偏移，负值表示向左偏移
    public int getXOffset() {
        return 0;
    }

    @Override
    // 设置纵向偏移,正值表示向下偏移，负值表示向上偏移
    public int getYOffset() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.dialog_atlas_two_tips, null);

        TextView tvImage = (TextView) ll.findViewById(R.id.btn_kown);

        // The listener sits on the root LinearLayout, not on btn_kown, so the whole tips view is
        // the tap target.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDissmiss!=null)
                    clickDissmiss.ondismiss();
            }
        });
        return ll;
    }



    public ClickDissmiss clickDissmiss;

    public void setClickDissmiss(ClickDissmiss clickDissmiss) {
        this.clickDissmiss = clickDissmiss;
    }

    public interface ClickDissmiss{
        void ondismiss();
    }
}
