/*
 * Builds the portrait authorization screen for one-tap phone-number login as a JVerifyUIConfig. It
 * sets text, colours and offsets on the builder and adds three custom views: a top divider, the
 * view_one_login layout and a button that opens Login_NewActivity2. Alongside are a lookup from
 * channel keys to display names, a dp-to-pixel conversion that sizes the custom views, and a
 * status bar colouring routine. All but the lookup are instance methods.
 */
package com.elrivo.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.elrivo.android.R;
import com.elrivo.android.activity.Login_NewActivity2;
import com.elrivo.android.utils.IntentUtils;

/**
 * describe: 一键登录配置
 */

public class OneLoginConfig {



    /**
     * 将渠道英文名转化为中文名称
     */
    public static String mateChannelName(String cn) {
        // Switching on a null String throws NullPointerException, so cn must not be null. Matching
        // is exact and case-sensitive: only "UC" matches in capitals, and "uc" is returned as is.
        // Any key not listed comes back unchanged.
        switch (cn) {
            case "huawei":
                return "华为";
            case "tencent":
                return "应用宝";
            case "size_360":
                return "360";
            case "xiaomi":
                return "小米";
            case "vivo":
                return "vivo";
            case "meizu":
                return "魅族";
            case "lenovo":
                return "联想";
            case "jinli":
                return "金立易用汇";
            case "anzhi":
                return "安智";
            case "sougou":
                return "搜狗";
            case "oppo":
                return "OPPO";
            case "dianxin":
                return "电信";
            case "yidong":
                return "移动";
            case "sanxing":
                return "三星";
            case "wokaifa":
                return "沃开发者社区";
            case "htc":
                return "htc商城";
            case "baidu":
                return "百度";
            case "alibaba":
                return "阿里巴巴";
            case "coolpad":
                return "酷派";
            case "leshi":
                return "乐视开发者";
            case "toutiao":
                return "今日头条";
            case "shenma":
                return "神马搜索";
            case "UC":
                return "UC";
            default:
                return cn;

        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dp2Pix(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 0.5 dp at density 3.0 gives 1.5 + 0.5 = 2 px, and at density 1.5 gives 0.75 + 0.5 =
        // 1.25, which is 1 px.
        final float scale;
        //添加try/catch防护
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // If the density cannot be read, the dp value is used as pixels, truncated toward
            // zero, as if density were 1.
            return (int) dpValue;
        }
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 适用竖屏的授权页
     *
     * @param context Context  用来获取相应的资源 例如 color，图片资源等
     */
    public JVerifyUIConfig getFullScreenPortraitConfig(final Context context) {
        JVerifyUIConfig.Builder  builder = new JVerifyUIConfig.Builder();
        // Colours here and below are ARGB ints with full alpha. Offsets, widths and text sizes
        // given to the builder are plain numbers, not passed through dp2Pix as the custom views'
        // layout params are.
        builder.setSloganTextColor(0xff666666);
        builder.setSloganOffsetY(212);
        builder.setSloganTextSize(10);

        //设置状态栏字体为深色模式
        builder.setStatusBarDarkMode(true);
        //设置状态栏与导航栏同色
        builder.setStatusBarColorWithNav(true);

        //设置logo相对导航栏下边缘的偏移量
        builder.setLogoOffsetY(60);


        //设置logo的宽度并隐藏logo
        builder.setLogoWidth(176);
        builder.setLogoHidden(true);


        //设置logo图片路径
        builder.setLogoImgPath("home_logo");


        //设置授权页是否显示隐私栏
        builder.setPrivacyState(true);

        //设置返回按钮图片
        builder.setNavReturnImgPath("btn_back");

        //设置导航栏文字内容
        builder.setNavText("一键登录");
        builder.setNavTextColor(0xff333333);

        //设置返回图标的图片路径
        builder.setNavReturnImgPath("icon_back_arrow_gray");

        //设置导航栏背景颜色
        builder.setNavColor(context.getResources().getColor(R.color.white));

        //设置号码栏字体颜色
        builder.setNumberColor(0xff0074c1);

        //设置号码栏控件的纵向偏移量
        builder.setNumFieldOffsetY(186);



        //设置号码栏的字体大小
        builder.setNumberSize(18);

        //设置登录按钮图片路径
        builder.setLogBtnImgPath("shape_blue_button8");

        //设置登录按钮的字体设置
        builder.setLogBtnTextColor(0xffffffff);
        builder.setLogBtnText("本机号码一键登录/注册");


        //设置登录按钮的纵向偏移量
        builder.setLogBtnOffsetY(280);
        //登录按钮的宽高设置
        builder.setLogBtnWidth(300);
        builder.setLogBtnHeight(45);


        //设置隐私栏普通文字颜色和协议文字颜色
        builder.setAppPrivacyColor(0xff999999, 0xff0074c1);

        //设置协议栏内容和各项协议文字
        builder.setPrivacyText("同意《", "》和《", "", "》并授权演示服务获取本机号码");

        //设置协议地址
        builder.setAppPrivacyOne("演示应用用户协议", "http://www.sample-portal.example/client/html/apphtml/register.html");
        builder.setPrivacyCheckboxHidden(true);

        //设置隐私条款文字的大小
        builder.setPrivacyTextSize(11);

        builder.setPrivacyTextCenterGravity(true);

        builder.setPrivacyOffsetY(18);

        //添加分割线到界面
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp2Pix(context,0.5f));
        // The divider is 0.5 dp tall, full width and pinned to the top of its parent. dp2Pix turns
        // that height into 1 px at density 2.0 (1.0 + 0.5 truncates to 1) and 2 px at density 3.0.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

        View lineView = new View(context);
        lineView.setBackgroundColor(context.getResources().getColor(R.color.gray_line_new2));
        lineView.setLayoutParams(layoutParams);


        builder.addCustomView(lineView, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                //此处是点击所加控件后的响应事件
            }
        });


