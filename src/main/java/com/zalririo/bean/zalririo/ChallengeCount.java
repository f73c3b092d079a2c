package com.zalririo.bean.zalririo;

/**
 * Count of new challenges on the user's doubts; -1 when there is none to show.
 */
public class ChallengeCount extends SolvedResponse {
    private long count = -1;

    public long getCount() {
        return count;
    }
}
