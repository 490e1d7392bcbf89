package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrivo.android.R;
import com.elrivo.android.http.HttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** “我的”→我的收藏：收藏的公告、项目和企业分三页列出，全选删除后服务器上也没有了。 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    private static String post(String path, String... pairs) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", "10002");
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return String.valueOf(HttpClient.post(path, params).getObject());
    }

    /** The shown tab's rows once loaded, as text. */
    private String rows(MyCollectActivity screen, String tag) throws Exception {
        final View tab = screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
        final RecyclerView rv = (RecyclerView) tab.findViewById(R.id.rv);
        screens.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return NoticeScreens.rows(rv);
    }

    /** Edit, select all, delete, confirm; then the tab shows its empty panel. */
    private void deleteAll(MyCollectActivity screen, String tag) throws Exception {
        final View tab = screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
        NoticeScreens.tap(screen.findViewById(R.id.iv_edit));
        NoticeScreens.tap(tab.findViewById(R.id.txt_check_all));
        NoticeScreens.tap(tab.findViewById(R.id.txt_del));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_btn_right).performClick();
        screens.waitUntil(() -> tab.findViewById(R.id.ll_empty_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_empty_parent).getVisibility());
    }

    @Test
    public void listsAndDeletesNoticesProjectsAndCompanies() throws Exception {
        post("collect/add", "id", "n3001", "title", "江南市滨江大道快速化改造工程施工招标公告");
        post("project/exclusive_collect", "id", "e2001");
        post("company/collect", "bidiId", "c1002");
        screens.login("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fl_mine).performClick();
        main.findViewById(R.id.ll_collect).performClick();
        MyCollectActivity screen = screens.next(main, MyCollectActivity.class);

        assertTrue(rows(screen, "TenderCollectFragment").contains("江南市滨江大道快速化改造工程施工招标公告"));
        deleteAll(screen, "TenderCollectFragment");
        assertEquals("[]", post("collect/list", "page", "1", "pageSize", "10", "keyword", ""));

        screen.findViewById(R.id.tv_project).performClick();
        assertTrue(rows(screen, "ProjectCollectFragment").contains("江南市轨道交通5号线车辆段上盖开发项目"));
        deleteAll(screen, "ProjectCollectFragment");
        assertTrue(post("project/exclusive_collect_list", "page", "1", "pageSize", "10").contains("\"list\":[]"));

        screen.findViewById(R.id.tv_company).performClick();
        assertTrue(rows(screen, "CompanyCollectFragment").contains("江南路桥工程有限公司"));
        deleteAll(screen, "CompanyCollectFragment");
        assertTrue(post("company/collections", "page", "1").contains("[]"));
    }
}
