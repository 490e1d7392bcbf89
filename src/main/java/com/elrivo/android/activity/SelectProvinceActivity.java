/*
 * Shows a list of provinces fetched in the background and returns the one the user picks to the
 * calling screen. A pick can come from a list row, whose tag holds an AddressBean, or from the
 * header label that shows the located province from TApplication.locationBean. Either path puts an
 * AddressBean under "datas", sets RESULT_OK and finishes. The letter index scrolls the list using
 * the adapter's letter-to-position map. The row click listener is handed to the adapter only when
 * the load succeeds, so bindEvents must have set itemClickListener before that callback runs.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.adapter.AddressAdapter;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.executor.TaskResult;
import com.elrivo.android.interf.LetterSelectListener;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.view.LetterIndexView;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;

public class SelectProvinceActivity extends BaseActivity {

    private TitleView titleView;
    private ListView listView;
    private AddressAdapter adapter;
    private LetterIndexView letterIndexView;
    private TextView letterTextView;
    /**
     * Created in bindEvents and attached to the adapter in loadProvinces' onSuccess; it reads the
     * chosen AddressBean from the clicked view's tag.
     */
    private View.OnClickListener itemClickListener;
    /**
     * Header label for the located province; it is assigned when createHeaderView inflates the
     * header.
     */
    private TextView contentTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        listView = (ListView) findViewById(R.id.list_view);
        letterIndexView = (LetterIndexView) findViewById(R.id.view_letterindex);
        letterTextView = (TextView) findViewById(R.id.txt_letter);
    }

    @Override
    protected void loadData() {
        titleView.setLeftBtnImg(R.drawable.list_cancel_icon);
        titleView.setTitle(R.string.activity_select_city);

        reloadPage();

        loadProvinces();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void bindEvents() {
        initLetterIndex();

        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without a tag is ignored, so the screen stays open.
                if(v.getTag() != null){
                    AddressBean item = (AddressBean)v.getTag();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The key "datas" matches the one used by the header label's click path, so
                    // the caller reads both kinds of pick the same way.
                    bundle.putSerializable("datas", item);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        };
    }

    /**
     * 加载省份列表
     */
    private void loadProvinces(){
        TaskExecutor.execute(new TaskCallback<TaskResult>(this, getString(R.string.process_handle_wait),
                true) {
            @Override
            public void onSuccess(TaskResult result) {
                // Unchecked cast; it holds because doInBackground wraps the list returned by
                // getAddressList.
                ArrayList<AddressBean> datalist = (ArrayList<AddressBean>) result.getData();

                //剔除不需要的省
                for(int i=0;i<datalist.size();i++){
                    if(datalist.get(i).getName().contains("全国")){
                        datalist.remove(i);
                        break;
                    }
                }

                adapter = new AddressAdapter(SelectProvinceActivity.this, datalist, true);
                adapter.setOnItemClickListener(itemClickListener);
                // The header is added before setAdapter and takes list position 0. The letter
                // index adds 1 to each adapter position for that reason.
                listView.addHeaderView(createHeaderView());
                listView.setAdapter(adapter);
            }

            @Override
            public void onFailure(TaskResult result) {

            }

            @Override
            public TaskResult doInBackground() {
                // The background step wraps the repository list as a successful TaskResult with an
                // empty message.
                return new TaskResult(true, "", new AddressRepository().getAddressList("20"));
            }
        });
    }

    private View createHeaderView(){
        View view = View.inflate(this, R.layout.view_select_city_top, null);

        contentTextView = (TextView) view.findViewById(R.id.txt_content);
        TextView tipsTextView = (TextView) view.findViewById(R.id.txt_tips);

        //设置地址文本框的宽度
        contentTextView.getLayoutParams().width = (ScreenUtils.getScreenWidth(this)-ScreenUtils.dp2px(this, 100))/3;

        // Three cases. With no location or an empty province name, the label is shown with no
        // text. With the fixed name "定位失败", the tips view replaces the label. Any other name is
        // shown in the label.
        if(TApplication.locationBean == null || StringUtils.isEmpty(TApplication.locationBean.getProvinceName())){
            contentTextView.setVisibility(View.VISIBLE);
            tipsTextView.setVisibility(View.GONE);
        }else{
            contentTextView.setText(TApplication.locationBean.getProvinceName());

            if("定位失败".equals(TApplication.locationBean.getProvinceName())){
                contentTextView.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
            }else{
                contentTextView.setVisibility(View.VISIBLE);
                tipsTextView.setVisibility(View.GONE);
            }
        }

        contentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no location or an empty province name there is nothing to return.
                if(TApplication.locationBean == null || StringUtils.isEmpty(TApplication.locationBean.getProvinceName())){
                    return;
                }
                String name = TApplication.locationBean.getProvinceName();
                // replace drops every "省" in the name. For example, "广东省" becomes "广东".
                if(name.contains("省")){
                    name = name.replace("省", "");
                }
                // The returned bean carries only the name; no other field is set on this path.
                AddressBean item = new AddressBean();
                item.setName(name);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("datas", item);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        return view;
    }

    private void reloadPage(){
    }

    //初始化首字母导航栏
    private void initLetterIndex() {
        letterIndexView.setVisibility(View.VISIBLE);
        letterIndexView.init(new LetterSelectListener() {
            @Override
            public void onLetterReleased() {
                letterTextView.setVisibility(View.GONE);
            }

            @Override
            public void onLetterSelected(String letter) {
                letterTextView.setVisibility(View.VISIBLE);
                letterTextView.setText(letter);

                // Before the load finishes, adapter is null, so letter taps only show the letter.
                // A letter missing from the map does not scroll either.
                if (adapter != null && adapter.getLetterPositionMap().containsKey(letter)) {
                    // +1 skips the header view
                    listView.setSelection((Integer) adapter.getLetterPositionMap().get(letter) + 1);
                }
            }
        });

        letterIndexView.setBackground(R.color.transparent);
        letterIndexView.setIndexColor(R.color.font_gray);
        letterIndexView.setBold();
    }

}
