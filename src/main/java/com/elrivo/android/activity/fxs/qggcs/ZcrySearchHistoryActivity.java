/*
 * Runs a name search for registered staff and keeps a short history of past search terms in
 * preferences under "staff_search". reloadPage builds the history list from that stored JSON, and
 * performSearch, the history rows and the date and level filter dialogs all fill queryParams and
 * hand it to RegisterStaffPresenter. The presenter answers through onStaffLoaded or onLoadFailed,
 * which append pages to staffList and switch between the result list and the empty, fail and
 * no-permission layouts. Tapping a result fetches its detail in a TaskExecutor task and opens
 * ZcryDetailActivity. staffList, resultAdapter and queryParams are created in initListeners, so
 * every search path needs that to have run first.
 */
package com.elrivo.android.activity.fxs.qggcs;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.RegisterStaff;
import com.elrivo.android.bean.RegisterStaff.ListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.ZcrySearchDetailBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.interf.CancelQueryListener;
import com.elrivo.android.interf.StaffResultView;
import com.elrivo.android.presenter.RegisterStaffPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.dialog.RegisterDateDialog;
import com.elrivo.android.utils.dialog.RegisterLevelDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZcrySearchHistoryActivity extends BaseActivity implements StaffResultView,
    com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {

  /**
   * Backing list handed to resultAdapter, so changes here show after a notify call. Each new
   * search or filter change clears it, and onStaffLoaded appends one page at a time.
   */
  private List<ListBean> staffList;

  private com.chad.library.adapter.base.BaseQuickAdapter<ListBean, com.chad.library.adapter.base.BaseViewHolder> resultAdapter;

  /**
   * 搜索的当前页
   */
  private int page = 1;

  /**
   * Register level sent as "registertype". It stays empty until a level is picked and goes back to
   * empty when the level dialog returns "不限".
   */
  private String levelType = "";

  /**
   * Date sent as "etime". It is null until the date dialog returns, so early searches put a null
   * value into queryParams.
   */
  private String endTime;

  /**
   * Kept in a field so a second tap on the date filter can tell whether this dialog is still
   * showing.
   */
  private RegisterDateDialog dateDialog;

  private ImageView backButton;
  private TextView companyLibUpdateText;

  private TextView searchButton;

  private EditText searchEdit;

  private FrameLayout levelLayout;

  private FrameLayout dateLayout;

  private RecyclerView resultList;

  private LinearLayout historyLayout;
  private RecyclerView historyList;
  private ImageView deleteAllButton;
  private TextView noHistoryText;

  private ProgressBar progressBar;
  private LinearLayout failLayout;
  private LinearLayout emptyLayout;
  private LinearLayout noPermissionLayout;

  private TextView levelText;
  private TextView dateText;

  private RegisterStaffPresenter presenter;

  /**
   * One map reused by every query. Keys set by an earlier search stay in it unless overwritten, so
   * each search path rewrites all six keys before calling the presenter.
   */
  private Map<String, String> queryParams;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_zcry_search_history;
  }

  @Override
  protected void initViews() {
    backButton = (ImageView) findViewById(R.id.img_left);
    searchButton = (TextView) findViewById(R.id.txt_search);
    searchEdit = (EditText) findViewById(R.id.edit_search);
    levelLayout = (FrameLayout) findViewById(R.id.ll_level);
    levelText = (TextView) findViewById(R.id.tv_level);
    dateLayout = (FrameLayout) findViewById(R.id.ll_date);
    dateText = (TextView) findViewById(R.id.tv_date);
    resultList = (RecyclerView) findViewById(R.id.rv);
    historyLayout = (LinearLayout) findViewById(R.id.view_history);
    deleteAllButton = (ImageView) findViewById(R.id.iv_delete_all);
    historyList = (RecyclerView) findViewById(R.id.rv_history);
    noHistoryText = (TextView) findViewById(R.id.tv_no_history);
    progressBar = (ProgressBar) findViewById(R.id.progress);
    failLayout = (LinearLayout) findViewById(R.id.ll_fail_parent);
    emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_parent);
    noPermissionLayout = (LinearLayout) findViewById(R.id.ll_no_permission);
    companyLibUpdateText = (TextView) findViewById(R.id.tv_company_lib_update);

    // Turns the keyboard's action key into a search key, which the listener below picks up.
    searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Also accepts a hardware Enter key, for keyboards that send a key event instead of the
        // search action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          KeyboardUtils.hideSoftInput(searchEdit, ZcrySearchHistoryActivity.this);
          performSearch(searchEdit.getText().toString());
          return true;
        }
        return false;
      }
    });
  }

  @Override
  protected void loadData() {
    reloadPage();
  }

  @Override
  protected void initListeners() {
    // The presenter must be attached before any search, because its results come back through this
    // activity's StaffResultView methods.
    presenter = new RegisterStaffPresenter();
    presenter.init();
    presenter.attachView(this);
    queryParams = new HashMap<>();
    initResultList();
  }

  /**
   * 开放监听返回按钮的方法
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Every back-key event is consumed here, so super never sees it. finish runs only on the first
    // ACTION_DOWN (repeat count 0), so holding the key or releasing it does not finish twice.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
        finish();
      }
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  protected void bindEvents() {
    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        switch (view.getId()) {
          case R.id.img_left:
            KeyboardUtils.setSoftInputVisible(ZcrySearchHistoryActivity.this, false);
            finish();
            break;
          case R.id.txt_search:
            // 搜索，并保存为历史记录前4个
            KeyboardUtils.hideSoftInput(searchEdit, ZcrySearchHistoryActivity.this);
            performSearch(searchEdit.getText().toString());
            break;
          case R.id.ll_date:
            // Ignores the tap while the dialog from an earlier tap is still on screen, so two date
            // pickers never stack.
            if (dateDialog != null && dateDialog.getDialog() != null
                && dateDialog.getDialog().isShowing()) {
              return;
            }
            dateDialog = new RegisterDateDialog();
            dateDialog.setSelectedDate(endTime);
            dateDialog.setListener(new CancelQueryListener() {
              @Override
              public void onResult(String date) {
                // The filter dialogs need text in the box, and they re-run queryParams with the
                // name that is typed now.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                  // endTime changes only when there is a name to search. With an empty box the
                  // picked date is dropped and the label keeps its old text.
                  endTime = date;
                  page = 1;
                  queryParams.put("page", String.valueOf(page));
                  queryParams.put("etime", endTime);
                  queryParams.put("name", searchEdit.getText().toString());
                  queryParams.put("registertype", levelType);
                  // certificateid is always sent empty, and pageSize is always 10, which
                  // onStaffLoaded uses as its last-page test.
                  queryParams.put("certificateid", "");
                  queryParams.put("pageSize", String.valueOf(10));
                  dateText.setText(endTime);
                  showLoading();
                  // Old rows are cleared before the new query so the results for the new filter
                  // start from page 1.
                  staffList.clear();
                  resultAdapter.notifyDataSetChanged();
                  presenter.search(queryParams);
                } else {
                  ToastUtils.show(ZcrySearchHistoryActivity.this,
                      getResources().getString(R.string.please_input_register_staff_name));
                }

              }
            });
            dateDialog.show(getSupportFragmentManager(), RegisterDateDialog.class.getSimpleName());
            break;
          case R.id.ll_level:
            // A new level dialog is made on every tap, with no guard like the date dialog's, and
            // it opens on the current levelType.
            RegisterLevelDialog levelDialog = new RegisterLevelDialog();
            levelDialog.setSelectedLevel(levelType);
            levelDialog.setOnSelectListener(new CancelQueryListener() {
              @Override
              public void onResult(String levelStr) {
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                  page = 1;
                  queryParams.put("page", String.valueOf(page));
                  // Choosing "不限" clears the filter: registertype goes out empty while the label
                  // still shows the chosen text.
                  if (!"不限".equals(levelStr)) {
                    levelType = levelStr;
                  } else {
                    levelType = "";
                  }
                  queryParams.put("registertype", levelType);
                  queryParams.put("name", searchEdit.getText().toString());
                  queryParams.put("certificateid", "");
                  queryParams.put("etime", endTime);
                  queryParams.put("pageSize", String.valueOf(10));
                  levelText.setText(levelStr);
                  showLoading();
                  staffList.clear();
                  resultAdapter.notifyDataSetChanged();
                  presenter.search(queryParams);
                } else {
                  ToastUtils.show(ZcrySearchHistoryActivity.this,
                      getResources().getString(R.string.please_input_register_staff_name));
                }

              }
            });
            levelDialog.show(getSupportFragmentManager(), RegisterLevelDialog.class.getSimpleName());
            break;
          case R.id.tv_company_lib_update:
            // Opens the member centre only for a logged-in user. Otherwise the tap does nothing.
            if (TApplication.isLogin()) {
              IntentUtils.startActivity(ZcrySearchHistoryActivity.this, MemberCenterActivity.class);
            }
            break;
          default:
            break;
        }
      }
    };
    backButton.setOnClickListener(onClickListener);
    searchButton.setOnClickListener(onClickListener);
    dateLayout.setOnClickListener(onClickListener);
    levelLayout.setOnClickListener(onClickListener);
    companyLibUpdateText.setOnClickListener(onClickListener);
  }

  /**
   * 执行搜索的方法（包括搜索历史记录操作及界面更新）
   */
  private void performSearch(String text) {
    // An empty box only shows a toast. No history is saved and no request is made.
    if (TextUtils.isEmpty(text)) {
      ToastUtils.show(this,
          getResources().getString(R.string.please_input_register_staff_name));
    } else {
      //保存当前搜索的5条历史记录
      SpUtils preferenceStore = SpUtils.getInstance(
          ZcrySearchHistoryActivity.this);
      // History is stored as a Gson JSON array of strings. An empty or missing value counts as no
      // history.
      String jsonStr = preferenceStore.get("staff_search");
      List<String> list = new ArrayList<>();
      // The new term always goes first, followed by at most four older ones.
      list.add(text);
      com.google.gson.Gson gson = new com.google.gson.Gson();
      if (!TextUtils.isEmpty(jsonStr)) {
        List<String> savedList = gson
            .fromJson(jsonStr, new com.google.gson.reflect.TypeToken<List<String>>() {
            }.getType());
        if (savedList != null && savedList.size() > 0) {
          for (int i = 0; i < savedList.size(); i++) {
            // Only the first four saved entries are looked at, and any that equal the new term are
            // skipped. Example: saved [a,b,c,d,e] with search "c" gives [c,a,b,d]; with search "x"
            // it gives [x,a,b,c,d].
            if (i < 4) {
              if (!text.equals(savedList.get(i))) {
                list.add(savedList.get(i));
              }
            }
          }
        }
      }
      // The history is saved before the request, so a term is kept even if the search then fails.
      preferenceStore.putString("staff_search", gson.toJson(list));
      // A new search restarts paging. page is raised only after a non-empty page loads, so
      // load-more then asks for page 2.
      page = 1;
      staffList.clear();
      resultAdapter.notifyDataSetChanged();
      showLoading();
      queryParams.put("name", text);
      queryParams.put("registertype", levelType);
      queryParams.put("certificateid", "");
      queryParams.put("etime", endTime);
      queryParams.put("page", String.valueOf(page));
      queryParams.put("pageSize", String.valueOf(10));
      presenter.search(queryParams);

    }
  }

  /**
   * Reads the saved history and binds it to the history RecyclerView. The list, adapter and store
   * are captured in final locals, so the delete and click handlers below all change the same list
   * object and write it back.
   */
  public void reloadPage() {
    // The layout manager is set even when there is no history to show.
    historyList.setLayoutManager(new LinearLayoutManager(this));
    final SpUtils preferenceStore = SpUtils
        .getInstance(this);
    String jsonStr = preferenceStore.get("staff_search");
    final com.google.gson.Gson gson = new com.google.gson.Gson();
    if (!TextUtils.isEmpty(jsonStr)) {
      // This local shadows the historyList field, which is why the view is reached later as
      // this.historyList.
      final List<String> historyList = gson
          .fromJson(jsonStr, new com.google.gson.reflect.TypeToken<List<String>>() {
          }.getType());
      if (historyList != null && historyList.size() > 0) {
        final com.chad.library.adapter.base.BaseQuickAdapter historyAdapter =
            new com.chad.library.adapter.base.BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder>(
                R.layout.item_search_history, historyList) {
              @Override
              protected void convert(final com.chad.library.adapter.base.BaseViewHolder holder, String s) {
                holder.setText(R.id.txt_title, s);
                holder.getView(R.id.img_del).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    DialogUtils.showConfirmDialog(ZcrySearchHistoryActivity.this,
                        "要删除历史记录吗？",
                        ZcrySearchHistoryActivity.this.getString(R.string.activity_qggc_info_search8),
                        ZcrySearchHistoryActivity.this.getString(R.string.sure),
                        ZcrySearchHistoryActivity.this.getString(R.string.cancel),
                        new CustomDialog.ButtonClickListener() {
                          @Override
                          public void onAction(CustomDialog dialog,
                              int action, Object o) {
                            dialog.dismiss();
                            // Removes the entry at the holder's current adapter position, then
                            // writes the shortened list back as JSON so the next reloadPage
                            // matches what is on screen.
                            historyList.remove(holder.getAdapterPosition());
                            notifyDataSetChanged();
                            preferenceStore.putString("staff_search",
                                gson.toJson(historyList));
                          }
                        }, new CustomDialog.ButtonClickListener() {
                          @Override
                          public void onAction(CustomDialog dialog,
                              int action, Object o) {
                            dialog.dismiss();
                          }
                        });
                  }
                });
              }
            };
        // The all-delete button and the no-history text are switched only here, once the list is
        // known to be non-empty.
        this.historyList.setAdapter(historyAdapter);
        deleteAllButton.setVisibility(View.VISIBLE);
        noHistoryText.setVisibility(View.GONE);
        historyAdapter
            .setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
              @Override
              public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view,
                  int position) {
                // Fills the box with the tapped term and puts the cursor at its end. The search
                // then runs through performSearch, which also moves the term to the front of the
                // stored history.
                searchEdit.setText(historyList.get(position));
                searchEdit.setSelection(
                    historyList.get(position).length());

                performSearch(historyList.get(position));

              }
            });
        deleteAllButton.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            // 清空历史
            DialogUtils.showConfirmDialog(
                ZcrySearchHistoryActivity.this.getActivity(),
                getString(R.string.activity_qggc_info_search6),
                getString(R.string.activity_qggc_info_search7),
                getString(R.string.sure),
                getString(R.string.cancel),
                new CustomDialog.ButtonClickListener() {
                  @Override
                  public void onAction(CustomDialog dialog,
                      int action, Object o) {
                    dialog.dismiss();
                    // Clears the in-memory list and stores "", which the empty check above treats
                    // as no history on the next load.
                    historyList.clear();
                    historyAdapter.notifyDataSetChanged();
                    preferenceStore.putString("staff_search", "");
                    deleteAllButton
                        .setVisibility(View.GONE);
                    noHistoryText
                        .setVisibility(View.VISIBLE);
                  }
                },
                new CustomDialog.ButtonClickListener() {
                  @Override
                  public void onAction(CustomDialog dialog,
                      int action, Object o) {
                    dialog.dismiss();
                  }
                });
          }
        });
      } else {
        // A stored value that parses to null or to an empty array is shown the same way as no
        // value at all.
        deleteAllButton.setVisibility(View.GONE);
        noHistoryText.setVisibility(View.VISIBLE);
      }
    } else {
      deleteAllButton.setVisibility(View.GONE);
      noHistoryText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 初始化结果列表
   */
  public void initResultList() {
    // The list object must be created before the adapter, because the adapter is given this exact
    // instance to display.
    staffList = new ArrayList<>();
    resultList.setLayoutManager(new LinearLayoutManager(this));
    resultAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<ListBean, com.chad.library.adapter.base.BaseViewHolder>(
        R.layout.item_qggcs_search_result_listview, staffList) {
      @Override
      protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, ListBean object) {
        TextView name = (TextView) holder.getView(R.id.txt_name);
        TextView company = (TextView) holder.getView(R.id.txt_content);
        // Names are rendered as HTML, so markup inside the name text is shown as styled text.
        name.setText(Html.fromHtml(object.getName()));
        company.setText(object.getCompany());
        // f is the adapter's own context field
        name.setPadding(ScreenUtils.dp2px(mContext, 15.0F), ScreenUtils.dp2px(mContext, 15.0F),
            ScreenUtils.dp2px(mContext, 15.0F), ScreenUtils.dp2px(mContext, 7.0F));
        company.setVisibility(View.VISIBLE);
      }
    };
    resultAdapter.setOnItemClickListener(this);
    resultList.setAdapter(resultAdapter);

    // 加载更多
    resultAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {

        queryParams.put("page", String.valueOf(page));
        presenter.search(queryParams);
      }
    }, resultList);
    // Load-more is switched off while the visible rows do not fill the list, so a short first page
    // does not trigger a second request.
    resultAdapter.disableLoadMoreIfNotFullPage(resultList);
    resultAdapter.setEnableLoadMore(true);
  }

  @Override
  public void onStaffLoaded(BaseModel<RegisterStaff> staffModel) {
    // 关闭加载更多动画
    resultAdapter.loadMoreComplete();

    progressBar.setVisibility(View.GONE);
    // Only status "10000" counts as success. Any other status hides the results and shows the
    // no-permission layout.
    if (staffModel.status.equals("10000")) {
      List<ListBean> list = staffModel.data.getList();
      if (list != null && list.size() > 0) {
        resultList.setVisibility(View.VISIBLE);
        staffList.addAll(list);
        // A page with fewer than 10 rows is taken as the last one, and load-more is stopped.
        // Example: 7 rows are added, then loadMoreEnd is called.
        if (list.size() < 10) { // 10代表pageSize
          resultAdapter.loadMoreEnd();
        }
        resultAdapter.notifyDataSetChanged();
        // page moves on only after a non-empty page. An empty reply leaves it unchanged and adds
        // nothing.
        page++;
      }
      // The empty layout is shown only when no page of the current search has returned any row.
      if (staffList.size() == 0) {
        emptyLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
        noPermissionLayout.setVisibility(View.GONE);
      }
    } else {
      resultList.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.GONE);
      failLayout.setVisibility(View.GONE);
      noPermissionLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Fetches one staff member's detail and opens the detail screen. A non-success status shows a
   * confirm dialog instead.
   */
  protected void loadDetail(final ListBean item) {
    // The API call runs in doInBackground, and its ResponseBean is passed to onSuccess or
    // onFailure. The callback is given the wait message and the flag true.
    TaskExecutor.execute(new TaskCallback(this, getResources().getString(R.string.process_handle_wait), true) {
      @Override
      public ResponseBean doInBackground() {
        return ApiClient.getStaffDetail(ZcrySearchHistoryActivity.this, item.getId());
      }

      @Override
      public void onSuccess(ResponseBean responseBean) {
        // On "10000" the response object is cast to ZcrySearchDetailBean, so the API must return
        // that type for this status.
        if (responseBean.getStatus().equals("10000")) {
          ZcrySearchDetailBean bean = (ZcrySearchDetailBean) responseBean.getObject();
          Bundle bundle = new Bundle();
          // The detail bean is passed as the string produced by Gson's toJson, not as the bean object. The
          // company is sent separately from the list item.
          bundle.putSerializable("datas", new com.google.gson.Gson().toJson(bean));
          // The company comes from the list item, not from the detail bean.
          bundle.putString("company", item.getCompany());
          IntentUtils.startActivity(ZcrySearchHistoryActivity.this, ZcryDetailActivity.class, bundle);
        } else {
          // Both buttons of this dialog only dismiss it, and nothing is retried.
          DialogUtils.showConfirmDialog(ZcrySearchHistoryActivity.this.getActivity(),
              ZcrySearchHistoryActivity.this.getResources().getString(R.string.access_count_remind),
              ZcrySearchHistoryActivity.this.getResources().getString(R.string.gcry_refer_to_msg),
              ZcrySearchHistoryActivity.this.getString(R.string.sure),
              ZcrySearchHistoryActivity.this.getString(R.string.cancel),
              new CustomDialog.ButtonClickListener() {
                @Override
                public void onAction(CustomDialog dialog, int action, Object o) {
                  dialog.dismiss();
                }
              },
              new CustomDialog.ButtonClickListener() {
                @Override
                public void onAction(CustomDialog dialog, int action, Object o) {
                  dialog.dismiss();
                }
              });
        }
      }

      @Override
      public void onFailure(ResponseBean responseBean) {
        ToastUtils.show(ZcrySearchHistoryActivity.this, responseBean.getInfo());
      }
    });
  }

  @Override
  public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

    // position indexes staffList directly, since that list is the adapter's data.
    ListBean item = staffList.get(position);
    loadDetail(item);
  }

  @Override
  public void onLoadFailed(Throwable throwable) {
    resultAdapter.loadMoreComplete();
    progressBar.setVisibility(View.GONE);
    // The fail layout is shown only when nothing has loaded yet. A failed load-more keeps the rows
    // already on screen.
    if (staffList == null || staffList.size() == 0) {
      failLayout.setVisibility(View.VISIBLE);
    } else {
      failLayout.setVisibility(View.GONE);
    }
    emptyLayout.setVisibility(View.GONE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the presenter, which was attached in initListeners.
    presenter.release();
  }

  /**
   * 显示进度条
   */
  private void showLoading() {
    // Hides the history and every status layout and shows the spinner. The result list itself
    // stays as it is until onStaffLoaded decides.
    historyLayout.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    emptyLayout.setVisibility(View.GONE);
    failLayout.setVisibility(View.GONE);
    noPermissionLayout.setVisibility(View.GONE);
  }
}
