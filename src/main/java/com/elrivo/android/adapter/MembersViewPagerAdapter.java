/*
 * Builds one page per GradeListBean, showing a background image and a top icon chosen by the
 * bean's level id, plus the level name and detail text. The level id is mapped in two steps: first
 * from a string to an index from 0 to 6, then from that index to a pair of background images and
 * one icon. Within each pair, isCurrent() picks the second image. Pages are inflated fresh in
 * instantiateItem and dropped in destroyItem.
 */
package com.elrivo.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.GradeListBean;

import java.util.List;

public class MembersViewPagerAdapter extends PagerAdapter {

    private List<GradeListBean> members;

    private Context context;

    public MembersViewPagerAdapter(Context context, List<GradeListBean> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_view_pager_menbers, container, false);
        ImageView ivMember = (ImageView) view.findViewById(R.id.iv_view_item_member);
        TextView tvDetail = (TextView) view.findViewById(R.id.tv_view_item_member);
        TextView tvName = (TextView) view.findViewById(R.id.tv_view_item_member_name);

        GradeListBean gradeListBean = members.get(position);
        Drawable drawable;

        // This is only a starting value, because every branch of the second switch replaces it.
        drawable = context.getResources().getDrawable(R.drawable.icon_member_1);
        // -1 marks an id that matches no case below, which sends it to the default branch of the
        // next switch.
        int index = -1;
        // Switching on a String throws NullPointerException if getLevelId() returns null.
        switch (gradeListBean.getLevelId()) {
            case "81":
                index = 0;
                break;
            case "46":
                index = 1;
                break;
            case "37":
                index = 2;
                break;
            case "2":
                index = 3;
                break;
            case "3":
                index = 4;
                break;
            case "5":
                index = 5;
                break;
            case "6":
                index = 6;
                break;
        }
        // bg_11 is the starting background; index 0 and the default branch keep it unless the bean
        // is current.
        int imgId = R.drawable.icon_member_bg_11;
        // Example: level id "46" gives index 1, so the page shows icon_member_bg_22 with
        // icon_member_2 if isCurrent() is true, and icon_member_bg_21 otherwise. An unlisted id
        // such as "9" is drawn the same way as index 0.
        switch (index) {
            case 0:
                if (gradeListBean.isCurrent())
                    imgId = R.drawable.icon_member_bg_12;
                drawable = context.getResources().getDrawable(R.drawable.icon_member_1);
                break;
            case 1:
                imgId = gradeListBean.isCurrent() ? R.drawable.icon_member_bg_22 : R.drawable.icon_member_bg_21;
                drawable = context.getResources().getDrawable(R.drawable.icon_member_2);
                break;
            case 2:
                imgId = gradeListBean.isCurrent() ? R.drawable.icon_member_bg_32 : R.drawable.icon_member_bg_31;
                drawable = context.getResources().getDrawable(R.drawable.icon_member_3);
                break;
            case 3:
                imgId = gradeListBean.isCurrent() ? R.drawable.icon_member_bg_42 : R.drawable.icon_member_bg_41;
                drawable = context.getResources().getDrawable(R.drawable.icon_member_4);
                break;
            case 4:
                imgId = gradeListBean.isCurrent() ? R.drawable.icon_member_bg_52 : R.drawable.icon_member_bg_51;
                drawable = context.getResources().getDrawable(R.drawable.icon_member_5);
                break;
            case 5:
                imgId = gradeListBean.isCurrent() ? R.drawable.icon_member_bg_62 : R.drawable.icon_member_bg_61;
                drawable = context.getResources().getDrawable(R.drawable.icon_member_6);
                break;
            case 6:
                imgId = gradeListBean.isCurrent() ? R.drawable.icon_member_bg_72 : R.drawable.icon_member_bg_71;
                drawable = context.getResources().getDrawable(R.drawable.icon_member_7);
                break;
            default:
                if (gradeListBean.isCurrent())
                    imgId = R.drawable.icon_member_bg_12;
                drawable = context.getResources().getDrawable(R.drawable.icon_member_1);
                break;
        }
        ivMember.setImageResource(imgId);

        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The icon is placed above the name text.
        tvName.setCompoundDrawables(null, drawable, null, null);

        tvName.setText(gradeListBean.getLevelname());
        tvDetail.setText(gradeListBean.getLevelDetail());
        // From here the pager container owns the page until destroyItem removes it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
