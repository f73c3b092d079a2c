/*
 * Declares the client's REST calls for a Retrofit 1 RestAdapter, which builds the implementation
 * at runtime from the annotations. Each method takes a ResponseCallback last, so Retrofit runs the
 * call asynchronously and hands the raw HTTP response to that callback instead of a converted
 * object. Many endpoints are shared by several methods that differ only in which query parameters
 * they send; the first-page variant omits pageNo and the More variant adds it. Bodies are
 * serialized by the adapter's converter, @Query values are turned into strings, and null query
 * values are dropped from the URL.
 */
package com.zalririo.webservice;

import com.google.gson.JsonObject;
import com.zalririo.bean.zalririo.Doubt;
import com.zalririo.bean.zalririo.EditGroupReq;
import com.zalririo.bean.zalririo.GroupDetailsReq;
import com.zalririo.bean.zalririo.SolverUser;

import java.util.List;
import java.util.Map;

import retrofit.ResponseCallback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * <p>
 * That use for handling the request to server<br>
 * with Method type and its argument<br>
 * </p>
 * <p>
 * We have used retrofit library to achieve this.
 * </p>
 *
 */
public interface IApi {

	/**
	 * The SolverUser object becomes the request body; the stored profile is read back later
	 * through getUserProfile by its numeric userId.
	 */
	@POST("/api/v1/user/add/")
	void userSignIn(@Body SolverUser user, ResponseCallback callback);

	@GET("/api/v1/user/getprofile")
	void getUserProfile(@Query("userId") long userId, ResponseCallback callback);

	@POST("/api/v1/user/edit/")
	void userEdit(@Body SolverUser user, ResponseCallback callback);

	@POST("/api/v1/doubt/add/")
	void askDoubt(@Body Doubt body, ResponseCallback callback);

	/**
	 * Uses the same Doubt body type as askDoubt, but posts it to the solution endpoint, so it is
	 * sent as an answer on an existing thread rather than as a new question.
	 */
	@POST("/api/v1/solution/add")
	void responseOnDoubtThread(@Body Doubt body, ResponseCallback callback);

	/**
	 * Shares doubt/list with myQuestions, friendsQuestions and their paged forms; these calls
	 * differ only in userType, the filters, and whether userId is sent. Any filter passed as null
	 * is left out of the query string.
	 */
	@GET("/api/v1/doubt/list")
	void discoverQuestions(@Query("userType") String userType, @Query("feedType") String feedType,
			@Query("feedTopic") String feedTopic, ResponseCallback callback);

	@GET("/api/v1/doubt/otw")
	void challengeOfTheWeek(ResponseCallback callback);

	/**
	 * Fetches a following page for discoverQuestions. Callers must repeat the same three filters,
	 * because nothing is kept between pages and the server only sees this request's parameters.
	 */
	@GET("/api/v1/doubt/list")
	void discoverMoreQuestions(@Query("userType") String userType, @Query("feedType") String feedType,
			@Query("feedTopic") String feedTopic, @Query("pageNo") int pageNumber, ResponseCallback callback);

	@GET("/api/v1/doubt/solved/byme")
	void doubtsSolvedByMe(ResponseCallback callback);

	/**
	 * doubtsSolvedByMe sends no parameters, this one adds userType, and answersOfOthers reuses the
	 * same path with a userId to read another user's solutions.
	 */
	@GET("/api/v1/doubt/solved/byme")
	void doubtsSolvedByMe2(@Query("userType") String userType, ResponseCallback callback);

	@GET("/api/v1/doubt/solved/byme")
	void doubtsSolvedByMeMore2(@Query("userType") String userType, @Query("pageNo") int pageNumber,
			ResponseCallback callback);

	@GET("/api/v1/doubt/solved/byme")
	void answersOfOthers(@Query("userId") long userId, ResponseCallback callback);

