/*
 * Builds a title bar as a vertical LinearLayout: a fixed-height colored strip sits above a layout
 * inflated from view_title, and init looks up that layout's button containers, icons and two title
 * texts once and keeps them in fields. Callers then configure the bar through setters that change
 * visibility, text, icons, colors and click listeners on those cached views. Several left-button
 * setters install a default handler that hides the soft keyboard, finishes the hosting Activity
 * and plays the exit_enter/exit_exit transition, so for those paths the Context must be an
 * Activity.
 */
package com.elrivo.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.utils.ScreenUtils;

public class TitleView extends LinearLayout {

    private View view_Parent, view_LeftBtn, view_LeftBtn_new, view_RightBtn, view_RightBtn_New;
    private TextView txt_Title, txt_Title2, txt_Left, txt_Right;
    private ImageView img_Left, img_Right,img_left_new;
    public ImageView img_right_new;
    private Context context;

    public TitleView(Context context) {
        super(context);
        init(context);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * All three constructors route here, so the view tree is built the same way whether the bar is
     * created in code or inflated from XML.
     */
    private void init(Context ctx) {
        context = ctx;
        setOrientation(LinearLayout.VERTICAL);
        // This strip, of height title_view_padding_top, is added first so that it sits above the
        // inflated bar in the vertical layout, and it gets the same title background color.
        RelativeLayout rLay = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.title_view_padding_top));

        rLay.setBackgroundColor(context.getResources().getColor(R.color.title_bg_color));

        addView(rLay, lp);

        // The layout is inflated with a null root and then added with addView, so it takes this
        // LinearLayout's default layout params instead of those on the XML root.
        view_Parent = View.inflate(ctx, R.layout.view_title, null);

        addView(view_Parent);
        view_LeftBtn = view_Parent.findViewById(R.id.view_left);
        view_LeftBtn_new = view_Parent.findViewById(R.id.view_left_new);

        view_RightBtn = view_Parent.findViewById(R.id.view_right);
        view_RightBtn_New = view_Parent.findViewById(R.id.view_right_new);

        img_Left = (ImageView) view_Parent.findViewById(R.id.img_left);
        img_left_new = (ImageView) view_Parent.findViewById(R.id.img_left_new);
        img_Right = (ImageView) view_Parent.findViewById(R.id.img_right);
        img_right_new = (ImageView) view_Parent.findViewById(R.id.img_right_new);

        txt_Left = (TextView) view_Parent.findViewById(R.id.txt_left);
        txt_Right = (TextView) view_Parent.findViewById(R.id.txt_right);
        txt_Title = (TextView) view_Parent.findViewById(R.id.txt_title);
        txt_Title2 = (TextView) view_Parent.findViewById(R.id.txt_title2);

