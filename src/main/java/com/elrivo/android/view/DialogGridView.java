/*
 * Builds the content of a CustomDialog: a grid of strings from which the user picks one, where the
 * integer type chooses the title, where the options come from and which extra widgets show. The
 * constructor stores the dialog, the starting selection and the type, then inflates the layout,
 * looks up its views, attaches listeners and fills the grid, in that order. The current choice
 * lives in checkData, which grid taps, the text field and the location chip all write and the
 * adapter mirrors. Confirm hands checkData and type to the registered listener and closes the
 * dialog, while cancel only closes it.
 */
package com.elrivo.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.adapter.CheckGridAdapter;
import com.elrivo.android.bean.ChannelBean;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.widget.AutoSizeGridView;

import java.util.ArrayList;

public class DialogGridView extends RelativeLayout {
    /**
     * Root view inflated from getContentViewId; findViews searches only inside it, so every id it
     * asks for must exist in that layout.
     */
    protected View view_Parent;
    private Context context;
    private int type;
    /**
     * Current selection, seeded by the constructor's data; it can become "" when a selected item
     * is tapped again, and it is what confirm reports.
     */
    private String checkData = "";

    private TextView txt_title, txt_type, tvConfirm, tvCancel;
    private TextView txt_content;
    private EditText edit_name;
    private View view_address;
    /**
     * Created at the end of init; every later change to checkData is pushed into it through
     * setCheckData.
     */
    CheckGridAdapter adapter;
    protected AutoSizeGridView gridview;
    /**
     * Options in grid order; the item click handler indexes it by position, so it must be the same
     * list the adapter was given.
     */
    ArrayList<String> array = new ArrayList<>();
    private OnRefreshDataListener onRefreshDataListener;
    private CustomDialog customDialog;

    /**
     * Receives the chosen text together with the type the dialog was built with, so one listener
     * can tell several dialogs apart.
     */
    public interface OnRefreshDataListener {
        /**
         * @param text 文本
         * @param type 哪个控件
         **/
        void refresh(String text, int type);
    }

    /**
     * Fields are assigned before inflaterView because init, reached from there, reads type and
     * checkData.
     */
    public DialogGridView(Context context, CustomDialog customDialog, String data, int type) {
        super(context);
        this.context = context;
        this.customDialog = customDialog;
        this.checkData = data;
        this.type = type;
        inflaterView(context);
    }


    private void inflaterView(Context context) {
        this.context = context;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        // Steps must stay in this order: findViews fills the view fields that widgetListener and
        // init dereference, and init creates the adapter that the listeners use only later, when
        // clicked.
        view_Parent = LayoutInflater.from(this.context).inflate(getContentViewId(), null);
        addView(view_Parent, layoutParams);
        findViews();
        widgetListener();
        init();
    }

