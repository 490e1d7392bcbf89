/*
 * Describes one step of a guide overlay through the Component interface. It returns fixed
 * constants for anchor, fit position and offsets, and a tips view inflated from
 * dialog_atlas_two_tips whose btn_next shows a short toast when tapped.
 */
package com.elrivo.android.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.android.R;
import com.guideview.Component;

public class ComAtlasOneComponent implements Component {
    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    // 设置横向偏移,正值表示向右偏移，负值表示向左偏移
    public int getXOffset() {
        return 0;
    }

    @Override
    // 设置纵向偏移,正值表示向下偏移，负值表示向上偏移
    public int getYOffset() {
        return 10;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The layout is inflated with no parent, so its XML root gets no layout params from this
        // call. The cast requires the layout root to be a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.dialog_atlas_two_tips, null);

        TextView ivImage = (TextView) ll.findViewById(R.id.btn_next);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(v.getContext(), "引导层被点击了", Toast.LENGTH_SHORT).show();
            }
        });
        return ll;
    }

}
