/*
 * Wraps an inflated reading screen and exposes each of its required child views as a public final
 * field, so callers reach them without repeated lookups. Callers get an instance from inflate,
 * which inflates the reading layout and hands it to bind, or from bind directly when the view tree
 * already exists. bind searches the tree for each id one at a time and passes the results to the
 * private constructor. No field is ever null: a missing view aborts binding with an exception that
 * names the id, and no instance is built.
 */
package com.dalrolor.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolor.reader.R;

/**
 * Instances are immutable once built; every field is fixed by the constructor and refers to a view
 * inside the tree returned by getRoot.
 */
public final class ActivityReadingBinding implements ViewBinding {
  /**
   * Holds the same DrawerLayout object as ReadingDrawerLayout, because bind casts the root once
   * for each and passes both to the constructor.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView ReadingBack;

  @NonNull
  public final TextView ReadingBookmark;

  @NonNull
  public final RecyclerView ReadingBookmarkRecycler;

  @NonNull
  public final TextView ReadingContents;

  @NonNull
  public final RecyclerView ReadingContentsRecycler;

  @NonNull
  public final TextView ReadingDayMode;

  /**
   * Not looked up among the children: bind fills it by casting the root view itself, so it equals
   * getRoot().
   */
  @NonNull
  public final DrawerLayout ReadingDrawerLayout;

  @NonNull
  public final TextView ReadingKeyword;

  @NonNull
  public final ConstraintLayout ReadingMainBottomContainer;

  @NonNull
  public final ConstraintLayout ReadingMainLayout;

  @NonNull
  public final TextView ReadingMainText;

  @NonNull
  public final ConstraintLayout ReadingMainTopContainer;

  @NonNull
  public final TextView ReadingNext;

  @NonNull
  public final TextView ReadingNightMode;

  @NonNull
  public final TextView ReadingPageNumber;

  @NonNull
  public final TextView ReadingPrevious;

  @NonNull
  public final ProgressBar ReadingProgressBar;

  @NonNull
  public final TextView ReadingSet;

  @NonNull
  public final TextView ReadingSideDrawerAdd;

  @NonNull
  public final TextView ReadingSideDrawerBack;

  @NonNull
  public final Barrier ReadingSideDrawerFooterBarrier;

  @NonNull
  public final ConstraintLayout ReadingSideDrawerLayout;

  @NonNull
  public final TextView ReadingSideDrawerTitle;

  /**
   * Private so that bind is the only way to build an instance, which keeps the non-null guarantee
   * on every field; the constructor itself checks nothing and only stores the arguments in order.
   */
  private ActivityReadingBinding(@NonNull DrawerLayout rootView, @NonNull TextView ReadingBack,
      @NonNull TextView ReadingBookmark, @NonNull RecyclerView ReadingBookmarkRecycler,
      @NonNull TextView ReadingContents, @NonNull RecyclerView ReadingContentsRecycler,
      @NonNull TextView ReadingDayMode, @NonNull DrawerLayout ReadingDrawerLayout,
      @NonNull TextView ReadingKeyword, @NonNull ConstraintLayout ReadingMainBottomContainer,
      @NonNull ConstraintLayout ReadingMainLayout, @NonNull TextView ReadingMainText,
      @NonNull ConstraintLayout ReadingMainTopContainer, @NonNull TextView ReadingNext,
      @NonNull TextView ReadingNightMode, @NonNull TextView ReadingPageNumber,
      @NonNull TextView ReadingPrevious, @NonNull ProgressBar ReadingProgressBar,
      @NonNull TextView ReadingSet, @NonNull TextView ReadingSideDrawerAdd,
      @NonNull TextView ReadingSideDrawerBack, @NonNull Barrier ReadingSideDrawerFooterBarrier,
      @NonNull ConstraintLayout ReadingSideDrawerLayout, @NonNull TextView ReadingSideDrawerTitle) {
    this.rootView = rootView;
    this.ReadingBack = ReadingBack;
    this.ReadingBookmark = ReadingBookmark;
    this.ReadingBookmarkRecycler = ReadingBookmarkRecycler;
    this.ReadingContents = ReadingContents;
    this.ReadingContentsRecycler = ReadingContentsRecycler;
    this.ReadingDayMode = ReadingDayMode;
    this.ReadingDrawerLayout = ReadingDrawerLayout;
    this.ReadingKeyword = ReadingKeyword;
    this.ReadingMainBottomContainer = ReadingMainBottomContainer;
    this.ReadingMainLayout = ReadingMainLayout;
    this.ReadingMainText = ReadingMainText;
    this.ReadingMainTopContainer = ReadingMainTopContainer;
    this.ReadingNext = ReadingNext;
    this.ReadingNightMode = ReadingNightMode;
    this.ReadingPageNumber = ReadingPageNumber;
    this.ReadingPrevious = ReadingPrevious;
    this.ReadingProgressBar = ReadingProgressBar;
    this.ReadingSet = ReadingSet;
    this.ReadingSideDrawerAdd = ReadingSideDrawerAdd;
    this.ReadingSideDrawerBack = ReadingSideDrawerBack;
    this.ReadingSideDrawerFooterBarrier = ReadingSideDrawerFooterBarrier;
    this.ReadingSideDrawerLayout = ReadingSideDrawerLayout;
    this.ReadingSideDrawerTitle = ReadingSideDrawerTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the DrawerLayout that bind received, typed as DrawerLayout rather than View so
    // callers can use drawer methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated tree stays detached; the caller must add it,
    // for example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent is passed only so the root gets layout
    // parameters built for that parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_reading, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadingBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a failed lookup it still holds the id of the view that
    // was not found.
    int id;
    // A labelled block used as a forward jump: every failed lookup breaks out to the error path
    // below, and only the success path returns from inside. Lookups run in the written order, so
    // if both ReadingKeyword and ReadingSet are absent, only ReadingKeyword is reported.
    missingId: {
      id = R.id.ReadingBack;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id; the result is cast to the declared type of the variable.
      TextView ReadingBack = ViewBindings.findChildViewById(rootView, id);
      if (ReadingBack == null) {
        break missingId;
      }

      id = R.id.ReadingBookmark;
      TextView ReadingBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ReadingBookmark == null) {
        break missingId;
      }

      id = R.id.ReadingBookmarkRecycler;
      RecyclerView ReadingBookmarkRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ReadingBookmarkRecycler == null) {
        break missingId;
      }

