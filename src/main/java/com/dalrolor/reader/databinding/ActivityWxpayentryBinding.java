/*
 * Holds typed references to the views of the activity_wxpayentry layout, so callers reach them
 * without their own id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each required view by id in a fixed order and stops at the first one absent,
 * throwing a NullPointerException that names it. Only when every lookup succeeds does bind call
 * the private constructor, so each public field of a returned binding is non-null and fixed for
 * its lifetime. The root view is exposed both through getRoot and as WxPayEntryMain.
 */
package com.dalrolor.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolor.reader.R;

public final class ActivityWxpayentryBinding implements ViewBinding {
    /**
     * Top view of the inflated layout; getRoot returns it, and bind stores the same object in
     * WxPayEntryMain.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView KeepSpace;

    /**
     * The four CheckBox fields (NoPay, PayByMonth, PayByQuarter, PayByYear) are each located by
     * their own id, and nothing in this class links their checked states, so any rule that ties
     * them together must be kept by the code that uses the binding.
     */
    @NonNull
    public final CheckBox NoPay;

    @NonNull
    public final TextView NoPayShowText;

    @NonNull
    public final CheckBox PayByMonth;

    @NonNull
    public final TextView PayByMonthShowText;

    @NonNull
    public final CheckBox PayByQuarter;

    @NonNull
    public final TextView PayByQuarterShowText;

    @NonNull
    public final CheckBox PayByYear;

    @NonNull
    public final TextView PayByYearShowText;

    @NonNull
    public final TextView PayConfirm;

    @NonNull
    public final ProgressBar SettingProgressBar;

    @NonNull
    public final TextView WxPayEntryBack;

    /**
     * The five Barrier fields are ConstraintLayout helpers that take their position from other
     * views; they are bound like any other required view, so removing one from the layout makes
     * bind throw.
     */
    @NonNull
    public final Barrier WxPayEntryBarrierNoPayBottom;

    @NonNull
    public final Barrier WxPayEntryBarrierPayByMonthBottom;

    @NonNull
    public final Barrier WxPayEntryBarrierPayByMonthTop;

    @NonNull
    public final Barrier WxPayEntryBarrierPayByQuarterBottom;

    @NonNull
    public final Barrier WxPayEntryBarrierPayByYearBottom;

