/*
 * Binds the search screen: it exposes the screen's required child views, such as the input field,
 * the two option buttons and their group, the result list and the progress and no-result views, as
 * non-null public final fields. inflate builds the layout and calls bind; bind finds each view by
 * id in a fixed order and builds the instance only if all of them exist. Otherwise it throws,
 * naming the first missing id.
 */
package com.dalrolor.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dalrolor.reader.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * The ConstraintLayout that bind received; unlike the reading screen, no public field points to
   * the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView SearchBack;

  @NonNull
  public final TextView SearchButton;

  @NonNull
  public final ConstraintLayout SearchContainer;

  @NonNull
  public final Barrier SearchContainerBarrier;

  @NonNull
  public final EditText SearchEdit;

  @NonNull
  public final TextView SearchNoResult;

  /**
   * The two radio buttons and SearchOptionGroup are looked up separately; bind does not check that
   * the buttons sit inside that group.
   */
  @NonNull
  public final MaterialRadioButton SearchOptionAnd;

  @NonNull
  public final RadioGroup SearchOptionGroup;

  @NonNull
  public final MaterialRadioButton SearchOptionOr;

  @NonNull
  public final ProgressBar SearchProgressBar;

  @NonNull
  public final RecyclerView SearchRecycler;

  @NonNull
  public final TextView SearchShowText;

  @NonNull
  public final ConstraintLayout SearchTopContainer;

  /**
   * Only bind calls this, after every lookup has succeeded; the arguments are stored unchanged and
   * unchecked.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView SearchBack,
      @NonNull TextView SearchButton, @NonNull ConstraintLayout SearchContainer,
      @NonNull Barrier SearchContainerBarrier, @NonNull EditText SearchEdit,
      @NonNull TextView SearchNoResult, @NonNull MaterialRadioButton SearchOptionAnd,
      @NonNull RadioGroup SearchOptionGroup, @NonNull MaterialRadioButton SearchOptionOr,
      @NonNull ProgressBar SearchProgressBar, @NonNull RecyclerView SearchRecycler,
      @NonNull TextView SearchShowText, @NonNull ConstraintLayout SearchTopContainer) {
    this.rootView = rootView;
    this.SearchBack = SearchBack;
    this.SearchButton = SearchButton;
    this.SearchContainer = SearchContainer;
    this.SearchContainerBarrier = SearchContainerBarrier;
    this.SearchEdit = SearchEdit;
    this.SearchNoResult = SearchNoResult;
    this.SearchOptionAnd = SearchOptionAnd;
    this.SearchOptionGroup = SearchOptionGroup;
    this.SearchOptionOr = SearchOptionOr;
    this.SearchProgressBar = SearchProgressBar;
    this.SearchRecycler = SearchRecycler;
    this.SearchShowText = SearchShowText;
    this.SearchTopContainer = SearchTopContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree unattached; the caller is responsible for placing getRoot() on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens in the addView call below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so the error path can name the view that failed.
    int id;
    // Any null result leaves this block at once. Because lookups go in the written order, if
    // SearchEdit and SearchRecycler are both absent the message names only SearchEdit.
    missingId: {
      id = R.id.SearchBack;
      TextView SearchBack = ViewBindings.findChildViewById(rootView, id);
      if (SearchBack == null) {
        break missingId;
      }

      id = R.id.SearchButton;
      TextView SearchButton = ViewBindings.findChildViewById(rootView, id);
      if (SearchButton == null) {
        break missingId;
      }

      id = R.id.SearchContainer;
      ConstraintLayout SearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (SearchContainer == null) {
        break missingId;
      }

      id = R.id.SearchContainerBarrier;
      Barrier SearchContainerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (SearchContainerBarrier == null) {
        break missingId;
      }

      id = R.id.SearchEdit;
      EditText SearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (SearchEdit == null) {
        break missingId;
      }

      id = R.id.SearchNoResult;
      TextView SearchNoResult = ViewBindings.findChildViewById(rootView, id);
      if (SearchNoResult == null) {
        break missingId;
      }

      id = R.id.SearchOptionAnd;
      MaterialRadioButton SearchOptionAnd = ViewBindings.findChildViewById(rootView, id);
      if (SearchOptionAnd == null) {
        break missingId;
      }

      id = R.id.SearchOptionGroup;
      RadioGroup SearchOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (SearchOptionGroup == null) {
        break missingId;
      }

      id = R.id.SearchOptionOr;
      MaterialRadioButton SearchOptionOr = ViewBindings.findChildViewById(rootView, id);
      if (SearchOptionOr == null) {
        break missingId;
      }

      id = R.id.SearchProgressBar;
      ProgressBar SearchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (SearchProgressBar == null) {
        break missingId;
      }

      id = R.id.SearchRecycler;
      RecyclerView SearchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (SearchRecycler == null) {
        break missingId;
      }

      id = R.id.SearchShowText;
      TextView SearchShowText = ViewBindings.findChildViewById(rootView, id);
      if (SearchShowText == null) {
        break missingId;
      }

      id = R.id.SearchTopContainer;
      ConstraintLayout SearchTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (SearchTopContainer == null) {
        break missingId;
      }

      // The root is cast only here, after all 13 lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException instead of the missing-view message.
      return new ActivitySearchBinding((ConstraintLayout) rootView, SearchBack, SearchButton,
          SearchContainer, SearchContainerBarrier, SearchEdit, SearchNoResult, SearchOptionAnd,
          SearchOptionGroup, SearchOptionOr, SearchProgressBar, SearchRecycler, SearchShowText,
          SearchTopContainer);
    }
    // Resolves the failed id to its resource name for the exception text below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
