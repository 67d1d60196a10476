/*
 * Receives the joined subgroup from JoinSubgroupTask, or null on failure.
 */
package com.lorvevio.session;

import com.lorvevio.api.model.Subgroup;

public interface JoinSubgroupCallback {
    public void onSubgroupJoined(Subgroup subgroup);
}
