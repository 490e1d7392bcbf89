/*
 * Builds a filter panel for a notice list, shown inside a CustomDialog, with one grid of area
 * names that allows several choices and one grid of time ranges that allows one. Both selections
 * are held as strings, with location as a comma-separated list; each click rewrites the string and
 * pushes it to that grid's CheckGridAdapter to refresh the checks. Confirm casts the context to
 * NoticeListActivity and calls applyFilter with both strings, so the view must be created with
 * that activity as its context. Cancel only dismisses the dialog.
 */
package com.elrivo.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.NoticeListActivity;
import com.elrivo.android.adapter.CheckGridAdapter;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.widget.AutoSizeGridView;

import java.util.ArrayList;

/**
 * 下拉选择区域 网格
 * 
 */

public class DialogSearchGridView extends RelativeLayout {



	private CustomDialog customDialog;
	private TextView txt_title;
	private String location = "";
	private String time = "";
	private Button btn_sure;
	private ImageButton btn_cancel;
	protected AutoSizeGridView gridview;
	protected AutoSizeGridView gridviewTime;
	protected View view_Parent;
	private Context context;
	CheckGridAdapter adapter;
	CheckGridAdapter timeAdapter;
	ArrayList<String> array = new ArrayList<String>();
	ArrayList<String> arrayTime = new ArrayList<String>();
	int type=1;


	public DialogSearchGridView(Context context, CustomDialog customDialog, String location, String time) {
		super(context);
		this.context = context;
		this.customDialog = customDialog;
		// An empty location or time becomes "全部"; init puts that same string first in the area
		// list, so the default location matches an area cell.
		this.location = StringUtils.isEmpty(location)?"全部":location;
		this.time = StringUtils.isEmpty(time)?"全部":time;
		inflaterView(context);
	}

	public DialogSearchGridView(Context context, CustomDialog customDialog, String location, String time,int type) {
		super(context);
		this.context = context;
		this.customDialog = customDialog;
		this.type=type;
		this.location =StringUtils.isEmpty(location)?"全部":location;
		this.time = StringUtils.isEmpty(time)?"全部":time;
		inflaterView(context);
	}

	private void inflaterView(Context context) {
		this.context = context;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		view_Parent = LayoutInflater.from(this.context).inflate(getContentViewId(), null);
		this.addView(view_Parent, params);
		// findViews runs before widgetListener and init, since both use the grid and button fields
		// it assigns.
		findViews();
		widgetListener();
		init();
	}

	protected void findViews() {
		txt_title = (TextView) view_Parent.findViewById(R.id.txt_title);
		btn_sure = (Button) view_Parent.findViewById(R.id.btn_sure);
		btn_cancel= (ImageButton) view_Parent.findViewById(R.id.btn_cancle);
		gridview = (AutoSizeGridView) view_Parent.findViewById(R.id.gridview);
		gridviewTime = (AutoSizeGridView) view_Parent.findViewById(R.id.gridview_time);
	}

	protected int getContentViewId() {
		return R.layout.view_dialog_grid_custom;
	}

	protected void init() {
		txt_title.setText(R.string.activity_notice_list8);
		array = new ArrayList<>();
		AddressRepository addressRepository=new AddressRepository();
		// The repository's list replaces the empty one just created; "全国" is removed and "全部" is
		// inserted at index 0, so the first area cell is the value the constructors use as the
		// default.
		array = addressRepository.getAreaNames("20");
		array.remove("全国");
		array.add(0,"全部");
		adapter = new CheckGridAdapter(context, array, location);
		gridview.setAdapter(adapter);
		adapter.setCheckData(location);

		arrayTime = new ArrayList<>();

		String[] times = this.getResources().getStringArray(R.array.array_time);
		for (int i = 0; i < times.length; i++) {
			arrayTime.add(times[i]);
		}
		timeAdapter = new CheckGridAdapter(context, arrayTime, time);
		gridviewTime.setAdapter(timeAdapter);

	}

	protected void widgetListener() {
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});

		btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((NoticeListActivity) context).applyFilter(location,time);
				customDialog.dismiss();
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With several areas selected, a click on a listed area removes it, so for "A,B" a
				// click on A rebuilds ",B" and strips the first comma to leave "B"; a click on an
				// unlisted area C gives "A,B,C".
				if (location.contains(",")) {
					@SuppressWarnings("unchecked")
					ArrayList<String> arraylist = StringUtils.toList(location.split(","));// 拆分区域list
					arraylist.remove("");
					if (arraylist.contains(array.get(position))) {
						arraylist.remove(array.get(position));
						location = "";
						for (int i = 0; i < arraylist.size(); i++) {
							location = location + "," + arraylist.get(i);
						}
						location = location.replaceFirst(",", "");
					} else
						location = location + "," + array.get(position);
				}else{
					// With one or no area selected, an empty value takes the clicked area, a click
					// on the current area clears it to "", and any other area starts a list such
					// as "A,C".
					if(StringUtils.isEmpty(location))
						location = array.get(position);
					else{
						if(location.equals(array.get(position)))
							location = "";
						else location = location + "," + array.get(position);
					}
				}
				//刷新控件
				adapter.setCheckData(location);
			}
		});

		gridviewTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The time grid is single-choice: each click replaces the value, and clicking the
				// checked cell again leaves it selected.
				time = arrayTime.get(position);
				//刷新控件
				timeAdapter.setCheckData(time);

			}
		});

	}


}
