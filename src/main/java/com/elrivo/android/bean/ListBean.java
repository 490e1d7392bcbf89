/*
 * Parses a paged JSON response into a count, page, rows and a list of beans of the class given at
 * construction. One constructor reads those counters from the JSON object and the list from its
 * "list" field; the other treats the whole string as the list and leaves the counters at zero.
 * Items are built by toModelList with the stored class, which is why clazz is assigned before init
 * runs.
 */
package com.elrivo.android.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListBean extends BaseBean {
    private static final long serialVersionUID = -2244381413323684472L;
    private Class<? extends BaseBean> clazz;
    private int count;
    private int page;
    private int rows;
    private ArrayList<? extends BaseBean> modelList;

    /**
     * clazz must be set before init, because init passes it to toModelList.
     */
    public ListBean(String json, Class<? extends BaseBean> clazz)
            throws JSONException {
        this.clazz = clazz;
        init(new JSONObject(json));
    }

    /**
     * Takes this path when the JSON is the list itself rather than an object wrapping it.
     */
    public ListBean(String json, Class<? extends BaseBean> clazz, String empty)
            throws JSONException {
        this.clazz = clazz;
        init(json, empty);
    }

    public int getCount() {
        return count;
    }

    /**
     * The cast is not checked: asking for a different type than clazz compiles, but reading an
     * element then throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseBean> ArrayList<T> getModelList() {
        return (ArrayList<T>) modelList;
    }

    public int getPage() {
        return page;
    }

    public int getRows() {
        return rows;
    }

    protected void init(String json, String empty) throws JSONException {
        // Counters are zeroed because a bare list carries no paging data.
        count = 0;
        page = 0;
        rows = 0;
        modelList = toModelList(json, clazz);
    }

    @Override
    protected void init(JSONObject object) throws JSONException {
        // Missing keys default to 0, so a response without paging fields gives count, page and
        // rows of 0.
        count = object.optInt("count", 0);
        page = object.optInt("page", 0);
        rows = object.optInt("rows", 0);
        // The "list" value is read back as a string and handed to toModelList to build instances
        // of clazz.
        modelList = toModelList(object.optString("list"), clazz);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setModelList(ArrayList<? extends BaseBean> modelList) {
        this.modelList = modelList;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    @Override
    public String toString() {
        return "ListBean [clazz=" + clazz + ", count=" + count + ", page="
                + page + ", rows=" + rows + ", modelList=" + modelList + "]";
    }

}
