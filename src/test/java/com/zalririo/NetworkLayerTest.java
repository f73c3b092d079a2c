/*
 * Robolectric tests that send requests through the REST client to the test server and check what
 * it serves back: vote and bookmark state on a doubt, paging of pencil-point history through the
 * nextPage link, and the error body returned for a stale session. Every test signs in a user
 * first, so its requests carry that user's session.
 */
package com.zalririo;

import static com.zalririo.AppTestSupport.askDoubt;
import static com.zalririo.AppTestSupport.await;
import static com.zalririo.AppTestSupport.call;
import static com.zalririo.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zalririo.helper.ApiFunctions;
import com.zalririo.utility.AppConstants;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private final IApi api = RestClient.getSimpleRestClient();

    /**
     * Fetches the doubt again on every call and returns the first entry of its "doubts" array, so
     * each assertion sees the server's current state; an empty array fails the test.
     */
    private JsonObject servedDoubt(long doubtId) {
        return call(callback -> api.answerBasedOnDoubtId(String.valueOf(doubtId), callback))
                .getAsJsonArray("doubts").get(0).getAsJsonObject();
    }

    @Test
    public void voteAndBookmarkChangeTheDoubtTheServerServes() {
        signIn("Asha");
        long doubtId = askDoubt("What is 2 + 2?", "MATHS", null);

        // The vote and like go out through ApiFunctions rather than a direct call, so the test
        // waits for the served hasLiked flag before it reads the vote count and vote type those
        // requests also change.
        ApiFunctions.prepareDoubtVote(doubtId, AppConstants.UP_VOTE);
        ApiFunctions.prepareRequestToLikeDoubt(String.valueOf(doubtId));
        await(() -> servedDoubt(doubtId).get("hasLiked").getAsBoolean());
        assertEquals(1, servedDoubt(doubtId).get("upVoteCount").getAsInt());
        assertEquals(AppConstants.UP_VOTE, servedDoubt(doubtId).get("hasVote").getAsString());

        ApiFunctions.prepareRequestToUnLikeDoubt(String.valueOf(doubtId));
        await(() -> !servedDoubt(doubtId).get("hasLiked").getAsBoolean());
    }

    @Test
    public void pagedListFollowsNextPage() {
        signIn("Ravi");
        askDoubt("Why is the sky blue?", "PHYSICS", null);
        // With a page size of 1, the history holds two entries, the one from asking the doubt and
        // the welcome entry, so page 1 has one row and a nextPage link whose pageNo is 2.
        JsonObject first = call(callback -> api.getPencilPointHistory(1, 1, callback));
        assertEquals(1, first.getAsJsonArray("pencilPointHistory").size());
        int next = AppUtilMethods.extractIntFromURL(first.get("nextPage").getAsString(), "pageNo");
        assertEquals(2, next);
        JsonObject second = call(callback -> api.getPencilPointHistory(next, 1, callback));
        assertEquals("Welcome pencil points",
                second.getAsJsonArray("pencilPointHistory").get(0).getAsJsonObject().get("description").getAsString());
        // Page 2 has no nextPage, which marks it as the last page.
        assertFalse(second.has("nextPage"));
    }

    @Test
    public void signedOutCallGetsError401InA2xxBody() {
        signIn("Meera");
        // Overwriting the saved session id makes the next request unauthenticated; the call still
        // yields a parsed body, with the 401 in errorCode and hasErrors set, instead of failing.
        SavedPreferences.saveJsessionId("expired");
        JsonObject answer = call(callback -> api.getPencilpoint(callback));
        assertTrue(answer.get("hasErrors").getAsBoolean());
        assertEquals(401, answer.get("errorCode").getAsInt());
    }
}
