/*
 * Binds the activity_keyword_group_management layout, exposing its eighteen required child views
 * as public final fields beside the private root. inflate produces the view tree and passes its
 * root to bind. bind looks up the children one id at a time in alphabetical field order and hands
 * them all to the private constructor. If an id cannot be found, it throws a NullPointerException
 * naming the first such id. Every listed view, including a constraint Barrier and three nested
 * ConstraintLayouts, must be present in the layout for bind to succeed.
 */
package com.dalrolor.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolor.reader.R;

public final class ActivityKeywordGroupManagementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView KeywordGroupManagementAdd;

  @NonNull
  public final TextView KeywordGroupManagementBack;

  /**
   * A nested ConstraintLayout, separate from the root. bind finds it among the root's descendants
   * like any other child.
   */
  @NonNull
  public final ConstraintLayout KeywordGroupManagementEditContainer;

  @NonNull
  public final TextView KeywordGroupManagementEditShowText;

  /**
   * A Barrier is a ConstraintLayout helper that positions itself from other views' edges and draws
   * nothing. It is still a View, so findChildViewById can return it, and bind requires it just
   * like the widgets.
   */
  @NonNull
  public final Barrier KeywordGroupManagementFooterBarrier;

  /**
   * The three CheckBoxes are bound as plain widgets. Nothing in this class links their checked
   * states, so any relation between them is up to the code that uses the binding.
   */
  @NonNull
  public final CheckBox KeywordGroupManagementInSafeLocker;

  @NonNull
  public final CheckBox KeywordGroupManagementIsGlobal;

  @NonNull
  public final CheckBox KeywordGroupManagementIsThisBook;

  @NonNull
  public final TextView KeywordGroupManagementKeywordGroupCancel;

  @NonNull
  public final EditText KeywordGroupManagementKeywordGroupNameEdit;

  /**
   * SubmitAdd and SubmitModify are separate views, so each can be wired to its own action. This
   * class adds no listeners to either.
   */
  @NonNull
  public final TextView KeywordGroupManagementKeywordGroupSubmitAdd;

  @NonNull
  public final TextView KeywordGroupManagementKeywordGroupSubmitModify;

  @NonNull
  public final EditText KeywordGroupManagementKeywords;

  @NonNull
  public final ProgressBar KeywordGroupManagementProgressBar;

  /**
   * Only the widget is stored; nothing here gives it an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView KeywordGroupManagementRecycler;

  @NonNull
  public final ConstraintLayout KeywordGroupManagementRecyclerContainer;

  @NonNull
  public final TextView KeywordGroupManagementRecyclerTitle;

  @NonNull
  public final ConstraintLayout KeywordGroupManagementTopContainer;

  /**
   * Takes the root first, then each child in the same order as bind's lookups. It is private, so a
   * binding exists only once all eighteen views have been found.
   */
  private ActivityKeywordGroupManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView KeywordGroupManagementAdd, @NonNull TextView KeywordGroupManagementBack,
      @NonNull ConstraintLayout KeywordGroupManagementEditContainer,
      @NonNull TextView KeywordGroupManagementEditShowText,
      @NonNull Barrier KeywordGroupManagementFooterBarrier,
      @NonNull CheckBox KeywordGroupManagementInSafeLocker,
      @NonNull CheckBox KeywordGroupManagementIsGlobal,
      @NonNull CheckBox KeywordGroupManagementIsThisBook,
      @NonNull TextView KeywordGroupManagementKeywordGroupCancel,
      @NonNull EditText KeywordGroupManagementKeywordGroupNameEdit,
      @NonNull TextView KeywordGroupManagementKeywordGroupSubmitAdd,
      @NonNull TextView KeywordGroupManagementKeywordGroupSubmitModify,
      @NonNull EditText KeywordGroupManagementKeywords,
      @NonNull ProgressBar KeywordGroupManagementProgressBar,
      @NonNull RecyclerView KeywordGroupManagementRecycler,
      @NonNull ConstraintLayout KeywordGroupManagementRecyclerContainer,
      @NonNull TextView KeywordGroupManagementRecyclerTitle,
      @NonNull ConstraintLayout KeywordGroupManagementTopContainer) {
    this.rootView = rootView;
    this.KeywordGroupManagementAdd = KeywordGroupManagementAdd;
    this.KeywordGroupManagementBack = KeywordGroupManagementBack;
    this.KeywordGroupManagementEditContainer = KeywordGroupManagementEditContainer;
    this.KeywordGroupManagementEditShowText = KeywordGroupManagementEditShowText;
    this.KeywordGroupManagementFooterBarrier = KeywordGroupManagementFooterBarrier;
    this.KeywordGroupManagementInSafeLocker = KeywordGroupManagementInSafeLocker;
    this.KeywordGroupManagementIsGlobal = KeywordGroupManagementIsGlobal;
    this.KeywordGroupManagementIsThisBook = KeywordGroupManagementIsThisBook;
    this.KeywordGroupManagementKeywordGroupCancel = KeywordGroupManagementKeywordGroupCancel;
    this.KeywordGroupManagementKeywordGroupNameEdit = KeywordGroupManagementKeywordGroupNameEdit;
    this.KeywordGroupManagementKeywordGroupSubmitAdd = KeywordGroupManagementKeywordGroupSubmitAdd;
    this.KeywordGroupManagementKeywordGroupSubmitModify = KeywordGroupManagementKeywordGroupSubmitModify;
    this.KeywordGroupManagementKeywords = KeywordGroupManagementKeywords;
    this.KeywordGroupManagementProgressBar = KeywordGroupManagementProgressBar;
    this.KeywordGroupManagementRecycler = KeywordGroupManagementRecycler;
    this.KeywordGroupManagementRecyclerContainer = KeywordGroupManagementRecyclerContainer;
    this.KeywordGroupManagementRecyclerTitle = KeywordGroupManagementRecyclerTitle;
    this.KeywordGroupManagementTopContainer = KeywordGroupManagementTopContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeywordGroupManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching. The caller gets a detached root and
    // must place it in a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeywordGroupManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout parameters for the root. Passing false keeps
    // the return value the root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_keyword_group_management, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException, because
      // parent is dereferenced here before any view lookup happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeywordGroupManagementBinding bind(@NonNull View rootView) {
    // Holds the id being searched for. After a break it identifies the missing view for the error
    // message.
    int id;
    // Every lookup below follows one pattern: set id, search, and break out of this block on null.
    // The break lands on the error path after the block, skipping the return.
    missingId: {
      id = R.id.KeywordGroupManagementAdd;
      TextView KeywordGroupManagementAdd = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementAdd == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementBack;
      TextView KeywordGroupManagementBack = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementBack == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementEditContainer;
      ConstraintLayout KeywordGroupManagementEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementEditContainer == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementEditShowText;
      TextView KeywordGroupManagementEditShowText = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementEditShowText == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementFooterBarrier;
      // findChildViewById is generic over View, so its result is assigned straight to Barrier. A
      // view of another type under this id fails here with ClassCastException rather than with the
      // missing-view message.
      Barrier KeywordGroupManagementFooterBarrier = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementFooterBarrier == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementInSafeLocker;
      CheckBox KeywordGroupManagementInSafeLocker = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementInSafeLocker == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementIsGlobal;
      CheckBox KeywordGroupManagementIsGlobal = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementIsGlobal == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementIsThisBook;
      CheckBox KeywordGroupManagementIsThisBook = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementIsThisBook == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementKeywordGroupCancel;
      TextView KeywordGroupManagementKeywordGroupCancel = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementKeywordGroupCancel == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementKeywordGroupNameEdit;
      EditText KeywordGroupManagementKeywordGroupNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementKeywordGroupNameEdit == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementKeywordGroupSubmitAdd;
      TextView KeywordGroupManagementKeywordGroupSubmitAdd = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementKeywordGroupSubmitAdd == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementKeywordGroupSubmitModify;
      TextView KeywordGroupManagementKeywordGroupSubmitModify = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementKeywordGroupSubmitModify == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementKeywords;
      EditText KeywordGroupManagementKeywords = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementKeywords == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementProgressBar;
      ProgressBar KeywordGroupManagementProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementProgressBar == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementRecycler;
      RecyclerView KeywordGroupManagementRecycler = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementRecycler == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementRecyclerContainer;
      ConstraintLayout KeywordGroupManagementRecyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementRecyclerContainer == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementRecyclerTitle;
      TextView KeywordGroupManagementRecyclerTitle = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementRecyclerTitle == null) {
        break missingId;
      }

      id = R.id.KeywordGroupManagementTopContainer;
      ConstraintLayout KeywordGroupManagementTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (KeywordGroupManagementTopContainer == null) {
        break missingId;
      }

      // All eighteen lookups succeeded. The root is cast to ConstraintLayout and would throw
      // ClassCastException if the layout's top element were another type.
      return new ActivityKeywordGroupManagementBinding((ConstraintLayout) rootView,
          KeywordGroupManagementAdd, KeywordGroupManagementBack,
          KeywordGroupManagementEditContainer, KeywordGroupManagementEditShowText,
          KeywordGroupManagementFooterBarrier, KeywordGroupManagementInSafeLocker,
          KeywordGroupManagementIsGlobal, KeywordGroupManagementIsThisBook,
          KeywordGroupManagementKeywordGroupCancel, KeywordGroupManagementKeywordGroupNameEdit,
          KeywordGroupManagementKeywordGroupSubmitAdd, KeywordGroupManagementKeywordGroupSubmitModify,
          KeywordGroupManagementKeywords, KeywordGroupManagementProgressBar,
          KeywordGroupManagementRecycler, KeywordGroupManagementRecyclerContainer,
          KeywordGroupManagementRecyclerTitle, KeywordGroupManagementTopContainer);
    }
    // Worked case: if the layout lacked KeywordGroupManagementIsThisBook, the first seven lookups
    // pass and the eighth breaks, leaving id at that eighth id. The resolved name then ends in
    // id/KeywordGroupManagementIsThisBook.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound instance; it
    // either gets all eighteen views or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
