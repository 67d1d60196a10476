/*
 * Receives the subgroup that CreateSubgroupDialog got back from a successful request.
 */
package com.lorvevio.presentation.fragments.dialog;

import com.lorvevio.api.model.Subgroup;

public interface SubgroupCreatedListener {
    void onSubgroupCreated(final Subgroup subgroup);
}
