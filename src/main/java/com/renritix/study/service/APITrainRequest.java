/*
 * Wraps the training-project endpoints: a paged project list with an optional keyword, one
 * project, a project's paged tasks, one task, the project score and the per-task scores. Each
 * method either fills a JSONObject or puts an id into the path. It then passes the request to
 * ICHttpManager as a GET under USER_AUTH. The outcome reaches the caller only through the
 * callback, and no method here holds state between calls.
 */
package com.renritix.study.service;

import android.content.Context;

import com.renritix.study.Constants;
import com.renritix.study.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class APITrainRequest {
    /**
     * Pages through the project list with Constants.PageSize items per page. The keyword field is
     * added only when StringUtil.isEmpty does not count the key as empty; otherwise it is left out
     * of the parameters.
     */
    public static void fetchTrainList(Context context, int page, String key, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_index", page);
            jsonObject.put("page_size", Constants.PageSize);
            if (!StringUtil.isEmpty(key)) {
                jsonObject.put("keyword", key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "projects";
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    public static void fetchTrainDetail(Context context, int trainId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        // For trainId 5 the path becomes "projects/5", and the body is left empty.
        String url = "projects/project_id".replace("project_id", "" + trainId);
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    /**
     * The project id goes in the path, while the page index and Constants.PageSize go in the
     * parameters. Paging is therefore per project.
     */
    public static void fetchTaskList(Context context, int projectId, int page, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_index", page);
            jsonObject.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "projects/:id/tasks".replace(":id", "" + projectId);
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    public static void fetchTaskDetail(Context context, int projectId, int taskId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        // Replacing ":id" first leaves ":task_id" untouched, because there the colon is followed
        // by "task". For example, projectId 2 and taskId 9 give "projects/2/tasks/9".
        String url = "projects/:id/tasks/:task_id".replace(":id", "" + projectId).replace(":task_id", "" + taskId);
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    public static void fetchTrainScore(Context context, int trainId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        // Fetches the overall score of one project, identified only by the id in the path; trainId
        // 5 gives "projects/5/score".
        String url = "projects/:id/score".replace(":id", "" + trainId);
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    public static void fetchTaskScoreList(Context context, int projectId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        // Fetches per-task scores by adding "/tasks" to the project score path; projectId 2 gives
        // "projects/2/score/tasks".
        String url = "projects/:id/score/tasks".replace(":id", "" + projectId);
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }
}
