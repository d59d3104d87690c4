// Stand-in for the app's HTTP server (which can't be had here): certificates and scores
// (APICertificatesRequest, the score paths of APIClassRequest, APIScoreRequest and APITrainRequest).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class CertificateRoutes {
    static void register(StubServer s) {
        // A certificate's status for the student: the last step of their application, -1 without one.
        s.route("GET", "certificates", r -> {
            String type = StubServer.str(r.params, "type");
            String keyword = StubServer.str(r.params, "keyword");
            JsonArray found = new JsonArray();
            for (JsonElement e : s.data().getAsJsonArray("certificates")) {
                JsonObject c = e.getAsJsonObject();
                if ((type == null || c.get("type").getAsString().equals(type))
                        && (keyword == null || c.get("certificate_name").getAsString().contains(keyword))) {
                    JsonObject item = certificate(c);
                    JsonArray steps = steps(s, r.student, c.get("certificate_id").getAsLong());
                    item.addProperty("status", steps == null ? -1 : steps.get(steps.size() - 1).getAsJsonObject().get("status").getAsInt());
                    found.add(item);
                }
            }
            return StubServer.page(found, r.params, "certificates");
        });

        // apply_status is left out until the student applies.
        s.route("GET", "certificates/{id}", r -> {
            long id = r.pathId("id");
            JsonObject item = certificate(StubServer.byId(s.data().getAsJsonArray("certificates"), "certificate_id", id));
            JsonArray steps = steps(s, r.student, id);
            if (steps != null) {
                item.add("apply_status", steps);
            }
            return StubServer.wrap("certificate", item);
        });

        // A new application, or a new try after a failed one.
        s.route("GET", "certificates/{id}/apply", r -> {
            long id = r.pathId("id");
            StubServer.byId(s.data().getAsJsonArray("certificates"), "certificate_id", id);
            JsonArray steps = steps(s, r.student, id);
            if (steps != null && steps.get(steps.size() - 1).getAsJsonObject().get("status").getAsInt() != 2) {
                throw new Fail(400, "已申请该认证");
            }
            if (steps == null) {
                JsonObject apply = new JsonObject();
                apply.addProperty("username", StubServer.username(r.student));
                apply.addProperty("certificate_id", id);
                apply.add("apply_status", steps = new JsonArray());
                s.data().getAsJsonArray("certificate_applies").add(apply);
            }
            JsonObject step = new JsonObject();
            step.addProperty("status", 0);
            step.addProperty("created_time", System.currentTimeMillis() / 1000);
            steps.add(step);
            return new JsonObject();
        });

        s.route("GET", "user/scores", r -> {
            JsonElement years = s.data().getAsJsonObject("user_scores").get(StubServer.username(r.student));
            return StubServer.wrap("scores", years == null ? new JsonArray() : years);
        });

        s.route("GET", "courses/{id}/score", r -> StubServer.wrap("score", course(s, r).get("score")));
        s.route("GET", "courses/{id}/score/chapters", r -> StubServer.page(course(s, r).getAsJsonArray("chapters"), r.params, "chapters"));
        s.route("GET", "courses/{id}/score/chapters/{ch}", r -> StubServer.wrap("chapter", StubServer.byId(course(s, r).getAsJsonArray("chapters"), "chapter_id", r.pathId("ch"))));
        s.route("GET", "courses/{id}/score/tasks", r -> StubServer.page(course(s, r).getAsJsonArray("tasks"), r.params, "tasks"));
        s.route("GET", "courses/{id}/score/tasks/{t}", r -> StubServer.wrap("task", StubServer.byId(course(s, r).getAsJsonArray("tasks"), "task_id", r.pathId("t"))));

        s.route("GET", "projects/{id}/score", r -> StubServer.wrap("score", project(s, r).get("score")));
        s.route("GET", "projects/{id}/score/tasks", r -> StubServer.page(project(s, r).getAsJsonArray("tasks"), r.params, "tasks"));
    }

    /** A copy of a certificate with its optional texts present. */
    private static JsonObject certificate(JsonObject c) {
        JsonObject item = c.deepCopy();
        for (String key : new String[]{"pic", "hint", "content"}) {
            if (!item.has(key)) {
                item.addProperty(key, "");
            }
        }
        return item;
    }

    /** The steps of the student's application for a certificate, or null. */
    private static JsonArray steps(StubServer s, JsonObject student, long id) {
        for (JsonElement e : s.data().getAsJsonArray("certificate_applies")) {
            JsonObject apply = e.getAsJsonObject();
            if (apply.get("username").getAsString().equals(StubServer.username(student)) && apply.get("certificate_id").getAsLong() == id) {
                return apply.getAsJsonArray("apply_status");
            }
        }
        return null;
    }

    private static JsonObject course(StubServer s, StubServer.Req r) {
        return scores(s, r, "course_scores", "course_id",
                "{score: {total_score: 0, chapter_score: 0, task_score: 0, test_score: 0}, chapters: [], tasks: []}");
    }

    private static JsonObject project(StubServer s, StubServer.Req r) {
        return scores(s, r, "project_scores", "project_id", "{score: {total_score: 0}, tasks: []}");
    }

    /** The student's scores for a course or project, kept by username; one the student has not started has none yet. */
    private static JsonObject scores(StubServer s, StubServer.Req r, String area, String idKey, String none) {
        JsonElement mine = s.data().getAsJsonObject(area).get(StubServer.username(r.student));
        for (JsonElement e : mine == null ? new JsonArray() : mine.getAsJsonArray()) {
            if (e.getAsJsonObject().get(idKey).getAsLong() == r.pathId("id")) {
                return e.getAsJsonObject();
            }
        }
        return new JsonParser().parse(none).getAsJsonObject();
    }
}
