/*
 * Shows the signed-in user's message notifications in a pull-to-refresh list and lets them open a
 * message's web link or delete messages one at a time or in batches. loadData fills the tip texts
 * and, for a logged-in user, calls reloadPage and resetAndLoad, which builds the adapter over
 * messageList and starts loadMessages on TaskExecutor. Every result path refills that same
 * messageList in place and then picks a view state (list, empty, loading or fail) and the
 * title-bar buttons. The editMode and allChecked flags are shared by the row binder, the check-all
 * and delete buttons and reloadPage, so each change to them is followed by a reloadPage or an
 * adapter refresh.
 */
package com.elrivo.android.activity.message;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.WebActivity;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.ListBean;
import com.elrivo.android.bean.MessageListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.widget.TitleView;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

public class MyMessageListActivity extends BaseActivity implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    public TitleView titleView;
    public TextView tipsView;
    public TextView deleteText;
    public TextView checkAllText;

    /**
     * Sets the flag that convert reads, then calls notifyDataSetChanged so every visible row
     * re-binds its checkbox visibility and swipe-delete width. Load-more is turned off while
     * editing and back on afterwards. Callers check that messageAdapter is not null, because it
     * only exists after setupAdapter has run.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        messageAdapter.notifyDataSetChanged();
        messageAdapter.setEnableLoadMore(!editMode);
    }

    protected LinearLayout emptyLayout;
    protected TextView emptyTipsText;
    protected LinearLayout loadingLayout;
    protected ImageView  loadingImage;
    protected TextView   loadingTipsText;
    protected AnimationDrawable loadingAnimation;
    protected LinearLayout      failLayout;
    protected TextView          failTipsText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView       recyclerView;
    private ArrayList<MessageListBean>                     messageList     = new ArrayList<>();
    private com.chad.library.adapter.base.BaseQuickAdapter<MessageListBean, com.chad.library.adapter.base.BaseViewHolder> messageAdapter;
    /**
     * Template for the hotline tip; loadData wraps the number inside it in a colour tag before the
     * text is shown.
     */
    protected String hotlineTip = "如有使用疑问，可咨询客服热线：400-000-0000";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        tipsView = (TextView) findViewById(R.id.txt_tips);
        deleteText = (TextView) findViewById(R.id.txt_del);
        checkAllText = (TextView) findViewById(R.id.txt_check_all);
        titleView.setBgColor(R.color.blue_2, R.color.white);

        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_parent);
        emptyTipsText = (TextView) findViewById(R.id.tv_empty_tips2);

        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_parent);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingTipsText = (TextView) findViewById(R.id.tv_loading_tips1);
        // The cast needs the ImageView's drawable in the layout to be an AnimationDrawable; any
        // other drawable throws here.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingImage.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        failLayout = (LinearLayout) findViewById(R.id.ll_fail_parent);
        failTipsText = (TextView) findViewById(R.id.tv_fail_tips2);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyMessageListActivity.this));
    }

    /**
     * Starts the loading frame animation each time the image is about to draw, when its drawable
     * is attached to a visible view. Returning true lets that draw go ahead.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // Replaces the number in the template with a coloured HTML fragment and parses it once.
        // The same Spanned then goes to the empty, loading and fail tip views.
        Spanned tips = Html.fromHtml(hotlineTip.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000",
                "#0075c1")));
        emptyTipsText.setText(tips);
        loadingTipsText.setText(tips);
        failTipsText.setText(tips);

        titleView.setTitle("消息通知");

        // reloadPage runs before resetAndLoad, while the adapter is still null and messageList is
        // empty. It therefore shows the no-messages tip for a moment, and showLoadingState then
        // takes over until the request returns.
        if (TApplication.isLogin()) {
            reloadPage();
            resetAndLoad();
        } else {
            titleView.setTitle(R.string.fragment_collect);
            tipsView.setText("亲，游客身份无法使用该功能，请先注册账号。如有疑问，请您拨打客服热线：400-000-0000。谢谢！");
        }
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        checkAllText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Flips between selecting and clearing every row and keeps the button labels in
                // step. For example, with 4 rows selected, the delete label becomes the delete
                // text followed by " (4) ".
                if (allChecked) {
                    allChecked = false;
                    for (int i = 0; i < messageList.size(); i++) {
                        messageList.get(i).setCheck(false);
                        messageAdapter.notifyDataSetChanged();
                    }
                    deleteText.setText(getString(R.string.delete));
                    checkAllText.setText(R.string.fragment_collect2);
                } else {
                    allChecked = true;
                    for (int i = 0; i < messageList.size(); i++) {
                        messageList.get(i).setCheck(true);
                        messageAdapter.notifyDataSetChanged();
                    }
                    deleteText.setText(getString(R.string.delete) + " (" + messageList.size() + ") ");
                    checkAllText.setText(R.string.fragment_collect3);
                }
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shallow copy taken before messageList is cleared, so the check flags on each
                // bean survive the dialog. The copy is the only source used to rebuild the list on
                // either button.
                final ArrayList<MessageListBean> original = (ArrayList<MessageListBean>) messageList
                        .clone();
                boolean hasSelected = false;
                for (int i = 0; i < messageList.size(); i++) {
                    if (messageList.get(i).isCheck()) {
                        hasSelected = true;
                        break;
                    }
                }
                // Nothing happens when no row is checked. Otherwise the live list is emptied while
                // the confirm dialog is open, and each button fills it again.
                if (hasSelected) {
                    messageList.clear();
                    DialogUtils.showConfirmDialog(getActivity(),
                            getString(R.string.fragment_collect4), "若删除消息将无法恢复，是否继续？", getString(R.string
                                            .sure), getString(R.string.cancel),
                            new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int which, Object data) {
                                    dialog.dismiss();
                                    // Unchecked beans go back into messageList, and checked ids
                                    // are joined with commas. For ids 7 (checked), 8 (unchecked)
                                    // and 9 (checked), id is first "7,9," and the trailing comma
                                    // is cut to give "7,9".
                                    String id = "";
                                    for (int i = 0; i < original.size(); i++) {
                                        if (!original.get(i).isCheck()) {
                                            messageList.add(original.get(i));
                                            messageAdapter.notifyDataSetChanged();
                                        } else {
                                            id = id + original.get(i).getId() + ",";
                                        }
                                    }
                                    if (id.contains(",")) {
                                        int last = id.lastIndexOf(",");
                                        id = id.substring(0, last);
                                    }
                                    deleteMessages(id);
                                    // Leaving edit mode before reloadPage makes it take the normal
                                    // branch, which resets the labels and shows either the edit
                                    // icon or the empty tip for the rows that are left.
                                    editMode = false;
                                    reloadPage();
                                }
                            }, new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int which, Object data) {
                                    dialog.dismiss();
                                    // Cancel puts back every bean from the copy in its old order,
                                    // and their check flags are kept.
                                    messageList.addAll(original);
                                    messageAdapter.notifyDataSetChanged();
                                }
                            });
                }

            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull in edit mode is stopped at once so the selection is not replaced;
                // otherwise the whole list is fetched again.
                if (!editMode) {
                    int page = pageNum;
                    loadMessages();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    boolean editMode   = false;

    /**
     * Rebuilds the title-bar buttons and the bottom action texts from editMode and messageList. It
     * is called again after any change to either one.
     */
    public void reloadPage() {
        if (editMode) {
            titleView.setRightBtnImgNewVisibility(View.GONE);
            if (messageAdapter != null) {
                // The null check covers the first call from loadData, which runs before
                // setupAdapter.
                setEditMode(true);
            }
            deleteText.setVisibility(View.VISIBLE);
            checkAllText.setVisibility(View.VISIBLE);
            // The right button turns into a cancel text. Cancel clears every check flag, leaves
            // edit mode and calls reloadPage again, which then runs the normal branch.
            titleView.setRightBtnTxt(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < messageList.size(); i++) {
                        messageList.get(i).setCheck(false);
                    }
                    setEditMode(false);
                    MyMessageListActivity.this.editMode = false;
                    deleteText.setVisibility(View.GONE);
                    checkAllText.setVisibility(View.GONE);
                    reloadPage();
                }
            });
        } else {
            if (messageAdapter != null) {
                setEditMode(false);
            }
            deleteText.setVisibility(View.GONE);
            checkAllText.setVisibility(View.GONE);
            deleteText.setText(R.string.delete);
            checkAllText.setText(R.string.fragment_collect2);
            // With no messages there is nothing to edit, so the list is hidden and both right-side
            // title buttons are removed.
            if (messageList.size() == 0) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText("暂无消息通知");
                refreshLayout.setVisibility(View.GONE);
                titleView.setRightBtnVisibility(View.GONE);
                titleView.setRightBtnNewVisibility(View.GONE);
            } else {
                titleView.setRightBtnVisibility(View.VISIBLE);
                titleView.setRightBtnNewVisibility(View.VISIBLE);
                titleView.setRightBtnTxtVisibility(View.GONE);
                tipsView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                // The edit icon only sets the flag and re-enters this method, which then runs the
                // edit branch.
                titleView.setRightBtnImgNew(R.mipmap.ic_nav_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editMode = true;
                        reloadPage();
                    }
                });
            }
        }
    }

    boolean allChecked = false;

    /**
     * Counts the checked rows and keeps both labels and allChecked in step with that count. With 5
     * rows, 3 checked gives the delete text plus " ( 3 ) " and the plain check-all label; 5
     * checked gives the other check-all label and sets allChecked to true. An empty list counts as
     * 0 and shows the plain labels.
     */
    public void updateCheckState() {
        int has = 0;
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).isCheck()) {
                has++;
            }
        }
        allChecked = false;
        if (has == 0) {
            deleteText.setText(R.string.delete);
        } else {
            deleteText.setText(getString(R.string.delete) + " ( " + has + " ) ");
           
            if (has == messageList.size()) {
                checkAllText.setText(R.string.fragment_collect3);
                allChecked = true;
                return;
            }
        }
        checkAllText.setText(R.string.fragment_collect2);
    }

   
    /**
     * Left empty; row taps are handled by the listener set on each row's top view in convert.
     */
    @Override
  public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Each of the four state methods shows one of the refresh list, empty, loading and fail
     * layouts and hides the other three.
     */
    public void showListState() {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }

    public void showLoadingState() {
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
    }

    public void showEmptyState() {
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }

    public void showFailState() {
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    private int    pageNum       = 1;
    private String searchKeyword = "";

    /**
     * A new list is created before setupAdapter, so the new adapter is built over this same
     * object. Later loads clear and refill it instead of assigning a new one, so the adapter keeps
     * seeing the current data.
     */
    private void resetAndLoad() {
        messageList = new ArrayList<>();
        setupAdapter();
        showLoadingState();
        loadMessages();
    }

    /**
     * Does nothing when no user is logged in. The request asks for the fixed type codes "001,004"
     * and always replaces the whole list instead of adding a page.
     */
    protected void loadMessages() {
        if (TApplication.isLogin()) {
            TaskExecutor.execute(new TaskCallback() {
                @Override
                public ResponseBean doInBackground() {
                    return CollectApi.getMessages(MyMessageListActivity.this, "001,004");
                }

                @Override
                public void onSuccess(ResponseBean data) {
                    // Stops both the pull spinner and the load-more footer before the result is
                    // applied, whichever of them started the request.
                    refreshLayout.setRefreshing(false);
                    messageAdapter.loadMoreComplete();
                    ArrayList<MessageListBean> temp = ((ListBean) data.getObject())
                            .getModelList();
                    messageList.clear();
                    messageList.addAll(temp);
                    messageAdapter.notifyDataSetChanged();
                    if (messageList.size() > 0)
                        showListState();
                    else showEmptyState();

                    // Runs after the state method above: an empty result also shows the
                    // no-messages tip, while a non-empty one hands the title buttons to
                    // reloadPage.
                    if (messageList.size() < 1) {
                        refreshLayout.setVisibility(View.GONE);
                        titleView.setRightBtnVisibility(View.VISIBLE);
                        titleView.setRightBtnNewVisibility(View.GONE);
                        tipsView.setVisibility(View.VISIBLE);
                        tipsView.setText("暂无消息通知");
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        tipsView.setVisibility(View.GONE);
                        reloadPage();
                    }

                }

                @Override
                public void onFailure(ResponseBean data) {
                    refreshLayout.setRefreshing(false);
                    messageAdapter.loadMoreFail();
                    // On failure, rows already shown are kept and only an empty list switches to
                    // the fail layout.
                    if (messageList == null || messageList.size() <= 0) {
                        showFailState();
                    } else {
                        showListState();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        searchKeyword = "";
        int first = pageNum;
    }

    /**
     * Takes one id from a row's swipe delete or a comma-joined list from the batch delete. The
     * list shown does not wait for the server; it is fetched again after a success.
     */
    private void deleteMessages(final String ids) {
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.deleteMessages(MyMessageListActivity.this, ids);
            }
            @Override
            public void onSuccess(ResponseBean data) {
                // The state is picked from the local list, which the batch path has already
                // trimmed, and then loadMessages replaces it with the server's copy.
                if (messageList.size() < 1) {
                    showEmptyState();
                } else {
                    showListState();
                    reloadPage();
                }
                loadMessages();
                ToastUtils.show(MyMessageListActivity.this, data.getInfo());
            }

            @Override
            public void onFailure(ResponseBean data) {
                // On failure only the server's message is shown; rows already taken out by the
                // batch delete stay hidden until the next load.
                ToastUtils.show(MyMessageListActivity.this, data.getInfo());
            }
        });
    }

    public void setupAdapter() {
        // The adapter reads messageList, so any change to the rows has to be made on that list and
        // followed by a notify call.
        messageAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<MessageListBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_information_listview_message, messageList) {
            @Override
            protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final MessageListBean item) {
                ImageView mark = (ImageView) helper.getView(R.id.img_mark);
                TextView num = (TextView) helper.getView(R.id.tv_mark_num);
                TextView title = (TextView) helper.getView(R.id.tv_message_title);
                TextView content = (TextView) helper.getView(R.id.tv_message_content);
                View top = helper.getView(R.id.view_company);
                TextView time = (TextView) helper.getView(R.id.tv_message_date);
                TextView company = (TextView) helper.getView(R.id.txt_company);
                ImageView expandImg = (ImageView) helper.getView(R.id.txt_collect);
                TextView detailTxt = (TextView) helper.getView(R.id.tv_message_content);
                ImageView msgImg = (ImageView) helper.getView(R.id.iv_message_type);
                final ImageView checkBox = (ImageView) helper.getView(R.id.img_check);
                final View delete = (View) helper.getView(R.id.view_del);
                final SwipeLayout swipe = (SwipeLayout) helper.getView(R.id.swipe);
                final View clickView = (View) helper.getView(R.id.view_top);

                //最后一条数据时显示的白色底部线条的长度
                View bottom = (View) helper.getView(R.id.view_line);
                // The last row's bottom line runs the full width with no margin; every other row
                // is inset 15dp from the left.
                if (helper.getAdapterPosition() == messageList.size() - 1) {
                    RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) bottom
                            .getLayoutParams();
                    rp.setMargins(0, 0, 0, 0);
                } else {
                    RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) bottom
                            .getLayoutParams();
                    rp.setMargins(ScreenUtils.dp2px(MyMessageListActivity.this, 15),
                            0, 0, 0);
                }
                mark.setVisibility(View.VISIBLE);
                // Shows a 1-based row number, so adapter position 0 is shown as "1".
                num.setText((helper.getAdapterPosition() +  1)  + "");
                // In edit mode the swipe-revealed delete area is given width 0, so a swipe shows
                // nothing and rows are only selected. Outside edit mode it is 70dp wide.
                if (editMode) {
                    checkBox.setVisibility(View.VISIBLE);
                    delete.getLayoutParams().width = 0;
                } else {
                    checkBox.setVisibility(View.GONE);
                    delete.getLayoutParams().width = ScreenUtils.dp2px(MyMessageListActivity.this,
                            70);
                }
                checkBox.setImageResource(item.isCheck() ? R.drawable.list_selected_icon : R
                        .drawable.list_unselected);
                time.setText(item.getTime());
                detailTxt.setText(item.getContent());
                title.setText(item.getTitle());
                // The icon is chosen by an exact match of the title with a fixed literal, and
                // every other title gets the default icon.
                msgImg.setImageResource(("系统消息".equals(item.getTitle())) ? R.drawable.system_information : R.drawable.newest_message);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         // Each tap calls swipe.close() first, before the row's own action runs.
                         swipe.close();
                    }
                });
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         swipe.close();
                         // Deletes only this row's message by its own id, with no confirm dialog,
                         // and then fetches the list again.
                         deleteMessages(item.getId());
                    }
                });
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         swipe.close();
                        // In edit mode a tap toggles the bean's flag and swaps this row's icon
                        // directly, without re-binding the list. updateCheckState then updates the
                        // counts shown in the labels.
                        if (editMode) {
                            if (item.isCheck()) {
                                item.setCheck(false);
                                checkBox.setImageResource(R.drawable.list_unselected);
                            } else {
                                item.setCheck(true);
                                checkBox.setImageResource(R.drawable.list_selected_icon);
                            }
                            updateCheckState();
                        } else {
                            // Outside edit mode, only messages with a non-empty web URL open
                            // WebActivity, which receives the URL and an empty title.
                            if (!TextUtils.isEmpty(item.getWebUrl())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("INTENT_KEY_STRING", item.getWebUrl());
                                bundle.putString("INTENT_KEY_TITLE", "");
                                IntentUtils.startActivity(MyMessageListActivity.this, WebActivity.class
                                        , bundle);
                            }
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(this);
    }

}
