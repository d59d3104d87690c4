/*
 * Groups the account-side requests: login, profile fetch and edit, password changes, study
 * analysis, energy and point records, awards and card transfers, letters and push binding. Each
 * method builds an optional JSONObject and a path, with ids substituted for the ":name"
 * placeholders, and hands both to the ICHttpManager singleton. Of these, only login and
 * resetPassword send BASIC_AUTH; every other method sends USER_AUTH. fetchUserInfo is the only
 * method that handles the response itself: it stores the account in Login and the parsed User
 * before it tells the caller. fetchUserInfo and fetchUnreadCount go through requestTimeLimit
 * instead of request.
 */
package com.renritix.study.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.renritix.study.Constants;
import com.renritix.study.models.Login;
import com.renritix.study.models.User;
import com.renritix.study.models.base.ICGson;

import org.json.JSONException;
import org.json.JSONObject;

public class APIUserRequest {
    /**
     * Sends the credentials in a POST body under BASIC_AUTH. Nothing is stored here; the response
     * goes straight to the caller's callback.
     */
    public static void login(Context context, String userName, String password, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", userName);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            // org.json's put with a null value removes the key instead of throwing, so a null
            // userName or password just leaves that field out of the body.
            e.printStackTrace();
        }
        String url = "user/login";
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_POST
                , ICHttpManager.AUTH.BASIC_AUTH, jsonObject, callBack);
    }

    public static void fetchUserInfo(final Context context, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // Uses requestTimeLimit with the value 2 and sends no body. The caller's callback is
        // wrapped, so the profile is stored before the caller learns of success.
        ICHttpManager.getInstance().requestTimeLimit(context, "user", ICHttpManager.HttpMethod.HTTP_METHOD_GET,
                ICHttpManager.AUTH.USER_AUTH, null, 2,
                new ICHttpManager.HttpServiceRequestCallBack() {
                    @Override
                    public void onSuccess(Object tag, Object data) {
                        // A null body ends the flow here, and neither of the caller's callbacks
                        // runs.
                        if (data != null) {
                            JSONObject jsonObject = (JSONObject) data;
                            // optJSONObject returns null when the response has no "account"
                            // object, and that null is what Login receives. Gson then parses the
                            // whole response, not only the account, into the User that gets saved.
                            Login.getInstance(context).saveMemberInfo(context, jsonObject.optJSONObject("account"));
                            User.saveUser(ICGson.getInstance().
                                    <User>fromJson(jsonObject.toString(), new TypeToken<User>() {
                                    }.getType()));
                            // Success is reported with a null tag and null data. Callers must
                            // therefore read the stored Login and User, not the callback
                            // arguments.
                            callBack.onSuccess(null, null);
                        }
                    }

                    @Override
                    public void onFailure(Object tag, Object data) {
                        // The caller's onFailure handles the failure, for example with a dialog.
                        callBack.onFailure(tag, data);
                    }
                });
    }

    /**
     * 修改信息
     */
    public static void changeUserInfo(Context context, String key, Object value,
                                      final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // Posts exactly one field, named by key, to "user"; for example, key "x" with value 1
        // gives the body {"x":1}. A null key makes put throw JSONException, which is only printed,
        // so an empty body is still posted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "user";
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_POST
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    public static void changePassword(Context context, JSONObject jsonObject,
                                      final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // The caller builds the whole body and it is sent unchanged in a PUT. No fields are
        // checked or added here.
        String url = "user/modify_password";
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_PUT
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    public static void resetPassword(Context context, JSONObject jsonObject,
                                     final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // Like login, this sends BASIC_AUTH rather than USER_AUTH, with a body that the caller
        // prepares.
        String url = "user/reset_password";
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_PUT
                , ICHttpManager.AUTH.BASIC_AUTH, jsonObject, callBack);
    }

    public static void fetchProjects(Context context, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // Passes null instead of a JSONObject, because this request has no parameters. The same
        // holds for the courses and comprehensives fetches below.
        ICHttpManager.getInstance().request(context, "user/projects", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, null, callBack);
    }

    public static void fetchCourses(Context context, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        ICHttpManager.getInstance().request(context, "user/courses", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, null, callBack);
    }

    public static void fetchComprehensives(Context context, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        ICHttpManager.getInstance().request(context, "user/analyze/comprehensives", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, null, callBack);
    }


    public static void fetchCoursesChartData(Context context, int courseId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // String.valueOf gives the same text as the "" + id form used elsewhere; for example,
        // courseId 4 gives "user/analyze/courses/4".
        String url = "user/analyze/courses/:course_id".replace(":course_id", String.valueOf(courseId));
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, null, callBack);
    }
    public static void fetchProjectsChartData(Context context, int projectId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // Mirrors the course chart request, but for a project; projectId 6 gives
        // "user/analyze/projects/6".
        String url = "user/analyze/projects/:project_id".replace(":project_id", String.valueOf(projectId));
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, null, callBack);
    }

    public static void fetchYearEnergy(Context context, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // Takes no parameters and sends a null body.
        ICHttpManager.getInstance().request(context, "user/year_energy_list", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, null, callBack);
    }

    public static void fetchEnergyDetail(Context context, int page, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // Pages through energy records with Constants.PageSize items per page. The page index is
        // passed on as given, with no check here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_index", page);
            jsonObject.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance().request(context, "user/energy_records", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    public static void fetchPointsDetail(Context context, int page, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // Uses the same paging fields as the energy records, but for the point records path.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_index", page);
            jsonObject.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance().request(context, "user/point_records", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    /**
     * @param awardId 学分卡领取 ID
     */
    public static void confirmAward(Context context, int awardId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // The award id goes only in the path, and the POST carries no body; awardId 8 gives
        // "user/award_list/8/confirm".
        String url = "user/award_list/:award_id/confirm".replace(":award_id", String.valueOf(awardId));
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_POST
                , ICHttpManager.AUTH.USER_AUTH, null, callBack);
    }

    /**
     * 获取我得能量卡列表
     */
    public static void fetchMineAwardList(Context context, int page, int type, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // Sends type next to the paging fields. Its values are not checked here, so the caller
        // must pass one that the endpoint accepts.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_index", page);
            jsonObject.put("type", type);
            jsonObject.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance().request(context, "user/award_list", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    /**
     * Builds the same paging body as the record lists.
     */
    public static void fetchEnergyRanking(Context context, int page, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_index", page);
            jsonObject.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the record lists, this path has no "user/" prefix.
        ICHttpManager.getInstance().request(context, "energy_ranking_list", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    public static void fetchAwardList(Context context, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // Takes no parameters; this list comes from the card path, not the user award_list path.
        ICHttpManager.getInstance().request(context, "card/award_list", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, null, callBack);
    }


    /**
     * Sends goods_id in a POST to "card/convert", so the item chosen is named only by that id.
     */
    public static void changeAward(Context context, int goodsId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance().request(context, "card/convert", ICHttpManager
                        .HttpMethod.HTTP_METHOD_POST
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    /**
     * Sends card_id, count and userId, with userId named from_user_id, as parameters of a GET to
     * "card/need".
     */
    public static void takeCard(Context context, int cardId, int count, int userId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("card_id", cardId);
            jsonObject.put("count", count);
            jsonObject.put("from_user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance().request(context, "card/need", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    /**
     * Has the same fields as takeCard, except that userId is sent as to_user_id and the path is
     * "card/give".
     */
    public static void giveCard(Context context, int cardId, int count, int userId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("card_id", cardId);
            jsonObject.put("count", count);
            jsonObject.put("to_user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance().request(context, "card/give", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    /**
     * 获取学分到详情
     */
    public static void getCard(Context context, int cardId, int count, int userId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // The body matches takeCard field for field, including from_user_id. The two methods
        // differ only in their path, "card/get" versus "card/need".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("card_id", cardId);
            jsonObject.put("count", count);
            jsonObject.put("from_user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance().request(context, "card/get", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    /**
     * 获取学分货币详情
     */
    public static void fetchCardInfo(Context context, int cardId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // cardId goes only in the path, and the body is null; cardId 3 gives "card/3".
        String url = "card/:card_id".replace(":card_id", String.valueOf(cardId));
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, null, callBack);
    }

    /**
     * 学分联系人
     */
    public static void fetchCardLinkman(Context context, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // Takes no parameters and sends a null body.
        ICHttpManager.getInstance().request(context, "card/users", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, null, callBack);
    }

    /**
     * 邮件详情
     */
    public static void fetchLettersDetail(Context context, int letterId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // letterId 11 gives "user/letters/11", with no body.
        String url = "user/letters/:letter_id".replace(":letter_id", String.valueOf(letterId));
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, null, callBack);
    }

    /**
     * 绑定推送，推送 id 获取
     */
    public static void bindPush(Context context, String pushId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // If pushId is null, put removes device_token, so an empty body is posted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_token", pushId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance().request(context, "user/push", ICHttpManager
                        .HttpMethod.HTTP_METHOD_POST
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    public static void unBindPush(Context context, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // Uses the same path as bindPush, with DELETE and no body, so only the HTTP method tells
        // the two apart.
        ICHttpManager.getInstance().request(context, "user/push", ICHttpManager
                        .HttpMethod.HTTP_METHOD_DELETE
                , ICHttpManager.AUTH.USER_AUTH, null, callBack);
    }

    public static void fetchUnreadCount(Context context, ICHttpManager.HttpServiceRequestCallBack callBack) {
        // Uses requestTimeLimit with the value 2, as fetchUserInfo does. Here, though, the
        // caller's callback is passed through directly, so the caller receives the raw response.
        ICHttpManager.getInstance().requestTimeLimit(context, "user/letters/unread_count", ICHttpManager.HttpMethod.HTTP_METHOD_GET,
                ICHttpManager.AUTH.USER_AUTH, null, 2, callBack);
    }

    public static void fetchEmail(Context context, int page, int type, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // type is sent as folder_type, next to the paging fields.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_index", page);
            jsonObject.put("folder_type", type);
            jsonObject.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance().request(context, "user/letters", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

}
