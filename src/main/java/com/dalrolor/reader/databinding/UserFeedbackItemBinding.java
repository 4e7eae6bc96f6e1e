/*
 * Binds the user_feedback_item layout: a ConstraintLayout root holding a reply TextView and a send
 * TextView. inflate builds the tree without attaching it during inflation, attaches it afterwards
 * if asked, and then calls bind. bind looks up the reply first and the send view second, and
 * throws a NullPointerException naming the first id missing. A returned binding always holds both
 * views.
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

public final class UserFeedbackItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView userFeedbackItemReply;

    @NonNull
    public final TextView userFeedbackItemSend;

    private UserFeedbackItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView userFeedbackItemReply, @NonNull TextView userFeedbackItemSend) {
        this.rootView = rootView;
        this.userFeedbackItemReply = userFeedbackItemReply;
        this.userFeedbackItemSend = userFeedbackItemSend;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since parent.addView is called on it.
     */
    @NonNull
    public static UserFeedbackItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflated root as the return value, so bind receives the item's own root
        // and not the parent.
        View root = inflater.inflate(R.layout.user_feedback_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserFeedbackItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // When both views are missing, the message names user_feedback_item_reply, because it is
        // checked first.
        missingId: {
            id = R.id.user_feedback_item_reply;
            TextView userFeedbackItemReply = ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackItemReply == null) {
                break missingId;
            }

            id = R.id.user_feedback_item_send;
            TextView userFeedbackItemSend = ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackItemSend == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout, even after both lookups have succeeded.
            return new UserFeedbackItemBinding((ConstraintLayout) rootView, userFeedbackItemReply,
                    userFeedbackItemSend);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
