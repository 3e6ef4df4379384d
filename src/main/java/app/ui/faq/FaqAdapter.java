/*
 * Binds FAQ entries to an expandable list, with each entry's question as a group row and its
 * answers as child rows. The framework calls getGroupCount and getChildrenCount for sizes, then
 * getGroupView and getChildView for rows. Both row kinds come from createView, which stores a
 * holder in the view's tag so recycled views skip the lookup. Every method reads the shared items
 * list, so it must be set before the list is shown.
 */
package app.ui.faq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.fast.vpn.R;

import shared.text.builder.util.ConfigStringBuilder;

import java.util.List;

public class FaqAdapter extends BaseExpandableListAdapter {
	/**
	 * Group positions index this list directly, and an entry's answers may be null, which counts
	 * as zero children.
	 */
	public List<FaqItem> items;

	public class FaqViewHolder {
		public FaqViewHolder(View view) {
			itemView = view;
			textView = (TextView) view.findViewById(R.id.faq_textview);
		}

		public View itemView;
		public TextView textView;
	}

	// viewType 0 inflates a question row, anything else an answer row
	public final View createView(ViewGroup parent, int viewType) {
		int layoutId = viewType == 0 ? R.layout.layout_faq_question_item : R.layout.layout_faq_answer_item;
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		// getChildView and getGroupView read this tag back from recycled convertViews instead of
		// searching the tree again.
		view.setTag(new FaqViewHolder(view));
		return view;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A null answers list yields null rather than throwing, which matches the zero count from
		// getChildrenCount.
		List<String> list = items.get(groupPosition).answers;
		if (list == null)
			return null;
		else
			return list.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = createView(parent, 1);
		FaqViewHolder holder = (FaqViewHolder) convertView.getTag();

		// There is no null check here because a group with null answers reports zero children, so
		// no child row is requested.
		holder.textView.setText(items.get(groupPosition).answers.get(childPosition));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<String> list = items.get(groupPosition).answers;
		if (list == null)
			return 0;
		else
			return list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = createView(parent, 0);
		FaqViewHolder holder = (FaqViewHolder) convertView.getTag();

		// The holder caches only the text view, so the number label and arrow are looked up on
		// every bind.
		TextView pos = (TextView) holder.itemView.findViewById(R.id.position);
		// Labels are 1-based, so group position 0 shows "Q1" and position 4 shows "Q5".
		pos.setText(ConfigStringBuilder.newBuilder("Q").append(groupPosition + 1).toString());
		holder.textView.setText(items.get(groupPosition).question);
		ImageView status = (ImageView) holder.itemView.findViewById(R.id.status);
		// The arrow follows expansion: up when open, down when collapsed.
		if (isExpanded)
			status.setImageResource(R.drawable.arrow_up);
		else
			status.setImageResource(R.drawable.arrow_down);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves, so they stay stable only while the items list is not
		// reordered.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
