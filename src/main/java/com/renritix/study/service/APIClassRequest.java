/*
 * Static helpers for course-related requests: discussion groups, homework, courses, chapters,
 * tasks, tests and their scores, plus reading-time updates. Each method builds a path by replacing
 * placeholders with ids and picks an HTTP method, always with user auth. It then hands a
 * JSONObject of parameters to ICHttpManager.request, which reports back only through the callback.
 * List calls send page_index and page_size taken from Constants.PageSize. Detail calls such as
 * fetchTaskDetail pass an empty JSONObject and carry their ids only in the path.
 */
package com.renritix.study.service;

import android.content.Context;

import com.renritix.study.Constants;
import com.renritix.study.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class APIClassRequest {


    public static void replyGroup(Context context, JSONObject _content, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        // The group id is read from the content's group_id, and the whole content is also posted
        // as the body; a missing group_id leaves an empty segment, discussion_group_list//reply.
        ICHttpManager.getInstance().request(context, "discussion_group_list/:group_id/reply".replace(":group_id", _content.optString("group_id")), ICHttpManager.HttpMethod.HTTP_METHOD_POST, ICHttpManager.AUTH.USER_AUTH, _content, httpServiceRequestCallBack);
    }

    public static void fetchGroupList(Context context, final int _pageIndex, int _courseId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();
        try {
            // Here course_id travels as a parameter next to the paging values rather than in the
            // path.
            _parameters.put("course_id", _courseId);
            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance().request(context, "discussion_group_list", ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchWorkList(Context context, final int _pageIndex, int _courseId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();
        try {
            _parameters.put("course_id", _courseId);
            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the same parameters as fetchGroupList, but to the homework_list path.
        ICHttpManager.getInstance().request(context, "homework_list", ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchGroupDetail(Context context, final int _pageIndex, int _groupId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        JSONObject _parameters = new JSONObject();
        try {
            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The group id goes into the path, so 8 gives discussion_group_list/8, while paging
        // travels as parameters.
        ICHttpManager.getInstance().request(context, "discussion_group_list/:group_id".replace(":group_id", String.valueOf(_groupId)), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);
    }

    public static void fetchWorkDetail(Context context, int _homeworkId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        // Passes null instead of a parameter object; the id sits in the path, so 3 gives
        // homework_list/3.
        ICHttpManager.getInstance().request(context, "homework_list/:homework_id".replace(":homework_id", String.valueOf(_homeworkId)), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, null, httpServiceRequestCallBack);
    }


    public static void fetchClassList(Context context, final int _pageIndex, String keyword, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();
        try {

            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);

            // A keyword that StringUtil.isEmpty reports as empty is left out, so only paging is
            // sent.
            if (!StringUtil.isEmpty(keyword)) {
                _parameters.put("keyword", keyword);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ICHttpManager.getInstance().request(context, "courses", ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchClassDetail(Context context, int _courseId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();

        // This template has no colon, so replace swaps the literal text course_id; course 7 gives
        // courses/7.
        ICHttpManager.getInstance().request(context, "courses/course_id".replace("course_id", "" + _courseId), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchChapterList(Context context, final int _pageIndex, int _courseId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();
        try {
            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The :id placeholder takes the course id, so course 7 gives courses/7/chapters, paged
        // like the other lists.
        ICHttpManager.getInstance().request(context, "courses/:id/chapters".replace(":id", "" + _courseId), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchChapterScoreList(Context context, final int _pageIndex, int _courseId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();
        try {
            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Differs from fetchChapterList only by the score segment, so course 7 gives
        // courses/7/score/chapters.
        ICHttpManager.getInstance().request(context, "courses/:id/score/chapters".replace(":id", "" + _courseId), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchChapterDetail(Context context, int _courseId, int _chapterId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();

        // The two placeholders are filled in turn, and replacing :id first leaves :chapter_id
        // intact because that text does not contain :id; course 7, chapter 2 gives
        // courses/7/chapters/2.
        ICHttpManager.getInstance().request(context, "courses/:id/chapters/:chapter_id".replace(":id", "" + _courseId).replace(":chapter_id", "" + _chapterId), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchChapterScoreDetail(Context context, int _courseId, int _chapterId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();

        // Uses the same two-step replacement with a score segment, so course 7, chapter 2 gives
        // courses/7/score/chapters/2.
        ICHttpManager.getInstance().request(context, "courses/:id/score/chapters/:chapter_id".replace(":id", "" + _courseId).replace(":chapter_id", "" + _chapterId), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void updateRead(Context context, long _openTime, long _closeTime, int _courseId, int _chapterId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();
        try {
            // open_time and close_time are sent exactly as the caller gives them; nothing here
            // converts units or checks that close follows open.
            _parameters.put("open_time", _openTime);
            _parameters.put("close_time", _closeTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent as PUT; the placeholder here is :chapters_id, so course 7, chapter 2 gives
        // courses/7/chapters/2/update_readed.
        ICHttpManager.getInstance().request(context, "courses/:id/chapters/:chapters_id/update_readed".replace(":id", "" + _courseId).replace(":chapters_id", "" + _chapterId), ICHttpManager.HttpMethod.HTTP_METHOD_PUT, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchTaskScoreDetail(Context context, int _courseId, int _taskId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();

        // Course 7, task 4 gives courses/7/score/tasks/4, with an empty parameter object.
        ICHttpManager.getInstance().request(context, "courses/:id/score/tasks/:task_id".replace(":id", "" + _courseId).replace(":task_id", "" + _taskId), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchTestScoreDetail(Context context, int _testId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();

        // Only the test id is used and it is not placed under a course, so test 9 gives tests/9.
        ICHttpManager.getInstance().request(context, "tests/:test_id".replace(":test_id", "" + _testId), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchTaskDetail(Context context, int _courseId, int _taskId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();

        // Course 7, task 4 gives courses/7/tasks/4, with an empty parameter object.
        ICHttpManager.getInstance().request(context, "courses/:id/tasks/:task_id".replace(":id", "" + _courseId).replace(":task_id", "" + _taskId), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchTaskList(Context context, final int _pageIndex, int _courseId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();
        try {
            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Requests a paged task list for one course, so course 7 gives courses/7/tasks.
        ICHttpManager.getInstance().request(context, "courses/:id/tasks".replace(":id", "" + _courseId), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchTaskScoreList(Context context, final int _pageIndex, int _courseId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();
        try {
            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Paged like fetchTaskList but under the score segment, so course 7 gives
        // courses/7/score/tasks.
        ICHttpManager.getInstance().request(context, "courses/:id/score/tasks".replace(":id", "" + _courseId), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchExamList(Context context, final int _pageIndex, int _courseId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();
        try {
            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Exams are requested from the tests segment, so course 7 gives courses/7/tests, paged
        // like the other lists.
        ICHttpManager.getInstance().request(context, "courses/:id/tests".replace(":id", "" + _courseId), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

}
