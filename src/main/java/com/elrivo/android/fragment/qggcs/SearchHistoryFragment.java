/*
 * Shows two per-user lists kept through SpUtils under the key SPKEY_VALUE_CONTENT: typed search
 * strings from the store named SPKEY_FILE_QGGCS_SEARCH plus the user id, and opened result items
 * from SPKEY_FILE_QGGCS_SEARCH_HISTORY plus the user id, which SearchResultFragment.onItemClick
 * appends to. initData loads the string list into historyAdapter. The radio group swaps the list
 * view between the two lists, and the clear link empties whichever store the checked button
 * selects. historyView is shown only while the displayed list has entries.
 */
package com.elrivo.android.fragment.qggcs;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.adapter.EmptyResultAdapter;
import com.elrivo.android.adapter.SearchHistoryAdapter;
import com.elrivo.android.adapter.SearchResultAdapter;
import com.elrivo.android.bean.ZcrySearchListBean;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.widget.AutoSizeListView;

import java.util.ArrayList;

public class SearchHistoryFragment extends BaseFragment {
	public RadioGroup radioGroup;
	public AutoSizeListView listView;
	public TextView clearText;
	public View historyView;
	public SearchHistoryAdapter historyAdapter;
	public ArrayList<String> history = new ArrayList<>();
	/**
	 * Set in createView to the most recently created fragment, and returned by initialize, so it
	 * is null until a view has been created.
	 */
	private static SearchHistoryFragment instance;

	public static SearchHistoryFragment initialize() {
		return instance;
	}

	@Override
	protected View createView() {
		instance = this;
		rootView = View.inflate(getActivity(), R.layout.fragment_search_history,
				null);
		return rootView;
	}

	/**
	 * Removes by position from the list that historyAdapter is bound to, so the adapter only needs
	 * a refresh. A position outside 0..size-1 throws from ArrayList.remove. Removing the last
	 * entry hides historyView.
	 */
	public void removeHistory(int pos) {
		history.remove(pos);
		historyView
				.setVisibility(history.size() > 0 ? View.VISIBLE : View.GONE);
		historyAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initViews() {
		radioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup_search);
		listView = (AutoSizeListView) rootView.findViewById(R.id.lv_base);
		clearText = (TextView) rootView.findViewById(R.id.txt_clean);
		historyView = rootView.findViewById(R.id.view_history);
	}

	@Override
	protected void initListeners() {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Left shows the string history with editing enabled. Right rebuilds the
				// opened-items list from storage each time it is checked, so items opened since
				// the last switch appear.
				switch (checkedId) {
				case R.id.radio_btn_left:
					listView.setAdapter(historyAdapter);
					historyAdapter.setEditable(true);
					historyView.setVisibility(history.size() > 0 ? View.VISIBLE
							: View.GONE);
					break;
				case R.id.radio_btn_right:
					ArrayList<ZcrySearchListBean> result = new ArrayList<ZcrySearchListBean>();
					SpUtils sp = SpUtils
							.getInstance("SPKEY_FILE_QGGCS_SEARCH_HISTORY"
									+ TApplication.getUserInfo().getUserId());
					ArrayList temp = sp.getList("SPKEY_VALUE_CONTENT");
					for (int i = 0; i < temp.size(); i++) {
						// Each stored element is cast to ZcrySearchListBean, and an element of
						// another type raises ClassCastException.
						result.add((ZcrySearchListBean) temp.get(i));
					}
					// 使用搜索到内容的结果adapter
					SearchResultAdapter resultAdapter = new SearchResultAdapter(
							getActivity(), result, 1);
					listView.setAdapter(resultAdapter);
					historyView
							.setVisibility(result.size() > 0 ? View.VISIBLE
									: View.GONE);
					break;
				}
			}
		});
		clearText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.showConfirmDialog(getActivity(),
						getString(R.string.activity_qggc_info_search6),
						getString(R.string.activity_qggc_info_search7),
						getString(R.string.sure),
						getString(R.string.cancel),
						new CustomDialog.ButtonClickListener() {
							@Override
							public void onAction(CustomDialog dialog,
									int which, Object data) {
								dialog.dismiss();
								// The checked button decides which store is emptied. Left clears
								// the typed-search store and the in-memory list. Right clears the
								// opened-items store and swaps in an empty adapter.
								if (R.id.radio_btn_left == radioGroup
										.getCheckedRadioButtonId()) {
									SpUtils.getInstance(
											"SPKEY_FILE_QGGCS_SEARCH"
													+ TApplication.getUserInfo()
															.getUserId())
											.clear();
									history.clear();
									historyAdapter.notifyDataSetChanged();
								} else {
									SpUtils.getInstance(
											"SPKEY_FILE_QGGCS_SEARCH_HISTORY"
													+ TApplication.getUserInfo()
															.getUserId()).clear();
									// 使用空adapter
									EmptyResultAdapter emptyAdapter = new EmptyResultAdapter(
											getActivity(),
											new ArrayList<>(), 1);
									listView.setAdapter(emptyAdapter);
								}
								historyView.setVisibility(View.GONE);
							}
						}, new CustomDialog.ButtonClickListener() {
							@Override
							public void onAction(CustomDialog dialog,
									int which, Object data) {
								dialog.dismiss();
							}
						});
			}
		});
	}

	@Override
	protected void initData() {
		loadHistory();
	}

	@Override
	public void refresh() {
	}

	public void loadHistory() {
		// A new list object replaces the field, so the adapter is rebuilt on it, because the
		// previous adapter was bound to the old list and would not see the new entries.
		history = new ArrayList<String>();
		SpUtils sp = SpUtils
				.getInstance("SPKEY_FILE_QGGCS_SEARCH"
						+ TApplication.getUserInfo().getUserId());
		ArrayList temp = sp.getList("SPKEY_VALUE_CONTENT");
		for (int i = 0; i < temp.size(); i++) {
			history.add((String) temp.get(i));
		}
		historyAdapter = new SearchHistoryAdapter(getActivity(), history);
		listView.setAdapter(historyAdapter);
		historyView.setVisibility(history.size() > 0 ? View.VISIBLE : View.GONE);
	}
}
