/*
 * Shows a comparison table of business entries and lets the user add, edit or remove entries up to
 * a limit. initData reads the main company name, the entry limit and an optional entry list from
 * the launching intent's extras, asks the presenter to load the main company, picks which add
 * buttons show from the list size, and hands the list to the table's data source and adapter. New
 * entries arrive through addBusinessInfo or the result of request code 1. Edits and deletions
 * instead finish this screen and start a new instance whose bundle carries a copied list under
 * "list" plus "amountPK".
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.adapter.BusinessInfoTableAdapter;
import com.elrivo.android.bean.BusinessInfo;
import com.elrivo.android.bean.CsvFileDataSourceImpl;
import com.elrivo.android.interf.CommerceView;
import com.elrivo.android.presenter.CommercePKPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.DeleteEnterpriseDialog;
import com.cleveroad.adaptivetablelayout.AdaptiveTableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommercePKActivity extends AppCompatActivity implements CommerceView{

    @BindView(R.id.iv_delete)
    public ImageView ivDelete;

    /**
     * 表格数据源
     */
    private CsvFileDataSourceImpl dataSource;

    /**
     * Set on the table again after each change to the list so the table is shown with the current
     * entries.
     */
    public BusinessInfoTableAdapter adapter;

    @BindView(R.id.tableLayout)
    AdaptiveTableLayout tableLayout;

    @BindView(R.id.txt_title)
    TextView tvTitle;

    @BindView(R.id.iv_add2)
    ImageView ivAdd2;

    @BindView(R.id.iv_add3)
    ImageView ivAdd3;

    /**
     * 正在编辑的企业信息索引
     */
    private int editingIndex = -1;

    private CommercePKPresenter presenter;

    private List<BusinessInfo> businessInfos;

    /**
     * Upper bound on entries checked by the add buttons; Bundle.getInt gives 0 when "amountPK" is
     * missing, which refuses every add.
     */
    private int pkAmount;

    private String companyName;

    /**
     * Request parameters for the presenter, holding only the main company name under "company".
     */
    private Map<String, String> companyParams;

    /**
     * Must run after ButterKnife.bind, since it changes the bound add buttons and the table.
     */
    public void initData(){
        presenter = new CommercePKPresenter();
        presenter.init();
        presenter.attachView(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            //主企业名称
            companyName = bundle.getString("company");
            //PK个数
            pkAmount = bundle.getInt("amountPK");
            // Bundles built for a restart carry no "company", so in a restarted instance
            // companyName is null, TextUtils.isEmpty is true and no company load is started.
            companyParams = new HashMap<String, String>();
            companyParams.put("company", companyName);
            businessInfos =bundle.getParcelableArrayList("list");

            // With no list passed, the table starts empty and the third add button always shows;
            // the second shows only when there is no main company to load.
            if (businessInfos == null) {
                businessInfos = new ArrayList<>();

                if (!TextUtils.isEmpty(companyName)) {
                    presenter.loadCompanyInfo(companyParams);
                    ivAdd2.setVisibility(View.GONE);
                }else {
                    ivAdd2.setVisibility(View.VISIBLE);
                }
                ivAdd3.setVisibility(View.VISIBLE);
            } else {
                LogUtils.log("infoList.size=" + businessInfos.size());
                if (!TextUtils.isEmpty(companyName)) {
                    presenter.loadCompanyInfo(companyParams);
                    ivAdd2.setVisibility(View.GONE);
                    ivAdd3.setVisibility(View.VISIBLE);
                }

                // Runs after the company check, so an empty list shows both buttons even when a
                // company load was started. Example: size 0 shows both, size 1 hides only the
                // second, size 2 or more hides both.
                if (businessInfos.size() == 0) {
                    ivAdd2.setVisibility(View.VISIBLE);
                    ivAdd3.setVisibility(View.VISIBLE);
                } else {
                    //控制2、3企业信息显示
                    if (businessInfos.size() == 1) {
                        ivAdd2.setVisibility(View.GONE);
                        ivAdd3.setVisibility(View.VISIBLE);
                    } else {
                        ivAdd2.setVisibility(View.GONE);
                        ivAdd3.setVisibility(View.GONE);
                    }
                }
            }
        }

        dataSource = new CsvFileDataSourceImpl(this);
        dataSource.setBusinessInfos(businessInfos);
        adapter = new BusinessInfoTableAdapter(this, dataSource);
        tableLayout.setAdapter(adapter);
    }

    /**
     * Called back by the presenter with loaded company data; a null result is ignored and nothing
     * changes.
     */
    @Override
    public void addBusinessInfo(BusinessInfo info) {
        if (info != null) {
            businessInfos.add(info);
            tableLayout.setAdapter(adapter);
        }
    }

    @Override
    public void showMessage(String message) {
    }

    /**
     * Builds a test entry whose every field is a fixed prefix plus the current list size. Example:
     * with 2 entries the name is "name2" and the budget "22222".
     */
    public BusinessInfo createSampleInfo(){
        BusinessInfo sample = new BusinessInfo();
        sample.setAualifica("Aualifica"+businessInfos.size());
        sample.setName("name"+businessInfos.size());
        sample.setStaff("staff"+businessInfos.size());
        sample.setZhaobiao("Zhaobiao"+businessInfos.size());
        sample.setZhongbiao("Zhongbiao"+businessInfos.size());
        sample.setBlack("black"+businessInfos.size());
        sample.setBudgetSum("2222"+businessInfos.size());
        sample.setRed("red"+businessInfos.size());
        sample.setProjects("project"+businessInfos.size());
        sample.setAllow("Allow"+businessInfos.size());
        sample.setWinSum("WinSum"+businessInfos.size());
        return sample;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 appends the entry returned by the add screen; the buttons then follow the new
        // size, and size 0 cannot occur right after an append.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            BusinessInfo info = bundle.getParcelable("info");

            businessInfos.add(info);
            tableLayout.setAdapter(adapter);

            if (businessInfos.size() >= 2) {
                ivAdd2.setVisibility(View.GONE);
                ivAdd3.setVisibility(View.GONE);
            } else if (businessInfos.size() == 1) {
                ivAdd2.setVisibility(View.GONE);
                ivAdd3.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            BusinessInfo info = bundle.getParcelable("info");

            if (editingIndex > -1) {
                businessInfos.set(editingIndex, info);
            }

            Bundle bundle1 = new Bundle();
            ArrayList<BusinessInfo>businesses = new ArrayList<BusinessInfo>();
            businesses.addAll(businessInfos);
            bundle1.putParcelableArrayList("list", businesses);

            bundle1.putInt("amountPK", pkAmount);
            LogUtils.log("list.size=" + businesses.size());
            finish();
            IntentUtils.startActivity(CommercePKActivity.this, CommercePKActivity.class, bundle1);
        }
    }

    @OnClick({R.id.img_left, R.id.tv_add, R.id.tv_del, R.id.iv_add, R.id.iv_add2,
            R.id.iv_add3, R.id.iv_delete})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_add:
                // Adds a generated sample entry without checking pkAmount.
                businessInfos.add(createSampleInfo());
                dataSource.setBusinessInfos(businessInfos);
                tableLayout.setAdapter(adapter);
                break;
            case R.id.tv_del:
                // Works on a copy, so the list in the current screen stays as it is. An empty list
                // removes nothing.
                ArrayList<BusinessInfo>infos = new ArrayList<BusinessInfo>();
                infos.addAll(businessInfos);
                if (!infos.isEmpty()) {
                    infos.remove(0);
                }

                // The restarted screen gets the trimmed copy. Example: [A, B, C] becomes [B, C].
                Bundle bundle1 = new Bundle();
                bundle1.putParcelableArrayList("list", infos);
                bundle1.putInt("amountPK", pkAmount);
                finish();
                IntentUtils.startActivity(this, CommercePKActivity.class, bundle1);
                break;
            case R.id.iv_add:
            case R.id.iv_add2:
            case R.id.iv_add3:
                // Example: with pkAmount 3, a list of 2 opens the add screen for request 1, while
                // a list of 3 only shows the limit message.
                if(businessInfos.size() < pkAmount){
                    IntentUtils.startActivityForResult(CommercePKActivity.this, AddEditEnterpriseInfoActivity.class, 1);
                }else {
                    ToastUtils.show(CommercePKActivity.this,
                            getResources().getString(R.string.add_enterprise_limit_tip));
                }
                break;
            case R.id.iv_delete:
                DeleteEnterpriseDialog deleteEnterpriseDialog = new DeleteEnterpriseDialog();
                // The dialog gets the live list; its callback result is copied into an ArrayList
                // because putParcelableArrayList takes only that type.
                deleteEnterpriseDialog.setBusinesses(businessInfos);
                deleteEnterpriseDialog.setOnDeleteListener(new DeleteEnterpriseDialog.OnDeleteListener() {
                    @Override
                    public void onDeleted(List<BusinessInfo> infos) {
                        ArrayList<BusinessInfo>businesses = new ArrayList<BusinessInfo>();
                        businesses.addAll(infos);

                        //传递数据，重建activity
                        Bundle bundle1 = new Bundle();
                        bundle1.putParcelableArrayList("list", businesses);
                        bundle1.putInt("amountPK", pkAmount);
                        finish();
                        IntentUtils.startActivity(CommercePKActivity.this, CommercePKActivity.class, bundle1);
                    }
                });
                deleteEnterpriseDialog.show(getSupportFragmentManager(),
                        DeleteEnterpriseDialog.class.getName());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commerce_pk);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.commercePK);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view so the presenter stops calling back into a destroyed activity.
        presenter.detachView();
    }
}
