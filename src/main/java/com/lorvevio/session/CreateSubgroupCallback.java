/*
 * Receives the subgroup saved by CreateSubgroupTask, or null on failure.
 */
package com.lorvevio.session;

import com.lorvevio.api.model.Subgroup;

public interface CreateSubgroupCallback {
    public void onSubgroupResult(Subgroup subgroup);
}
