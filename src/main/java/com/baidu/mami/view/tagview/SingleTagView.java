/*
 * Lays out tags as CheckBoxes that act either as a radio group (single, the default) or as
 * separate toggles. Each box carries its entity as its view tag, and the entity's flag is what
 * checked() reads. Clicks go to onClick. Check changes go to a per-box listener, which also passes
 * them to the optional OnTagCheckedChangedListener. In single mode, changeAll clears every child's
 * entity and background before the chosen tag is set. addTag, removeTag and setTags keep mTags and
 * the child views in step.
 */
package com.baidu.mami.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baidu.mami.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口为单选和多选
 */
public class SingleTagView extends SingleLayout implements View.OnClickListener {

	private final List<TagEntity> mTags = new ArrayList<TagEntity>();
	/**
	 * Starts in single-choice mode.
	 */
	private boolean single = true;
	private OnTagCheckedChangedListener mOnTagCheckedChangedListener;

	public SingleTagView(Context context) {
		super(context);
	}

	public SingleTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleTagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置单选属性
	 */
	public void setSingle(boolean single) {
		this.single = single;
	}

	@Override
	public void onClick(View v) {
		// Children that are not CheckBoxes are ignored.
		if (v instanceof CheckBox) {
			final TagEntity t = (TagEntity) v.getTag();
			// The click has already toggled the box. In single mode the tapped tag always ends up
			// checked, as in a radio group; in multi mode it keeps the toggled state.
			final boolean checked = single || ((CheckBox) v).isChecked();
			// 如果是单选先把其他选项选择改变成非选择
			if (single) {
				// Clearing runs before the tapped tag is set. If setChecked then changes the box's
				// state, the check listener also fires; in single mode it clears again and stores
				// isChecked.
				changeAll();
			}
			((CheckBox) v).setChecked(checked);
			v.setBackgroundResource(checked ? R.drawable.tag_selected : R.drawable.tag_unselected);
			t.setChecked(checked);
		}
	}

	private void inflateTagView(final TagEntity tag, boolean checked) {
		CheckBox tagView = (CheckBox) View.inflate(getContext(),
				R.layout.tag_view, null);
		// The checked argument can only force a tag on; an entity that is already checked stays
		// checked when it is false.
		tag.setChecked(checked || tag.isChecked());
		tagView.setText(" " + tag.getTitle() + " ");
		tagView.setTag(tag);
		tagView.setChecked(tag.isChecked());
		tagView.setBackgroundResource(tag.isChecked() ? R.drawable.tag_selected
				: R.drawable.tag_unselected);
		// Each box has two listeners: clicks go to onClick, and check-state changes go to the
		// listener below.
		tagView.setOnClickListener(this);
		// On each check change in single mode, every tag is cleared before this tag's new state is
		// stored. In multi mode the other tags keep theirs.
		tagView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (single) {
					changeAll();
				}
				tag.setChecked(isChecked);
				if (mOnTagCheckedChangedListener != null) {
					mOnTagCheckedChangedListener.onTagCheckedChanged(
							(CheckBox) buttonView, tag);
				}
			}
		});
		addView(tagView);
	}

	public boolean checked() {
		for (TagEntity t : getTags()) {
			if (t.isChecked()) {
				return true;
			}
		}
		return false;
	}

	public void changeAll() {
		// Only backgrounds and entity flags are reset here; the boxes' own checked state is left
		// as it was.
		final int len = getChildCount();
		for (int i = 0; i < len; i++) {
			final View v = getChildAt(i);
			if (v instanceof CheckBox) {
				v.setBackgroundResource(R.drawable.tag_unselected);
				((TagEntity) v.getTag()).setChecked(false);
			}
		}
	}

	public void addTag(TagEntity t, boolean checked) {
		// The entity is added to mTags before its view is created, so the list and the children
		// keep the same order.
		mTags.add(t);
		inflateTagView(t, checked);
	}

	public void addTags(List<TagEntity> lists) {
		addTags(lists, false);
	}

	public void addTags(List<TagEntity> lists, boolean checked) {
		for (int i = 0; i < lists.size(); i++) {
			addTag(lists.get(i), checked);
		}
	}

	public List<TagEntity> getTags() {
		return mTags;
	}

	public View getViewByTag(TagEntity t) {
		// findViewWithTag matches with equals, so an entity equal to the given one finds its box.
		return findViewWithTag(t);
	}

	public void removeTag(TagEntity t) {
		// Removes the first equal entity from mTags and the view whose tag matches it.
		mTags.remove(t);
		removeView(getViewByTag(t));
	}

	public void setOnTagCheckedChangedListener(
			OnTagCheckedChangedListener onTagCheckedChangedListener) {
		this.mOnTagCheckedChangedListener = onTagCheckedChangedListener;
	}

	public void setTags(List<? extends TagEntity> lists) {
		setTags(lists, false);
	}

	public void setTags(List<? extends TagEntity> lists, boolean checked) {
		// Old views and entities are cleared first, so the new list replaces the tags instead of
		// adding to them.
		removeAllViews();
		mTags.clear();
		for (int i = 0; i < lists.size(); i++) {
			addTag(lists.get(i), checked);
		}
	}

	public static interface OnTagCheckedChangedListener {
		public void onTagCheckedChanged(CheckBox tagView, TagEntity tag);
	}

}
