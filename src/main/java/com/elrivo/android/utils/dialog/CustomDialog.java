/*
 * Builds the app's modal dialogs on one Dialog subclass. Each show method inflates a layout, fills
 * in its text and wires its buttons either to dismiss() or to one of the three listener interfaces
 * at the end. Most then pass the view to a sizing helper (showWithGravity, showFullWidthView,
 * showViewWithMargin, showViewAt73Percent or showBottomView), which sets cancelability, content
 * and window width. The two tip dialogs instead set their content directly and fill the screen.
 * None of these methods calls show(), so the caller must show the dialog after setting it up. Some
 * buttons dismiss after calling back, and others leave closing to the listener.
 */
package com.elrivo.android.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.WebActivity;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ClickUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.NoLineCllikcSpan;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 自定义的dialog
 */
public class CustomDialog extends Dialog {

    /**
     * Cached dialog window; init sets it, and each sizing helper calls getWindow() again only
     * while it is still null.
     */
    private Window window = null;

    private Context context;

    /**
     * Applies the dialog_default theme; init then makes the dialog non-cancelable until a show
     * method changes that.
     */
    public CustomDialog(Context context) {
        super(context, R.style.dialog_default);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setCancelable(false);// ESC/返回键，让对话框关闭，默认为true
        setCanceledOnTouchOutside(false);// 触摸对话框之外的地方对话框是否会消失，但触摸对话框本身不会被消失。默认为true
        // 设置window属性
        window = getWindow();
    }
    /***************************************************条规****************************************************************/
    private void clearHighlight(View v, Context context) {
        // Only TextViews are touched; a transparent highlight color stops LinkMovementMethod from
        // painting a colored background over a tapped link span.
        if (v instanceof TextView) {
            ((TextView) v).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        }
    }

