/*
 * Declares the HTTP calls the app makes to its backend through Retrofit, which generates the
 * implementation of this interface at runtime. Every call except the image upload posts a request
 * object as the body to the single path "rest_api". The body's contents are therefore all that
 * tells the server which operation is wanted. Each method only pairs a request type with the
 * response type the reply body is converted into. The upload goes to a separate "upload_image"
 * path as a multipart form. Every method returns an unstarted Call, so nothing is sent until the
 * caller executes or enqueues it.
 */
package com.talrato.bosque_museum.api;

import com.talrato.bosque_museum.models.pojo.request.AllAboutRequest;
import com.talrato.bosque_museum.models.pojo.request.ArtistProfileRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.AvailableOffersRequest;
import com.talrato.bosque_museum.models.pojo.request.BrassNotesRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.BuildingCommentRequest;
import com.talrato.bosque_museum.models.pojo.request.BuildingInfoFavoriteReq;
import com.talrato.bosque_museum.models.pojo.request.BuildingInfoRequest;
import com.talrato.bosque_museum.models.pojo.request.BuildingLikeRequest;
import com.talrato.bosque_museum.models.pojo.request.BusinessListRequest;
import com.talrato.bosque_museum.models.pojo.request.CampaignViewedResponse;
import com.talrato.bosque_museum.models.pojo.request.CategoriesRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.DashboardMapRequest;
import com.talrato.bosque_museum.models.pojo.request.DonationRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.EventsRequest;
import com.talrato.bosque_museum.models.pojo.request.ExhibitCommentRequest;
import com.talrato.bosque_museum.models.pojo.request.ExhibitDataRequest;
import com.talrato.bosque_museum.models.pojo.request.ExhibitLikeRequest;
import com.talrato.bosque_museum.models.pojo.request.ExhibitsListRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.ForgotPwdRequest;
import com.talrato.bosque_museum.models.pojo.request.GardenMapRequest;
import com.talrato.bosque_museum.models.pojo.request.GetAgendaRequest;
import com.talrato.bosque_museum.models.pojo.request.GetBusinessInfoRequest;
import com.talrato.bosque_museum.models.pojo.request.GetConnectUserRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.GetExhibitOnlineRequest;
import com.talrato.bosque_museum.models.pojo.request.GetFavoritesRequest;
import com.talrato.bosque_museum.models.pojo.request.GetInTouchRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.GetUniqueBeaconsRequest;
import com.talrato.bosque_museum.models.pojo.request.GetUserProfileRequest;
import com.talrato.bosque_museum.models.pojo.request.GetVoteQuesRequest;
import com.talrato.bosque_museum.models.pojo.request.GridDataRequest;
import com.talrato.bosque_museum.models.pojo.request.HistoricTourRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.MyAgendaRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.NormalLoginRequest;
import com.talrato.bosque_museum.models.pojo.request.NormalSignUpRequest;
import com.talrato.bosque_museum.models.pojo.request.PojoMempNewsRequest;
import com.talrato.bosque_museum.models.pojo.request.PojoSelfieRequest;
import com.talrato.bosque_museum.models.pojo.request.QuizRequest;
import com.talrato.bosque_museum.models.pojo.request.QuizResultRequest;
import com.talrato.bosque_museum.models.pojo.request.RemoveSessionRequest;
import com.talrato.bosque_museum.models.pojo.request.SaveSessionRequest;
import com.talrato.bosque_museum.models.pojo.request.SelfieRequest;
import com.talrato.bosque_museum.models.pojo.request.SensorAssignedRequest;
import com.talrato.bosque_museum.models.pojo.request.SessionDetailRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.SessionRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.SetViewCampaign;
import com.talrato.bosque_museum.models.pojo.request.SocialLoginRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.SocialRegRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.SpeakerDetailRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.SpeakersRequestPojo;
import com.talrato.bosque_museum.models.pojo.request.SponsorsRequest;
import com.talrato.bosque_museum.models.pojo.request.SubmitVoteRequest;
import com.talrato.bosque_museum.models.pojo.request.UpdateUserRequest;
import com.talrato.bosque_museum.models.pojo.request.UpdateUserprofileRequest;
import com.talrato.bosque_museum.models.pojo.response.AllAboutResponse;
import com.talrato.bosque_museum.models.pojo.response.ArtistProfileResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.AvailableOffersResponse;
import com.talrato.bosque_museum.models.pojo.response.BrassNotesResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.BuildingInfoResponse;
import com.talrato.bosque_museum.models.pojo.response.BusinessListResponse;
import com.talrato.bosque_museum.models.pojo.response.CatgegoriesResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.DashboardMapResponse;
import com.talrato.bosque_museum.models.pojo.response.DonationResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.EventsResponse;
import com.talrato.bosque_museum.models.pojo.response.ExhibitDataResponse;
import com.talrato.bosque_museum.models.pojo.response.ExhibitLikeResponse;
import com.talrato.bosque_museum.models.pojo.response.ExhibitOnlineResponse;
import com.talrato.bosque_museum.models.pojo.response.ExhibitsListResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.ForgotPwdResponse;
import com.talrato.bosque_museum.models.pojo.response.GardenMapResponse;
import com.talrato.bosque_museum.models.pojo.response.GetAgendaResponse;
import com.talrato.bosque_museum.models.pojo.response.GetBusinessInfoResponse;
import com.talrato.bosque_museum.models.pojo.response.GetConnectUserResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.GetFavoritesResponse;
import com.talrato.bosque_museum.models.pojo.response.GetInTouchResponsepojo;
import com.talrato.bosque_museum.models.pojo.response.GetUniqueBeaconse;
import com.talrato.bosque_museum.models.pojo.response.GetUserProfileResponse;
import com.talrato.bosque_museum.models.pojo.response.GetVoteQuesResponse;
import com.talrato.bosque_museum.models.pojo.response.GridDataResponse;
import com.talrato.bosque_museum.models.pojo.response.HistoricTourResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.LiveMusicResponse;
import com.talrato.bosque_museum.models.pojo.response.MyAgendaResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.NormalLoginResponse;
import com.talrato.bosque_museum.models.pojo.response.NormalSignupResponse;
import com.talrato.bosque_museum.models.pojo.response.PojoMempNewsResponse;
import com.talrato.bosque_museum.models.pojo.response.PojoSelfieResponse;
import com.talrato.bosque_museum.models.pojo.response.QuizLeaderBoardResult;
import com.talrato.bosque_museum.models.pojo.response.QuizResponse;
import com.talrato.bosque_museum.models.pojo.response.RemoveSessionResponse;
import com.talrato.bosque_museum.models.pojo.response.SaveSessionResponse;
import com.talrato.bosque_museum.models.pojo.response.SelfieFrameListResponse;
import com.talrato.bosque_museum.models.pojo.response.SensorAssignedResponse;
import com.talrato.bosque_museum.models.pojo.response.SessionDetailResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.SessionResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.SocialLoginResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.SocialMediaLinksResponse;
import com.talrato.bosque_museum.models.pojo.response.SocialRegResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.SpeakerDetailResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.SpeakersResponsePojo;
import com.talrato.bosque_museum.models.pojo.response.SponsorsListResponse;
import com.talrato.bosque_museum.models.pojo.response.SubmitVoteResponse;
import com.talrato.bosque_museum.models.pojo.response.UpdateUserResponse;
import com.talrato.bosque_museum.models.pojo.response.UpdateUserprofileResponse;
import com.talrato.bosque_museum.models.pojo.response.UploadImageResponsePojo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Instances come from Retrofit.create, and both relative paths resolve against the base URL given
 * to that Retrofit builder, so changing the base URL moves every call at once. A returned Call can
 * be executed or enqueued only once; a retry needs call.clone().
 */
