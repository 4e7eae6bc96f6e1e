/*
 * Binds the views of the settings screen layout to typed fields so callers reach them without
 * repeated id lookups. Either inflate overload builds the layout from R.layout.activity_setting
 * and passes its root to bind, and bind may also be called directly on a root inflated elsewhere.
 * bind looks up 52 ids under the root in a fixed order, stops at the first one that is absent and
 * throws. Otherwise it hands every view to the private constructor. The finished object only holds
 * references into that one view tree, so a fresh inflate yields a new tree and a new binding.
 */
package com.dalrolor.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolor.reader.R;

/**
 * Instances can only be created by bind, since the constructor is private. All fields are final,
 * so a binding refers to the same views for its whole life. It meets the ViewBinding interface
 * through getRoot alone.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Same object that bind received, typed as ConstraintLayout; only getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView SettingAnnotationText;

  @NonNull
  public final TextView SettingBack;

  /**
   * Lookups all start at the root, not at any container. A view can therefore move between
   * containers such as this one in the layout without any change here, as long as its id and type
   * stay the same.
   */
  @NonNull
  public final ConstraintLayout SettingColorContainer;

  /**
   * The buttons of a radio group are stored next to the group itself. The group field is where the
   * checked button of the set is read or changed, while these fields reach each button singly.
   */
  @NonNull
  public final RadioButton SettingColorOptionBlue;

  @NonNull
  public final RadioButton SettingColorOptionGreen;

  /**
   * Fields are in name order, which is why this group falls between the Green and Purple buttons
   * instead of ahead of them. The constructor's parameters and the lookups in bind use that same
   * order.
   */
  @NonNull
  public final RadioGroup SettingColorOptionGroup;

  @NonNull
  public final RadioButton SettingColorOptionPurple;

  @NonNull
  public final RadioButton SettingColorOptionRed;

  @NonNull
  public final RadioButton SettingColorOptionYellow;

  @NonNull
  public final TextView SettingColorTitle;

  @NonNull
  public final TextView SettingCompanyText;

  @NonNull
  public final TextView SettingFeedbackAdd;

  @NonNull
  public final ConstraintLayout SettingFeedbackContainer;

  @NonNull
  public final TextView SettingFeedbackTitle;

  @NonNull
  public final TextView SettingICPText;

  @NonNull
  public final ConstraintLayout SettingImportContainer;

  /**
   * This is the only CheckBox here, and its checked state is read or set through this field. If
   * the layout used a widget that is not a CheckBox for this id, bind would fail with
   * ClassCastException.
   */
  @NonNull
  public final CheckBox SettingImportDeduplicate;

  @NonNull
  public final ConstraintLayout SettingImportDeduplicateContainer;

  @NonNull
  public final TextView SettingImportDeduplicateText;

  @NonNull
  public final TextView SettingImportTitle;

  /**
   * Three sets of colour choices share one pattern: five SettingColorOption buttons, six
   * SettingKeywordBackgroundOption buttons and six SettingKeywordColorOption buttons. Each set
   * sits beside its RadioGroup field.
   */
  @NonNull
  public final RadioButton SettingKeywordBackgroundOptionBlue;

  @NonNull
  public final RadioButton SettingKeywordBackgroundOptionGreen;

  @NonNull
  public final RadioGroup SettingKeywordBackgroundOptionGroup;

  @NonNull
  public final RadioButton SettingKeywordBackgroundOptionPurple;

  @NonNull
  public final RadioButton SettingKeywordBackgroundOptionRed;

  @NonNull
  public final RadioButton SettingKeywordBackgroundOptionWhite;

  @NonNull
  public final RadioButton SettingKeywordBackgroundOptionYellow;

  @NonNull
  public final RadioButton SettingKeywordColorOptionBlack;

  @NonNull
  public final RadioButton SettingKeywordColorOptionBlueDark;

  @NonNull
  public final RadioButton SettingKeywordColorOptionGreenDark;

  /**
   * This group is bound like the other two; which buttons it actually contains is decided by the
   * layout, not by anything here.
   */
  @NonNull
  public final RadioGroup SettingKeywordColorOptionGroup;

  @NonNull
  public final RadioButton SettingKeywordColorOptionPurpleDark;

  @NonNull
  public final RadioButton SettingKeywordColorOptionRedDark;

  @NonNull
  public final RadioButton SettingKeywordColorOptionYellowDark;

  @NonNull
  public final TextView SettingKeywordFormatBackgroundText;

  @NonNull
  public final TextView SettingKeywordFormatColorText;

  @NonNull
  public final ConstraintLayout SettingKeywordFormatContainer;

  @NonNull
  public final TextView SettingKeywordFormatTitle;

  /**
   * The license, feedback, import and keyword-format sections each have a ConstraintLayout
   * container field plus TextViews for titles and text. This class fixes only the ids and widget
   * types, not any content.
   */
  @NonNull
  public final ConstraintLayout SettingLicenseContainer;

  @NonNull
  public final TextView SettingLicenseDisplay;

  @NonNull
  public final TextView SettingLicenseRenewal;

  @NonNull
  public final TextView SettingLicenseTitle;

  /**
   * Typed as the AndroidX NestedScrollView, so the layout must use that class or a subclass of it
   * for this id.
   */
  @NonNull
  public final NestedScrollView SettingNestedScrollView;

  @NonNull
  public final TextView SettingPrivacyPolicy;

  @NonNull
  public final ConstraintLayout SettingScrollContainer;

  @NonNull
  public final ConstraintLayout SettingTextSizeContainer;

  /**
   * The text-size controls are all plain TextView fields, so any TextView subclass in the layout,
   * such as a Button, satisfies the type.
   */
  @NonNull
  public final TextView SettingTextSizeCurrentDisplay;

  @NonNull
  public final TextView SettingTextSizeEnlarge;

  @NonNull
  public final TextView SettingTextSizeReset;

  @NonNull
  public final TextView SettingTextSizeShrink;

  @NonNull
  public final TextView SettingTextSizeTitle;

  /**
   * Adding a bound view means editing four places kept in the same name order: this field list,
   * the constructor's parameters, its assignments, and the lookups and constructor call in bind.
   */
  @NonNull
  public final ConstraintLayout SettingTopContainer;

  /**
   * Takes 53 arguments in field order: the root, then the 52 views. Many neighbouring parameters
   * share a type, so swapping two arguments of the same type would still compile and silently bind
   * a view to the wrong field. The call in bind must keep this exact order.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView SettingAnnotationText,
      @NonNull TextView SettingBack, @NonNull ConstraintLayout SettingColorContainer,
      @NonNull RadioButton SettingColorOptionBlue, @NonNull RadioButton SettingColorOptionGreen,
      @NonNull RadioGroup SettingColorOptionGroup, @NonNull RadioButton SettingColorOptionPurple,
      @NonNull RadioButton SettingColorOptionRed, @NonNull RadioButton SettingColorOptionYellow,
      @NonNull TextView SettingColorTitle, @NonNull TextView SettingCompanyText,
      @NonNull TextView SettingFeedbackAdd, @NonNull ConstraintLayout SettingFeedbackContainer,
      @NonNull TextView SettingFeedbackTitle, @NonNull TextView SettingICPText,
      @NonNull ConstraintLayout SettingImportContainer, @NonNull CheckBox SettingImportDeduplicate,
      @NonNull ConstraintLayout SettingImportDeduplicateContainer,
      @NonNull TextView SettingImportDeduplicateText, @NonNull TextView SettingImportTitle,
      @NonNull RadioButton SettingKeywordBackgroundOptionBlue,
      @NonNull RadioButton SettingKeywordBackgroundOptionGreen,
      @NonNull RadioGroup SettingKeywordBackgroundOptionGroup,
      @NonNull RadioButton SettingKeywordBackgroundOptionPurple,
      @NonNull RadioButton SettingKeywordBackgroundOptionRed,
      @NonNull RadioButton SettingKeywordBackgroundOptionWhite,
      @NonNull RadioButton SettingKeywordBackgroundOptionYellow,
      @NonNull RadioButton SettingKeywordColorOptionBlack,
      @NonNull RadioButton SettingKeywordColorOptionBlueDark,
      @NonNull RadioButton SettingKeywordColorOptionGreenDark,
      @NonNull RadioGroup SettingKeywordColorOptionGroup,
      @NonNull RadioButton SettingKeywordColorOptionPurpleDark,
      @NonNull RadioButton SettingKeywordColorOptionRedDark,
      @NonNull RadioButton SettingKeywordColorOptionYellowDark,
      @NonNull TextView SettingKeywordFormatBackgroundText,
      @NonNull TextView SettingKeywordFormatColorText,
      @NonNull ConstraintLayout SettingKeywordFormatContainer,
      @NonNull TextView SettingKeywordFormatTitle,
      @NonNull ConstraintLayout SettingLicenseContainer, @NonNull TextView SettingLicenseDisplay,
      @NonNull TextView SettingLicenseRenewal, @NonNull TextView SettingLicenseTitle,
      @NonNull NestedScrollView SettingNestedScrollView, @NonNull TextView SettingPrivacyPolicy,
      @NonNull ConstraintLayout SettingScrollContainer,
      @NonNull ConstraintLayout SettingTextSizeContainer,
      @NonNull TextView SettingTextSizeCurrentDisplay, @NonNull TextView SettingTextSizeEnlarge,
      @NonNull TextView SettingTextSizeReset, @NonNull TextView SettingTextSizeShrink,
      @NonNull TextView SettingTextSizeTitle, @NonNull ConstraintLayout SettingTopContainer) {
    // Plain reference copies: no view is changed, so building the binding has no visible effect on
    // the screen.
    this.rootView = rootView;
    this.SettingAnnotationText = SettingAnnotationText;
    this.SettingBack = SettingBack;
    this.SettingColorContainer = SettingColorContainer;
    this.SettingColorOptionBlue = SettingColorOptionBlue;
    this.SettingColorOptionGreen = SettingColorOptionGreen;
    this.SettingColorOptionGroup = SettingColorOptionGroup;
    this.SettingColorOptionPurple = SettingColorOptionPurple;
    this.SettingColorOptionRed = SettingColorOptionRed;
    this.SettingColorOptionYellow = SettingColorOptionYellow;
    this.SettingColorTitle = SettingColorTitle;
    this.SettingCompanyText = SettingCompanyText;
    this.SettingFeedbackAdd = SettingFeedbackAdd;
    this.SettingFeedbackContainer = SettingFeedbackContainer;
    this.SettingFeedbackTitle = SettingFeedbackTitle;
    this.SettingICPText = SettingICPText;
    this.SettingImportContainer = SettingImportContainer;
    this.SettingImportDeduplicate = SettingImportDeduplicate;
    this.SettingImportDeduplicateContainer = SettingImportDeduplicateContainer;
    this.SettingImportDeduplicateText = SettingImportDeduplicateText;
    this.SettingImportTitle = SettingImportTitle;
    this.SettingKeywordBackgroundOptionBlue = SettingKeywordBackgroundOptionBlue;
    this.SettingKeywordBackgroundOptionGreen = SettingKeywordBackgroundOptionGreen;
    this.SettingKeywordBackgroundOptionGroup = SettingKeywordBackgroundOptionGroup;
    this.SettingKeywordBackgroundOptionPurple = SettingKeywordBackgroundOptionPurple;
    this.SettingKeywordBackgroundOptionRed = SettingKeywordBackgroundOptionRed;
    this.SettingKeywordBackgroundOptionWhite = SettingKeywordBackgroundOptionWhite;
    this.SettingKeywordBackgroundOptionYellow = SettingKeywordBackgroundOptionYellow;
    this.SettingKeywordColorOptionBlack = SettingKeywordColorOptionBlack;
    this.SettingKeywordColorOptionBlueDark = SettingKeywordColorOptionBlueDark;
    this.SettingKeywordColorOptionGreenDark = SettingKeywordColorOptionGreenDark;
    this.SettingKeywordColorOptionGroup = SettingKeywordColorOptionGroup;
    this.SettingKeywordColorOptionPurpleDark = SettingKeywordColorOptionPurpleDark;
    this.SettingKeywordColorOptionRedDark = SettingKeywordColorOptionRedDark;
    this.SettingKeywordColorOptionYellowDark = SettingKeywordColorOptionYellowDark;
    this.SettingKeywordFormatBackgroundText = SettingKeywordFormatBackgroundText;
    this.SettingKeywordFormatColorText = SettingKeywordFormatColorText;
    this.SettingKeywordFormatContainer = SettingKeywordFormatContainer;
    this.SettingKeywordFormatTitle = SettingKeywordFormatTitle;
    this.SettingLicenseContainer = SettingLicenseContainer;
    this.SettingLicenseDisplay = SettingLicenseDisplay;
    this.SettingLicenseRenewal = SettingLicenseRenewal;
    this.SettingLicenseTitle = SettingLicenseTitle;
    this.SettingNestedScrollView = SettingNestedScrollView;
    this.SettingPrivacyPolicy = SettingPrivacyPolicy;
    this.SettingScrollContainer = SettingScrollContainer;
    this.SettingTextSizeContainer = SettingTextSizeContainer;
    this.SettingTextSizeCurrentDisplay = SettingTextSizeCurrentDisplay;
    this.SettingTextSizeEnlarge = SettingTextSizeEnlarge;
    this.SettingTextSizeReset = SettingTextSizeReset;
    this.SettingTextSizeShrink = SettingTextSizeShrink;
    this.SettingTextSizeTitle = SettingTextSizeTitle;
    this.SettingTopContainer = SettingTopContainer;
  }

  /**
   * Returning ConstraintLayout narrows ViewBinding's View return type, so callers get
   * layout-specific methods without a cast. This root is what goes on screen, for example through
   * an activity's setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout_ attributes on the root element are not
   * turned into layout parameters. The caller attaches the returned root itself.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the layout and optionally adds it to parent. Setting attachToParent to true requires a
   * non-null parent, because addView is then called on it directly.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters that match the parent's type, while
    // false keeps it from attaching. With true, LayoutInflater would return the parent instead of
    // the layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Added once, at the end of parent's children, with the layout parameters produced by the
      // inflate call.
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing it throws with the root already inside
    // parent.
    return bind(root);
  }

  /**
   * Looks up each id under rootView in name order and either returns a complete binding or throws;
   * it never returns null or a binding with a missing view. rootView must be a ConstraintLayout
   * whose descendants carry these ids, whether it came from inflate or from elsewhere.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    // The labelled block stands in for 52 separate throw statements. Every failed check jumps to
    // the one throw after the block, and the only other way out is the return.
    missingId: {
      // Lookups run in alphabetical order of id name, not layout order, so when several views are
      // absent the error names the first one alphabetically. For example, with SettingBack and
      // SettingTopContainer both absent, it reports SettingBack.
      id = R.id.SettingAnnotationText;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null if nothing matches. The result is cast to the
      // declared variable type, so a view of the wrong class throws ClassCastException here rather
      // than reaching the missing-view message.
      TextView SettingAnnotationText = ViewBindings.findChildViewById(rootView, id);
      if (SettingAnnotationText == null) {
        break missingId;
      }

      id = R.id.SettingBack;
      TextView SettingBack = ViewBindings.findChildViewById(rootView, id);
      if (SettingBack == null) {
        break missingId;
      }

      id = R.id.SettingColorContainer;
      ConstraintLayout SettingColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (SettingColorContainer == null) {
        break missingId;
      }

      id = R.id.SettingColorOptionBlue;
      RadioButton SettingColorOptionBlue = ViewBindings.findChildViewById(rootView, id);
      if (SettingColorOptionBlue == null) {
        break missingId;
      }

      id = R.id.SettingColorOptionGreen;
      RadioButton SettingColorOptionGreen = ViewBindings.findChildViewById(rootView, id);
      if (SettingColorOptionGreen == null) {
        break missingId;
      }

      id = R.id.SettingColorOptionGroup;
      RadioGroup SettingColorOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (SettingColorOptionGroup == null) {
        break missingId;
      }

      id = R.id.SettingColorOptionPurple;
      RadioButton SettingColorOptionPurple = ViewBindings.findChildViewById(rootView, id);
      if (SettingColorOptionPurple == null) {
        break missingId;
      }

      id = R.id.SettingColorOptionRed;
      RadioButton SettingColorOptionRed = ViewBindings.findChildViewById(rootView, id);
      if (SettingColorOptionRed == null) {
        break missingId;
      }

      id = R.id.SettingColorOptionYellow;
      RadioButton SettingColorOptionYellow = ViewBindings.findChildViewById(rootView, id);
      if (SettingColorOptionYellow == null) {
        break missingId;
      }

      id = R.id.SettingColorTitle;
      TextView SettingColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (SettingColorTitle == null) {
        break missingId;
      }

      id = R.id.SettingCompanyText;
      TextView SettingCompanyText = ViewBindings.findChildViewById(rootView, id);
      if (SettingCompanyText == null) {
        break missingId;
      }

      id = R.id.SettingFeedbackAdd;
      TextView SettingFeedbackAdd = ViewBindings.findChildViewById(rootView, id);
      if (SettingFeedbackAdd == null) {
        break missingId;
      }

      id = R.id.SettingFeedbackContainer;
      ConstraintLayout SettingFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (SettingFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.SettingFeedbackTitle;
      TextView SettingFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (SettingFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.SettingICPText;
      TextView SettingICPText = ViewBindings.findChildViewById(rootView, id);
      if (SettingICPText == null) {
        break missingId;
      }

      id = R.id.SettingImportContainer;
      ConstraintLayout SettingImportContainer = ViewBindings.findChildViewById(rootView, id);
      if (SettingImportContainer == null) {
        break missingId;
      }

      id = R.id.SettingImportDeduplicate;
      CheckBox SettingImportDeduplicate = ViewBindings.findChildViewById(rootView, id);
      if (SettingImportDeduplicate == null) {
        break missingId;
      }

      id = R.id.SettingImportDeduplicateContainer;
      // Containers are looked up and checked like leaf views, so deleting a container from the
      // layout also breaks bind even if nothing inside it is used.
      ConstraintLayout SettingImportDeduplicateContainer = ViewBindings.findChildViewById(rootView, id);
      if (SettingImportDeduplicateContainer == null) {
        break missingId;
      }

      id = R.id.SettingImportDeduplicateText;
      TextView SettingImportDeduplicateText = ViewBindings.findChildViewById(rootView, id);
      if (SettingImportDeduplicateText == null) {
        break missingId;
      }

      id = R.id.SettingImportTitle;
      TextView SettingImportTitle = ViewBindings.findChildViewById(rootView, id);
      if (SettingImportTitle == null) {
        break missingId;
      }

      id = R.id.SettingKeywordBackgroundOptionBlue;
      RadioButton SettingKeywordBackgroundOptionBlue = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordBackgroundOptionBlue == null) {
        break missingId;
      }

      id = R.id.SettingKeywordBackgroundOptionGreen;
      RadioButton SettingKeywordBackgroundOptionGreen = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordBackgroundOptionGreen == null) {
        break missingId;
      }

      id = R.id.SettingKeywordBackgroundOptionGroup;
      RadioGroup SettingKeywordBackgroundOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordBackgroundOptionGroup == null) {
        break missingId;
      }

      id = R.id.SettingKeywordBackgroundOptionPurple;
      RadioButton SettingKeywordBackgroundOptionPurple = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordBackgroundOptionPurple == null) {
        break missingId;
      }

      id = R.id.SettingKeywordBackgroundOptionRed;
      RadioButton SettingKeywordBackgroundOptionRed = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordBackgroundOptionRed == null) {
        break missingId;
      }

      id = R.id.SettingKeywordBackgroundOptionWhite;
      RadioButton SettingKeywordBackgroundOptionWhite = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordBackgroundOptionWhite == null) {
        break missingId;
      }

      id = R.id.SettingKeywordBackgroundOptionYellow;
      RadioButton SettingKeywordBackgroundOptionYellow = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordBackgroundOptionYellow == null) {
        break missingId;
      }

      id = R.id.SettingKeywordColorOptionBlack;
      RadioButton SettingKeywordColorOptionBlack = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordColorOptionBlack == null) {
        break missingId;
      }

      id = R.id.SettingKeywordColorOptionBlueDark;
      RadioButton SettingKeywordColorOptionBlueDark = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordColorOptionBlueDark == null) {
        break missingId;
      }

      id = R.id.SettingKeywordColorOptionGreenDark;
      RadioButton SettingKeywordColorOptionGreenDark = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordColorOptionGreenDark == null) {
        break missingId;
      }

      id = R.id.SettingKeywordColorOptionGroup;
      RadioGroup SettingKeywordColorOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordColorOptionGroup == null) {
        break missingId;
      }

      id = R.id.SettingKeywordColorOptionPurpleDark;
      RadioButton SettingKeywordColorOptionPurpleDark = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordColorOptionPurpleDark == null) {
        break missingId;
      }

      id = R.id.SettingKeywordColorOptionRedDark;
      RadioButton SettingKeywordColorOptionRedDark = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordColorOptionRedDark == null) {
        break missingId;
      }

      id = R.id.SettingKeywordColorOptionYellowDark;
      RadioButton SettingKeywordColorOptionYellowDark = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordColorOptionYellowDark == null) {
        break missingId;
      }

      id = R.id.SettingKeywordFormatBackgroundText;
      TextView SettingKeywordFormatBackgroundText = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordFormatBackgroundText == null) {
        break missingId;
      }

      id = R.id.SettingKeywordFormatColorText;
      TextView SettingKeywordFormatColorText = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordFormatColorText == null) {
        break missingId;
      }

      id = R.id.SettingKeywordFormatContainer;
      ConstraintLayout SettingKeywordFormatContainer = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordFormatContainer == null) {
        break missingId;
      }

      id = R.id.SettingKeywordFormatTitle;
      TextView SettingKeywordFormatTitle = ViewBindings.findChildViewById(rootView, id);
      if (SettingKeywordFormatTitle == null) {
        break missingId;
      }

      id = R.id.SettingLicenseContainer;
      ConstraintLayout SettingLicenseContainer = ViewBindings.findChildViewById(rootView, id);
      if (SettingLicenseContainer == null) {
        break missingId;
      }

      id = R.id.SettingLicenseDisplay;
      TextView SettingLicenseDisplay = ViewBindings.findChildViewById(rootView, id);
      if (SettingLicenseDisplay == null) {
        break missingId;
      }

      id = R.id.SettingLicenseRenewal;
      TextView SettingLicenseRenewal = ViewBindings.findChildViewById(rootView, id);
      if (SettingLicenseRenewal == null) {
        break missingId;
      }

      id = R.id.SettingLicenseTitle;
      TextView SettingLicenseTitle = ViewBindings.findChildViewById(rootView, id);
      if (SettingLicenseTitle == null) {
        break missingId;
      }

      // Like every lookup, this one starts at rootView and searches all descendants, so views
      // inside this scroll view are found by the same kind of call as views outside it.
      id = R.id.SettingNestedScrollView;
      NestedScrollView SettingNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (SettingNestedScrollView == null) {
        break missingId;
      }

      id = R.id.SettingPrivacyPolicy;
      TextView SettingPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (SettingPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.SettingScrollContainer;
      ConstraintLayout SettingScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (SettingScrollContainer == null) {
        break missingId;
      }

      id = R.id.SettingTextSizeContainer;
      ConstraintLayout SettingTextSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (SettingTextSizeContainer == null) {
        break missingId;
      }

      id = R.id.SettingTextSizeCurrentDisplay;
      TextView SettingTextSizeCurrentDisplay = ViewBindings.findChildViewById(rootView, id);
      if (SettingTextSizeCurrentDisplay == null) {
        break missingId;
      }

      id = R.id.SettingTextSizeEnlarge;
      TextView SettingTextSizeEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (SettingTextSizeEnlarge == null) {
        break missingId;
      }

      id = R.id.SettingTextSizeReset;
      TextView SettingTextSizeReset = ViewBindings.findChildViewById(rootView, id);
      if (SettingTextSizeReset == null) {
        break missingId;
      }

      id = R.id.SettingTextSizeShrink;
      TextView SettingTextSizeShrink = ViewBindings.findChildViewById(rootView, id);
      if (SettingTextSizeShrink == null) {
        break missingId;
      }

      id = R.id.SettingTextSizeTitle;
      TextView SettingTextSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (SettingTextSizeTitle == null) {
        break missingId;
      }

      // Last lookup: reaching the statement after this check means all 52 views were found.
      id = R.id.SettingTopContainer;
      ConstraintLayout SettingTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (SettingTopContainer == null) {
        break missingId;
      }

      // The cast of rootView is the only check on the root's class. A root that is not a
      // ConstraintLayout throws ClassCastException here, after every child was already found.
      return new ActivitySettingBinding((ConstraintLayout) rootView, SettingAnnotationText,
          SettingBack, SettingColorContainer, SettingColorOptionBlue, SettingColorOptionGreen,
          SettingColorOptionGroup, SettingColorOptionPurple, SettingColorOptionRed,
          SettingColorOptionYellow, SettingColorTitle, SettingCompanyText, SettingFeedbackAdd,
          SettingFeedbackContainer, SettingFeedbackTitle, SettingICPText, SettingImportContainer,
          SettingImportDeduplicate, SettingImportDeduplicateContainer, SettingImportDeduplicateText,
          SettingImportTitle, SettingKeywordBackgroundOptionBlue,
          SettingKeywordBackgroundOptionGreen, SettingKeywordBackgroundOptionGroup,
          SettingKeywordBackgroundOptionPurple, SettingKeywordBackgroundOptionRed,
          SettingKeywordBackgroundOptionWhite, SettingKeywordBackgroundOptionYellow,
          SettingKeywordColorOptionBlack, SettingKeywordColorOptionBlueDark,
          SettingKeywordColorOptionGreenDark, SettingKeywordColorOptionGroup,
          SettingKeywordColorOptionPurpleDark, SettingKeywordColorOptionRedDark,
          SettingKeywordColorOptionYellowDark, SettingKeywordFormatBackgroundText,
          SettingKeywordFormatColorText, SettingKeywordFormatContainer, SettingKeywordFormatTitle,
          SettingLicenseContainer, SettingLicenseDisplay, SettingLicenseRenewal, SettingLicenseTitle,
          SettingNestedScrollView, SettingPrivacyPolicy, SettingScrollContainer,
          SettingTextSizeContainer, SettingTextSizeCurrentDisplay, SettingTextSizeEnlarge,
          SettingTextSizeReset, SettingTextSizeShrink, SettingTextSizeTitle, SettingTopContainer);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message reads like
    // com.dalrolor.reader:id/SettingBack rather than a bare number. An id unknown to these
    // resources would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the rule that every field is non-null, and the exception message names
    // the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
