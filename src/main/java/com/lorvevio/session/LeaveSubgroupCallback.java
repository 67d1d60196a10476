/*
 * Receives the subgroup left via LeaveSubgroupTask, or null on failure.
 */
package com.lorvevio.session;

import com.lorvevio.api.model.Subgroup;

public interface LeaveSubgroupCallback {
    public void onSubgroupLeft(Subgroup subgroup);
}