	@GET("/api/v1/doubt/solved/byme")
	void answersOfOthersMore(@Query("userId") long userId, @Query("pageNo") int pageNumber, ResponseCallback callback);

	@GET("/api/v1/user/getreputation")
	void getUserReputation(ResponseCallback callback);

	@GET("/api/v1/challenge/forme")
	void challenges(@Query("feedTopic") String feedTopic, ResponseCallback callback);

	/**
	 * challenge/forme serves plain, unsolved, paged and quizMe lists. unSolved is a String, so the
	 * exact text the caller passes is what the server receives.
	 */
	@GET("/api/v1/challenge/forme")
	void challengesUnsolved(@Query("unSolved") String unSolved, @Query("feedTopic") String feedTopic,
			ResponseCallback callback);

	@GET("/api/v1/challenge/count")
	void challengeCount(ResponseCallback callback);

	@GET("/api/v1/challenge/forme")
	void challengesMore(@Query("pageNo") int pageNumber, @Query("feedTopic") String feedTopic,
			ResponseCallback callback);

	@GET("/api/v1/challenge/forme")
	void challengesUnsolvedMore(@Query("pageNo") int pageNumber, @Query("unSolved") String unSolved,
			@Query("feedTopic") String feedTopic, ResponseCallback callback);

	@GET("/api/v1/challenge/myfavourites")
	void myfavourites(ResponseCallback callback);

	@GET("/api/v1/challenge/myfavourites")
	void myfavouritesMore(@Query("pageNo") int pageNumber, ResponseCallback callback);

	/**
	 * Uses the same endpoint as myfavourites; adding userId switches the result to another user's
	 * favourites.
	 */
	@GET("/api/v1/challenge/myfavourites")
	void friendsfavourites(@Query("userId") long userId, ResponseCallback callback);

	@GET("/api/v1/challenge/myfavourites")
	void friendsfavouritesMore(@Query("userId") long userId, @Query("pageNo") int pageNumber, ResponseCallback callback);

	@GET("/api/v1/challenge/forme")
	void challengeMeQuestions(@Query("quizMe") String quizMe, ResponseCallback callback);

	@GET("/api/v1/doubt/list")
	void myMoreQuestions(@Query("userType") String userType, @Query("pageNo") int pageNumber,
			ResponseCallback callback);

	@GET("/api/v1/doubt/list")
	void friendsMoreQuestions(@Query("userType") String userType, @Query("userId") long userId,
			@Query("pageNo") int pageNumber, ResponseCallback callback);

	@GET("/api/v1/doubt/list")
	void myQuestions(@Query("userType") String userType, ResponseCallback callback);

	@GET("/api/v1/doubt/list")
	void friendsQuestions(@Query("userType") String userType, @Query("userId") long userId, ResponseCallback callback);

	/**
	 * The map is serialized as a JSON object, so its keys become the field names the server reads
	 * and its values keep their JSON types.
	 */
	@POST("/api/v1/doubt/vote")
	void voteDoubt(@Body Map<String, Object> obj, ResponseCallback callback);

	@POST("/api/v1/solution/vote")
	void voteSolution(@Body Map<String, Object> obj, ResponseCallback callback);

	/**
	 * The id fills the {id} path segment and is URL-encoded by Retrofit, rather than being sent as
	 * a query parameter.
	 */
	@GET("/api/v1/doubt/{id}")
	void answerBasedOnDoubtId(@Path("id") String id, ResponseCallback callback);

	@POST("/api/v1/doubt/challenge/")
	void challengeDoubt(@Body Doubt body, ResponseCallback callback);

	/**
	 * likeDoubt and unLikeDoubt post to one path with different map types; only the map's contents
	 * tell the server whether to add or remove a like.
	 */
	@POST("/api/v1/doubt/like")
	void likeDoubt(@Body Map<Object, Object> obj, ResponseCallback callback);

	@POST("/api/v1/doubt/like")
	void unLikeDoubt(@Body Map<String, String> obj, ResponseCallback callback);

