/*
 * Test screen that wires a radio group and a title bar, and fills a pull-to-refresh list with
 * image addresses held in one constant string. initData looks up the views, initListeners attaches
 * their listeners and initViews populates the list. The last two therefore depend on initData
 * having already filled the public view fields. Selecting the left radio button reads a stored
 * response object from shared preferences and shows three of its values in a toast.
 */
package com.elrivo.android.fragment;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.elrivo.android.R;
import com.elrivo.android.adapter.ImageListAdapter;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class TestFragment extends BaseFragment {

    /**
     * Public fields set in initData; they stay null until then, so any earlier use throws.
     */
    public RadioGroup radioGroup;
    public TitleView titleView;
    public PullToRefreshListView listView;

    @Override
    protected View createView() {
        // Inflated with no parent, so no container layout params apply. The view is also stored in
        // the inherited rootView for the later lookups.
        rootView = View.inflate(getActivity(), R.layout.fragment_test, null);
        return rootView;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        // The casts assume the layout declares these ids with these widget types. A mismatch
        // throws ClassCastException, and a missing id leaves the field null.
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup);
        titleView = (TitleView) rootView.findViewById(R.id.title_view);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_base);

    }

    @Override
    protected void initListeners() {
        // Only the left button's id is handled; checking any other button falls through the switch
        // and does nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn_left:

                        // Reads the object saved under a fixed key in a private preferences file
                        // and joins its info, status and object with dots. For example, values ok,
                        // 1 and x give the toast text ok.1.x.
                        try {
                            ResponseBean responseBean = (ResponseBean) SpUtils.getInstance("spkey_file_userinfo", Context.MODE_PRIVATE).getObject("spkey_value_userinfo");
                            ToastUtils.show(getActivity(), responseBean.getInfo() + "." + responseBean.getStatus() + "." + responseBean.getObject());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }


            }
        });
        // Configures the title bar's left button through TitleView; this needs titleView to have
        // been found in initData.
        titleView.setLeftBtnImg();
    }

    @Override
    protected void initViews() {
        // The list is filled before the title is set; both steps need the fields from initData.
        initialize();
        titleView.setTitle("item1");


    }

    private void initialize() {
        // Image addresses kept as one comma-separated literal. Repeated addresses are not removed,
        // so the same image can appear in several rows.
        String imageUrls = "http://cdn.example/upload/20151123/5652d5a99149e.jpg,http://cdn.example/upload/20151121/564ff591ce886.jpg,http://cdn.example/upload/20151122/5651d1df86123.jpg,http://cdn.example/upload/20151123/5652d06f56fdd.jpg,http://cdn.example/upload/20151118/564c681694f4a.jpg,http://cdn.example/upload/20151119/564cba2a43902.jpg,http://cdn.example/upload/20151120/564e488c2e05a.jpg,http://cdn.example/upload/20151120/564e0cb8f3ea3.jpg,http://cdn.example/upload/20151116/5648afb726dcf.jpg,http://cdn.example/upload/20151117/564ada7ec640d.JPG,http://cdn.example/upload/20151123/5652d5a99149e.jpg,http://cdn.example/upload/20151123/5652d5a99149e.jpg,http://cdn.example/upload/20151125/5655747007e19.jpg,http://cdn.example/upload/20151125/5655747007e19.jpg,http://cdn.example/upload/20151125/56556f3a56cd2.jpg,http://cdn.example/upload/20151124/56542a75827a4.jpg,http://cdn.example/upload/20151122/565156bd22ad0.jpg,http://cdn.example/upload/20151116/564955c76eccc.jpg,http://cdn.example/upload/20151116/564955c76eccc.jpg,http://cdn.example/upload/20151124/565473849497f.jpg,http://cdn.example/upload/20151124/565473849497f.jpg,http://cdn.example/upload/20151124/565473849497f.jpg,http://cdn.example/upload/20151125/565496fd7ce91.jpg,http://cdn.example/upload/20151124/565475e727cfa.jpg,http://cdn.example/upload/20151124/565481c2931fb.jpg,http://cdn.example/upload/20151123/5652d5a99149e.jpg,http://cdn.example/upload/20151121/564ff591ce886.jpg,http://cdn.example/upload/20151122/5651d1df86123.jpg,http://cdn.example/upload/20151124/56542fa570fc1.jpg,http://cdn.example/upload/20151118/564c681694f4a.jpg,http://cdn.example/upload/20151124/5654302c09b12.jpg,http://cdn.example/upload/20151125/56553d6920a14.jpg,http://cdn.example/upload/20151125/56553d756ebff.jpg,http://cdn.example/upload/20151125/56553d7cdeffd.jpg,http://cdn.example/upload/20150910/55f18114c84dc.jpg,http://cdn.example/upload/20151125/56551b1dc0052.jpg,http://cdn.example/upload/20151125/56551b1ebfb45.jpg,http://cdn.example/upload/20151125/56551b1fe1bf8.jpg,http://cdn.example/upload/20151125/56551b2173794.jpg,http://cdn.example/upload/20151125/56551b22dd48c.jpg,http://cdn.example/upload/20151125/56551b241420f.jpg,http://cdn.example/upload/20151125/56551b255aa92.jpg,http://cdn.example/upload/20151117/564ae5a714ed3.jpg,http://cdn.example/upload/20151125/565518f9b0142.jpg,http://cdn.example/upload/20151125/565518fb15d77.jpg,http://cdn.example/upload/20151125/565518fd47525.jpg,http://cdn.example/upload/20151117/564ae5a714ed3.jpg,http://cdn.example/upload/20151124/5653d82bc808b.jpg,http://cdn.example/upload/20151124/5653d82a03d6a.jpg,http://cdn.example/upload/20151124/5653d82b16433.jpg,http://cdn.example/upload/20151124/5653d82b4e839.jpg,http://cdn.example/upload/20151124/5653d8317f95b.jpg,http://cdn.example/upload/20151124/5653d83134048.jpg,http://cdn.example/upload/20151124/5653d8304d3a8.jpg,http://cdn.example/upload/20151124/5653d832b4a0d.jpg,http://cdn.example/upload/20151124/5653d83217cd6.jpg,http://cdn.example/upload/20150914/55f6b8ae4520d.jpg,http://cdn.example/upload/20151125/5655057941e49.jpg,http://cdn.example/upload/20151125/56550583cf6ad.jpg,http://cdn.example/upload/20150910/55f18114c84dc.jpg,http://cdn.example/upload/20151125/5654df569f941.jpg,http://cdn.example/upload/20151125/5654df4d6c299.jpg,http://cdn.example/upload/20151125/5654df5989bb5.jpg,http://cdn.example/upload/20151125/5654df5008892.jpg,http://cdn.example/upload/20151125/5654df605dcdb.jpg,http://cdn.example/upload/20151125/5654df5d393ca.jpg,http://cdn.example/upload/20150630/55925dfd9023d.jpg,http://cdn.example/upload/20151124/565403a9a1c4e.jpg,http://cdn.example/upload/20151124/565403aa49931.jpg,http://cdn.example/upload/20151124/565403ab344ce.jpg,http://cdn.example/upload/20151124/565403abe5daf.jpg,http://cdn.example/upload/20151124/565403acc4267.jpg,http://cdn.example/upload/20151124/565403ae2e4c8.jpg,http://cdn.example/upload/20151124/565403aee137c.jpg,http://cdn.example/upload/20151124/56540634a231a.jpg,http://cdn.example/upload/20150805/55c1eb490e46c.jpg,http://cdn.example/upload/20150805/55c1eb47f3997.jpg,http://cdn.example/upload/20150630/55925dfd9023d.jpg,http://cdn.example/upload/20151124/56541472a3951.jpg,http://cdn.example/upload/20151124/56541473a541f.jpg,http://cdn.example/upload/20151124/565414744fd35.jpg,http://cdn.example/upload/20151124/56541474e871d.jpg,http://cdn.example/upload/20151124/56540634a231a.jpg,http://cdn.example/upload/20151125/56549c56938ab.jpg,http://cdn.example/upload/20151125/56549c554e0e3.jpg,http://cdn.example/upload/20151125/56549c5d04b06.jpg,http://cdn.example/upload/20151125/56549c59aa963.jpg,http://cdn.example/upload/20151125/56549c637e97e.jpg,http://cdn.example/upload/20151125/56549c6a78b2d.jpg,http://cdn.example/upload/20151023/562962cb114f2.jpg,http://cdn.example/upload/20151123/565285e3d6c79.jpg,http://cdn.example/upload/20151123/565285e775e66.jpg,http://cdn.example/upload/20150922/56014f5bc6f6e.jpg,http://cdn.example/upload/20151122/565197d2693e1.jpg,http://cdn.example/upload/20151122/565197d484253.jpg,http://cdn.example/upload/20151122/565197d688eb4.jpg,http://cdn.example/upload/20151122/565197d8ecce5.jpg,http://cdn.example/upload/20151122/565197dbdf865.jpg,http://cdn.example/upload/20151122/565197de70a50.jpg,http://cdn.example/upload/20151122/565197e06363a.jpg,http://cdn.example/upload/20151122/565197e32adf3.jpg,http://cdn.example/upload/20151122/565197e4eddab.jpg,http://cdn.example/upload/20150922/56014f5bc6f6e.jpg,http://cdn.example/upload/20151124/5654140e5f269.jpg,http://cdn.example/upload/20151124/5654140f44d63.jpg,http://cdn.example/upload/20151124/5654141011a7e.jpg,http://cdn.example/upload/20151124/565414109c28b.jpg,http://cdn.example/upload/20151124/565414112ae32.jpg,http://cdn.example/upload/20151124/56541411ccdff.jpg,http://cdn.example/upload/20151124/5654141370a66.jpg,http://cdn.example/upload/20151124/565414142cbab.jpg,http://cdn.example/upload/20151124/56540634a231a.jpg";
        // Splitting on commas yields one piece per address, in order; for example, a,b,c gives a,
        // b and c.
        String[] strings = imageUrls.split(",");
        // The array is copied element by element into a list for the adapter, keeping order and
        // duplicates.
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < strings.length; i++) {
            list.add(strings[i]);
        }

        ImageListAdapter adapter = new ImageListAdapter(getActivity(), list);
        // The adapter goes on the inner list returned by getRefreshableView, not on the
        // pull-to-refresh wrapper itself.
        listView.getRefreshableView().setAdapter(adapter);
    }
}