      id = R.id.ReadingContents;
      TextView ReadingContents = ViewBindings.findChildViewById(rootView, id);
      if (ReadingContents == null) {
        break missingId;
      }

      id = R.id.ReadingContentsRecycler;
      RecyclerView ReadingContentsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ReadingContentsRecycler == null) {
        break missingId;
      }

      id = R.id.ReadingDayMode;
      TextView ReadingDayMode = ViewBindings.findChildViewById(rootView, id);
      if (ReadingDayMode == null) {
        break missingId;
      }

      // Casts the root instead of searching for it. If the root is not a DrawerLayout, this throws
      // ClassCastException here, after the six lookups above have succeeded and before
      // ReadingKeyword is searched.
      DrawerLayout ReadingDrawerLayout = (DrawerLayout) rootView;

      id = R.id.ReadingKeyword;
      TextView ReadingKeyword = ViewBindings.findChildViewById(rootView, id);
      if (ReadingKeyword == null) {
        break missingId;
      }

      id = R.id.ReadingMainBottomContainer;
      ConstraintLayout ReadingMainBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (ReadingMainBottomContainer == null) {
        break missingId;
      }

      id = R.id.ReadingMainLayout;
      ConstraintLayout ReadingMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (ReadingMainLayout == null) {
        break missingId;
      }

      id = R.id.ReadingMainText;
      TextView ReadingMainText = ViewBindings.findChildViewById(rootView, id);
      if (ReadingMainText == null) {
        break missingId;
      }

      id = R.id.ReadingMainTopContainer;
      ConstraintLayout ReadingMainTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (ReadingMainTopContainer == null) {
        break missingId;
      }

      id = R.id.ReadingNext;
      TextView ReadingNext = ViewBindings.findChildViewById(rootView, id);
      if (ReadingNext == null) {
        break missingId;
      }

      id = R.id.ReadingNightMode;
      TextView ReadingNightMode = ViewBindings.findChildViewById(rootView, id);
      if (ReadingNightMode == null) {
        break missingId;
      }

      id = R.id.ReadingPageNumber;
      TextView ReadingPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (ReadingPageNumber == null) {
        break missingId;
      }

      id = R.id.ReadingPrevious;
      TextView ReadingPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ReadingPrevious == null) {
        break missingId;
      }

      id = R.id.ReadingProgressBar;
      ProgressBar ReadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ReadingProgressBar == null) {
        break missingId;
      }

      id = R.id.ReadingSet;
      TextView ReadingSet = ViewBindings.findChildViewById(rootView, id);
      if (ReadingSet == null) {
        break missingId;
      }

      id = R.id.ReadingSideDrawerAdd;
      TextView ReadingSideDrawerAdd = ViewBindings.findChildViewById(rootView, id);
      if (ReadingSideDrawerAdd == null) {
        break missingId;
      }

      id = R.id.ReadingSideDrawerBack;
      TextView ReadingSideDrawerBack = ViewBindings.findChildViewById(rootView, id);
      if (ReadingSideDrawerBack == null) {
        break missingId;
      }

      id = R.id.ReadingSideDrawerFooterBarrier;
      Barrier ReadingSideDrawerFooterBarrier = ViewBindings.findChildViewById(rootView, id);
      if (ReadingSideDrawerFooterBarrier == null) {
        break missingId;
      }

      id = R.id.ReadingSideDrawerLayout;
      ConstraintLayout ReadingSideDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (ReadingSideDrawerLayout == null) {
        break missingId;
      }

      id = R.id.ReadingSideDrawerTitle;
      TextView ReadingSideDrawerTitle = ViewBindings.findChildViewById(rootView, id);
      if (ReadingSideDrawerTitle == null) {
        break missingId;
      }

      // Reached only when all 23 lookups found a view, so every constructor argument is non-null.
      return new ActivityReadingBinding((DrawerLayout) rootView, ReadingBack, ReadingBookmark,
          ReadingBookmarkRecycler, ReadingContents, ReadingContentsRecycler, ReadingDayMode,
          ReadingDrawerLayout, ReadingKeyword, ReadingMainBottomContainer, ReadingMainLayout,
          ReadingMainText, ReadingMainTopContainer, ReadingNext, ReadingNightMode,
          ReadingPageNumber, ReadingPrevious, ReadingProgressBar, ReadingSet, ReadingSideDrawerAdd,
          ReadingSideDrawerBack, ReadingSideDrawerFooterBarrier, ReadingSideDrawerLayout,
          ReadingSideDrawerTitle);
    }
    // Turns the numeric id kept in id into its resource name, so the message says which view is
    // missing rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to match the non-null contract of the fields; no partial
    // binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
