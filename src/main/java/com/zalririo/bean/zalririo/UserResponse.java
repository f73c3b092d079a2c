/*
 * Inherited status fields plus a settable list of SolverUser items, a type separate from the
 * SolverUsers class beside it.
 */
package com.zalririo.bean.zalririo;

import java.io.Serializable;
import java.util.List;

public class UserResponse extends SolvedResponse implements Serializable{

    private List<SolverUser> solverUsers;

    public List<SolverUser> getSolverUsers() {
        return solverUsers;
    }

    public void setSolverUsers(List<SolverUser> solverUsers) {
        this.solverUsers = solverUsers;
    }
}