public interface ApiInterface {

    /**
     * The path is the same for every method here, so the request class passed in decides the
     * operation on the wire. Passing an object built for one call to another method would still be
     * sent to the same place, and the reply would be converted into the wrong response class.
     */
    @POST("rest_api")
    Call<ForgotPwdResponse> forgotPassword(@Body ForgotPwdRequest bean);

    /**
     * Password login, plain sign-up and the social login and registration at sociallogin and
     * socialreg are four distinct request and response pairs, so each sign-in route needs its own
     * request object.
     */
    @POST("rest_api")
    Call<NormalLoginResponse> normalLogin(@Body NormalLoginRequest bean);

    @POST("rest_api")
    Call<NormalSignupResponse> normalSignUp(@Body NormalSignUpRequest bean);

    /**
     * Profile updates exist twice, here and as updateUserAccount, with unrelated request and
     * response classes; a change to one pair does not carry over to the other.
     */
    @POST("rest_api")
    Call<UpdateUserprofileResponse> updateUserProfile(@Body UpdateUserprofileRequest bean);

    @POST("rest_api")
    Call<PojoMempNewsResponse> getNews(@Body PojoMempNewsRequest bean);

    /**
     * Removing a session, saving one with savesession, and reading the saved list with myagenda
     * are separate calls. A caller that shows the agenda has to fetch it again after either
     * change.
     */
    @POST("rest_api")
    Call<RemoveSessionResponse> removesession(@Body RemoveSessionRequest bean);

