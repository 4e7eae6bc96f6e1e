/*
 * Binds the bookmark_item layout: a ConstraintLayout root with a title TextView and an icon
 * TextView. Both inflate overloads inflate the layout without attaching it and pass the result to
 * bind. bind looks up the title, then the icon, among the root's descendants, and throws a
 * NullPointerException naming the first id not found. The constructor runs only when both are
 * present, so neither field can be null.
 */
package com.dalrolor.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolor.reader.R;

public final class BookmarkItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bookmarkItemBookmarkTitle;

    @NonNull
    public final TextView bookmarkItemIcon;

    private BookmarkItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView bookmarkItemBookmarkTitle, @NonNull TextView bookmarkItemIcon) {
        this.rootView = rootView;
        this.bookmarkItemBookmarkTitle = bookmarkItemBookmarkTitle;
        this.bookmarkItemIcon = bookmarkItemIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only with attachToParent false; with true, parent.addView would be
     * called on null.
     */
    @NonNull
    public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the item's own root, so bind receives it rather than the
        // parent.
        View root = inflater.inflate(R.layout.bookmark_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookmarkItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id always holds the value of the view last looked up, so the resource name in the
        // exception is that of the view that failed.
        missingId: {
            id = R.id.bookmark_item_bookmarkTitle;
            TextView bookmarkItemBookmarkTitle = ViewBindings.findChildViewById(rootView, id);
            if (bookmarkItemBookmarkTitle == null) {
                break missingId;
            }

            id = R.id.bookmark_item_icon;
            TextView bookmarkItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (bookmarkItemIcon == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new BookmarkItemBinding((ConstraintLayout) rootView, bookmarkItemBookmarkTitle,
                    bookmarkItemIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
