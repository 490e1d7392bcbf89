/*
 * Presents a list of monitoring entries in a dialog and lets the user mark one of them, reporting
 * its position through OnSelectedListener. The caller's list is shared by reference: the adapter
 * draws from it, and row taps rewrite each entry's click flag in place while selected keeps the
 * chosen index. Entries whose isSelect value is "true" get a gray background and ignore taps. The
 * sure button only reports the index, while the cancel button closes the dialog.
 */
package com.elrivo.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.adapter.BaseItemAdapter;
import com.elrivo.android.bean.MonitorBean;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.widget.AutoSizeListView;

import java.util.ArrayList;

//选择监测企业
public class DialogMonitorListView extends LinearLayout {

	private ImageButton                         btn_cancel;
	private View                                view_parent;
	private TextView                            txt_title;
	private AutoSizeListView                    lv_view_dialog;

	private Context                             mContext;
	/**
	 * Index of the tapped row, or -1 while no row has been tapped; it is what the sure button
	 * reports.
	 */
	private int selected = -1;
	private CustomDialog                        mDialogs;
	private BaseItemAdapter<MonitorBean> mAdapter;
	private Button btn_sure;
	private ArrayList<MonitorBean> mMonitorList;
	private OnSelectedListener onSelectedListener;

	/**
	 * The list is kept as given, not copied, so the click flags of its entries change as the user
	 * taps.
	 */
	public DialogMonitorListView(Context context, CustomDialog dialogs, ArrayList<MonitorBean> list) {
		super(context);
		this.mContext = context;
		this.mDialogs = dialogs;
		this.mMonitorList = list;
		inflaterView();
	}

	private void findViews() {
		txt_title = view_parent.findViewById(R.id.txt_title);
		btn_cancel = view_parent.findViewById(R.id.btn_cancle);
		lv_view_dialog = view_parent.findViewById(R.id.lv_view_dialog);
		btn_sure = view_parent.findViewById(R.id.btn_sure);
	}

	private void inflaterView() {
		// Inflated without a parent, then added with full screen width and matching height.
		view_parent = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_list, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext),
				LayoutParams.MATCH_PARENT);
		addView(view_parent, lp);
		findViews();
		widgetListener();
		init();
	}

	private void init() {
		txt_title.setText("选择要监测的企业");
		mAdapter = new BaseItemAdapter<MonitorBean>(mContext, mMonitorList) {
			@Override
			public int getItemResource() {
				return R.layout.item_monitor_list;
			}

			@Override
			public View getItemView(final int position, View convertView, BaseItemAdapter<MonitorBean>.ViewHolder holder) {
				final RelativeLayout rl_item_monitor = (RelativeLayout) holder.findViewById(R.id.rl_item_monitor);
				final ImageView iv_item_monitor = (ImageView) holder.findViewById(R.id.iv_item_monitor);
				final TextView tv_item_monitor = (TextView) holder.findViewById(R.id.tv_item_monitor);
				final MonitorBean monitorBean = mMonitorList.get(position);
				// Rows with isSelect "true" get the gray background. Other rows use the selector,
				// whose selected state follows the click flag set on tap.
				rl_item_monitor.setBackgroundResource("true".equals(monitorBean.getIsSelect()) ?
						R.drawable.shape_gray_e_round_5 : R.drawable.selector_transparent_blue_round_5);
				rl_item_monitor.setSelected(monitorBean.isClick());
				tv_item_monitor.setSelected(monitorBean.isClick());
				// Text is white for rows that are isSelect "true" or currently clicked, and dark
				// otherwise.
				tv_item_monitor.setTextColor(mContext.getResources().getColor(
						("true".equals(monitorBean.getIsSelect()) || monitorBean.isClick())
								? R.color.font_white : R.color.font_black_40));
				tv_item_monitor.setText(monitorBean.getCompanyName());
				switch (monitorBean.getType()) {// 获取企业标识，设置图片
					// Each known type code picks an icon pair, using the second variant for rows
					// with isSelect "true". Any other code leaves the image view as it was.
					case "30":
						iv_item_monitor.setImageResource("true".equals(monitorBean.getIsSelect())
								? R.drawable.icon_monitor_type11 : R.drawable.icon_monitor_type10);
						break;
					case "40":
						iv_item_monitor.setImageResource("true".equals(monitorBean.getIsSelect())
								? R.drawable.icon_monitor_type21 : R.drawable.icon_monitor_type20);
						break;
					case "20":
						iv_item_monitor.setImageResource("true".equals(monitorBean.getIsSelect())
								? R.drawable.icon_monitor_type31 : R.drawable.icon_monitor_type30);
						break;
					default:
						break;
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Rows already marked isSelect "true" cannot be chosen, so selected keeps
						// its previous value.
						if ("true".equals(monitorBean.getIsSelect())) {
							return;
						}
						// Clearing every click flag before setting this one keeps at most one row
						// marked. notifyDataSetChanged then redraws every row from those flags.
						for (int i = 0; i < mMonitorList.size(); i++) {
							mMonitorList.get(i).setClick(false);
						}
						mMonitorList.get(position).setClick(true);
						tv_item_monitor.setSelected(true);
						selected = position;
						mAdapter.notifyDataSetChanged();
					}
				});
				return convertView;
			}
		};
		lv_view_dialog.setAdapter(mAdapter);
	}

	private void widgetListener() {
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogs.dismiss();
			}
		});
		btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports selected, which is -1 if nothing was tapped. This handler does not
				// dismiss the dialog.
				onSelectedListener.refresh(selected);
			}
		});
	}

    public void setOnSelectedListener(OnSelectedListener onSelectedListener){
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Callback that receives the chosen list position when the sure button is pressed.
     */
    public interface OnSelectedListener{
        void refresh(int position);
    }
}
