/*
 * Shows a company's business registration details in three collapsible sections: a fixed list of
 * labelled registration rows plus a scope text, a list of senior staff and a list of shareholders.
 * loadData reads the company name and id from the intent extras, builds the three lists and their
 * adapters, then hands a listener to BusinessInfoPresenter and sends one request. When the
 * presenter answers, onLoaded writes into regInfoItems, staffs and holders, which are the same
 * lists the adapters were built on, and then notifies the adapters. Header clicks toggle each
 * section's visibility and arrow. The lists must be built before the request, because the callback
 * indexes regInfoItems and calls all three adapters.
 */
package com.elrivo.android.activity.querycom.cominfo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.android.R;
import com.elrivo.android.bean.BusinessInfoBean;
import com.elrivo.android.presenter.BusinessInfoPresenter;
import com.elrivo.android.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BusinessInfoAct extends MBaseActivity implements View.OnClickListener
{
    @BindView(R.id.rv_reg)
    RecyclerView rv_reg;//注册信息
     @BindView(R.id.rv_person)
     RecyclerView rv_person;//高管人员
   @BindView(R.id.tv_scope)
   TextView tv_scope;//经营范围

   @BindView(R.id.rl_regInfo)
    RelativeLayout rl_regInfo;
    @BindView(R.id.ll_regInfo)
    LinearLayout ll_regInfo;
     @BindView(R.id.iv_regInfo)
     ImageView iv_regInfo;

     @BindView(R.id.rl_person)
     RelativeLayout rl_person;
    @BindView(R.id.tv_personNum)
    TextView tv_personNum;
    @BindView(R.id.iv_main)
    ImageView iv_main;
     @BindView(R.id.ll_person)
     LinearLayout ll_person;

    @BindView(R.id.rl_shareHolder)
    RelativeLayout rl_shareHolder;
   @BindView(R.id.iv_holder)
   ImageView iv_holder;
   @BindView(R.id.ll_holder)
   LinearLayout ll_holder;

    @BindView(R.id.rv_shareHolder)
    RecyclerView rv_shareHolder;//股东信息
   @BindView(R.id.tv_holderNum)
   TextView tv_holderNum;

   /**
    * Row labels in display order. fillInfo writes content by index 0 to 12, so reordering or
    * adding a label needs the matching change there.
    */
   String[] labels=new String[]{"法人代表：","注册资本：","注册时间：","经营状态存续：","工商注册号：","组织机构代码：","统一信用代码：","企业类型：","行业：","营业期限：","核准日期：","登记机关：","注册地址："};
   /**
    * Backing lists handed to the adapters. Callbacks clear and refill them in place and then
    * notify, rather than assigning new lists, because each adapter was built on these list
    * objects.
    */
   List<RegInfoItem> regInfoItems=new ArrayList<>();
   List<BusinessInfoBean.Staff> staffs=new ArrayList<>();
   List<BusinessInfoBean.Holder> holders=new ArrayList<>();

   private BaseQuickAdapter<RegInfoItem, BaseViewHolder> regInfoAdapter;//注册信息行列表adapter
   private BaseQuickAdapter<BusinessInfoBean.Staff, BaseViewHolder> personAdapter;//高管人员列表adapter
   private BaseQuickAdapter<BusinessInfoBean.Holder, BaseViewHolder> holderAdapter;//股东列表adapter
   BusinessInfoPresenter presenter;
   BusinessInfoListener listener;
   /**
    * Both values stay empty when the intent carries no extras, and are then sent as the request
    * parameters.
    */
   private String orgName="";//企业名称
   private String tycId="";//企业的id

     /**
      * Each flag starts true. The first click on a header hides its section and flips the flag,
      * and the next click shows it again.
      */
     boolean regInfoCollapsed=true;//控制列表是否展开

    boolean personCollapsed=true;
    boolean holderCollapsed=true;

    /**
     * One registration row: a fixed label taken from labels and a value that starts as "-" and is
     * replaced by fillInfo.
     */
    class RegInfoItem{
          public String title;//行title
          public String content;//存储这行的内容
      }
    /**
     * Copies the bean's registration fields into the prebuilt rows by position and sets the scope
     * text. It needs initRegInfoList to have created all 13 rows, otherwise get() throws. It does
     * not notify the adapter itself; the caller does.
     */
    private void fillInfo(BusinessInfoBean data){
          regInfoItems.get(0).content=orDash(data.getLegalPerson());
        regInfoItems.get(1).content=orDash(data.getRegCapital());
        regInfoItems.get(2).content=orDash(data.getFoundDate());
        regInfoItems.get(3).content=orDash(data.getRegStatus());
        regInfoItems.get(4).content=orDash(data.getRegNumber());
        regInfoItems.get(5).content=orDash(data.getOrgNumber());
        regInfoItems.get(6).content=orDash(data.getCreditCode());
        regInfoItems.get(7).content=orDash(data.getCompanyOrgType());
        regInfoItems.get(8).content=orDash(data.getIndustry());


        // Operating period. With no start time the row is "-". Otherwise it is the start, then 至,
        // then the end or "-"; for example, start X with no end gives "X至-".
        if(StringUtils.isEmpty(data.getFromTime())){
            regInfoItems.get(9).content="-";
        }else {
            String time=data.getFromTime()+"至";
            time += StringUtils.isEmpty(data.getToTime()) ? "-" : data.getToTime();
            regInfoItems.get(9).content=time;
        }


        regInfoItems.get(10).content=orDash(data.getApprovedTime());
        regInfoItems.get(11).content=orDash(data.getRegInstitute());
        regInfoItems.get(12).content=orDash(data.getRegLocation());

        // The first 5 characters are the label 经营范围：, which gets grey colour and 0.98 relative
        // size. The two spaces after it and the scope text keep the TextView's own style.
        String scope="经营范围：  "+orDash(data.getBusinessScope());
        SpannableString spn = new SpannableString(scope);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#999999"));

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.98f);

        spn.setSpan(colorSpan1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spn.setSpan(relativeSizeSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_scope.setText(spn);
      }

    //用横线替换空
    public String orDash(String s){
        // Any value that StringUtils.isEmpty rejects becomes a single dash, so rows and the scope
        // line always show something.
        return !StringUtils.isEmpty(s)?s:"-";
    }
     /**
      * Builds the presenter callback. It must run before presenter.setListener in loadData, or the
      * presenter would receive a null listener.
      */
     private void initListener(){
        listener=new BusinessInfoListener() {
            @Override
            public void onLoaded(BusinessInfoBean data)
            {
                 // A null bean shows the empty state. Otherwise the content state is shown, and
                 // then the registration rows and both lists are filled.
                 if(data==null){
                     showEmpty();
                   return;
                 }else {
                     showContent();
                     fillInfo(data);
                     regInfoAdapter.notifyDataSetChanged();

                     //填充高管列表
                     if(data.getStaffs()!=null){
                         // The count is shown in full-width brackets; for example, 3 staff gives
                         // （3）. A null staff list skips this block and leaves the earlier count
                         // and rows as they were.
                         tv_personNum.setText("（"+data.getStaffs().size()+"）");
                         staffs.clear();
                         staffs.addAll(data.getStaffs());
                         personAdapter.notifyDataSetChanged();
                     }
                     //填充股东表
                     if(data.getHolders()!=null){
                         // Same pattern for shareholders: a null holder list leaves the previous
                         // count and rows untouched.
                         tv_holderNum.setText("（"+data.getHolders().size()+"）");
                         holders.clear();
                         holders.addAll(data.getHolders());
                         holderAdapter.notifyDataSetChanged();
                     }
                 }

            }

            @Override
            public void onFailed(String msg)
            {
                // Failure only switches the page state. Whatever is already in the lists stays.
                showFailure();
            }
        };

     }
     /**
      * Creates one row per label with "-" as its content, so the list shows dashes while loading.
      * It then attaches the adapter that fillInfo's changes are later shown through.
      */
     private void initRegInfoList(){
         //初始化注册信息
         for(int i=0;i<labels.length;i++){
            RegInfoItem item=new RegInfoItem();
            item.title=labels[i];
            item.content="-";
            regInfoItems.add(item);
         }

         LinearLayoutManager manager=new LinearLayoutManager(context);
         rv_reg.setLayoutManager(manager);

         //注册信息列表
         regInfoAdapter=new BaseQuickAdapter<RegInfoItem, BaseViewHolder>(R.layout.item_reg_info_list,regInfoItems) {
             @Override
             protected void convert(BaseViewHolder helper, RegInfoItem item) {
                 TextView tv_title=helper.getView(R.id.tv_title);
                 TextView tv_content=helper.getView(R.id.tv_content);

                 StringUtils.setText(tv_title,item.title);
                 StringUtils.setTextOrDefault(tv_content,item.content,"-");
             }
         };
         // The row count is fixed by labels, so paging is switched off.
         regInfoAdapter.setEnableLoadMore(false);
         rv_reg.setAdapter(regInfoAdapter);
     }

     private void initPersonList(){
         LinearLayoutManager manager=new LinearLayoutManager(context);
         rv_person.setLayoutManager(manager);

         personAdapter=new BaseQuickAdapter<BusinessInfoBean.Staff, BaseViewHolder>(R.layout.item_person_list,staffs) {
             @Override
             protected void convert(BaseViewHolder helper, BusinessInfoBean.Staff staff) {
                 TextView tv_name=helper.getView(R.id.tv_name);
                 TextView tv_position=helper.getView(R.id.tv_position);

                 StringUtils.setText(tv_name,staff.getName());

                 // Joins the staff member's role names with 、 and drops the trailing separator
                 // before bracketing; for example, [A, B] gives "A、B、" and then "（A、B）". No roles
                 // leaves an empty string, which setTextOrDefault shows as "-".
                 String position="";
                 List<String> types=staff.getTypeJoin();
                 if(types!=null&&types.size()>0){
                     for(int i=0;i<types.size();i++){
                         position+=types.get(i)+"、";
                     }
                 }
                 position=!StringUtils.isEmpty(position)?"（"+position.substring(0,position.length()-1)+"）":position;
                 StringUtils.setTextOrDefault(tv_position,position,"-");
                 }
         };
         personAdapter.setEnableLoadMore(false);
         rv_person.setAdapter(personAdapter);
     }

      private void initHolderList(){
          LinearLayoutManager manager=new LinearLayoutManager(context);
          rv_shareHolder.setLayoutManager(manager);

          holderAdapter=new BaseQuickAdapter<BusinessInfoBean.Holder, BaseViewHolder>(R.layout.item_share_holder,holders) {
              @Override
              protected void convert(BaseViewHolder helper, BusinessInfoBean.Holder holder) {
                  TextView tv_company=helper.getView(R.id.tv_company);
                  TextView tv_money=helper.getView(R.id.tv_money);
                  TextView tv_percent=helper.getView(R.id.tv_percent);
                  TextView tv_time=helper.getView(R.id.tv_time);

                  StringUtils.setText(tv_company,holder.getName());
                  // Only the first capital entry is shown. A null or empty capital list puts
                  // dashes in all three columns.
                  if(holder.getCapital()!=null&&!holder.getCapital().isEmpty()){
                    StringUtils.setTextOrDefault(tv_money,holder.getCapital().get(0).getAmomon(),"-");
                    StringUtils.setTextOrDefault(tv_percent,holder.getCapital().get(0).getPercent(),"-");
                    StringUtils.setTextOrDefault(tv_time,holder.getCapital().get(0).getTime(),"-");
                  }else {
                      StringUtils.setText(tv_money,"-");
                      StringUtils.setText(tv_percent,"-");
                      StringUtils.setText(tv_time,"-");
                  }
              }
          };
          holderAdapter.setEnableLoadMore(false);
          rv_shareHolder.setAdapter(holderAdapter);
      }


    @Override
    protected void loadData() {
          // Order matters: lists and adapters first, then the listener that uses them, then the
          // presenter wired to that listener, then the request.
          super.loadData();
        titleView.setTitle("工商信息");

        Bundle extras=getIntent().getExtras();
        if(extras!=null){
            orgName=extras.getString("orgName");
            tycId=extras.getString("tycId");
        }
        initRegInfoList();
        initPersonList();
        initHolderList();

        initListener();
        presenter=new BusinessInfoPresenter();
         presenter.setListener(listener);
        presenter.init();

        // The loading state is shown before the request, so onLoaded or onFailed replaces it. The
        // type value is sent as given, along with the name and id.
        showLoading();
        paramMap.put("enterpriseName",orgName);
        paramMap.put("tycId",tycId);
        paramMap.put("type","1-1");
       presenter.request(paramMap);
    }

    @Override
    public void onClick(View v) {
          // Each header hides its body when its flag is true and shows it when the flag is false,
          // swaps the arrow to match, and then flips the flag.
          switch (v.getId()){
              case R.id.rl_regInfo:
                  ll_regInfo.setVisibility(regInfoCollapsed?View.GONE:View.VISIBLE);
                  iv_regInfo.setImageDrawable(regInfoCollapsed?getResources().getDrawable(R.drawable.arrow_down):getResources().getDrawable(R.drawable.arrow_up));
                    regInfoCollapsed=!regInfoCollapsed;
                  break;
              case R.id.rl_person:
                  ll_person.setVisibility(personCollapsed?View.GONE:View.VISIBLE);
                  iv_main.setImageDrawable(personCollapsed?getResources().getDrawable(R.drawable.arrow_down):getResources().getDrawable(R.drawable.arrow_up));
                  personCollapsed=!personCollapsed;
                  break;

              case R.id.rl_shareHolder:
                  ll_holder.setVisibility(holderCollapsed?View.GONE:View.VISIBLE);
                  iv_holder.setImageDrawable(holderCollapsed?getResources().getDrawable(R.drawable.arrow_down):getResources().getDrawable(R.drawable.arrow_up));
                  holderCollapsed=!holderCollapsed;
                  break;
          }
    }

    @Override
    protected void initListeners() {

    }
    @Override
    protected void bindEvents() {
        super.bindEvents();

        rl_regInfo.setOnClickListener(this);
        rl_person.setOnClickListener(this);
        rl_shareHolder.setOnClickListener(this);
    }

    @Override
    public View createContentView() {
        // Inflates the page layout without a parent, stores it in the inherited contentView field
        // and returns it.
        contentView= LayoutInflater.from(this).inflate(R.layout.activity_business_info,null);
        return contentView;
    }


    /**
     * Callback the presenter calls with the loaded bean or a failure message. onLoaded treats a
     * null bean as an empty result.
     */
    public interface BusinessInfoListener{
          void onLoaded(BusinessInfoBean data);
          void onFailed(String msg);
    }
}