    protected void findViews() {
        txt_title = (TextView) view_Parent.findViewById(R.id.txt_title);
        txt_type = (TextView) view_Parent.findViewById(R.id.txt_type);

        edit_name = (EditText) view_Parent.findViewById(R.id.edit_name);

        tvConfirm = (TextView) view_Parent.findViewById(R.id.tv_confirm);
        tvCancel = (TextView) view_Parent.findViewById(R.id.tv_cancel);

        gridview = (AutoSizeGridView) view_Parent.findViewById(R.id.gridview);
        view_address = view_Parent.findViewById(R.id.view_address);
        txt_content = (TextView) view_Parent.findViewById(R.id.txt_content);

        ViewGroup.LayoutParams layoutParams = txt_content.getLayoutParams();
        // Changes the existing params object in place, making the chip a third of the screen width
        // less 100dp; e.g. a 1080px screen at density 3 gives (1080 - 300) / 3 = 260px.
        layoutParams.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 100.0F)) / 3;

    }


    /**
     * Subclasses may return another layout, which must still contain every id findViews looks up.
     */
    protected int getContentViewId() {
        return R.layout.view_dialog_grid;
    }

    /**
     * Rebuilds array on each call. A type that matches no case leaves it empty, so checkData must
     * then be non-empty, or array.get(0) below throws IndexOutOfBoundsException.
     */
    protected void init() {
        array = new ArrayList<>();
        switch (type) {
            case 0:
            case 11:
                txt_title.setText(R.string.activity_user_information10);
                String[] array_position = getResources().getStringArray(R.array.array_position);
                for (int i = 0; i < array_position.length; i++) {
                    array.add(array_position[i]);
                }
                edit_name.setVisibility(View.VISIBLE);
                view_address.setVisibility(View.GONE);
                txt_type.setVisibility(View.GONE);
                break;
            case 1:
            case 10:
                txt_title.setText(R.string.activity_user_information12);
                String[] arrayType = getResources().getStringArray(R.array.array_type);
                for (int i = 0; i < arrayType.length; i++) {
                    array.add(arrayType[i]);
                }
                edit_name.setVisibility(View.GONE);
                view_address.setVisibility(View.GONE);
                txt_type.setVisibility(View.GONE);
                break;
            case 12:
                txt_title.setText(R.string.activity_user_detail6);
                String[] array_sex = getResources().getStringArray(R.array.array_sex);
                for (int i = 0; i < array_sex.length; i++) {
                    array.add(array_sex[i]);
                }
                edit_name.setVisibility(View.GONE);
                view_address.setVisibility(View.GONE);
                txt_type.setVisibility(View.GONE);
                break;
            case 13:
                txt_title.setText(R.string.activity_qggc_info_search4);
                String[] array_sex1 = getResources().getStringArray(R.array.array_sex);
                for (int i = 0; i < array_sex1.length; i++) {
                    array.add(array_sex1[i]);
                }
                edit_name.setVisibility(View.GONE);
                view_address.setVisibility(View.GONE);
                txt_type.setVisibility(View.GONE);
                break;
            case 14:
                txt_title.setText(R.string.activity_qggc_info_search5);
                String[] array_sex2 = getResources().getStringArray(R.array.array_sex);
                for (int i = 0; i < array_sex2.length; i++) {
                    array.add(array_sex2[i]);
                }
                edit_name.setVisibility(View.GONE);
                view_address.setVisibility(View.GONE);
                txt_type.setVisibility(View.GONE);
                break;
            case 5:
            case 16:
                // Name for the chip: a null location or empty province name gives ""; a name
                // containing "省" loses every "省", e.g. "四川省" becomes "四川"; any other name loses
                // every "市".
                String searchCunstrom = TApplication.locationBean == null || StringUtils.isEmpty(TApplication.locationBean.getProvinceName()) ?
                        "" : TApplication.locationBean.getProvinceName().contains("省") ?
                        TApplication.locationBean.getProvinceName().replace("省", "") :
                        TApplication.locationBean.getProvinceName().replace("市", "");
                // With no incoming selection the chip's name becomes the selection and is
                // highlighted; otherwise the chip is highlighted only when its name equals the
                // incoming selection.
                if (StringUtils.isEmpty(checkData)) {
                    checkData = searchCunstrom;
                    txt_content.setBackgroundResource(R.drawable.shape_blue_blue_round);
                    txt_content.setTextColor(context.getResources().getColor(R.color.font_white));
                } else {
                    if (!searchCunstrom.equals(checkData)) {
                        txt_content.setBackgroundResource(R.drawable.shape_blue_transport_round);
                        txt_content.setTextColor(context.getResources().getColor(R.color.font_gray));
                    } else {
                        txt_content.setBackgroundResource(R.drawable.shape_blue_blue_round);
                        txt_content.setTextColor(context.getResources().getColor(R.color.font_white));
                    }

                }

                txt_title.setText(R.string.activity_index_search9);
                // The list from AddressRepository has "全国" removed and "全部" put first, so "全部" is
                // what the final fallback picks.
                array = new AddressRepository().getAreaNames("20");
                array.remove("全国");
                array.add(0, "全部");
                // Type 5 drops the chip's name from the grid so it is offered only by the chip;
                // type 16 keeps it in the grid.
                if (this.type == 5) {
                    array.remove(searchCunstrom);
                }
                edit_name.setVisibility(View.GONE);
                view_address.setVisibility(View.VISIBLE);
                txt_type.setVisibility(View.VISIBLE);
                //初始化省
                txt_content.setText(searchCunstrom);

                txt_content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty chip (no known location) leaves the selection unchanged, but
                        // the adapter is still told the current value.
                        if (!StringUtils.isEmpty(txt_content.getText().toString())) {
                            checkData = txt_content.getText().toString();
                            txt_content.setBackgroundResource(R.drawable.shape_blue_blue_round);
                            txt_content.setTextColor(context.getResources().getColor(R.color.font_white));
                        }
                        adapter.setCheckData(checkData);
                    }
                });
                // Type 16 hides the chip row and discards any incoming selection, so the fallback
                // below selects array.get(0), here "全部".
                if (16 == this.type) {
                    txt_title.setText("区域");
                    view_address.setVisibility(View.GONE);
                    txt_type.setVisibility(View.GONE);
                    checkData = "";
                }
                break;
            case 6:
            case 99:
                txt_title.setText(R.string.activity_notice_list8);
                txt_type.setText(R.string.fragment_collect6);
                // Each entry of the application's channel list is cast to ChannelBean for its
                // name; "全部" is then put first and, for type 99 only, "法律法规" is added at the end.
                for (int i = 0; i < TApplication.getChannelList().size(); i++) {
                    array.add(((ChannelBean) TApplication.getChannelList().get(i)).getName());
                }
                array.add(0, "全部");
                edit_name.setVisibility(View.GONE);
                view_address.setVisibility(View.GONE);
                txt_type.setVisibility(View.VISIBLE);
                if (this.type == 99) {
                    array.add("法律法规");
                }
                break;
            case 2:
                txt_title.setText(R.string.activity_index_search6);
                // Same channel names as types 6 and 99, but without the leading "全部" entry.
                for (int i = 0; i < TApplication.getChannelList().size(); i++) {
                    array.add(((ChannelBean) TApplication.getChannelList().get(i)).getName());
                }
                edit_name.setVisibility(View.GONE);
                view_address.setVisibility(View.GONE);
                txt_type.setVisibility(View.GONE);
                break;
            case 3:
                txt_title.setText(R.string.activity_index_search7);
                String[] mb = getResources().getStringArray(R.array.array_mb_search);
                for (int i = 0; i < mb.length; i++) {
                    array.add(mb[i]);
                }
                edit_name.setVisibility(View.GONE);
                view_address.setVisibility(View.GONE);
                txt_type.setVisibility(View.GONE);
                break;
            case 7:
                txt_title.setText(R.string.activity_custom_set_email2);
                String[] hour = getResources().getStringArray(R.array.array_cycleh);
                for (int i = 0; i < hour.length; i++) {
                    array.add(hour[i]);
                }
                edit_name.setVisibility(View.GONE);
                view_address.setVisibility(View.GONE);
                txt_type.setVisibility(View.GONE);
                break;
            case 4:
                txt_title.setText(R.string.activity_index_search8);
                String[] time = getResources().getStringArray(R.array.array_time_search);
                for (int i = 0; i < time.length; i++) {
                    array.add(time[i]);
                }
                edit_name.setVisibility(View.GONE);
                view_address.setVisibility(View.GONE);
                txt_type.setVisibility(View.GONE);
                break;
            case 17:
                txt_title.setText("筛选");
                String[] time2 = getResources().getStringArray(R.array.array_time_search1);
                for (int i = 0; i < time2.length; i++) {
                    array.add(time2[i]);
                }
                edit_name.setVisibility(View.GONE);
                view_address.setVisibility(View.GONE);
                txt_type.setVisibility(View.GONE);
                break;
            case 15:
                txt_title.setText("资质类别");
                String[] qyzz = getResources().getStringArray(R.array.array_qyzz);
                for (int i = 0; i < qyzz.length; i++) {
                    array.add(qyzz[i]);
                }
                edit_name.setVisibility(View.GONE);
                view_address.setVisibility(View.GONE);
                txt_type.setVisibility(View.GONE);
                break;
        }

        // Fallback to the first option; e.g. type 12 with data "" selects the first entry of
        // array_sex.
        if (StringUtils.isEmpty(checkData)) {
            checkData = array.get(0);
        }
        adapter = new CheckGridAdapter(context, array, checkData);
        gridview.setAdapter(adapter);
    }

    public void setOnRefreshDataListener(OnRefreshDataListener onRefreshDataListener) {
        this.onRefreshDataListener = onRefreshDataListener;
    }

    protected void widgetListener() {
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling the listener, so any choice made in the dialog is not
                // reported.
                customDialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only for type 4: when both the text field and the selection are empty, "全部" is
                // reported instead of "". The field is hidden for type 4, so its text is normally
                // empty.
                if (StringUtils.isEmpty(edit_name.getText().toString()) && type == 4 && StringUtils.isEmpty(checkData)) {
                    checkData = "全部";
                }
                // No null check here, so setOnRefreshDataListener must be called before the user
                // can tap confirm.
                onRefreshDataListener.refresh(checkData, type);
                customDialog.dismiss();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggle: tapping the selected item clears the choice, tapping another selects it;
                // e.g. with "A" selected, tapping "A" gives "" and tapping "B" gives "B".
                checkData = checkData.equals(array.get(position)) ? "" : array.get(position);
                adapter.setCheckData(checkData);

                // In type 5 a grid tap replaces the chip's choice, so the chip is drawn
                // unselected; type 16 hides the chip and skips this.
                if (type == 5) {
                    txt_content.setBackgroundResource(R.drawable.shape_blue_transport_round);
                    txt_content.setTextColor(context.getResources().getColor(R.color.font_gray));
                }
            }
        });

        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Each edit replaces the selection with the typed text, overriding any grid pick;
                // the field is visible only for types 0 and 11.
                checkData = text.toString();
                adapter.setCheckData(checkData);
            }
        });
    }
}