        //添加自定义登录布局
        RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(context).
                inflate(R.layout.view_one_login,null);


        // view_one_login was inflated without a parent, so its root has no layout params until
        // these are set. They place it 20 dp below the top, full width with wrapped height. The
        // cast above needs that root to be a RelativeLayout.
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(0, dp2Pix(context,20), 0, 0);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        linearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setGravity(Gravity.CENTER);


        JVerifyUIClickCallback clickCallback1 = new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        };
        builder.addCustomView(linearLayout, false, clickCallback1);

        //添加登录-注册  此处用TextView

        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                dp2Pix(context,300), dp2Pix(context,45));
        // The 300 by 45 dp size set just above uses the same numbers passed to setLogBtnWidth and
        // setLogBtnHeight, and this button sits 350 dp from the top of its parent.
        textLayoutParams.setMargins(0, dp2Pix(context,350), 0, 0);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);


        final TextView textView = new TextView(context);

        textView.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_stroke8));
        textView.setText("其他方式登录/注册");
        textView.setTextColor(Color.parseColor("#0074C1"));
        textView.setLayoutParams(textLayoutParams);
        textView.setGravity(Gravity.CENTER);

        // The callback opens Login_NewActivity2 with both boolean extras set to true, using the
        // Context the SDK hands to the callback rather than the one passed to this method.
        builder.addCustomView(textView, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                //此处是点击所加控件后的响应事件
                Bundle bundle = new Bundle();
                bundle.putBoolean("jumpMain", true);
                bundle.putBoolean("INTENT_ONE_CLICK_BOOLEAN", true);

                IntentUtils.startActivity(context, Login_NewActivity2.class, bundle);
            }
        });


        return builder.build();
    }


    /**
     * 设置 状态栏颜色与图标
     */
    public void setStatusBarColor(Activity activity, int color, boolean isLightBar) {
        // 5.0 以上才可以修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A status bar colour shows only when translucent status is off and the window draws
            // system bar backgrounds, so both flags change before setStatusBarColor.
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            int option;
            // Both choices include LAYOUT_FULLSCREEN, so content is laid out under the status bar.
            // The light option also asks for dark status icons, which the platform honours only
            // from API 23.
            if (isLightBar) {
                option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            decorView.setSystemUiVisibility(option);

            //设置是否留出状态栏的位置
            ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
            // Because content extends under the status bar, fitsSystemWindows on this first child
            // decides whether it is padded by the status-bar height: padded for light bars, not
            // for dark ones.
            View mChildView = mContentView.getChildAt(0);
            // Before any content view is set there is no child, so only the window flags and
            // colour change.
            if (mChildView != null) {
                //注意不是设置ContentView的FitsSystemWindows, 而是设置ContentView的第一个子View
                ViewCompat.requestApplyInsets(mChildView);
                mChildView.setFitsSystemWindows(isLightBar);
            }

        }
    }


}
