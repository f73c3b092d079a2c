/*
 * Stand-in for me.kaede:tagview, which no registry serves here: shows its tags as rounded labels
 * in rows; a deletable tag goes when it is clicked.
 */
package me.kaede.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TagView extends FlowLayout {

    private final List<Tag> tags = new ArrayList<>();

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTag(final Tag tag) {
        tags.add(tag);
        final TextView label = new TextView(getContext());
        label.setText(tag.isDeletable ? tag.text + "  ×" : tag.text);
        label.setTextColor(tag.tagTextColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        label.setPadding(16, 8, 16, 8);
        // Only layoutColor is used and layoutColorPress is ignored, so a label keeps one colour
        // when pressed; the library's tag view gives the pressed state that colour.
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.layoutColor);
        background.setCornerRadius(tag.radius);
        background.setStroke((int) tag.layoutBorderSize, tag.layoutBorderColor);
        label.setBackground(background);
        if (tag.isDeletable) {
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tags.remove(tag);
                    removeView(label);
                }
            });
        }
        addView(label);
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void removeAllTags() {
        tags.clear();
        removeAllViews();
    }
}