    private void setAgreementText(TextView mTvContent, Context context) {
        // Builds the consent paragraph for the permission dialog with two tappable, colored
        // ranges, each of which opens WebActivity with a page address and title.
        SpannableStringBuilder string = new SpannableStringBuilder();
        // The span offsets below are hard-coded for this exact text, so editing it means
        // recounting them.
        String six = "3. 您可以访问、更正、删除您的个人信息。请您阅读完整版示例应用《用户服务协议》和《隐私政策》，点击同意即表示您已阅读并同意全部条款。";
        string.append(six);
        clearHighlight(mTvContent, context);
        NoLineCllikcSpan mprotocol = new NoLineCllikcSpan() {
            @Override
            public void onClick(View v) {
                // Both spans sit in the same TextView, so v.getId() is the same for either link
                // and ClickUtils.isValidClick is checked against that one id.
                if (!ClickUtils.isValidClick(v.getId())) {
                    return;
                }
                // WebActivity receives the page address under INTENT_KEY_STRING and the screen
                // title under INTENT_KEY_TITLE.
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_KEY_STRING", "http://www.service-portal.example/client/html/apphtml/register.html");
                bundle.putString("INTENT_KEY_TITLE", "用户协议");
                IntentUtils.startActivity(context, WebActivity.class, bundle);

            }
        };
        NoLineCllikcSpan mPolicy = new NoLineCllikcSpan() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isValidClick(v.getId())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_KEY_STRING", "http://www.service-portal.example/client/html/apphtml/privacy.html");
                bundle.putString("INTENT_KEY_TITLE", "隐私政策");
                IntentUtils.startActivity(context, WebActivity.class, bundle);

            }
        };
        // End offsets are exclusive: characters 32 to 39 are 《用户服务协议》 including both brackets, and
        // 41 to 46 are 《隐私政策》, so 和 at index 40 stays unlinked.
        string.setSpan(mprotocol, 32, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(mPolicy, 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same ranges as the click spans, so the colored text matches exactly what
        // responds to taps.
        string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_4)), 32, 40,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_4)), 41, 47,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContent.setText(string);
        // LinkMovementMethod is what delivers taps on the text to clickable spans such as these
        // two.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /***************************************************条规****************************************************************/

    /**
     * 该资源对话框将从指定的不使用为中心的定位
     *
     * @param activity
     * @param view
     * @param gravity
     * @param canceledOnTouchOutside
     */
    public void showWithGravity(Context activity, View view, int gravity, boolean canceledOnTouchOutside) {
        // One flag drives both back-key and outside-tap cancelation; showSingleChoiceDialog passes
        // true here.
        setCancelable(canceledOnTouchOutside);// ESC/返回键，让对话框关闭，默认为true
        setCanceledOnTouchOutside(canceledOnTouchOutside);// 触摸对话框之外的地方对话框是否会消失，但触摸对话框本身不会被消失。默认为true
        setContentView(view);
        if (window == null) {
            window = getWindow();// 设置window属性
        }
        window.setGravity(gravity);
        // The Context must be an Activity, or this cast throws ClassCastException.
        Display d = ((Activity) activity).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高   
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值   
        //宽度设置为屏幕宽度
        Point size = new Point();
        d.getSize(size);
        // Only the width changes: the dialog spans the full display width in pixels, and its
        // height stays as the theme sets it.
        p.width = size.x;
        window.setAttributes(p);
        window.setWindowAnimations(R.style.popuwindow_view_amin);
    }

    /**
     * 显示企业搜索提示
     *
     * @param activity
     * @param listener
     */
    public void showSearchTips(Context activity, ButtonClickListener listener) {
        // Full-screen tip overlay; unlike most dialogs here, it sets its own content and size
        // instead of using a sizing helper.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_search_com_tips,null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
        // This local window shadows the field, so the cached field is neither read nor updated
        // here.
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        TextView mTv_btn = view.findViewById(R.id.btn_kown);
        TextView mTvContent = view.findViewById(R.id.tv_content);
        String content = "点击这里，根据“地区、注册资本、注册年限”筛选企业”";
        String prefix = "地区、注册资本、注册年限";
        // Swaps the plain phrase for the HTML that StringUtils.toColorHtml builds with color
        // #FACE4A; Html.fromHtml then turns that markup into styled text.
        content = content.replace(prefix,StringUtils.toColorHtml(prefix,"#FACE4A"));
        mTvContent.setText(Html.fromHtml(content));
        mTv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button never dismisses, so closing is up to the listener; with a null
                // listener the tip stays open, because the dialog is also non-cancelable.
                if(listener != null) {
                    listener.onAction(CustomDialog.this, v.getId(), null);
                }
            }
        });

    }

    public void showPermissionDialog(Context activity,PermissionDialogListener listener) {
        // Consent dialog: agree and disagree both report to the listener and then dismiss, and the
        // dialog is non-cancelable, so only these two buttons close it.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_permission, null);
        TextView mTv_btn = view.findViewById(R.id.tv_kown);
        TextView mTv_close = view.findViewById(R.id.tv_close);
        TextView mTvContent = view.findViewById(R.id.tv_content);
        setAgreementText(mTvContent,activity);
        mTv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The listener runs before dismiss(), so the dialog is still showing while the
                    // callback runs.
                    listener.onAgree(CustomDialog.this, v.getId(), null);
                }
                dismiss();
            }
        });
        mTv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onDisagree(CustomDialog.this, v.getId(), null);
                }
                dismiss();
            }
        });
        showFullWidthView(view, false);
    }

    /**
     * 消息提示dialog
     *
     * @param activity
     * @param title             主标题
     * @param msg               消息文本
     * @param textCustomBtnR    右侧按钮文字
     * @param textCustomBtn     为空时隐藏左侧按钮
     * @param customBtnListener 右侧按钮监听
     * @param cancelBtnListener 左侧按钮及关闭按钮监听
     */
    public void showMessageDialog(Context activity, String title, String msg, String textCustomBtnR, String textCustomBtn, ButtonClickListener customBtnListener, ButtonClickListener cancelBtnListener) {
        // Text dialog with an optional title and one or two buttons; the layout holds two copies
        // of the right button, and which one shows depends on whether textCustomBtn is empty.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_message, null);
        TextView text_title = (TextView) view.findViewById(R.id.tv_title);
        TextView text_msg = (TextView) view.findViewById(R.id.view_dialog_txt_content);
        Button custom_btn = view.findViewById(R.id.view_dialog_btn_left);
        Button custom_btn_r = (Button) view.findViewById(R.id.view_dialog_btn_right);
        Button custom_btn_r2 = (Button) view.findViewById(R.id.view_dialog_btn_right2);
        LinearLayout line_right = (LinearLayout) view.findViewById(R.id.view_dialog_line_right);

        ImageView iv_close = view.findViewById(R.id.iv_close);
        //根据行数居中
        text_msg.post(new Runnable() {
            @Override
            public void run() {
                if (text_msg != null) {
                    if(text_msg.getLayout() == null) return;
                    // Counts the ellipsized characters on the last line: above zero means the text
                    // was cut, so it may grow to the screen height and is left-aligned; otherwise
                    // it is centered and limited to one line.
                    int ellipsisCount = text_msg.getLayout().getEllipsisCount(text_msg.getLineCount() - 1);
                    if (ellipsisCount > 0) {
                        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                        text_msg.setMaxHeight(dm.heightPixels);
                        text_msg.setGravity(Gravity.LEFT);

                    } else {
                        text_msg.setGravity(Gravity.CENTER_HORIZONTAL);
                        text_msg.setMaxLines(1);
                    }

                }
            }
        });

        // msg must not be null, since contains() is called on it below.
        CharSequence charSequence = msg;
        String prefix = "我的我的收藏企业收藏";
        String center = "我的-我的收藏-企业收藏";
        String prefix2 = "400-123-4567";
        String center2 = "400-123-4567";
        // Only the first matching phrase is colored: a message holding both gets only the menu
        // path highlighted, shown with dashes as 我的-我的收藏-企业收藏 in #0074C1.
        if (msg.contains(prefix)) {
            charSequence = msg.replace(prefix, StringUtils.toColorHtml(center, "#0074C1"));
            // HTML parsing happens only when a phrase was replaced; otherwise msg is shown as
            // plain text.
            charSequence = Html.fromHtml((String) charSequence);
        } else if(msg.contains(prefix2)) {
            charSequence = msg.replace(prefix2, StringUtils.toColorHtml(center2, "#0074C1"));
            charSequence = Html.fromHtml((String) charSequence);
        }
        text_msg.setText(charSequence);
        // Both right-hand buttons get the same label; which one is visible is settled below.
        custom_btn_r.setText(textCustomBtnR);
        custom_btn_r2.setText(textCustomBtnR);

        if (StringUtils.isEmpty(title)) {
            text_title.setVisibility(View.GONE);
        } else { text_title.setText(title); }

        // With no left-button text, the left button and line_right are hidden, custom_btn_r2 is
        // shown and the close icon only dismisses; otherwise the close icon reports to
        // cancelBtnListener and does not dismiss.
        if (StringUtils.isEmpty(textCustomBtn)) {
            custom_btn.setVisibility(View.GONE);
            custom_btn_r2.setVisibility(View.VISIBLE);
            line_right.setVisibility(View.GONE);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } else {
            custom_btn.setVisibility(View.VISIBLE);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancelBtnListener must be non-null whenever textCustomBtn is non-empty.
                    cancelBtnListener.onAction(CustomDialog.this, v.getId(), null);
                }
            });
        }
        // Before the view is measured, getLineCount() is 0, so this normally picks center; the
        // posted runnable above sets the gravity again once a layout exists.
        if (text_msg.getLineCount() > 1) {
            text_msg.setGravity(Gravity.LEFT);
        } else {
            text_msg.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Neither right button dismisses; customBtnListener must be non-null, and it decides
        // whether the dialog closes.
        custom_btn_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customBtnListener.onAction(CustomDialog.this, v.getId(), null);
            }
        });
        custom_btn_r2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customBtnListener.onAction(CustomDialog.this, v.getId(), null);
            }
        });
        custom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBtnListener.onAction(CustomDialog.this, v.getId(), null);
            }
        });

        // Non-cancelable, so back and outside taps do nothing and only the buttons and the close
        // icon act.
        showViewWithMargin(view, false);

    }

    /**
     * 显示没有登录时的提示
     *
     * @param activity
     * @param title
     * @param msg
     * @param textCustomBtn
     * @param customBtnListener
     */
    public void showNoLoginDialog(Context activity, String title, String msg, String textCustomBtn, String textCustomBtnR, TwoButtonListener customBtnListener) {

        // Returns without building anything when the Activity is finishing; the Context must be an
        // Activity, or the cast throws.
        if(((Activity) activity).isFinishing()) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_no_login, null);
        TextView text_msg = (TextView) view.findViewById(R.id.view_dialog_txt_content);
        Button custom_btn = view.findViewById(R.id.view_dialog_btn_left);
        Button custom_btn_r = (Button) view.findViewById(R.id.view_dialog_btn_right);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        custom_btn.setText(textCustomBtn);
        custom_btn_r.setText(textCustomBtnR);
        // The right button calls onCancel and leaves the dialog open; the left button calls
        // onConfirm and then dismisses; the close icon dismisses with no callback.
        custom_btn_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customBtnListener.onCancel(CustomDialog.this, v.getId(), null);
            }
        });
        custom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customBtnListener.onConfirm(CustomDialog.this, v.getId(), null);
                dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showFullWidthView(view, false);
    }

    /**
     * 弹出手机号列表dialog，可复制号码
     *
     * @param activity
     * @param phones   号码联系人集合
     */
    public void showPhoneDialog(Context activity, String title, List<String> phones, ButtonClickListener listener) {
        // Shows a title and a list of numbers, each row with a copy action; the close icon and the
        // confirm button both only dismiss.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_message_phone, null);

        TextView tvPersonName = view.findViewById(R.id.tv_person_name);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.view_dialog_txt_content);
        tvPersonName.setText(title);
        ImageView image_close = (ImageView) view.findViewById(R.id.iv_close);
        Button btn_confirm = view.findViewById(R.id.view_dialog_btn);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // BaseQuickAdapter binds each entry of phones to one item_phone_dialog row through
        // convert.
        recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_phone_dialog, phones) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Row labels count from 1: the first number is labeled 电话1, the second 电话2.
                helper.setText(R.id.tv_phone_pos, "电话" + (helper.getAdapterPosition() + 1));
                helper.setText(R.id.tv_phone, item);
                TextView textView = helper.getView(R.id.tv_copy);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at tap time rather than using the bound item, so the
                        // copied number matches the row's current position.
                        final String text = phones.get(helper.getAdapterPosition());
                        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(text);
                        ToastUtils.show(activity,"复制成功");
                    }
                });
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showViewWithMargin(view, false);
    }

    /**
     * 弹出单项选择项和取消项的底部对话框，点击区域外自动关闭 <br/>
     *
     * @param activty
     * @param labels         选项
     * @param listener       点击动作监听
     */
    public void showSingleChoiceDialog(Context activty, String title, final String[] labels,
                                       int gravity, int[] margin, final ButtonClickListener listener) {
        // Option list with an optional title and a cancel row, placed by gravity and cancelable by
        // the back key or an outside tap.
        View buttonGroup = LayoutInflater.from(activty).inflate(R.layout.view_dialog_single_opreation_cancel, null);
        TextView title_label = (TextView) buttonGroup.findViewById(R.id.view_dialog_single_title);
        View title_line = buttonGroup.findViewById(R.id.title_line);
        if (StringUtils.isEmpty(title)) {
            title_label.setVisibility(View.GONE);
            title_line.setVisibility(View.GONE);
        } else {
            title_label.setVisibility(View.VISIBLE);
            title_line.setVisibility(View.VISIBLE);
            title_label.setText(title);
        }

        ListView view_dialog_single_listview = (ListView) buttonGroup.findViewById(R.id.view_dialog_single_listview);
        LinearLayout view_dialog_cancel = (LinearLayout) buttonGroup.findViewById(R.id.linear_cancel);
        // A non-empty margin array must hold at least four values, applied as left, top, right and
        // bottom to the cancel row; null or empty keeps the layout's own margins.
        if ((margin != null) && (margin.length != 0)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_dialog_cancel.getLayoutParams();
            params.setMargins(margin[0], margin[1], margin[2], margin[3]);
        }

        DialogListAdapter adapter = new DialogListAdapter(activty, labels);
        view_dialog_single_listview.setAdapter(adapter);
        view_dialog_single_listview.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Unlike most callbacks here, index is the tapped row position and object is its
                // label, e.g. tapping the second row passes 1 and labels[1]; the dialog is not
                // dismissed.
                listener.onAction(CustomDialog.this, position, labels[position]);
            }
        });
        view_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel row dismisses without notifying the listener.
                dismiss();
            }
        });
        showWithGravity(activty, buttonGroup, gravity, true);
    }

    /**
     * Sizing helper used by the permission and no-login dialogs: cancelable only when the flag is
     * true, width set to the screen width minus 70dp.
     */
    public void showFullWidthView(View view, boolean canceledOnTouchOutside) {
        setCancelable(canceledOnTouchOutside);// ESC/返回键，让对话框关闭，默认为true
        setCanceledOnTouchOutside(canceledOnTouchOutside);// 触摸对话框之外的地方对话框是否会消失，但触摸对话框本身不会被消失。默认为true
        setContentView(view);
        if (window == null) {
            window = getWindow();// 设置window属性
        }
        // For example, on a 1080 px wide screen where ScreenUtils.dp2px gives 210 px for 70dp, the
        // dialog is 870 px wide; the height is left unchanged.
        WindowManager.LayoutParams layoutParams = window.getAttributes();//获取对话框当前的参数值   

        //宽度为屏幕宽度减去70dp
        layoutParams.width = ScreenUtils.getScreenWidth(view.getContext()) - ScreenUtils.dp2px(view.getContext(),70);
        window.setAttributes(layoutParams);
    }

    /**
     * 引导页正
     *
     * @param activty
     * @param listener
     */
    public void showAtlasTips(Context activty, ButtonClickListener listener) {
        // Same full-screen pattern as showSearchTips with another layout: the single button only
        // reports to the listener and never dismisses.
        View view = LayoutInflater.from(activty).inflate(R.layout.dialog_atlas_one_tips,null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        TextView mTv_btn = view.findViewById(R.id.btn_next);
        mTv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onAction(CustomDialog.this, v.getId(), null);
                }
            }
        });

    }

    public void showPhoneListDialog(Context activity, String title, List<String> phones, ButtonClickListener listener) {
        // Same list as showPhoneDialog, but the confirm button calls the listener instead of
        // dismissing, so the listener must be non-null.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_phone_list, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.view_dialog_txt_content);
        ImageView image_close = (ImageView) view.findViewById(R.id.iv_close);
        Button btn_confirm = (Button) view.findViewById(R.id.view_dialog_btn_right);
        tv_title.setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_phone_dialog, phones) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_phone_pos, "电话" + (helper.getAdapterPosition() + 1));
                helper.setText(R.id.tv_phone, item);
                TextView textView = helper.getView(R.id.tv_copy);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String text = phones.get(helper.getAdapterPosition());
                        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(text);
                        ToastUtils.show(activity,"复制成功");
                    }
                });
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(CustomDialog.this, v.getId(), null);
            }
        });
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showViewWithMargin(view, false);
    }

    /**
     * Sizing helper used by the message, phone-list and prompt dialogs; like showFullWidthView,
     * but 80dp is taken off the screen width.
     */
    public void showViewWithMargin(View view, boolean canceledOnTouchOutside) {
        setCancelable(canceledOnTouchOutside);// ESC/返回键，让对话框关闭，默认为true
        setCanceledOnTouchOutside(canceledOnTouchOutside);// 触摸对话框之外的地方对话框是否会消失，但触摸对话框本身不会被消失。默认为true
        setContentView(view);
        if (window == null) {
            window = getWindow();// 设置window属性
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();//获取对话框当前的参数值
        // For example, on a 1080 px screen at 3 px per dp, 80dp is 240 px, which leaves an 840 px
        // wide dialog.
        layoutParams.width = ScreenUtils.getScreenWidth(view.getContext()) - ScreenUtils.dp2px(view.getContext(),80);
        window.setAttributes(layoutParams);
    }

    public void showPromptDialog(Context activity, ButtonClickListener listener) {
        // Returns without building anything when the Activity is finishing; the Context must be an
        // Activity for this cast.
        if(((Activity) activity).isFinishing()) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_prompt_new2, null);

        TextView custom_btn = view.findViewById(R.id.view_dialog_btn_right);
        ImageView iv_close = view.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        custom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, the button only reports the click; without one, it closes the
                // dialog itself.
                if (listener != null) {
                    listener.onAction(CustomDialog.this, v.getId(), null);
                } else {
                    dismiss();
                }


            }
        });

        showViewWithMargin(view, false);
    }

    public void showViewAt73Percent(View view, boolean canceledOnTouchOutside) {
        setCancelable(canceledOnTouchOutside);// ESC/返回键，让对话框关闭，默认为true
        setCanceledOnTouchOutside(canceledOnTouchOutside);// 触摸对话框之外的地方对话框是否会消失，但触摸对话框本身不会被消失。默认为true
        setContentView(view);
        if (window == null) {
            window = getWindow();// 设置window属性
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();//获取对话框当前的参数值
        // Multiplying before dividing keeps the percentage in integer math: on a 1080 px screen,
        // 1080 * 73 / 100 is 788 (truncated from 788.4), and at 3 px per dp 26dp adds 78, giving
        // 866 px; computing 73 / 100 first would give 0.
        layoutParams.width = ScreenUtils.getScreenWidth(view.getContext()) * 73 / 100 + ScreenUtils.dp2px(view.getContext(),26);
        window.setAttributes(layoutParams);
    }

    /**
     * 底部全屏显示
     *
     * @param view
     * @param canceledOnTouchOutside
     */
    public void showBottomView(View view, boolean canceledOnTouchOutside) {
        setCancelable(canceledOnTouchOutside);// ESC/返回键，让对话框关闭，默认为true
        setCanceledOnTouchOutside(canceledOnTouchOutside);// 触摸对话框之外的地方对话框是否会消失，但触摸对话框本身不会被消失。默认为true
        setContentView(view);
        if (window == null) {
            window = getWindow();// 设置window属性
        }
        // Docks the content at the bottom edge at full screen width, with the same animation style
        // as showWithGravity.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();//获取对话框当前的参数值
        layoutParams.width = ScreenUtils.getScreenWidth(view.getContext());
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.popuwindow_view_amin);
    }

    /**
     * 取消 和 确定
     */
    public interface TwoButtonListener {
        /**
         * Called by the left button of showNoLoginDialog, which then dismisses.
         */
        void onConfirm(CustomDialog dialog, int index, Object object);

        /**
         * Called by the right button of showNoLoginDialog; the dialog stays open.
         */
        void onCancel(CustomDialog dialog, int index, Object object);
    }

    /**
     * 点击按钮监听器
     */
    public interface ButtonClickListener {
        /**
         * index is the clicked view's id, except in showSingleChoiceDialog, where it is the row
         * position and object is the row's label; elsewhere object is null.
         */
        public void onAction(CustomDialog dialog, int index, Object object);
    }

    /**
     * 点击同意与不同意
     */
    public interface PermissionDialogListener{
        /**
         * Both callbacks receive the clicked view's id and a null object, and the dialog dismisses
         * itself right after either one returns.
         */
        void onAgree(CustomDialog dialog,int index,Object object);
        void onDisagree(CustomDialog dialog,int index,Object object);
    }
}
