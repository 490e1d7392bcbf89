/*
 * Shows a list of ImageViews supplied by the caller as pager pages. Each image is wrapped in a
 * freshly inflated card layout, and tapping a card tells the hosting RecommendActivity which page
 * was tapped. The page count and the image for each position come from the same list, so the list
 * must not shrink while the pager shows it.
 */
package com.elrivo.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrivo.android.R;
import com.elrivo.android.activity.fxs.RecommendActivity;

import java.util.ArrayList;

public class CardPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        return imageViews.size();
    }

    private Context context;
    private ArrayList<ImageView> imageViews;

    /**
     * The context must be a RecommendActivity because the click handler casts it; any other
     * context throws ClassCastException on the first tap.
     */
    public CardPagerAdapter(Context context, ArrayList<ImageView> imageViews) {
        this.context = context;
        this.imageViews = imageViews;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_card_item, container, false);
        LinearLayout rippleCard = (LinearLayout) view.findViewById(R.id.ll_card_item);

        ImageView imageView = imageViews.get(position);
        // 一个 ImageView 只能有一个父布局，先从旧的父布局中移除
        ViewGroup viewGroup = (ViewGroup) imageView.getParent();
        if (viewGroup != null) viewGroup.removeView(imageView);
        // MATCH_PARENT LinearLayout params are set because the image is going into the card's
        // LinearLayout, and params left over from an earlier parent may be of another type.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rippleCard.addView(imageView);
        container.addView(view);

        // position is captured when the page is created, so tapping page 2 always calls
        // buildTemplateBundle(2).
        rippleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendActivity recommendActivity = (RecommendActivity) context;
                recommendActivity.buildTemplateBundle(position);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the card is removed; its ImageView stays inside that old card until instantiateItem
        // detaches it for a new one.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
