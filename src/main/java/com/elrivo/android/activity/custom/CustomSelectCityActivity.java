/*
 * Grid picker for areas loaded from AddressRepository with the argument "20", with the nationwide
 * entry relabelled and placed first. The title bar's right button collects every bean whose
 * isCheck is set and returns them as a serialized list under "datas" with RESULT_OK.
 */
package com.elrivo.android.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.adapter.AddressGridAdapter;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;

public class CustomSelectCityActivity extends BaseActivity {
    private TitleView titleView;
    private GridView gridView;

    private AddressGridAdapter cityAdapter;
    private ArrayList<AddressBean> cities;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_select_city;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.view_title);
        gridView = findViewById(R.id.list_view);
    }

    @Override
    protected void loadData() {
        titleView.setTitle(R.string.activity_custom_select_city);
        reloadPage();
    }

    private void reloadPage() {
        // The list is rebuilt from the repository on each call, so any earlier check state is
        // lost.
        cities = new AddressRepository().getAddressList("20");
        // The nationwide entry is renamed and moved to the front of the grid
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getName().equals("全国")) {
                cities.get(i).setName("全部");
                AddressBean temp = cities.get(i);
                cities.remove(i);
                cities.add(0, temp);
                break;
            }
        }
        cityAdapter = new AddressGridAdapter(this,cities);
        gridView.setAdapter(cityAdapter);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg();
        titleView.setRightBtnTxt(getString(R.string.activity_find_password1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads isCheck from the same bean objects that were given to the adapter. If
                // nothing is checked, an empty list is still returned with RESULT_OK.
                ArrayList<AddressBean> list = new ArrayList<>();
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).isCheck()) {
                        list.add(cities.get(i));
                    }
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("datas", list);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