    @POST("rest_api")
    Call<ExhibitDataResponse> getExhibitData(@Body ExhibitDataRequest bean);

    @POST("rest_api")
    Call<ExhibitsListResponsePojo> getexhibitlist(@Body ExhibitsListRequestPojo bean);

    @POST("rest_api")
    Call<BusinessListResponse> getbusinesslist(@Body BusinessListRequest bean);

    @POST("rest_api")
    Call<GetInTouchResponsepojo> getintouchmsg(@Body GetInTouchRequestPojo bean);

    /**
     * This call and getLiveMusiclist take the same EventsRequest type but decode into different
     * response classes. The two requests can differ only in the values set on the object, so each
     * must be filled for the call it goes through.
     */
    @POST("rest_api")
    Call<EventsResponse> getEventslist(@Body EventsRequest bean);

    @POST("rest_api")
    Call<LiveMusicResponse> getLiveMusiclist(@Body EventsRequest bean);

    @POST("rest_api")
    Call<BrassNotesResponsePojo> getBrassnoteslist(@Body BrassNotesRequestPojo bean);

    /**
     * Session and speaker data each come as a list call (sessionapi, getspeakers) and a detail
     * call (sessiondetail, speakerdetail), each with its own request class, so a detail screen
     * issues a second request instead of reusing list data.
     */
    @POST("rest_api")
    Call<SessionResponsePojo> sessionapi(@Body SessionRequestPojo bean);

    @POST("rest_api")
    Call<SpeakersResponsePojo> getspeakers(@Body SpeakersRequestPojo bean);

    @POST("rest_api")
    Call<ArtistProfileResponsePojo> getartistprofilelist(@Body ArtistProfileRequestPojo bean);

    @POST("rest_api")
    Call<DonationResponsePojo> getdonationlink(@Body DonationRequestPojo bean);

    @POST("rest_api")
    Call<GetUserProfileResponse> getUserProfile(@Body GetUserProfileRequest bean);

    @POST("rest_api")
    Call<GetBusinessInfoResponse> getBusinessInfo(@Body GetBusinessInfoRequest bean);

    @POST("rest_api")
    Call<GetConnectUserResponsePojo> getconnectusers(@Body GetConnectUserRequestPojo bean);

    @POST("rest_api")
    Call<SpeakerDetailResponsePojo> speakerdetail(@Body SpeakerDetailRequestPojo bean);

    @POST("rest_api")
    Call<SessionDetailResponsePojo> sessiondetail(@Body SessionDetailRequestPojo bean);

    @POST("rest_api")
    Call<SaveSessionResponse> savesession(@Body SaveSessionRequest bean);

    @POST("rest_api")
    Call<AvailableOffersResponse> getAvailableOffers(@Body AvailableOffersRequest bean);

    /**
     * The quiz leaderboard comes back as QuizLeaderBoardResult, while the questions themselves
     * come from getquizlist with a different request class, so fetching and scoring a quiz take
     * two calls.
     */
    @POST("rest_api")
    Call<QuizLeaderBoardResult> getquizresult(@Body QuizResultRequest bean);

    @POST("rest_api")
    Call<GetFavoritesResponse> getfavoriteslist(@Body GetFavoritesRequest bean);

    @POST("rest_api")
    Call<MyAgendaResponsePojo> myagenda(@Body MyAgendaRequestPojo bean);

    @POST("rest_api")
    Call<AllAboutResponse> getallabout(@Body AllAboutRequest bean);

    @POST("rest_api")
    Call<CatgegoriesResponsePojo> getcategorys(@Body CategoriesRequestPojo bean);

    @POST("rest_api")
    Call<SocialLoginResponsePojo> sociallogin(@Body SocialLoginRequestPojo bean);

    @POST("rest_api")
    Call<SocialRegResponsePojo> socialreg(@Body SocialRegRequestPojo bean);

