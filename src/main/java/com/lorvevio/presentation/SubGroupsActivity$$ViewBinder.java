/*
 * Binds the subgroup screen's views to SubGroupsActivity fields and wires the two floating buttons
 * to its createNewSubgroup and joinSubgroup methods. Views are looked up by id in source, so the
 * layout must already be in place when bind runs, and unbind later clears the same eleven fields.
 * The quoted strings only describe the field or method in the error raised when a view is missing
 * or has the wrong type.
 */
package com.lorvevio.presentation;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lorvevio.R;

public class SubGroupsActivity$$ViewBinder<T extends SubGroupsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // view is reused for each lookup; each pair of lines finds a required view and then casts it
    // to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.company_sub_list_countries, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.company_sub_list_countries, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.company_sub_image_country_default, "field 'mImgCountryDefault'");
    target.mImgCountryDefault = finder.castView(view, R.id.company_sub_image_country_default, "field 'mImgCountryDefault'");
    view = finder.findRequiredView(source, R.id.company_sub_image_country_selected, "field 'mImgCountrySelected'");
    target.mImgCountrySelected = finder.castView(view, R.id.company_sub_image_country_selected, "field 'mImgCountrySelected'");
    view = finder.findRequiredView(source, R.id.company_sub_image_building, "field 'mImgCountryBuilding'");
    target.mImgCountryBuilding = finder.castView(view, R.id.company_sub_image_building, "field 'mImgCountryBuilding'");
    view = finder.findRequiredView(source, R.id.company_sub_label_nick_domain, "field 'mTxtNickDomain'");
    target.mTxtNickDomain = finder.castView(view, R.id.company_sub_label_nick_domain, "field 'mTxtNickDomain'");
    view = finder.findRequiredView(source, R.id.company_sub_label_current_subgroup, "field 'mTxtSubgroup'");
    target.mTxtSubgroup = finder.castView(view, R.id.company_sub_label_current_subgroup, "field 'mTxtSubgroup'");
    view = finder.findRequiredView(source, R.id.company_sub_button_new_subgroup, "field 'mFabNewSubgroup' and method 'createNewSubgroup'");
    target.mFabNewSubgroup = finder.castView(view, R.id.company_sub_button_new_subgroup, "field 'mFabNewSubgroup'");
    // DebouncingOnClickListener ignores repeated clicks that arrive before the last one has been
    // processed, so a quick double tap calls createNewSubgroup once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.createNewSubgroup();
        }
      });
    // The join button gets its own debounced listener; joinSubgroup also turns off its
    // clickability while a join request is pending.
    view = finder.findRequiredView(source, R.id.company_sub_fab_join, "field 'mFabJoinSubgroup' and method 'joinSubgroup'");
    target.mFabJoinSubgroup = finder.castView(view, R.id.company_sub_fab_join, "field 'mFabJoinSubgroup'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.joinSubgroup();
        }
      });
    view = finder.findRequiredView(source, R.id.company_sub_fab_join_progress, "field 'mFabJoinProgress'");
    target.mFabJoinProgress = finder.castView(view, R.id.company_sub_fab_join_progress, "field 'mFabJoinProgress'");
    // mLoadingView is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.company_sub_group_loading, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.company_sub_label_loading, "field 'mTxtLoadingGroups'");
    target.mTxtLoadingGroups = finder.castView(view, R.id.company_sub_label_loading, "field 'mTxtLoadingGroups'");
  }

  /**
   * Nulls every field bind set so the target stops holding views; the click listeners stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mImgCountryDefault = null;
    target.mImgCountrySelected = null;
    target.mImgCountryBuilding = null;
    target.mTxtNickDomain = null;
    target.mTxtSubgroup = null;
    target.mFabNewSubgroup = null;
    target.mFabJoinSubgroup = null;
    target.mFabJoinProgress = null;
    target.mLoadingView = null;
    target.mTxtLoadingGroups = null;
  }
}