        view_Parent.setBackgroundColor(ctx.getResources().getColor(R.color.title_bg_color));

    }


    /**
     * Both arguments are color resource ids resolved through getResources. Only view_Parent is
     * recolored, so the strip added in init keeps title_bg_color.
     */
    public void setBgColor(int titleBgId, int textColor) {
        view_Parent.setBackgroundColor(getResources().getColor(titleBgId));
        txt_Title.setTextColor(getResources().getColor(textColor));
        txt_Title2.setTextColor(getResources().getColor(textColor));
        txt_Right.setTextColor(getResources().getColor(textColor));
        txt_Left.setTextColor(getResources().getColor(textColor));
    }

    /**
     * Shows the left icon with the image set in the layout and binds the default back handler:
     * hide the keyboard, finish the Activity, then play the exit animations. A context that is not
     * an Activity fails with ClassCastException at click time.
     */
    public void setLeftBtnImg() {
        img_Left.setVisibility(View.VISIBLE);
        view_LeftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showInput(false);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.exit_enter,
                        R.anim.exit_exit);
            }
        });
    }

    public void setLeftBtnImg(int r) {
        img_Left.setVisibility(View.VISIBLE);
        img_Left.setImageResource(r);
        view_LeftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showInput(false);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.exit_enter,
                        R.anim.exit_exit);
            }
        });
    }

    /**
     * colorId is passed straight to setTextColor, so it must be a resolved ARGB color value rather
     * than a resource id. No listener is bound here.
     */
    public void setLeftBtnTxtColor(int colorId){
        txt_Left.setVisibility(View.VISIBLE);
        txt_Left.setTextColor(colorId);
        view_LeftBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the one-argument form, the caller's listener replaces the default finish behaviour.
     */
    public void setLeftBtnImg(int r, OnClickListener onClickListener) {
        img_Left.setVisibility(View.VISIBLE);
        img_Left.setImageResource(r);
        view_LeftBtn.setOnClickListener(onClickListener);
    }

    public void setLeftBtnImg(OnClickListener onClickListener) {
        img_Left.setVisibility(View.VISIBLE);
        view_LeftBtn.setOnClickListener(onClickListener);
    }

    /**
     * Works on the separate left-new icon and container and leaves the original left button
     * untouched.
     */
    public void setLeftBtnImgNew(int r, OnClickListener onClickListener) {
        img_left_new.setVisibility(VISIBLE);
        img_left_new.setImageResource(r);

        view_LeftBtn_new.setOnClickListener(onClickListener);
    }

    public void setLeftBtnImgVisible(int visibility) {
        img_Left.setVisibility(visibility);
    }

    public void setLeftBtnImgWithListener(int r, OnClickListener onClickListener){
        img_Left.setVisibility(View.VISIBLE);
        img_Left.setImageResource(r);
        view_LeftBtn.setOnClickListener(onClickListener);
    }

    /**
     * Shows the left text as laid out in view_title and binds the default finish-and-animate
     * handler.
     */
    public void setLeftBtnTxt() {
        txt_Left.setVisibility(View.VISIBLE);
        view_LeftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showInput(false);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.exit_enter,
                        R.anim.exit_exit);
            }
        });
    }

    public void setLeftBtnTxt(String s) {
        txt_Left.setVisibility(View.VISIBLE);
        txt_Left.setText(s);
        view_LeftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showInput(false);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.exit_enter,
                        R.anim.exit_exit);
            }
        });
    }

    /**
     * The caller supplies the click handler, so clicking does not finish the Activity on its own.
     */
    public void setLeftBtnTxt(String s, OnClickListener onClickListener) {
        txt_Left.setVisibility(View.VISIBLE);
        txt_Left.setText(s);
        view_LeftBtn.setOnClickListener(onClickListener);
        ((Activity) context).overridePendingTransition(R.anim.enter_exit,
                R.anim.enter_enter);
    }

    /**
     * Puts icon_go_big_white_down to the right of the title, with spacing of 5.0F passed through
     * ScreenUtils.dp2px, and makes the title itself clickable. Passing null for the other sides
     * clears any left, top or bottom compound drawables.
     */
    public void setOnTitleListener(final OnClickListener language_onClickListener) {
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_go_big_white_down);
        txt_Title.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
        txt_Title.setCompoundDrawablePadding(ScreenUtils.dp2px(context, 5.0F));
        txt_Title.setOnClickListener(language_onClickListener);
    }

    /**
     * Places the drawable the same way as setOnTitleListener, but takes any drawable id and binds
     * no click listener.
     */
    public void setOnTitleRightImg(int id) {
        Drawable nav_up = getResources().getDrawable(id);
        txt_Title.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
        txt_Title.setCompoundDrawablePadding(ScreenUtils.dp2px(context, 5.0F));
    }

    public void setRightBtnEnable(boolean b) {
        view_RightBtn.setEnabled(b);
    }

    /**
     * Neither hides the text nor binds a listener, so any earlier text and handler stay in place.
     */
    public void setRightBtnImg(int r) { // 右边不要文字只要一个图标的情况
        img_Right.setVisibility(View.VISIBLE);
        img_Right.setImageResource(r);
    }

    /**
     * Hides the right text so only the icon shows, then binds the click handler to the whole right
     * container.
     */
    public void setRightBtnImg(int r, OnClickListener onClickListener) {
        img_Right.setVisibility(View.VISIBLE);
        txt_Right.setVisibility(View.GONE);
        img_Right.setImageResource(r);
        view_RightBtn.setOnClickListener(onClickListener);
    }

    /**
     * The overload is chosen by listener type. This one binds a long-press handler and leaves text
     * visibility and any click handler as they are.
     */
    public void setRightBtnImg(int r, OnLongClickListener onClickListener) {
        img_Right.setVisibility(View.VISIBLE);
        img_Right.setImageResource(r);
        view_RightBtn.setOnLongClickListener(onClickListener);
    }

    public void setRightBtnImg(boolean b) {
        img_Right.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public void setRightBtnImgNew(int r){
        img_right_new.setVisibility(VISIBLE);
        img_right_new.setImageResource(r);
    }

    /**
     * The listener goes on view_RightBtn_New, the container, so a tap anywhere inside it is
     * handled.
     */
    public void setRightBtnImgNew(int r, OnClickListener onClickListener){
        img_right_new.setVisibility(VISIBLE);
        img_right_new.setImageResource(r);

        view_RightBtn_New.setOnClickListener(onClickListener);
    }

    /***
     * 设置右侧新图标的可见性
     * @param visibility
     */
    public void setRightBtnImgNewVisibility(int visibility){
        img_right_new.setVisibility(visibility);
    }

    /**
     * Hides or shows the whole right-new container with its icon, whereas
     * setRightBtnImgNewVisibility changes only the icon.
     */
    public void setRightBtnNewVisibility(int visibility){
        view_RightBtn_New.setVisibility(visibility);
    }

    /**
     * setTextSize(float) reads the value as scaled pixels. The text and its container are made
     * visible, but no text is set.
     */
    public void setRightBtnTxt(float size) {
        txt_Right.setVisibility(View.VISIBLE);
        txt_Right.setTextSize(size);
        view_RightBtn.setVisibility(View.VISIBLE);
    }

    public void setRightBtnTxt(int r) {
        txt_Right.setVisibility(View.VISIBLE);
        txt_Right.setText(r);
        view_RightBtn.setVisibility(View.VISIBLE);
    }

    public void setRightBtnTxt(String s) {
        txt_Right.setVisibility(View.VISIBLE);
        txt_Right.setText(s);
        view_RightBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the icon so only the text shows. Unlike setRightBtnTxt(String), it leaves the
     * container's visibility unchanged.
     */
    public void setRightBtnTxt(String s, OnClickListener onClickListener) {
        txt_Right.setVisibility(View.VISIBLE);
        img_Right.setVisibility(View.GONE);
        txt_Right.setText(s);
        view_RightBtn.setOnClickListener(onClickListener);
    }

    /**
     * color is an ARGB value, not a resource id, unlike the arguments of setBgColor.
     */
    public void setRightBtnTxtColor(int color){
        txt_Right.setVisibility(View.VISIBLE);
        txt_Right.setTextColor(color);
        view_RightBtn.setVisibility(View.VISIBLE);
    }

    public void setRightBtnTxtVisibility(int visibility) {
        txt_Right.setVisibility(visibility);
    }

    public void setRightBtnVisibility(int visibility) {
        view_RightBtn.setVisibility(visibility);
    }

    public void setSecondTitle(String s) {
        txt_Title2.setVisibility(View.VISIBLE);
        txt_Title2.setText(s);
    }

    public void setTitle(int r) {
        txt_Title.setVisibility(View.VISIBLE);
        txt_Title.setText(context.getString(r));
    }

    public void setTitle(CharSequence s) {
        txt_Title.setVisibility(View.VISIBLE);
        txt_Title.setText(s);
    }

    public void setTitleColor(int color) {
        txt_Title.setTextColor(color);
    }

    public void setTitleSize(float size) {
        txt_Title.setTextSize(size);
    }

    /**
     * i is a fraction of full opacity: 1 gives 255, 0.5 gives (int) 127.5 = 127, and 0 makes the
     * background transparent. Only the background drawable changes, not the text or icons, and
     * init has always set a background, so getBackground is non-null.
     */
    public void setViewAlpha(float i) {
        view_Parent.getBackground().setAlpha((int) (255 * i));
    }

    /**
     * Both branches need the Activity's focused view for a window token. When no view has focus,
     * or the context is not an Activity, the exception is caught and printed and the call does
     * nothing.
     */
    public void showInput(boolean b) {
        try {
            if (b) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInputFromInputMethod(((Activity) context).getCurrentFocus()
                                .getApplicationWindowToken(), 0);
            } else {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        ((Activity) context).getCurrentFocus().getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
