/*
 * Receives fetched subgroups: a list, possibly empty, or null on failure.
 */
package com.lorvevio.session;

import com.lorvevio.api.model.Subgroup;

import java.util.List;

public interface FetchSubgroupsCallback {
    public void onSubgroupsResult(List<Subgroup> subgroups);
}
