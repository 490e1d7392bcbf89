/*
 * Shows a filter screen with four grids of toggle chips (keyed by project size, owner type,
 * decoration state and recommendation) plus a start and end date, all prefilled from the launching
 * Intent's extras. onCreate inflates the layout and binds the views, then initViews reads the
 * extras and builds each grid. Each grid keeps a names list and a Boolean flags list at matching
 * indexes; its adapter reads the flags when drawing a chip and its click handler flips them. On
 * confirm the flags are turned back into comma-joined label strings and an int under the same keys
 * they were read from. Because the format matches, the returned extras can serve as the next
 * launch's input.
 */
package com.elrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.utils.dialog.SelectDateDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProjectTypeFilterActivity extends AppCompatActivity {

  @BindView(R.id.rv_investment)
  RecyclerView rvInvestment;
  @BindView(R.id.rv_owner)
  RecyclerView rvOwner;
  @BindView(R.id.rv_decoration)
  RecyclerView rvDecoration;
  @BindView(R.id.rv_recommend)
  RecyclerView rvRecommend;
  @BindView(R.id.tv_start_time)
  TextView tvStartTime;
  @BindView(R.id.tv_end_time)
  TextView tvEndTime;
  /**
   * Extras of the launching Intent, assigned in initViews before any setup method reads it.
   */
  private Bundle arguments;

  /**
   * Fixed chip labels; array order is the display order and the index shared with the matching
   * names and selected lists.
   */
  private String[] sizeOptions = {"大型", "普通", "小型"};
  private String[] ownerOptions = {"外资", "政府", "商业"};
  private String[] decorationOptions = {"精装修", "简单装修", "无装修", "未确定"};
  private String[] recommendOptions = {"推荐项目", "普通项目"};

  /**
   * Each names list and its selected list are filled in the same loop, so index i in one matches
   * index i in the other.
   */
  private List<String> projectSizeNames;
  private List<String> ownerNames;
  private List<String> decorationNames;
  private List<Boolean> projectSizeSelected;
  private List<Boolean> ownerSelected;
  private List<Boolean> decorationSelected;
  private BaseQuickAdapter<String, BaseViewHolder> investmentAdapter;
  private BaseQuickAdapter<String, BaseViewHolder> ownerAdapter;
  private BaseQuickAdapter<String, BaseViewHolder> decorationAdapter;
  @BindView(R.id.tv_recommend_tip)
  TextView tvRecommendTip;
  private SelectDateDialog dateDialog;
  /**
   * Start date from the extras, passed to the date dialog as its initial start; dialog results
   * update the TextViews, not this field.
   */
  private String startTime = "";
  private String endTime = "";
  private BaseQuickAdapter<String, BaseViewHolder> recommendAdapter;
  private List<Boolean> recommendSelected;
  private List<String> recommendNames;

  /**
   * Builds the size grid: three columns, scrolling left to the enclosing container, and initial
   * flags taken from the projectSize extra.
   */
  private void setupInvestmentList() {
    rvInvestment.setLayoutManager(new GridLayoutManager(this, 3));
    rvInvestment.setNestedScrollingEnabled(false);
    rvInvestment.setFocusableInTouchMode(false);

    projectSizeNames = new ArrayList<>();
    projectSizeSelected = new ArrayList<>();
    String size = arguments.getString("projectSize", "");
    if (!TextUtils.isEmpty(size)) {
      for (int i = 0; i < sizeOptions.length; i++) {
        projectSizeNames.add(sizeOptions[i]);
        // Preselection is a substring test: if the extra holds the first and third labels joined
        // by a comma, those two flags become true and the second stays false; text matching no
        // label selects nothing.
        projectSizeSelected.add(size.contains(sizeOptions[i]));
      }

    } else {
      // Empty or missing extra: every option starts unselected.
      for (int i = 0; i < sizeOptions.length; i++) {
        projectSizeNames.add(sizeOptions[i]);
        projectSizeSelected.add(false);
      }

    }
    // convert runs for each bound row; it paints the chip filled with white text when its flag is
    // set and outlined with dark text otherwise, reading the flag by adapter position rather than
    // by label.
    investmentAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fictitious_search1,
        projectSizeNames) {
      @Override
      protected void convert(BaseViewHolder helper, String item) {

        final TextView textView = (TextView) helper.getView(R.id.tv_name);
        textView.setTag(item);
        if (textView.getTag().equals(item)) {
          textView.setText(item);
          if (projectSizeSelected.get(helper.getAdapterPosition())) {
            textView.setBackgroundResource(R.drawable.shape_blue_blue_round);
            textView.setTextColor(getResources().getColor(R.color.white));
          } else {
            textView.setBackgroundResource(R.drawable.shape_blue_transport_round);
            textView.setTextColor(getResources().getColor(R.color.font_black_40));
          }
        }
      }
    };
    rvInvestment.setAdapter(investmentAdapter);
    investmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // A tap only flips the flag; notifyDataSetChanged redraws every chip so convert picks up
        // the new state.
        projectSizeSelected.set(i, !projectSizeSelected.get(i));
        adapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * Same layout and toggle pattern as the size grid, with initial flags taken from the ownerType
   * extra.
   */
  private void setupOwnerList() {
    rvOwner.setLayoutManager(new GridLayoutManager(this, 3));
    rvOwner.setNestedScrollingEnabled(false);
    rvOwner.setFocusableInTouchMode(false);

    ownerNames = new ArrayList<>();
    ownerSelected = new ArrayList<>();
    String owner = arguments.getString("ownerType", "");
    if (!TextUtils.isEmpty(owner)) {
      for (int i = 0; i < ownerOptions.length; i++) {
        ownerNames.add(ownerOptions[i]);
        // Substring match as for size: any label found inside the ownerType extra starts selected.
        ownerSelected.add(owner.contains(ownerOptions[i]));
      }

    } else {
      for (int i = 0; i < ownerOptions.length; i++) {
        ownerNames.add(ownerOptions[i]);
        ownerSelected.add(false);
      }

    }
    ownerAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fictitious_search1,
        ownerNames) {
      @Override
      protected void convert(BaseViewHolder helper, String item) {

        final TextView textView = (TextView) helper.getView(R.id.tv_name);
        textView.setTag(item);
        if (textView.getTag().equals(item)) {
          textView.setText(item);
          if (ownerSelected.get(helper.getAdapterPosition())) {
            textView.setBackgroundResource(R.drawable.shape_blue_blue_round);
            textView.setTextColor(getResources().getColor(R.color.white));
          } else {
            textView.setBackgroundResource(R.drawable.shape_blue_transport_round);
            textView.setTextColor(getResources().getColor(R.color.font_black_40));
          }
        }
      }
    };
    rvOwner.setAdapter(ownerAdapter);
    ownerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        ownerSelected.set(i, !ownerSelected.get(i));
        adapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * Same pattern again, with initial flags taken from the decorateSituation extra.
   */
  private void setupDecorationList() {
    rvDecoration.setLayoutManager(new GridLayoutManager(this, 3));
    rvDecoration.setNestedScrollingEnabled(false);
    rvDecoration.setFocusableInTouchMode(false);

    decorationNames = new ArrayList<>();
    decorationSelected = new ArrayList<>();
    String deco = arguments.getString("decorateSituation", "");
    if (!TextUtils.isEmpty(deco)) {
      for (int i = 0; i < decorationOptions.length; i++) {
        decorationNames.add(decorationOptions[i]);
        // Each decoration label that appears inside the extra starts selected.
        decorationSelected.add(deco.contains(decorationOptions[i]));
      }

    } else {
      for (int i = 0; i < decorationOptions.length; i++) {
        decorationNames.add(decorationOptions[i]);
        decorationSelected.add(false);
      }

    }
    decorationAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fictitious_search1,
        decorationNames) {
      @Override
      protected void convert(BaseViewHolder helper, String item) {

        final TextView textView = (TextView) helper.getView(R.id.tv_name);
        textView.setTag(item);
        if (textView.getTag().equals(item)) {
          textView.setText(item);
          if (decorationSelected.get(helper.getAdapterPosition())) {
            textView.setBackgroundResource(R.drawable.shape_blue_blue_round);
            textView.setTextColor(getResources().getColor(R.color.white));
          } else {
            textView.setBackgroundResource(R.drawable.shape_blue_transport_round);
            textView.setTextColor(getResources().getColor(R.color.font_black_40));
          }
        }
      }
    };
    rvDecoration.setAdapter(decorationAdapter);
    decorationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        decorationSelected.set(i, !decorationSelected.get(i));
        adapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * Unlike the other grids, this one gets its initial state from a single int rather than a label
   * string.
   */
  private void setupRecommendList() {
    rvRecommend.setLayoutManager(new GridLayoutManager(this, 3));
    rvRecommend.setNestedScrollingEnabled(false);
    rvRecommend.setFocusableInTouchMode(false);

    recommendNames = new ArrayList<>();
    recommendSelected = new ArrayList<>();
    // A missing isrecom defaults to 0, which the branches below map to both chips selected.
    int recommend = arguments.getInt("isrecom", 0);

    // The labels are added unconditionally; only the flags depend on isrecom.
    for (int i = 0; i < recommendOptions.length; i++) {

      recommendNames.add(recommendOptions[i]);
    }
    // 0: both selected, 1: recommended only, 2: ordinary only, -1: none
    if (recommend == 0) {
      recommendSelected.add(true);
      recommendSelected.add(true);

    } else if (recommend == 1) {
      recommendSelected.add(true);
      recommendSelected.add(false);

    } else if (recommend == 2) {
      recommendSelected.add(false);
      recommendSelected.add(true);

    } else if (recommend == -1) {
      recommendSelected.add(false);
      recommendSelected.add(false);
    }

    // Drawn like the other grids; flag index 0 belongs to the first label and index 1 to the
    // second, matching the pairs added above.
    recommendAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fictitious_search1,
        recommendNames) {
      @Override
      protected void convert(BaseViewHolder helper, String item) {

        final TextView textView = (TextView) helper.getView(R.id.tv_name);
        textView.setTag(item);
        if (textView.getTag().equals(item)) {
          textView.setText(item);
          if (recommendSelected.get(helper.getAdapterPosition())) {
            textView.setBackgroundResource(R.drawable.shape_blue_blue_round);
            textView.setTextColor(getResources().getColor(R.color.white));
          } else {
            textView.setBackgroundResource(R.drawable.shape_blue_transport_round);
            textView.setTextColor(getResources().getColor(R.color.font_black_40));
          }
        }
      }
    };
    rvRecommend.setAdapter(recommendAdapter);
    recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Each chip toggles on its own, so the user can reach all four combinations the int
        // encoding covers.
        recommendSelected.set(i, !recommendSelected.get(i));
        adapter.notifyDataSetChanged();
      }
    });

  }

  /**
   * Must run after ButterKnife.bind because it writes to bound views, and it sets arguments before
   * the setup methods that read it.
   */
  public void initViews() {

    arguments = getIntent().getExtras();

    setupInvestmentList();
    setupOwnerList();
    setupDecorationList();
    setupRecommendList();

    // Colours only the first character of the tip red; EXCLUSIVE_INCLUSIVE means text later
    // inserted right after that character would take the colour too.
    SpannableString ss = new SpannableString(getResources().getString(R.string.recommend_situation_tip));
    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0000"));
    ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    tvRecommendTip.setText(ss);

    // A date replaces the TextView text only when its extra is non-empty; otherwise the layout's
    // own text stays.
    startTime = arguments.getString("startTime", "");
    if (!TextUtils.isEmpty(startTime)) {
      tvStartTime.setText(startTime);
    }
    endTime = arguments.getString("endTime", "");
    if (!TextUtils.isEmpty(endTime)) {
      tvEndTime.setText(endTime);
    }
  }

  /**
   * Handles confirm, cancel, clear and both date fields, dispatching on view id.
   */
  @OnClick({R.id.tv_confirm, R.id.tv_cancel, R.id.tv_clear, R.id.tv_start_time,
      R.id.tv_end_time})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_confirm:
        // Each selected label is appended with a trailing comma, e.g. first and third sizes
        // selected gives "label1,label3," before the trim further down.
        StringBuilder projectSizeBuilder = new StringBuilder();
        for (int i = 0; i < projectSizeSelected.size(); i++) {
          if (projectSizeSelected.get(i)) {
            projectSizeBuilder.append(projectSizeNames.get(i) + ",");
          }
        }
        StringBuilder ownerBuilder = new StringBuilder();
        for (int i = 0; i < ownerSelected.size(); i++) {
          if (ownerSelected.get(i)) {
            ownerBuilder.append(ownerNames.get(i) + ",");
          }
        }
        StringBuilder decoBuilder = new StringBuilder();
        for (int i = 0; i < decorationSelected.size(); i++) {
          if (decorationSelected.get(i)) {
            decoBuilder.append(decorationNames.get(i) + ",");
          }
        }

        // Same encoding as the "isrecom" extra read in setupRecommendList
        int recommend = 0;
        // Later checks override earlier ones: first only gives 1, second only gives 2, both give 0
        // and neither gives -1. With both set, the value goes 1, then 2, then the both-check
        // resets it to 0.
        if (recommendSelected.get(0)) {
          recommend = 1;
        }
        if (recommendSelected.get(1)) {
          recommend = 2;
        }
        if (recommendSelected.get(0) && recommendSelected.get(1)) {
          recommend = 0;
        }
        if (!recommendSelected.get(0) && !recommendSelected.get(1)) {
          recommend = -1;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Drops the trailing comma when anything was chosen; with nothing chosen the key is still
        // written as an empty string, which the setup code reads back as all unselected.
        if (!TextUtils.isEmpty(projectSizeBuilder.toString())) {
          bundle.putString("projectSize", projectSizeBuilder.substring(0, projectSizeBuilder.length() - 1));
        } else {
          bundle.putString("projectSize", "");
        }
        if (!TextUtils.isEmpty(ownerBuilder.toString())) {
          bundle.putString("ownerType", ownerBuilder.substring(0, ownerBuilder.length() - 1));
        } else {
          bundle.putString("ownerType", "");
        }
        if (!TextUtils.isEmpty(decoBuilder.toString())) {
          bundle.putString("decorateSituation", decoBuilder.substring(0, decoBuilder.length() - 1));
        } else {
          bundle.putString("decorateSituation", "");
        }
        bundle.putInt("isrecom", recommend);
        // Dates come from the TextViews, so whatever the dialog or a clear left there, possibly
        // empty, is what gets returned.
        bundle.putString("startTime", tvStartTime.getText().toString());
        bundle.putString("endTime", tvEndTime.getText().toString());

        intent.putExtras(bundle);

        // RESULT_OK with the bundle closes the screen; the launcher receives the bundle through
        // its activity-result callback.
        setResult(Activity.RESULT_OK, intent);
        finish();
        break;
      case R.id.tv_cancel:
        // Cancel sets no result Intent, so the launcher receives no extras.
        setResult(Activity.RESULT_CANCELED);
        finish();
        break;
      case R.id.tv_clear:
        // Clear empties only the two date fields; chip selections are left as they are.
        tvStartTime.setText("");
        tvEndTime.setText("");
        break;
      case R.id.tv_start_time:
      case R.id.tv_end_time:
        // Any dialog still showing is dismissed before a new one is created, so only one date
        // dialog is open at a time.
        if (dateDialog != null && dateDialog.getDialog() != null && dateDialog.getDialog().isShowing()) {
          dateDialog.dismiss();
        }
        dateDialog = new SelectDateDialog();
        dateDialog.setStartDate(startTime);
        // The dialog reports both ends together, so tapping either date field sets the start and
        // the end at once.
        dateDialog.setOnSureListener(new SelectDateDialog.SureListener() {
          @Override
          public void onSure(String start, String end) {
            tvStartTime.setText(start);
            tvEndTime.setText(end);
          }
        });
        dateDialog.show(getSupportFragmentManager(), SelectDateDialog.class.getName());
        break;
    }
  }

  /**
   * Order matters: the layout must be set before binding, and binding must happen before initViews
   * touches the views.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_project_type_filter);

    ButterKnife.bind(this);

    initViews();
  }

}
