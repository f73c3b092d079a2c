package com.zalririo.bean.zalririo;

import java.io.Serializable;
import java.util.List;

/**
 * The replies of a doubt thread, null when the response has none.
 */
public class SolutionChatResponse extends SolvedResponse implements Serializable {
    private List<Solution> solutions;

    public List<Solution> getSolutions() {
        return solutions;
    }
}
