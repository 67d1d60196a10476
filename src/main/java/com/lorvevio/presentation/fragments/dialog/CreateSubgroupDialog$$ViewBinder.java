/*
 * ButterKnife binder for CreateSubgroupDialog. bind finds the country icon, flag image, name field
 * and country spinner by id in the inflated view and stores each one in its field. unbind sets the
 * same four fields to null and is reached through ButterKnife.unbind in onDestroyView.
 */
package com.lorvevio.presentation.fragments.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvevio.R;

public class CreateSubgroupDialog$$ViewBinder<T extends com.lorvevio.presentation.fragments.dialog.CreateSubgroupDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, and castView fails when the view has
    // the wrong type; both errors name the quoted field.
    view = finder.findRequiredView(source, R.id.dialog_subgroup_create_icon_country, "field 'mIconCountry'");
    target.mIconCountry = finder.castView(view, R.id.dialog_subgroup_create_icon_country, "field 'mIconCountry'");
    view = finder.findRequiredView(source, R.id.dialog_subgroup_create_img_flag, "field 'mImgFlag'");
    target.mImgFlag = finder.castView(view, R.id.dialog_subgroup_create_img_flag, "field 'mImgFlag'");
    view = finder.findRequiredView(source, R.id.dialog_subgroup_create_edit_name, "field 'mEditName'");
    target.mEditName = finder.castView(view, R.id.dialog_subgroup_create_edit_name, "field 'mEditName'");
    view = finder.findRequiredView(source, R.id.dialog_subgroup_create_spinner_country, "field 'mSpinCountry'");
    target.mSpinCountry = finder.castView(view, R.id.dialog_subgroup_create_spinner_country, "field 'mSpinCountry'");
  }

  @Override public void unbind(T target) {
    target.mIconCountry = null;
    target.mImgFlag = null;
    target.mEditName = null;
    target.mSpinCountry = null;
  }
}
