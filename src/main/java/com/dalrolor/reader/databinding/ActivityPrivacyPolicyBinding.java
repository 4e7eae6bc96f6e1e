/*
 * Gives typed access to the six required child views of the activity_privacy_policy layout and to
 * its ConstraintLayout root. inflate turns the layout into a view tree and passes the root to
 * bind. bind searches for each child by id in turn. It either builds the binding or throws a
 * NullPointerException naming the first id not found.
 */
package com.dalrolor.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolor.reader.R;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView PrivacyPolicyAgree;

  @NonNull
  public final TextView PrivacyPolicyBack;

  @NonNull
  public final TextView PrivacyPolicyDisagree;

  /**
   * A constraint helper rather than a visible widget, yet bind still requires it under its id and
   * fails if it is absent.
   */
  @NonNull
  public final Barrier PrivacyPolicyFooterBarrier;

  @NonNull
  public final TextView PrivacyPolicyMainText;

  @NonNull
  public final ConstraintLayout PrivacyPolicyTopContainer;

  /**
   * Private; bind is its only caller and passes views it has already checked for null.
   */
  private ActivityPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView PrivacyPolicyAgree, @NonNull TextView PrivacyPolicyBack,
      @NonNull TextView PrivacyPolicyDisagree, @NonNull Barrier PrivacyPolicyFooterBarrier,
      @NonNull TextView PrivacyPolicyMainText,
      @NonNull ConstraintLayout PrivacyPolicyTopContainer) {
    this.rootView = rootView;
    this.PrivacyPolicyAgree = PrivacyPolicyAgree;
    this.PrivacyPolicyBack = PrivacyPolicyBack;
    this.PrivacyPolicyDisagree = PrivacyPolicyDisagree;
    this.PrivacyPolicyFooterBarrier = PrivacyPolicyFooterBarrier;
    this.PrivacyPolicyMainText = PrivacyPolicyMainText;
    this.PrivacyPolicyTopContainer = PrivacyPolicyTopContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root itself, which bind requires. When
    // attaching is requested, the next step does it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the error path after the labelled block can report
    // which view was missing.
    int id;
    missingId: {
      id = R.id.PrivacyPolicyAgree;
      TextView PrivacyPolicyAgree = ViewBindings.findChildViewById(rootView, id);
      if (PrivacyPolicyAgree == null) {
        break missingId;
      }

      id = R.id.PrivacyPolicyBack;
      TextView PrivacyPolicyBack = ViewBindings.findChildViewById(rootView, id);
      if (PrivacyPolicyBack == null) {
        break missingId;
      }

      id = R.id.PrivacyPolicyDisagree;
      TextView PrivacyPolicyDisagree = ViewBindings.findChildViewById(rootView, id);
      if (PrivacyPolicyDisagree == null) {
        break missingId;
      }

      id = R.id.PrivacyPolicyFooterBarrier;
      Barrier PrivacyPolicyFooterBarrier = ViewBindings.findChildViewById(rootView, id);
      if (PrivacyPolicyFooterBarrier == null) {
        break missingId;
      }

      id = R.id.PrivacyPolicyMainText;
      TextView PrivacyPolicyMainText = ViewBindings.findChildViewById(rootView, id);
      if (PrivacyPolicyMainText == null) {
        break missingId;
      }

      id = R.id.PrivacyPolicyTopContainer;
      ConstraintLayout PrivacyPolicyTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (PrivacyPolicyTopContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The root cast throws ClassCastException
      // if the layout's top element is not a ConstraintLayout.
      return new ActivityPrivacyPolicyBinding((ConstraintLayout) rootView, PrivacyPolicyAgree,
          PrivacyPolicyBack, PrivacyPolicyDisagree, PrivacyPolicyFooterBarrier,
          PrivacyPolicyMainText, PrivacyPolicyTopContainer);
    }
    // If PrivacyPolicyMainText were absent, for example, the first four lookups pass and the fifth
    // breaks. The message then names that fifth id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
