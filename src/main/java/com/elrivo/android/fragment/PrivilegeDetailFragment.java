/*
 * Shows a privilege's detail list. onCreateView reads type, levelId and id from the arguments,
 * asks a PrivilegeDetailPresenter to load the detail and builds an adapter over an initially empty
 * list; showDetail later fills that list or shows the no-permission panel. Each row shows a title
 * and a flow of point chips, and tapping a chip opens one of two dialogs chosen by type. Without
 * arguments nothing is loaded and no adapter is built. The inflated view is cached, so loading
 * happens once per instance.
 */
package com.elrivo.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.PrivilegeDetail;
import com.elrivo.android.interf.PrivilegeDetailView;
import com.elrivo.android.presenter.PrivilegeDetailPresenter;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.PrivilegeDetailDialog;
import com.elrivo.android.utils.dialog.PrivilegeDetailDialog2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class PrivilegeDetailFragment extends Fragment implements PrivilegeDetailView {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_no_permission)
    LinearLayout llNoPermission;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;

    /**
     * The "type" argument. Besides being sent with the request, it decides which dialog a chip
     * opens: "10" and "20" are handled and any other value is ignored.
     */
    private String type;
    private Context context;
    private BaseQuickAdapter<PrivilegeDetail.ListBean, BaseViewHolder> adapter;
    private List<PrivilegeDetail.ListBean> privilegeList;
    /**
     * The inflater from onCreateView, kept so that the adapter can inflate chips later while
     * binding rows.
     */
    private LayoutInflater inflater;
    private PrivilegeDetailPresenter presenter;
    private String levelId;
    private String privilegeId;
    private View rootView;

    /**
     * Must run before showDetail, which appends into privilegeList and then notifies this adapter.
     */
    public void setupAdapter() {
        privilegeList = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<PrivilegeDetail.ListBean, BaseViewHolder>(R.layout.item_privilege_detail, privilegeList) {
            @Override
            protected void convert(BaseViewHolder helper, PrivilegeDetail.ListBean item) {
                // The title and the chips come from the same item, with one chip per point.
                helper.setText(R.id.tv_title, item.getType());
                FlowLayout flowLayout = (FlowLayout) helper.getView(R.id.flowLayout);
                // Rows are recycled, so chips from a previously bound item are removed before this
                // item's chips are added; otherwise they would pile up.
                flowLayout.removeAllViews();
                for (int i = 0; i < item.getPoint().size(); i++) {
                    // Inflated without a parent, so the layout params come from the addView call
                    // below.
                    View layout = inflater.inflate(R.layout.item_privilege_type, null, false);
                    TextView tvName = (TextView) layout.findViewById(R.id.tv_name);
                    tvName.setText(item.getPoint().get(i).getName());

                    //抽取point门的值，因为item 和 i的值 每次循环 都会变，需要定义一个常量才能被内部类访问到 然后达到我们想要值的目的。
                    final PrivilegeDetail.ListBean.PointBean finalPointBean = item.getPoint().get(i);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Putting the constant first also covers a null type, which opens no
                            // dialog.
                            if ("10".equals(type)) {
                                PrivilegeDetailDialog dialog = new PrivilegeDetailDialog();
                                dialog.setPoint(finalPointBean);
                                dialog.show(getChildFragmentManager(), PrivilegeDetailDialog.class.getSimpleName());
                            } else if ("20".equals(type)) {
                                PrivilegeDetailDialog2 dialog = new PrivilegeDetailDialog2();
                                dialog.setPoint(finalPointBean);
                                dialog.show(getChildFragmentManager(), PrivilegeDetailDialog.class.getSimpleName());
                            }
                        }
                    });


                    // Each chip wraps its own text, which lets FlowLayout place chips side by side
                    // and wrap them onto new lines.
                    flowLayout.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

        };
        rv.setAdapter(adapter);
    }

    @Override
    public void showDetail(BaseModel<PrivilegeDetail> baseModel) {
        progress.setVisibility(View.GONE);
        // Only status "10000" with a non-null, non-empty list counts as data; anything else,
        // including a null model, shows the no-permission panel.
        if (baseModel != null && baseModel.status.equals("10000") && baseModel.data != null && baseModel.data.getList() != null && baseModel.data.getList().size() > 0) {
            rv.setVisibility(View.VISIBLE);
            llNoPermission.setVisibility(View.GONE);
            // Items are appended, so a second successful call adds its rows after the first; for
            // example, two calls with three items each leave six rows.
            privilegeList.addAll(baseModel.data.getList());
            adapter.notifyDataSetChanged();
        } else {
            llNoPermission.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable e) {
        // The failure panel and a toast replace the progress; the list and the no-permission view
        // keep their state.
        progress.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        ToastUtils.show(context, getResources().getString(R.string.exception_net_except));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and loading run only on the first call; later calls hand back the
        // cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_privilege_detail, container, false);
            ButterKnife.bind(this, rootView);

            Bundle bundle = getArguments();
            // Kept for the layout manager and the toasts that are used after this method returns.
            context = getContext();
            this.inflater = inflater;
            if (bundle != null) {
                type = bundle.getString("type");
                levelId = bundle.getString("levelId");
                privilegeId = bundle.getString("id");
                presenter = new PrivilegeDetailPresenter();
                presenter.init();
                // attachView comes before loadPrivilegeDetail so that the presenter has a view to
                // call back.
                presenter.attachView(this);
                presenter.loadPrivilegeDetail(levelId, type, privilegeId);
                progress.setVisibility(View.VISIBLE);
                setupAdapter();
            }
        } else {
            // A cached view that is still attached to an earlier container is removed from it so
            // that the framework can add it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 没有参数时不会创建presenter
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
