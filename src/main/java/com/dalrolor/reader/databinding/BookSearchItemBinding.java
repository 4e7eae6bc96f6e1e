/*
 * Binds the two TextViews of the book_search_item layout, a book name and a brief, under a
 * ConstraintLayout root. inflate creates the tree without attaching it during inflation and then
 * calls bind. bind checks the name first and the brief second, and throws a NullPointerException
 * naming the first id it cannot find. A returned binding therefore always holds both views and the
 * root.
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

public final class BookSearchItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bookSearchItemBookName;

    @NonNull
    public final TextView bookSearchItemBrief;

    private BookSearchItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView bookSearchItemBookName, @NonNull TextView bookSearchItemBrief) {
        this.rootView = rootView;
        this.bookSearchItemBookName = bookSearchItemBookName;
        this.bookSearchItemBrief = bookSearchItemBrief;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes LayoutInflater return the item's root rather than the parent, which bind and
        // its cast depend on.
        View root = inflater.inflate(R.layout.book_search_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookSearchItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // When both views are absent, the message names book_search_item_bookName, because it is
        // looked up first.
        missingId: {
            id = R.id.book_search_item_bookName;
            TextView bookSearchItemBookName = ViewBindings.findChildViewById(rootView, id);
            if (bookSearchItemBookName == null) {
                break missingId;
            }

            id = R.id.book_search_item_brief;
            TextView bookSearchItemBrief = ViewBindings.findChildViewById(rootView, id);
            if (bookSearchItemBrief == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException even
            // though both lookups succeeded.
            return new BookSearchItemBinding((ConstraintLayout) rootView, bookSearchItemBookName,
                    bookSearchItemBrief);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
