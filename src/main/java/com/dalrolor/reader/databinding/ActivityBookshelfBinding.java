/*
 * Wraps the activity_bookshelf layout with one final field per required view, alongside the
 * private root. inflate builds the tree and calls bind. bind looks up each child by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find; otherwise it
 * constructs the binding. The root is exposed twice: as the private rootView returned by getRoot,
 * and as the public BookshelfMain field. Both point to the same ConstraintLayout.
 */
package com.dalrolor.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolor.reader.R;

public final class ActivityBookshelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout BookshelfBottomContainer;

  @NonNull
  public final TextView BookshelfHome;

  @NonNull
  public final TextView BookshelfImport;

  /**
   * Same object as rootView. bind takes it from the root by cast instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout BookshelfMain;

  @NonNull
  public final ProgressBar BookshelfProgressBar;

  /**
   * Only the widget is stored here; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView BookshelfRecycler;

  @NonNull
  public final TextView BookshelfSafeLocker;

  @NonNull
  public final TextView BookshelfSearch;

  @NonNull
  public final TextView BookshelfSet;

  @NonNull
  public final TextView BookshelfSort;

  @NonNull
  public final TextView BookshelfTitle;

  @NonNull
  public final ConstraintLayout BookshelfTopContainer;

  private ActivityBookshelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout BookshelfBottomContainer, @NonNull TextView BookshelfHome,
      @NonNull TextView BookshelfImport, @NonNull ConstraintLayout BookshelfMain,
      @NonNull ProgressBar BookshelfProgressBar, @NonNull RecyclerView BookshelfRecycler,
      @NonNull TextView BookshelfSafeLocker, @NonNull TextView BookshelfSearch,
      @NonNull TextView BookshelfSet, @NonNull TextView BookshelfSort, @NonNull TextView BookshelfTitle,
      @NonNull ConstraintLayout BookshelfTopContainer) {
    this.rootView = rootView;
    this.BookshelfBottomContainer = BookshelfBottomContainer;
    this.BookshelfHome = BookshelfHome;
    this.BookshelfImport = BookshelfImport;
    this.BookshelfMain = BookshelfMain;
    this.BookshelfProgressBar = BookshelfProgressBar;
    this.BookshelfRecycler = BookshelfRecycler;
    this.BookshelfSafeLocker = BookshelfSafeLocker;
    this.BookshelfSearch = BookshelfSearch;
    this.BookshelfSet = BookshelfSet;
    this.BookshelfSort = BookshelfSort;
    this.BookshelfTitle = BookshelfTitle;
    this.BookshelfTopContainer = BookshelfTopContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent until the
    // caller adds one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the inflated root itself. Attaching is done by hand
    // below, so bind always receives that root whatever attachToParent says.
    View root = inflater.inflate(R.layout.activity_bookshelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookshelfBinding bind(@NonNull View rootView) {
    // Records the id under test so the code after the labelled block can name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.BookshelfBottomContainer;
      ConstraintLayout BookshelfBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (BookshelfBottomContainer == null) {
        break missingId;
      }

      id = R.id.BookshelfHome;
      TextView BookshelfHome = ViewBindings.findChildViewById(rootView, id);
      if (BookshelfHome == null) {
        break missingId;
      }

      id = R.id.BookshelfImport;
      TextView BookshelfImport = ViewBindings.findChildViewById(rootView, id);
      if (BookshelfImport == null) {
        break missingId;
      }

      // BookshelfMain is the root view itself. findChildViewById searches only the root's
      // descendants, so the root is taken by cast, with no lookup and no null check.
      ConstraintLayout BookshelfMain = (ConstraintLayout) rootView;

      id = R.id.BookshelfProgressBar;
      ProgressBar BookshelfProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (BookshelfProgressBar == null) {
        break missingId;
      }

      id = R.id.BookshelfRecycler;
      RecyclerView BookshelfRecycler = ViewBindings.findChildViewById(rootView, id);
      if (BookshelfRecycler == null) {
        break missingId;
      }

      id = R.id.BookshelfSafeLocker;
      TextView BookshelfSafeLocker = ViewBindings.findChildViewById(rootView, id);
      if (BookshelfSafeLocker == null) {
        break missingId;
      }

      id = R.id.BookshelfSearch;
      TextView BookshelfSearch = ViewBindings.findChildViewById(rootView, id);
      if (BookshelfSearch == null) {
        break missingId;
      }

      id = R.id.BookshelfSet;
      TextView BookshelfSet = ViewBindings.findChildViewById(rootView, id);
      if (BookshelfSet == null) {
        break missingId;
      }

      id = R.id.BookshelfSort;
      TextView BookshelfSort = ViewBindings.findChildViewById(rootView, id);
      if (BookshelfSort == null) {
        break missingId;
      }

      id = R.id.BookshelfTitle;
      TextView BookshelfTitle = ViewBindings.findChildViewById(rootView, id);
      if (BookshelfTitle == null) {
        break missingId;
      }

      id = R.id.BookshelfTopContainer;
      ConstraintLayout BookshelfTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (BookshelfTopContainer == null) {
        break missingId;
      }

      // Reaching this line means all eleven lookups succeeded. The cast at BookshelfMain would
      // already have thrown ClassCastException if the root were not a ConstraintLayout.
      return new ActivityBookshelfBinding((ConstraintLayout) rootView, BookshelfBottomContainer,
          BookshelfHome, BookshelfImport, BookshelfMain, BookshelfProgressBar, BookshelfRecycler,
          BookshelfSafeLocker, BookshelfSearch, BookshelfSet, BookshelfSort, BookshelfTitle,
          BookshelfTopContainer);
    }
    // Only the first miss counts. For example, if both BookshelfSort and BookshelfTitle are
    // absent, the break happens at BookshelfSort, so id still holds that id and the message ends
    // with id/BookshelfSort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
