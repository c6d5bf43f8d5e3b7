/*
 * Shows checkable tags behind an extra "全部" tag that checks or unchecks all the others at once.
 * setTags clears the views and both lists, then addTags builds one CheckBox per entity and stores
 * the entity as the box's view tag. Click handlers flip the entity's flag and restyle the box from
 * it, and checked() and getCheckedTags() read those flags. mTags holds the entities, while
 * tagViews holds only the boxes of real tags, which changeAll walks.
 */
package com.baidu.mami.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.mami.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryCheckTagView extends SingleLayout {

    private final List<TagEntity> mTags = new ArrayList<>();
    private final List<CheckBox> tagViews = new ArrayList<>();
    /**
     * Holds the state the next "全部" click applies. It is flipped on each such click and never
     * worked out from the single tags, so after checking every tag by hand, one "全部" click still
     * checks them all.
     */
    private boolean allChecked = false;

    public CategoryCheckTagView(Context context) {
        super(context);
    }

    public CategoryCheckTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryCheckTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True once any entity is checked; false for an empty tag list.
     */
    public boolean checked() {
        for (TagEntity t : getTags()) {
            if (t.isChecked()) {
                return true;
            }
        }
        return false;
    }

    public void uncheckedAll() {
        changeAll(false);
        // Reset so the next "全部" click checks everything again.
        allChecked = false;
    }

    private void changeAll(boolean checked) {
        for (CheckBox tagView : tagViews) {
            // The entity was stored as the view tag in createTagView; background and text colour
            // follow its new flag.
            final TagEntity tagEntity = (TagEntity) tagView.getTag();
            tagEntity.setChecked(checked);
            tagView.setBackgroundResource(tagEntity.isChecked() ? R.drawable.checktag_selected : R.drawable.checktag_unselected);
            tagView.setTextColor(getResources().getColor((tagEntity.isChecked() ? R.color.white_txt : R.color.black_txt)));
        }
    }

    /**
     * Builds a new list each call, in the same order as getTags.
     */
    public List<TagEntity> getCheckedTags() {
        final List<TagEntity> ts = new ArrayList<>();
        for (TagEntity t : getTags()) {
            if (t.isChecked()) {
                ts.add(t);
            }
        }
        return ts;
    }

    private void addTags(List<? extends TagEntity> lists) {
        // This entity goes into neither mTags nor tagViews, so it never appears in getTags results
        // and changeAll does not restyle it.
        final TagEntity allTagEntity = new TagEntity();
        allTagEntity.setChecked(false);
        allTagEntity.setTitle("全部");
        addView(createTagView(allTagEntity, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip first, then apply: the first click sets allChecked to true and checks every
                // tag, and the second unchecks them all.
                allChecked = !allChecked;
                changeAll(allChecked);
            }
        }));
        mTags.addAll(lists);
        for (TagEntity ti : lists) {
            final CheckBox tagView = createTagView(ti, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TagEntity t = (TagEntity) v.getTag();
                    t.setChecked(!t.isChecked());
                    v.setBackgroundResource(t.isChecked() ? R.drawable.checktag_selected : R.drawable.checktag_unselected);
                    ((CheckBox) v).setTextColor(getResources().getColor((t.isChecked() ? R.color.white_txt : R.color.black_txt)));
                }
            });
            tagViews.add(tagView);
            addView(tagView);
        }
    }

    private CheckBox createTagView(TagEntity tagEntity, OnClickListener onClickListener) {
        CheckBox tagView = (CheckBox) View.inflate(getContext(), R.layout.tag_view, null);
        // The title is padded with one space on each side.
        tagView.setText(" " + tagEntity.getTitle() + " ");
        tagView.setTag(tagEntity);
        tagView.setChecked(tagEntity.isChecked());
        tagView.setBackgroundResource(tagEntity.isChecked() ? R.drawable.checktag_selected : R.drawable.checktag_unselected);
        tagView.setTextColor(getResources().getColor((tagEntity.isChecked() ? R.color.white_txt : R.color.black_txt)));
        tagView.setOnClickListener(onClickListener);
        return tagView;
    }

    public List<TagEntity> getTags() {
        return mTags;
    }

    public void setTags(List<? extends TagEntity> lists) {
        // Old views and both lists are cleared before addTags runs, so boxes from the old tags do
        // not stay in tagViews.
        removeAllViews();
        mTags.clear();
        tagViews.clear();
        // The new tags start unchecked, so the next click on "全部" checks them all.
        allChecked = false;
        addTags(lists);
    }


}
