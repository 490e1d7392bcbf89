/*
 * Base activity for paged lists built on BaseQuickAdapter. A subclass binds its views first
 * (RecyclerViewActivity_ViewBinding fills the view fields) and then calls initRecyclerView. That
 * method builds an adapter over the data list, sends each row to convertItem and sends the
 * adapter's end-of-list request to loadMore. onClick handles only the back image, which finishes
 * the activity.
 */
package com.elrivo.android.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页列表页的基类：子类 setContentView 并绑定视图后调用 initRecyclerView()，
 * 滑到底时回调 loadMore()，每行由 convertItem 填充。
 *
 * @param <T> 列表项类型
 */
public abstract class RecyclerViewActivity<T> extends FragmentActivity implements View.OnClickListener {

    /**
     * These package-private fields are written by RecyclerViewActivity_ViewBinding and set back to
     * null by its unbind, so any use of them must come after binding and before unbinding.
     */
    TextView tvTitle;
    View progress;
    LinearLayout llEmptyParent;
    LinearLayout llFailParent;
    RecyclerView rv;

    /** 下一次请求的页码 */
    protected int page = 1;
    protected Map<String, String> params = new HashMap<>();
    /**
     * Created non-null at construction, so the adapter built in initRecyclerView has a list to
     * work on even before the first page arrives.
     */
    protected List<T> data = new ArrayList<>();
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    /**
     * 列表行布局
     */
    protected abstract int getLayoutId();

    /**
     * Called by the adapter's convert for every row it binds, with that row's item; the
     * implementation must set every field of the row, because row views are reused.
     */
    protected abstract void convertItem(BaseViewHolder helper, T item);

    /**
     * Reached only through the load-more listener that initRecyclerView registers.
     */
    protected abstract void loadMore();

    /**
     * 以 data 为数据建立适配器并开启加载更多；实现了 OnItemClickListener 的子类收到行点击
     */
    protected void initRecyclerView() {
        // rv must already be bound here; if the binding has not run, this line throws a
        // NullPointerException.
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(getLayoutId(), data) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                convertItem(helper, item);
            }
        };
        // Passing rv lets the adapter watch this RecyclerView for reaching its end before it calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rv);
        // Row clicks are wired only when the concrete subclass implements the library's
        // OnItemClickListener; otherwise rows get no click handler.
        if (this instanceof BaseQuickAdapter.OnItemClickListener) {
            adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this);
        }
        // The adapter is attached last, after its listeners are in place.
        rv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored at this level.
        if (v.getId() == R.id.img_left) {
            finish();
        }
    }
}