    /**
     * This view is not found by a child lookup: bind casts the root itself into this field, so it
     * is the same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout WxPayEntryMain;

    @NonNull
    public final NestedScrollView WxPayEntryNestedScrollView;

    @NonNull
    public final ConstraintLayout WxPayEntryScrollContainer;

    @NonNull
    public final TextView WxPayEntryShowText;

    @NonNull
    public final ConstraintLayout WxPayEntryTopContainer;

    private ActivityWxpayentryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView KeepSpace,
            @NonNull CheckBox NoPay, @NonNull TextView NoPayShowText, @NonNull CheckBox PayByMonth,
            @NonNull TextView PayByMonthShowText, @NonNull CheckBox PayByQuarter,
            @NonNull TextView PayByQuarterShowText, @NonNull CheckBox PayByYear,
            @NonNull TextView PayByYearShowText, @NonNull TextView PayConfirm,
            @NonNull ProgressBar SettingProgressBar, @NonNull TextView WxPayEntryBack,
            @NonNull Barrier WxPayEntryBarrierNoPayBottom,
            @NonNull Barrier WxPayEntryBarrierPayByMonthBottom,
            @NonNull Barrier WxPayEntryBarrierPayByMonthTop,
            @NonNull Barrier WxPayEntryBarrierPayByQuarterBottom,
            @NonNull Barrier WxPayEntryBarrierPayByYearBottom, @NonNull ConstraintLayout WxPayEntryMain,
            @NonNull NestedScrollView WxPayEntryNestedScrollView,
            @NonNull ConstraintLayout WxPayEntryScrollContainer, @NonNull TextView WxPayEntryShowText,
            @NonNull ConstraintLayout WxPayEntryTopContainer) {
        this.rootView = rootView;
        this.KeepSpace = KeepSpace;
        this.NoPay = NoPay;
        this.NoPayShowText = NoPayShowText;
        this.PayByMonth = PayByMonth;
        this.PayByMonthShowText = PayByMonthShowText;
        this.PayByQuarter = PayByQuarter;
        this.PayByQuarterShowText = PayByQuarterShowText;
        this.PayByYear = PayByYear;
        this.PayByYearShowText = PayByYearShowText;
        this.PayConfirm = PayConfirm;
        this.SettingProgressBar = SettingProgressBar;
        this.WxPayEntryBack = WxPayEntryBack;
        this.WxPayEntryBarrierNoPayBottom = WxPayEntryBarrierNoPayBottom;
        this.WxPayEntryBarrierPayByMonthBottom = WxPayEntryBarrierPayByMonthBottom;
        this.WxPayEntryBarrierPayByMonthTop = WxPayEntryBarrierPayByMonthTop;
        this.WxPayEntryBarrierPayByQuarterBottom = WxPayEntryBarrierPayByQuarterBottom;
        this.WxPayEntryBarrierPayByYearBottom = WxPayEntryBarrierPayByYearBottom;
        this.WxPayEntryMain = WxPayEntryMain;
        this.WxPayEntryNestedScrollView = WxPayEntryNestedScrollView;
        this.WxPayEntryScrollContainer = WxPayEntryScrollContainer;
        this.WxPayEntryShowText = WxPayEntryShowText;
        this.WxPayEntryTopContainer = WxPayEntryTopContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and the root's layout_ attributes are not
     * turned into LayoutParams against any parent.
     */
    @NonNull
    public static ActivityWxpayentryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent requires a non-null parent, because parent.addView is then
     * called on it.
     */
    @NonNull
    public static ActivityWxpayentryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false here, even when attachToParent is true. The parent is used only to
        // build the root's LayoutParams, and attaching is done separately below. This way bind
        // always receives the layout's own root; with true, LayoutInflater would return the parent
        // instead.
        View root = inflater.inflate(R.layout.activity_wxpayentry, parent, false);
        if (attachToParent) {
            // Adds the view after the parent's existing children, keeping the LayoutParams made
            // during inflation.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a view inflated elsewhere, but that view must be the root of this layout and
     * a ConstraintLayout, or a cast below throws ClassCastException.
     */
    @NonNull
    public static ActivityWxpayentryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step stores the id before its lookup, so on a break id names the view that failed.
        // The order of steps therefore decides which view is reported when several are absent:
        // with both NoPay and PayConfirm missing, bind stops at NoPay and the message names it.
        missingId: {
            id = R.id.KeepSpace;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when no descendant has this id.
            TextView KeepSpace = ViewBindings.findChildViewById(rootView, id);
            if (KeepSpace == null) {
                break missingId;
            }

            id = R.id.NoPay;
            CheckBox NoPay = ViewBindings.findChildViewById(rootView, id);
            if (NoPay == null) {
                break missingId;
            }

            id = R.id.NoPayShowText;
            TextView NoPayShowText = ViewBindings.findChildViewById(rootView, id);
            if (NoPayShowText == null) {
                break missingId;
            }

            id = R.id.PayByMonth;
            CheckBox PayByMonth = ViewBindings.findChildViewById(rootView, id);
            if (PayByMonth == null) {
                break missingId;
            }

            id = R.id.PayByMonthShowText;
            TextView PayByMonthShowText = ViewBindings.findChildViewById(rootView, id);
            if (PayByMonthShowText == null) {
                break missingId;
            }

            id = R.id.PayByQuarter;
            CheckBox PayByQuarter = ViewBindings.findChildViewById(rootView, id);
            if (PayByQuarter == null) {
                break missingId;
            }

            id = R.id.PayByQuarterShowText;
            TextView PayByQuarterShowText = ViewBindings.findChildViewById(rootView, id);
            if (PayByQuarterShowText == null) {
                break missingId;
            }

            id = R.id.PayByYear;
            CheckBox PayByYear = ViewBindings.findChildViewById(rootView, id);
            if (PayByYear == null) {
                break missingId;
            }

            id = R.id.PayByYearShowText;
            TextView PayByYearShowText = ViewBindings.findChildViewById(rootView, id);
            if (PayByYearShowText == null) {
                break missingId;
            }

            id = R.id.PayConfirm;
            TextView PayConfirm = ViewBindings.findChildViewById(rootView, id);
            if (PayConfirm == null) {
                break missingId;
            }

            id = R.id.SettingProgressBar;
            ProgressBar SettingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (SettingProgressBar == null) {
                break missingId;
            }

            id = R.id.WxPayEntryBack;
            TextView WxPayEntryBack = ViewBindings.findChildViewById(rootView, id);
            if (WxPayEntryBack == null) {
                break missingId;
            }

            id = R.id.WxPayEntryBarrierNoPayBottom;
            Barrier WxPayEntryBarrierNoPayBottom = ViewBindings.findChildViewById(rootView, id);
            if (WxPayEntryBarrierNoPayBottom == null) {
                break missingId;
            }

            id = R.id.WxPayEntryBarrierPayByMonthBottom;
            Barrier WxPayEntryBarrierPayByMonthBottom = ViewBindings.findChildViewById(rootView, id);
            if (WxPayEntryBarrierPayByMonthBottom == null) {
                break missingId;
            }

            id = R.id.WxPayEntryBarrierPayByMonthTop;
            Barrier WxPayEntryBarrierPayByMonthTop = ViewBindings.findChildViewById(rootView, id);
            if (WxPayEntryBarrierPayByMonthTop == null) {
                break missingId;
            }

            id = R.id.WxPayEntryBarrierPayByQuarterBottom;
            Barrier WxPayEntryBarrierPayByQuarterBottom = ViewBindings.findChildViewById(rootView, id);
            if (WxPayEntryBarrierPayByQuarterBottom == null) {
                break missingId;
            }

            id = R.id.WxPayEntryBarrierPayByYearBottom;
            Barrier WxPayEntryBarrierPayByYearBottom = ViewBindings.findChildViewById(rootView, id);
            if (WxPayEntryBarrierPayByYearBottom == null) {
                break missingId;
            }

            // No null check is needed here, because the root is the argument itself; the cast
            // fails at once if the layout's top view is not a ConstraintLayout.
            ConstraintLayout WxPayEntryMain = (ConstraintLayout) rootView;

            id = R.id.WxPayEntryNestedScrollView;
            NestedScrollView WxPayEntryNestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (WxPayEntryNestedScrollView == null) {
                break missingId;
            }

            id = R.id.WxPayEntryScrollContainer;
            ConstraintLayout WxPayEntryScrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (WxPayEntryScrollContainer == null) {
                break missingId;
            }

            id = R.id.WxPayEntryShowText;
            TextView WxPayEntryShowText = ViewBindings.findChildViewById(rootView, id);
            if (WxPayEntryShowText == null) {
                break missingId;
            }

            id = R.id.WxPayEntryTopContainer;
            ConstraintLayout WxPayEntryTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (WxPayEntryTopContainer == null) {
                break missingId;
            }

            // Reached only after every lookup has succeeded. The same root is passed twice, once
            // as rootView and once as WxPayEntryMain.
            return new ActivityWxpayentryBinding((ConstraintLayout) rootView, KeepSpace, NoPay, NoPayShowText,
                    PayByMonth, PayByMonthShowText, PayByQuarter, PayByQuarterShowText, PayByYear,
                    PayByYearShowText, PayConfirm, SettingProgressBar, WxPayEntryBack,
                    WxPayEntryBarrierNoPayBottom, WxPayEntryBarrierPayByMonthBottom, WxPayEntryBarrierPayByMonthTop,
                    WxPayEntryBarrierPayByQuarterBottom, WxPayEntryBarrierPayByYearBottom, WxPayEntryMain,
                    WxPayEntryNestedScrollView, WxPayEntryScrollContainer, WxPayEntryShowText,
                    WxPayEntryTopContainer);
        }
        // Turns the number into a resource name such as "com.dalrolor.reader:id/PayConfirm", so the
        // message shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so it propagates out of bind and out of both inflate
        // overloads without any declaration. For example, a layout lacking PayByQuarter fails with
        // a message ending in id/PayByQuarter.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
