/*
 * Holds typed references to the views of the activity_authentication layout so callers can use
 * them without doing their own lookups. inflate builds the view tree and hands its root to bind.
 * bind finds each required child by id and stops at the first one that is absent, throwing a
 * NullPointerException that names it. If every child is found, bind passes them all to the private
 * constructor. getRoot returns the same ConstraintLayout that bind received, and the public fields
 * never change after construction.
 */
package com.dalrolor.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolor.reader.R;

public final class ActivityAuthenticationBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to this type, so this is the very
   * object the layout produced.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView AuthenticationBack;

  @NonNull
  public final TextView AuthenticationChangePassword;

  @NonNull
  public final TextView AuthenticationEnter;

  @NonNull
  public final EditText AuthenticationInputPassword;

  @NonNull
  public final EditText AuthenticationNewPassword;

  @NonNull
  public final CheckBox AuthenticationNoPassword;

  @NonNull
  public final EditText AuthenticationRepeatPassword;

  @NonNull
  public final TextView AuthenticationShowText;

  /**
   * A nested ConstraintLayout, separate from rootView. bind finds it among the root's descendants
   * like any other child.
   */
  @NonNull
  public final ConstraintLayout AuthenticationTopContainer;

  @NonNull
  public final TextView AuthenticationUsePassword;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView AuthenticationBack, @NonNull TextView AuthenticationChangePassword,
      @NonNull TextView AuthenticationEnter, @NonNull EditText AuthenticationInputPassword,
      @NonNull EditText AuthenticationNewPassword, @NonNull CheckBox AuthenticationNoPassword,
      @NonNull EditText AuthenticationRepeatPassword, @NonNull TextView AuthenticationShowText,
      @NonNull ConstraintLayout AuthenticationTopContainer,
      @NonNull TextView AuthenticationUsePassword) {
    this.rootView = rootView;
    this.AuthenticationBack = AuthenticationBack;
    this.AuthenticationChangePassword = AuthenticationChangePassword;
    this.AuthenticationEnter = AuthenticationEnter;
    this.AuthenticationInputPassword = AuthenticationInputPassword;
    this.AuthenticationNewPassword = AuthenticationNewPassword;
    this.AuthenticationNoPassword = AuthenticationNoPassword;
    this.AuthenticationRepeatPassword = AuthenticationRepeatPassword;
    this.AuthenticationShowText = AuthenticationShowText;
    this.AuthenticationTopContainer = AuthenticationTopContainer;
    this.AuthenticationUsePassword = AuthenticationUsePassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached; the
    // caller must add it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to the inflater is always false because LayoutInflater.inflate returns the
    // parent, not the new root, when it attaches. bind needs the root. parent is still passed so
    // the root's layout parameters are built against it.
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. The view is added before bind runs,
      // so a missing id still throws after the root has already been attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the id of the view that
    // was not found.
    int id;
    // Leaving this labelled block by break skips the constructor call and drops to the error path.
    // Lookups run in field-name order, so only the first absent view is reported even when several
    // are missing.
    missingId: {
      id = R.id.AuthenticationBack;
      TextView AuthenticationBack = ViewBindings.findChildViewById(rootView, id);
      if (AuthenticationBack == null) {
        break missingId;
      }

      id = R.id.AuthenticationChangePassword;
      TextView AuthenticationChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (AuthenticationChangePassword == null) {
        break missingId;
      }

      id = R.id.AuthenticationEnter;
      TextView AuthenticationEnter = ViewBindings.findChildViewById(rootView, id);
      if (AuthenticationEnter == null) {
        break missingId;
      }

      id = R.id.AuthenticationInputPassword;
      EditText AuthenticationInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (AuthenticationInputPassword == null) {
        break missingId;
      }

      id = R.id.AuthenticationNewPassword;
      EditText AuthenticationNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (AuthenticationNewPassword == null) {
        break missingId;
      }

      id = R.id.AuthenticationNoPassword;
      CheckBox AuthenticationNoPassword = ViewBindings.findChildViewById(rootView, id);
      if (AuthenticationNoPassword == null) {
        break missingId;
      }

      id = R.id.AuthenticationRepeatPassword;
      EditText AuthenticationRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (AuthenticationRepeatPassword == null) {
        break missingId;
      }

      id = R.id.AuthenticationShowText;
      TextView AuthenticationShowText = ViewBindings.findChildViewById(rootView, id);
      if (AuthenticationShowText == null) {
        break missingId;
      }

      id = R.id.AuthenticationTopContainer;
      // findChildViewById searches the root's children and their descendants, so this container
      // may sit at any depth below the root.
      ConstraintLayout AuthenticationTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (AuthenticationTopContainer == null) {
        break missingId;
      }

      id = R.id.AuthenticationUsePassword;
      TextView AuthenticationUsePassword = ViewBindings.findChildViewById(rootView, id);
      if (AuthenticationUsePassword == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ActivityAuthenticationBinding((ConstraintLayout) rootView, AuthenticationBack,
          AuthenticationChangePassword, AuthenticationEnter, AuthenticationInputPassword,
          AuthenticationNewPassword, AuthenticationNoPassword, AuthenticationRepeatPassword,
          AuthenticationShowText, AuthenticationTopContainer, AuthenticationUsePassword);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if the first
    // lookup failed, the name ends in id/AuthenticationBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
