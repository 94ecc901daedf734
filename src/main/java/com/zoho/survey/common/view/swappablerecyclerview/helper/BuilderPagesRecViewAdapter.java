/*
 * Shows one numbered cell for each page JSON object in the survey builder and lets the user drag
 * cells to reorder pages. A long press starts a drag through the supplied listener. onItemMove
 * only records the source and target positions. onItemRelease then applies the move to pagesList
 * through shiftPages and passes the new list and target position to the activity. Tapping a cell
 * asks the activity to show that page, and the cell that matches the activity's current page is
 * drawn as selected.
 */
package com.zoho.survey.common.view.swappablerecyclerview.helper;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.survey.activity.builder.SurveyBuilderActivity;
import com.zoho.survey.common.view.R;
import com.zoho.survey.common.view.view.swappablerecyclerview.helper.ItemTouchHelperAdapter;
import com.zoho.survey.common.view.view.swappablerecyclerview.helper.ItemTouchHelperViewHolder;
import com.zoho.survey.common.view.view.swappablerecyclerview.helper.OnStartDragListener;
import com.zoho.survey.core.util.LoggerUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BuilderPagesRecViewAdapter extends RecyclerView.Adapter<BuilderPagesRecViewAdapter.ItemViewHolder>
		implements ItemTouchHelperAdapter{


	private final OnStartDragListener dragStartListener;
	/**
	 * Drag state shared by onItemMove and onItemRelease. isMoved marks that a move happened since
	 * the last release.
	 */
	boolean isMoved = false;
	int finalToPos = 0;
	int initialFromPos = 0;

	/**
	 * Page order shown by the adapter. The row at index i is pagesList.get(i).
	 */
	List<JSONObject> pagesList = new ArrayList<>();
	SurveyBuilderActivity activity;
	
	public BuilderPagesRecViewAdapter(SurveyBuilderActivity act, OnStartDragListener dragListener, List<JSONObject> pagesList) {
		dragStartListener = dragListener;
		// Copies the caller's list, so later reorders here do not change the list that was passed
		// in.
		this.pagesList = new ArrayList<>(pagesList);
		activity = act;
	}
	
	public void setPagesList(List<JSONObject> newPageList){
		// Replaces the list with the given reference, not a copy, and does not notify the adapter.
		// The caller must refresh the view.
		pagesList = newPageList;
	}
	
	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.page_number_builder, parent, false);
		
		ItemViewHolder holder = new ItemViewHolder(view);
		return holder;
	}
	
	@Override
	public void onBindViewHolder(final ItemViewHolder holder, final int position) {
		try {
			JSONObject pageJsn = pagesList.get(position);
			// The adapter position is stored as the tag so selectPageLis can read back which page
			// was tapped.
			holder.pageNumberParent.setTag(position);
			holder.pageNumberParent.setOnClickListener(selectPageLis);
			holder.pageNumberParent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					try {
						dragStartListener.onStartDrag(holder);
					} catch (Exception e) {
						LoggerUtil.logException(e);
					}
					// Returning false means the long press is not marked as handled.
					return false;
				}
			});
			// The label comes from the page JSON's own "position" field, which is zero-based, not
			// from the row index. For example, "position" 0 is shown as "1", and a missing field
			// also gives "1".
			String pNum = "" + (pageJsn.optInt("position") + 1);
			holder.pageNumView.setText(pNum);
			// Only the row whose index equals the activity's current page is drawn as selected.
			holder.pageNumView.setSelected(position == activity.getCurrentPageInPager());
		} catch (Exception e) {
			LoggerUtil.logException(e);
		}
	}

	@Override
	public void onItemRelease() {
		try{
			if (isMoved) {
				// The flag is cleared first, so a later release with no new move does nothing.
				isMoved = false;
				shiftPages(initialFromPos, finalToPos);
				// The activity receives the reordered list. If shiftPages failed, it receives the
				// unchanged list.
				activity.changePagesInViewPager(pagesList, finalToPos);
			}
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		try {
			isMoved = true;
			// Each call overwrites both positions, so release uses only the pair from the most
			// recent call.
			finalToPos = toPosition;
			initialFromPos = fromPosition;
		} catch (Exception e){
			LoggerUtil.logException(e);
		}
		// Always reports the move as accepted, even when recording it threw an exception.
		return true;
	}
	
	/**
	 * Works on a copy, so pagesList is replaced only when both the removal and the insertion
	 * succeed. An out-of-range index is logged and leaves the list as it was. For [A,B,C,D] with
	 * 0→2, removing A gives [B,C,D], and since 3 > 2, A is inserted at 2, giving [B,C,A,D]. For
	 * 1→3, removing B gives [A,C,D], and since 3 is not greater than 3, B is appended, giving
	 * [A,C,D,B].
	 */
	void shiftPages(int fromPage, int toPage){
		try {
			List<JSONObject> tempList = new ArrayList<>(pagesList);
			JSONObject fromPageJsn = tempList.remove(fromPage);
			if (tempList.size() > toPage) {
				tempList.add(toPage, fromPageJsn);
			} else {
				tempList.add(fromPageJsn);
			}
			pagesList = new ArrayList<>(tempList);
		}catch (Exception e){
			LoggerUtil.logException(e);
		}
	}

	@Override
	public void onItemDismiss(int position) {
		
	}
	
	@Override
	public int getItemCount() {
		return pagesList.size();
	}
	
	public static class ItemViewHolder extends RecyclerView.ViewHolder implements
			ItemTouchHelperViewHolder {
		
		/**
		 * Both views come from page_number_builder. pageNumberParent takes the clicks and long
		 * presses, and pageNumView shows the page number.
		 */
		public final View pageNumberParent;
		public final TextView pageNumView;
		
		public ItemViewHolder(View itemView) {
			super(itemView);
			pageNumberParent = itemView.findViewById(R.id.page_number_parent);
			pageNumView = (TextView) itemView.findViewById(R.id.page_number);
		}
		
		@Override
		public void onItemSelected() {
			try {
				// Light gray marks the cell while it is being dragged. onItemClear resets it to
				// transparent.
				itemView.setBackgroundColor(Color.LTGRAY);
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
		
		@Override
		public void onItemClear() {
			try {
				itemView.setBackgroundColor(Color.TRANSPARENT);
			} catch (Exception e) {
				LoggerUtil.logException(e);
			}
		}
	}
	
	/**
	 * Shared by every row. The tag is converted through toString before parsing, so a missing tag
	 * is logged and no page change happens.
	 */
	View.OnClickListener selectPageLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				activity.setCurrentPageInPager(Integer.parseInt(v.getTag().toString()));
			} catch (Exception e){
				LoggerUtil.logException(e);
			}


		}
	};
	
}