    @POST("rest_api")
    Call<CampaignViewedResponse> setViewCampaign(@Body SetViewCampaign bean);


    /**
     * Voting is a read-then-write pair: getVoteQuestion fetches the question and
     * submitVoteQuestion sends the answer, each with its own request and response types.
     */
    @POST("rest_api")
    Call<GetVoteQuesResponse> getVoteQuestion(@Body GetVoteQuesRequest bean);

    @POST("rest_api")
    Call<QuizResponse> getquizlist(@Body QuizRequest bean);

    @POST("rest_api")
    Call<SubmitVoteResponse> submitVoteQuestion(@Body SubmitVoteRequest bean);

    @POST("rest_api")
    Call<SponsorsListResponse> getsponsorslist(@Body SponsorsRequest bean);

    @POST("rest_api")
    Call<UpdateUserResponse> updateUserAccount(@Body UpdateUserRequest bean);

    /**
     * This call reuses DashboardMapRequest, the same request type as getDashboardMap, yet decodes
     * into SocialMediaLinksResponse. Any field added to that request class is sent by both calls.
     */
    @POST("rest_api")
    Call<SocialMediaLinksResponse> getSocialMediaLinks(@Body DashboardMapRequest bean);


    @POST("rest_api")
    Call<BuildingInfoResponse> getBuildingInfo(@Body BuildingInfoRequest bean);


    /**
     * setBuildingLike, setBuildingFav, setexhibitlike, setexhibitcmt and setbuildingcmt all decode
     * into ExhibitLikeResponse. Editing that class changes how all five replies are read.
     */
    @POST("rest_api")
    Call<ExhibitLikeResponse> setBuildingLike(@Body BuildingLikeRequest bean);

    @POST("rest_api")
    Call<ExhibitLikeResponse> setBuildingFav(@Body BuildingInfoFavoriteReq bean);


    @POST("rest_api")
    Call<ExhibitLikeResponse> setexhibitlike(@Body ExhibitLikeRequest bean);

    @POST("rest_api")
    Call<ExhibitLikeResponse> setexhibitcmt(@Body ExhibitCommentRequest bean);

    @POST("rest_api")
    Call<ExhibitLikeResponse> setbuildingcmt(@Body BuildingCommentRequest bean);

    /**
     * Exhibit content comes from several calls with different request classes: getExhibitData,
     * getexhibitlist, and this online variant.
     */
    @POST("rest_api")
    Call<ExhibitOnlineResponse> getExhibitOnline(@Body GetExhibitOnlineRequest bean);

    @POST("rest_api")
    Call<GetAgendaResponse> getAgenda(@Body GetAgendaRequest bean);

    /**
     * Selfie frames use SelfieRequest, while get_selfies uses the separate PojoSelfieRequest. The
     * two request classes are not interchangeable even though both serve the selfie feature.
     */
    @POST("rest_api")
    Call<SelfieFrameListResponse> getframeslist(@Body SelfieRequest bean);

    /**
     * Grid, garden map and dashboard map data come from three calls, each with its own request and
     * response classes.
     */
    @POST("rest_api")
    Call<GridDataResponse> getGridData(@Body GridDataRequest bean);

    @POST("rest_api")
    Call<GardenMapResponse> getGardenMap(@Body GardenMapRequest bean);

    @POST("rest_api")
    Call<DashboardMapResponse> getDashboardMap(@Body DashboardMapRequest bean);

    /**
     * Sensor assignment and the unique-beacon lookup are both plain body posts like the rest;
     * nothing in this interface ties them to a device connection.
     */
    @POST("rest_api")
    Call<SensorAssignedResponse> sensorAssign(@Body SensorAssignedRequest bean);

    @POST("rest_api")
    Call<GetUniqueBeaconse> getUniqueBeacons(@Body GetUniqueBeaconsRequest bean);

    @POST("rest_api")
    Call<HistoricTourResponsePojo> getHistoricData(@Body HistoricTourRequestPojo bean);


    @POST("rest_api")
    Call<PojoSelfieResponse> get_selfies(@Body PojoSelfieRequest bean);


    @Multipart
    @POST("upload_image")
    Call<UploadImageResponsePojo> upload(
            @Part("user_id") RequestBody user_id,
            @Part("company_id") RequestBody company_id,
            @Part MultipartBody.Part file);
}
