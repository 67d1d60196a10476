/*
 * Replaces the subgroup form's generic country icon with the flag of the chosen country, and
 * restores the icon when nothing is selected.
 */
package com.lorvevio.presentation.fragments.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.lorvevio.presentation.country.CountryItem;
import com.lorvevio.util.ResourceUtils;

class CountrySelectionListener implements AdapterView.OnItemSelectedListener {
    final CreateSubgroupDialog owner;

    CountrySelectionListener(final CreateSubgroupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0) {
            owner.mIconCountry.setVisibility(View.GONE);
            owner.mImgFlag.setVisibility(View.VISIBLE);
            CountryItem item = (CountryItem) owner.mSpinCountry.getSelectedItem();

            // The flag drawable is looked up by name from the lowercased code; for example, code
            // "FR" gives "flag_fr". A result of 0 or less leaves the image view unchanged.
            final int resId = ResourceUtils.getDrawableId(owner.getActivity(), "flag_" + item.code.toLowerCase());
            if (resId > 0) {
                owner.mImgFlag.setImageResource(resId);
            }
        } else {
            onNothingSelected(parent);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        owner.mIconCountry.setVisibility(View.VISIBLE);
        owner.mImgFlag.setVisibility(View.GONE);
    }
}
