/*
 * Gives typed access to the seven TextViews of the book_item layout under a ConstraintLayout root:
 * a book name, a brief and five views named after colours. Both inflate overloads end in bind.
 * bind finds each TextView among the root's descendants in declaration order and throws a
 * NullPointerException naming the first one absent. Only a complete set reaches the private
 * constructor. The fields are final, so a binding always refers to the views of the tree it was
 * built from.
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

public final class BookItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bookItemBookName;

    @NonNull
    public final TextView bookItemBrief;

    /**
     * The five icon fields are separate required views. Each is declared as a TextView, so the
     * layout must use TextView or a subclass for each one, or the assignment from
     * findChildViewById fails with ClassCastException.
     */
    @NonNull
    public final TextView bookItemIconBlue;

    @NonNull
    public final TextView bookItemIconGreen;

    @NonNull
    public final TextView bookItemIconPurple;

    @NonNull
    public final TextView bookItemIconRed;

    @NonNull
    public final TextView bookItemIconYellow;

    /**
     * Private: the values arrive only from bind, after each one has passed its null check.
     */
    private BookItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookItemBookName,
            @NonNull TextView bookItemBrief, @NonNull TextView bookItemIconBlue,
            @NonNull TextView bookItemIconGreen, @NonNull TextView bookItemIconPurple,
            @NonNull TextView bookItemIconRed, @NonNull TextView bookItemIconYellow) {
        this.rootView = rootView;
        this.bookItemBookName = bookItemBookName;
        this.bookItemBrief = bookItemBrief;
        this.bookItemIconBlue = bookItemIconBlue;
        this.bookItemIconGreen = bookItemIconGreen;
        this.bookItemIconPurple = bookItemIconPurple;
        this.bookItemIconRed = bookItemIconRed;
        this.bookItemIconYellow = bookItemIconYellow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_width and layout_height are not applied during inflation;
     * use the three-argument overload with a parent to keep them.
     */
    @NonNull
    public static BookItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the return value the item's own root, which bind needs; attaching to the
        // parent, when requested, is done separately and needs a non-null parent.
        View root = inflater.inflate(R.layout.book_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // If, say, book_item_icon_green is absent, id still holds its value at the break and the
        // exception names it; the name, brief and blue views found earlier are discarded.
        missingId: {
            id = R.id.book_item_bookName;
            TextView bookItemBookName = ViewBindings.findChildViewById(rootView, id);
            if (bookItemBookName == null) {
                break missingId;
            }

            id = R.id.book_item_brief;
            TextView bookItemBrief = ViewBindings.findChildViewById(rootView, id);
            if (bookItemBrief == null) {
                break missingId;
            }

            id = R.id.book_item_icon_blue;
            TextView bookItemIconBlue = ViewBindings.findChildViewById(rootView, id);
            if (bookItemIconBlue == null) {
                break missingId;
            }

            id = R.id.book_item_icon_green;
            TextView bookItemIconGreen = ViewBindings.findChildViewById(rootView, id);
            if (bookItemIconGreen == null) {
                break missingId;
            }

            id = R.id.book_item_icon_purple;
            TextView bookItemIconPurple = ViewBindings.findChildViewById(rootView, id);
            if (bookItemIconPurple == null) {
                break missingId;
            }

            id = R.id.book_item_icon_red;
            TextView bookItemIconRed = ViewBindings.findChildViewById(rootView, id);
            if (bookItemIconRed == null) {
                break missingId;
            }

            id = R.id.book_item_icon_yellow;
            TextView bookItemIconYellow = ViewBindings.findChildViewById(rootView, id);
            if (bookItemIconYellow == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new BookItemBinding((ConstraintLayout) rootView, bookItemBookName, bookItemBrief,
                    bookItemIconBlue, bookItemIconGreen, bookItemIconPurple, bookItemIconRed,
                    bookItemIconYellow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
