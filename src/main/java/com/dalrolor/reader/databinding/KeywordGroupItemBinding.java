/*
 * Wraps the keyword_group_item layout, a LinearLayout root with one required TextView for a group
 * name. inflate creates the tree and always hands its own root to bind. bind searches the root's
 * descendants for that TextView and throws a NullPointerException naming its id when the view is
 * absent. A returned binding always holds both the root and the TextView.
 */
package com.dalrolor.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolor.reader.R;

public final class KeywordGroupItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView keywordGroupItemKeywordGroupName;

    private KeywordGroupItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView keywordGroupItemKeywordGroupName) {
        this.rootView = rootView;
        this.keywordGroupItemKeywordGroupName = keywordGroupItemKeywordGroupName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeywordGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it after
     * inflation.
     */
    @NonNull
    public static KeywordGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here means bind gets the inflated LinearLayout itself; the parent only
        // supplies LayoutParams for the root.
        View root = inflater.inflate(R.layout.keyword_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeywordGroupItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.keyword_group_item_keywordGroupName;
            TextView keywordGroupItemKeywordGroupName = ViewBindings.findChildViewById(rootView, id);
            if (keywordGroupItemKeywordGroupName == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException instead of
            // the missing-view message.
            return new KeywordGroupItemBinding((LinearLayout) rootView, keywordGroupItemKeywordGroupName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