	/**
	 * The list of ids is sent as a JSON array body.
	 */
	@POST("/api/v1/solution/bucket")
	void responseOnNotifyBucket(@Body List<Long> obj, ResponseCallback callback);

	@GET("/api/v1/user/pencilPointCount")
	void getPencilpoint(ResponseCallback callback);

	/**
	 * The group and history lists page by pageNo, with records as the page size. groupId is an int
	 * here but a String in getGroupMembers, and both end up as the same query text.
	 */
	@GET("/api/v1/group/getGroupList")
	void getGroupList(@Query("userId") String userId, @Query("pageNo") int pageNumber, @Query("records") int records,
			ResponseCallback callback);

	@GET("/api/v1/group/listOfFollowerUserInGroup")
	void getGroupFollowers(@Query("groupId") int groupId, @Query("pageNo") int pageNumber, @Query("records") int records,
			ResponseCallback callback);

	@GET("/api/v1/group/listOfMemberUserInGroup")
	void getGroupMembers(@Query("groupId") String groupId, @Query("pageNo") int pageNumber, @Query("records") int records,
			ResponseCallback callback);

	@GET("/api/v1/group/getGroupProfile")
	void getGroupProfile(@Query("groupId") int groupId, ResponseCallback callback);

	@GET("/api/v1/group/groupdoubts")
	void getGroupDoubts(@Query("groupId") int groupId, @Query("pageNo") int pageNumber, @Query("records") int records,
			ResponseCallback callback);

	@GET("/api/v1/user/pencilPointHistory")
	void getPencilPointHistory(@Query("pageNo") int pageNumber, @Query("records") int records, ResponseCallback callback);

	@GET("/api/v1/user/getQuizNowJWTToken")
	void getUserJWTtoken(ResponseCallback callback);

	@GET("/api/v1/user/listfollowers")
	void getFollowersList(@Query("userId") String userId, ResponseCallback callback);

	@GET("/api/v1/user/listfollowing")
	void getFollowingList(@Query("userId") String userId, ResponseCallback callback);

	@GET("/api/v1/user/listfollowers")
	void getMoreFollowersList(@Query("userId") String userId, @Query("pageNo") int pageNumber, ResponseCallback callback);

	@GET("/api/v1/user/listfollowing")
	void getMoreFollowingList(@Query("userId") String userId, @Query("pageNo") int pageNumber, ResponseCallback callback);

	/**
	 * JsonObject is Gson's tree type, so the caller builds the payment fields by hand and they are
	 * sent as built.
	 */
	@POST("/api/v1/user/buy")
	void buyPencilPoint(@Body JsonObject payment, ResponseCallback callback);

	@POST("/api/v1/user/redeem")
	void redeemPencilPoint(@Body JsonObject points, ResponseCallback callback);

	@POST("/api/v1/group/add")
	void createGroup(@Body GroupDetailsReq groupDetailsReq, ResponseCallback callback);

	@POST("/api/v1/group/follow")
	void followGroup(@Body Map<String, Object> obj, ResponseCallback callback);

	@POST("/api/v1/group/join")
	void joinGroup(@Body EditGroupReq editGroupReq, ResponseCallback callback);

	@POST("/api/v1/user/follow")
	void followFriend(@Body Map<String, Object> obj, ResponseCallback callback);

	/**
	 * A GET with no body or query, so this call sends no amount or other detail of its own.
	 */
	@GET("/api/v1/user/borrow")
	void BorrowPencilPoint(ResponseCallback callback);

	@POST("/api/v1/group/edit")
	void editGroup(@Body EditGroupReq editGroupReq, ResponseCallback callback);

	/**
	 * Posts the whole Doubt to the edit path, whereas askDoubt posts to the add path.
	 */
	@POST("/api/v1/doubt/edit/")
	void updateDoubt(@Body Doubt doubt, ResponseCallback callback);
}
