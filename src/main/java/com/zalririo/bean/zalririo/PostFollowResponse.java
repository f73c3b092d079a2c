/*
 * Status from SolvedResponse plus a public list of SolverUsers, also readable through its getter.
 */
package com.zalririo.bean.zalririo;

import java.util.List;

public class PostFollowResponse extends SolvedResponse
{
    public List<SolverUsers> solverUsers;

    public List<SolverUsers> getSolverUsers() {
        return solverUsers;
    }
}
