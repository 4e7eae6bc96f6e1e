/*
 * Wraps the book_contents_item layout, whose LinearLayout root holds one required TextView,
 * bookContentsItemContentsTitle. inflate builds the tree and passes its root to bind. bind looks
 * the TextView up among the root's descendants and throws a NullPointerException naming its id if
 * it is absent, so a returned binding always has both fields set.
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

public final class BookContentsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bookContentsItemContentsTitle;

    private BookContentsItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView bookContentsItemContentsTitle) {
        this.rootView = rootView;
        this.bookContentsItemContentsTitle = bookContentsItemContentsTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookContentsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookContentsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false so that bind receives the inflated LinearLayout, not the parent. Attaching,
        // when asked for, happens on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.book_contents_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookContentsItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.book_contents_item_contentsTitle;
            TextView bookContentsItemContentsTitle = ViewBindings.findChildViewById(rootView, id);
            if (bookContentsItemContentsTitle == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout; otherwise a
            // ClassCastException is thrown instead of the missing-view message.
            return new BookContentsItemBinding((LinearLayout) rootView, bookContentsItemContentsTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
