/*
 * A phone-number input built on a flow layout that shows each entered number as a tag in front of
 * a single trailing EditText. Text typed into the field becomes a tag via addText when the field
 * loses focus or the Done key is pressed. Tags are removed by tapping them while the field is
 * focused, or by pressing delete in an empty field. dataMap holds each tag's displayed text
 * against its value, and OnDataChange is told about every addition and every removal that finds
 * its key there.
 */
package com.elrivo.android.widget.sharemessage;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.utils.ScreenUtils;

import java.util.HashMap;

/**
 * 号码输入框，已输入的号码以可点击删除的标签形式显示
 */
public class SMSEditText extends FlowLayout {
    private EditText editText;
    private View.OnClickListener delListener;
    private Context mContext;
    /**
     * Keyed by each tag's displayed text; because keys are unique, this map is also the duplicate
     * check in addText.
     */
    private HashMap<String,String> dataMap ;
    private OnDataChange dataChange ;
    public SMSEditText(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SMSEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SMSEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }
    private void init(){
        dataMap = new HashMap<>() ;
        // Shared by every tag: a tap while the field lacks focus only moves focus to the field,
        // and a tap while it has focus removes the tapped tag.
        delListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editText!=null&&editText.hasFocus()){
                    if(v.getParent()!=null) {
                        if (v instanceof TextView) {
                            if(dataMap!=null&&dataMap.containsKey(((TextView)v).getText().toString())){
                                String text = ((TextView)v).getText().toString();
                                String value = dataMap.get(text) ;
                                dataMap.remove(text) ;
                                if(dataChange!=null){
                                    dataChange.onDel(text,value);
                                }
                            }
                        }
                        // The view is removed even when its text was not a map key, in which case
                        // no onDel is reported.
                        SMSEditText.this.removeView(v);
                    }
                }else{
                    if(editText!=null){
                        editText.requestFocus();
                    }
                }
            }
        };
        MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) ;
        params.setMargins(0,0,ScreenUtils.dp2px(mContext,5),ScreenUtils.dp2px(mContext,5));
        editText = new EditText(mContext);
        // The alpha byte is zero, so this background is fully transparent.
        editText.setBackgroundColor(0xffffff);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        editText.setTextColor(0xff00aaff);
        editText.setMinWidth(ScreenUtils.dp2px(mContext,500));
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setPadding(ScreenUtils.dp2px(mContext,5),ScreenUtils.dp2px(mContext,5),ScreenUtils.dp2px(mContext,5),ScreenUtils.dp2px(mContext,5));
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    // Losing focus commits pending text, e.g. typing "123" then tapping elsewhere
                    // adds tag "123" with value "123" and clears the field.
                    if(!TextUtils.isEmpty(editText.getText())){
                        addText(editText.getText().toString(),null);
                        editText.setText("");
                    }
                }
            }
        });
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {//判断是否是“完成”键
                    if(!TextUtils.isEmpty(editText.getText())){
                        addText(editText.getText().toString(),null);
                        editText.setText("");
                    }
                    // Done is consumed even when the field is empty, so the action is not passed
                    // on.
                    return true;
                }
                return false;
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL&&event.getAction() == KeyEvent.ACTION_DOWN){
                    //判断是否为删除键，同时删除键为按下
                    if(getChildCount()>1){
                        if(TextUtils.isEmpty(editText.getText().toString())){
                            View delView = SMSEditText.this.getChildAt(SMSEditText.this.getChildCount() - 2);
                            if(delView instanceof TextView){
                                if(dataMap!=null&&dataMap.containsKey(((TextView) delView).getText().toString())){
                                    String text = ((TextView)delView).getText().toString();
                                    String value = dataMap.get(text) ;
                                    dataMap.remove(text) ;
                                    if(dataChange!=null){
                                        dataChange.onDel(text,value);
                                    }
                                }
                            }
                            SMSEditText.this.removeView(delView);
                            // Consumed only when the field is empty; otherwise false lets the
                            // field delete a character as usual.
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // Added here as the first child; every later tag is inserted in front of it.
        addView(editText, params);
    }

    /**
     * Ignores empty text and text already present as a key, so re-adding an existing number with a
     * different val is dropped rather than updated. An empty or null val stores the text as its
     * own value, and the listener is notified before the tag view is added.
     */
    public void addText(String text , String val){
        if(TextUtils.isEmpty(text)){
            return ;
        }
        if(dataMap.containsKey(text)){
            return ;
        }
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setOnClickListener(delListener);
        textView.setTextColor(0xff00aaff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        textView.setPadding(ScreenUtils.dp2px(mContext,5),ScreenUtils.dp2px(mContext,5),ScreenUtils.dp2px(mContext,5),ScreenUtils.dp2px(mContext,5));
        textView.setBackgroundResource(R.drawable.gray_radio_btn_select);
        MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) ;
        params.setMargins(0,0,ScreenUtils.dp2px(mContext,5),ScreenUtils.dp2px(mContext,5));
        if(TextUtils.isEmpty(val)){
            dataMap.put(text,text) ;
            if(dataChange!=null){
                dataChange.onAdd(text,text);
            }
        }else{
            dataMap.put(text,val) ;
            if(dataChange!=null){
                dataChange.onAdd(text,val);
            }
        }
        // Inserting at count minus one keeps the EditText last, which the delete-key handler
        // relies on to find the newest tag.
        addView(textView, getChildCount()-1, params);
    }
    /**
     * Receives the displayed text and the stored value for each tag added, and for each removal
     * whose text was a key in the map.
     */
    public interface OnDataChange{
        void onAdd(String text , String val) ;
        void onDel(String text , String val) ;
    }

    /**
     * Returns the map itself, so changes made through it bypass the tag views and the callbacks.
     */
    public HashMap<String, String> getDataMap() {
        return dataMap;
    }

    /**
     * Events before this call go unreported, and passing null stops reporting.
     */
    public void setDataChange(OnDataChange dataChange) {
        this.dataChange = dataChange;
    }
}
