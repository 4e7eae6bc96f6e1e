/*
 * Binds the views of the user feedback layout to typed fields in the same way as the settings
 * binding. inflate builds R.layout.activity_user_feedback and calls bind, and bind either finds
 * every required view or throws naming the first id it could not find. Unlike the settings
 * binding, one field is the root itself rather than a descendant.
 */
package com.dalrolor.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolor.reader.R;

public final class ActivityUserFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView UserFeedbackAdd;

  @NonNull
  public final TextView UserFeedbackBack;

  @NonNull
  public final ConstraintLayout UserFeedbackBottomContainer;

  /**
   * Refers to the same object as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout UserFeedbackMain;

  @NonNull
  public final RecyclerView UserFeedbackRecycler;

  @NonNull
  public final ConstraintLayout UserFeedbackTopContainer;

  private ActivityUserFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView UserFeedbackAdd, @NonNull TextView UserFeedbackBack,
      @NonNull ConstraintLayout UserFeedbackBottomContainer,
      @NonNull ConstraintLayout UserFeedbackMain, @NonNull RecyclerView UserFeedbackRecycler,
      @NonNull ConstraintLayout UserFeedbackTopContainer) {
    this.rootView = rootView;
    this.UserFeedbackAdd = UserFeedbackAdd;
    this.UserFeedbackBack = UserFeedbackBack;
    this.UserFeedbackBottomContainer = UserFeedbackBottomContainer;
    this.UserFeedbackMain = UserFeedbackMain;
    this.UserFeedbackRecycler = UserFeedbackRecycler;
    this.UserFeedbackTopContainer = UserFeedbackTopContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is done below so that the root, not
    // parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_user_feedback, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.UserFeedbackAdd;
      TextView UserFeedbackAdd = ViewBindings.findChildViewById(rootView, id);
      if (UserFeedbackAdd == null) {
        break missingId;
      }

      id = R.id.UserFeedbackBack;
      TextView UserFeedbackBack = ViewBindings.findChildViewById(rootView, id);
      if (UserFeedbackBack == null) {
        break missingId;
      }

      id = R.id.UserFeedbackBottomContainer;
      ConstraintLayout UserFeedbackBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (UserFeedbackBottomContainer == null) {
        break missingId;
      }

      // No lookup here: findChildViewById searches only below rootView, so the view carrying this
      // id, the root, is taken by cast. There is no null check, and id still holds
      // R.id.UserFeedbackBottomContainer. That is harmless because no break can happen until id is
      // set again.
      ConstraintLayout UserFeedbackMain = (ConstraintLayout) rootView;

      id = R.id.UserFeedbackRecycler;
      RecyclerView UserFeedbackRecycler = ViewBindings.findChildViewById(rootView, id);
      if (UserFeedbackRecycler == null) {
        break missingId;
      }

      id = R.id.UserFeedbackTopContainer;
      ConstraintLayout UserFeedbackTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (UserFeedbackTopContainer == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once as UserFeedbackMain.
      return new ActivityUserFeedbackBinding((ConstraintLayout) rootView, UserFeedbackAdd,
          UserFeedbackBack, UserFeedbackBottomContainer, UserFeedbackMain, UserFeedbackRecycler,
          UserFeedbackTopContainer);
    }
    // A missing view gives a message such as Missing required view with ID:
    // com.dalrolor.reader:id/UserFeedbackRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
