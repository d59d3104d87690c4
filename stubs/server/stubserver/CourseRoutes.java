// Stand-in for the app's HTTP server (which can't be had here): courses, chapters, tasks, exams (tests) with each student's results, questions, homework, weekly reports, discussion groups, evaluations and notes.
// Questions, evaluations and notes hang on an item by sup_type (1 course, 2 project) and sup_id,
// and for questions and notes also sub_type (1 chapter, 2 task) and sub_id.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class CourseRoutes {
    private static final String[] ITEM_KEYS = {"sup_type", "sup_id", "sub_type", "sub_id"};
    private static final String[] STARS = {"teache_evaluate", "course_evaluate", "sense_participation", "practicability", "integrality"};

    static void register(StubServer s) {
        JsonObject d = s.data();

        s.route("GET", "courses", r -> {
            String keyword = StubServer.str(r.params, "keyword");
            JsonArray found = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("courses")) {
                if (keyword == null || e.getAsJsonObject().get("course_name").getAsString().contains(keyword)) {
                    found.add(course(e.getAsJsonObject()));
                }
            }
            return StubServer.page(found, r.params, "course");
        });
        s.route("GET", "courses/{id}", r -> StubServer.wrap("course", course(courseOf(d, r))));

        s.route("GET", "courses/{id}/chapters", r -> all("chapters", courseOf(d, r).getAsJsonArray("chapters"), r, null));
        s.route("GET", "courses/{id}/chapters/{chapter}", r -> StubServer.wrap("chapter", chapter(courseOf(d, r), r)));
        s.route("PUT", "courses/{id}/chapters/{chapter}/update_readed", r -> {
            long read = StubServer.num(r.params, "close_time", 0) - StubServer.num(r.params, "open_time", 0);
            if (read < 0) {
                throw new Fail(400, "时间错误");
            }
            JsonObject studied = StubServer.byId(courseOf(d, r).getAsJsonArray("chapters"), "chapter_id", r.pathId("chapter")).getAsJsonObject("studied");
            String user = userId(r);
            studied.addProperty(user, (studied.has(user) ? studied.get(user).getAsLong() : 0) + read);
            return null;
        });

        s.route("GET", "courses/{id}/tasks", r -> all("tasks", courseOf(d, r).getAsJsonArray("tasks"), r, null));
        s.route("GET", "courses/{id}/tasks/{task}", r -> {
            JsonObject course = courseOf(d, r);
            JsonObject task = StubServer.byId(course.getAsJsonArray("tasks"), "task_id", r.pathId("task")).deepCopy();
            task.add("teacher_name", course.get("teacher_name"));
            task.add("teacher_avatar", course.get("teacher_avatar"));
            return StubServer.wrap("task", task);
        });

        // Exams: by status (-1 or none for all) and course.
        s.route("GET", "tests", r -> {
            long status = StubServer.num(r.params, "status", -1);
            long courseId = StubServer.num(r.params, "course_id", 0);
            JsonArray found = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("tests")) {
                JsonObject t = e.getAsJsonObject();
                if ((status < 0 || t.get("status").getAsLong() == status) && (courseId <= 0 || t.get("course_id").getAsLong() == courseId)) {
                    found.add(test(d, t, r));
                }
            }
            return StubServer.page(found, r.params, "tests");
        });
        s.route("GET", "tests/{id}", r -> StubServer.wrap("test", test(d, StubServer.byId(d.getAsJsonArray("tests"), "test_id", r.pathId("id")), r)));
        s.route("GET", "courses/{id}/tests", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("tests")) {
                if (e.getAsJsonObject().get("course_id").getAsLong() == r.pathId("id")) {
                    found.add(test(d, e.getAsJsonObject(), r));
                }
            }
            return StubServer.page(found, r.params, "tests");
        });

        // Questions and their replies.
        s.route("GET", "quest_list", r -> all("quest_list", d.getAsJsonArray("quests"), r, null));
        s.route("GET", "user/quest_list", r -> all("quest_list", d.getAsJsonArray("quests"), r, userId(r)));
        s.route("POST", "quest_list", r -> {
            JsonObject quest = posted(d, r, d.getAsJsonArray("quests"), "quest_id", "content");
            quest.add("author", r.student.getAsJsonObject("account").get("name"));
            quest.add("avatar", r.student.getAsJsonObject("user_info").get("avatar"));
            quest.add("replies", new JsonArray());
            return StubServer.wrap("quest", listed(quest));
        });
        s.route("GET", "quest_list/{id}", r -> withReplies("quest", StubServer.byId(d.getAsJsonArray("quests"), "quest_id", r.pathId("id")), r));
        s.route("POST", "quest_list/{id}/reply", r -> reply(StubServer.byId(d.getAsJsonArray("quests"), "quest_id", r.pathId("id")), r));

        s.route("GET", "homework_list", r -> all("homework_list", d.getAsJsonArray("homework"), r, null));
        s.route("GET", "homework_list/{id}", r -> StubServer.wrap("homework", StubServer.byId(d.getAsJsonArray("homework"), "homework_id", r.pathId("id"))));

        // The student's weekly reports; a submitted one (status 1) is final.
        s.route("GET", "user/weekly_list", r -> all("weekly_list", d.getAsJsonArray("weekly_reports"), r, userId(r)));
        s.route("GET", "user/weekly_list/{id}", r -> StubServer.wrap("weekly", weekly(d, r)));
        s.route("POST", "user/weekly_list", r -> {
            checkWeekly(r);
            JsonObject weekly = posted(d, r, d.getAsJsonArray("weekly_reports"), "weekly_id", "content");
            copy(r.params, weekly, "course_id", "status", "start_time", "end_time");
            return StubServer.wrap("weekly", weekly);
        });
        s.route("PUT", "user/weekly_list/{id}", r -> {
            JsonObject weekly = weekly(d, r);
            if (weekly.get("status").getAsInt() == 1) {
                throw new Fail(400, "周报已提交，不能修改");
            }
            checkWeekly(r);
            copy(r.params, weekly, "content", "status", "start_time", "end_time");
            return StubServer.wrap("weekly", weekly);
        });

        // Discussion groups and their replies.
        s.route("GET", "discussion_group_list", r -> all("discussion_group_list", d.getAsJsonArray("groups"), r, null));
        s.route("GET", "discussion_group_list/{id}", r -> withReplies("discussion_group", StubServer.byId(d.getAsJsonArray("groups"), "group_id", r.pathId("id")), r));
        s.route("POST", "discussion_group_list/{id}/reply", r -> reply(StubServer.byId(d.getAsJsonArray("groups"), "group_id", r.pathId("id")), r));

        // Evaluations: one per student and item; the list leaves out the asker's own, which the app shows on top.
        s.route("GET", "user/evaluate", r -> {
            JsonObject mine = myEvaluation(d, r);
            return mine == null ? null : StubServer.wrap("evaluate", mine);
        });
        s.route("GET", "evaluate_list", r -> {
            JsonArray others = new JsonArray();
            for (JsonElement e : filtered(d.getAsJsonArray("evaluations"), r, null)) {
                if (!e.getAsJsonObject().get("user_id").getAsString().equals(userId(r))) {
                    others.add(listed(e.getAsJsonObject()));
                }
            }
            return StubServer.page(others, r.params, "evaluate_list");
        });
        s.route("POST", "evaluate_list", r -> {
            if (myEvaluation(d, r) != null) {
                throw new Fail(400, "已经评价过了");
            }
            float sum = 0;
            for (String star : STARS) {
                long value = StubServer.num(r.params, star, 0);
                if (value < 1 || value > 5) {
                    throw new Fail(400, "最少选择一颗星");
                }
                sum += value;
            }
            JsonObject evaluation = posted(d, r, d.getAsJsonArray("evaluations"), null, "evaluate_content");
            for (String star : STARS) {
                evaluation.addProperty(star, StubServer.num(r.params, star, 0));
            }
            evaluation.addProperty("comprehensive", sum / STARS.length);
            evaluation.addProperty("is_anonymous", Boolean.parseBoolean(StubServer.str(r.params, "is_anonymous")));
            evaluation.add("nickname", r.student.getAsJsonObject("account").get("name"));
            evaluation.add("avatar", r.student.getAsJsonObject("user_info").get("avatar"));
            evaluation.addProperty("created_time", System.currentTimeMillis() / 1000);
            return StubServer.wrap("evaluate", evaluation);
        });

        s.route("GET", "user/notes", r -> all("notes", d.getAsJsonArray("notes"), r, userId(r)));
        s.route("POST", "user/notes", r -> StubServer.wrap("note", posted(d, r, d.getAsJsonArray("notes"), "note_id", "content")));
        s.route("DELETE", "user/notes/{id}", r -> {
            JsonArray notes = d.getAsJsonArray("notes");
            JsonObject note = StubServer.byId(notes, "note_id", r.pathId("id"));
            if (!note.get("user_id").getAsString().equals(userId(r))) {
                throw new Fail(404, "不存在");
            }
            notes.remove(note);
            return null;
        });
    }

    private static JsonObject courseOf(JsonObject d, StubServer.Req r) {
        return StubServer.byId(d.getAsJsonArray("courses"), "course_id", r.pathId("id"));
    }

    /** A course without its chapters and tasks. */
    private static JsonObject course(JsonObject course) {
        JsonObject c = course.deepCopy();
        c.remove("chapters");
        c.remove("tasks");
        return c;
    }

    /** A chapter with its course's teacher and the student's studied time. */
    private static JsonObject chapter(JsonObject course, StubServer.Req r) {
        JsonObject chapter = StubServer.byId(course.getAsJsonArray("chapters"), "chapter_id", r.pathId("chapter")).deepCopy();
        JsonElement studied = chapter.getAsJsonObject("studied").get(userId(r));
        chapter.addProperty("studied_time", studied == null ? 0 : studied.getAsLong());
        chapter.add("teacher_name", course.get("teacher_name"));
        chapter.add("teacher_avatar", course.get("teacher_avatar"));
        return chapter;
    }

    /** An exam with the student's own result: joined when test_results holds a score for it. */
    private static JsonObject test(JsonObject d, JsonObject t, StubServer.Req r) {
        JsonObject test = t.deepCopy();
        JsonObject results = d.getAsJsonObject("test_results").getAsJsonObject(StubServer.username(r.student));
        JsonElement score = results == null ? null : results.get(test.get("test_id").getAsString());
        test.addProperty("is_join", score != null);
        test.addProperty("test_score", score == null ? "" : score.getAsString());
        return test;
    }

    private static String userId(StubServer.Req r) {
        return r.student.getAsJsonObject("account").get("user_id").getAsString();
    }

    /**
     * The entries matching the request's item keys and course_id (when given), and the student's own
     * when user is given.
     */
    private static JsonArray filtered(JsonArray all, StubServer.Req r, String user) {
        JsonArray found = new JsonArray();
        for (JsonElement element : all) {
            JsonObject e = element.getAsJsonObject();
            boolean match = user == null || e.get("user_id").getAsString().equals(user);
            for (String key : new String[]{"sup_type", "sup_id", "sub_type", "sub_id", "course_id"}) {
                String wanted = StubServer.str(r.params, key);
                match &= wanted == null || !e.has(key) || e.get(key).getAsLong() == StubServer.num(r.params, key, 0);
            }
            if (match) {
                found.add(listed(e));
            }
        }
        return found;
    }

    private static JsonObject all(String key, JsonArray items, StubServer.Req r, String user) {
        return StubServer.page(filtered(items, r, user), r.params, key);
    }

    /** An entry as lists show it: its reply count instead of its replies, no studied times. */
    private static JsonObject listed(JsonObject e) {
        JsonObject copy = e.deepCopy();
        if (copy.has("replies")) {
            copy.addProperty("reply_count", copy.remove("replies").getAsJsonArray().size());
        }
        copy.remove("studied");
        return copy;
    }

    /** A question or group under key, as lists show it, with a page of its replies. */
    private static JsonObject withReplies(String key, JsonObject target, StubServer.Req r) {
        JsonObject result = StubServer.page(target.getAsJsonArray("replies"), r.params, "reply_list");
        result.add(key, listed(target));
        return result;
    }

    /**
     * A new entry of the student's, with the next id (when idKey is given), the posted item keys,
     * its source's name and the time, put first in items; the text param must not be blank.
     */
    private static JsonObject posted(JsonObject d, StubServer.Req r, JsonArray items, String idKey, String text) {
        String content = StubServer.str(r.params, text);
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(400, "请输入内容");
        }
        JsonObject e = new JsonObject();
        if (idKey != null) {
            long id = 0;
            for (JsonElement old : items) {
                id = Math.max(id, old.getAsJsonObject().get(idKey).getAsLong());
            }
            e.addProperty(idKey, id + 1);
        }
        e.addProperty("user_id", Long.parseLong(userId(r)));
        for (String key : ITEM_KEYS) {
            if (r.params.has(key)) {
                e.addProperty(key, StubServer.num(r.params, key, 0));
            }
        }
        e.addProperty(text, content);
        e.addProperty("time_str", now());
        e.addProperty("source_str", source(d, StubServer.num(r.params, "sup_type", 0), StubServer.num(r.params, "sup_id", 0)));
        items.add(e);
        for (int i = items.size() - 1; i > 0; i--) {
            items.set(i, items.get(i - 1));
        }
        items.set(0, e);
        return e;
    }

    /** The name of a course (1) or project (2). */
    private static String source(JsonObject d, long supType, long supId) {
        String[] keys = supType == 1 ? new String[]{"courses", "course_id", "course_name"} : new String[]{"projects", "project_id", "project_name"};
        for (JsonElement e : d.getAsJsonArray(keys[0])) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(keys[1]) && o.get(keys[1]).getAsLong() == supId && o.has(keys[2])) {
                return o.get(keys[2]).getAsString();
            }
        }
        return "";
    }

    /** Adds the student's reply (to reply_id, or to the question or group itself when 0) to target's replies. */
    private static JsonObject reply(JsonObject target, StubServer.Req r) {
        String content = StubServer.str(r.params, "content");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(400, "请输入回复内容");
        }
        JsonArray replies = target.getAsJsonArray("replies");
        long to = StubServer.num(r.params, "reply_id", 0);
        JsonObject replyer = new JsonObject();
        replyer.add("nickname", r.student.getAsJsonObject("account").get("name"));
        replyer.add("avatar", r.student.getAsJsonObject("user_info").get("avatar"));
        replyer.addProperty("time_str", now());
        replyer.addProperty("content", content);
        JsonObject reply = new JsonObject();
        reply.addProperty("reply_id", replies.size() + 1);
        reply.add("replyer", replyer);
        reply.add("reply_to", to == 0 ? JsonNull.INSTANCE : StubServer.byId(replies, "reply_id", to).get("replyer").deepCopy());
        replies.add(reply);
        return StubServer.wrap("reply", reply);
    }

    private static JsonObject weekly(JsonObject d, StubServer.Req r) {
        JsonObject weekly = StubServer.byId(d.getAsJsonArray("weekly_reports"), "weekly_id", r.pathId("id"));
        if (!weekly.get("user_id").getAsString().equals(userId(r))) {
            throw new Fail(404, "不存在");
        }
        return weekly;
    }

    private static void checkWeekly(StubServer.Req r) {
        long start = StubServer.num(r.params, "start_time", 0);
        long end = StubServer.num(r.params, "end_time", 0);
        if (start <= 0 || end <= 0) {
            throw new Fail(400, "请选择时间");
        }
        if (start > end) {
            throw new Fail(400, "结束时间不能早于开始时间");
        }
    }

    private static JsonObject myEvaluation(JsonObject d, StubServer.Req r) {
        JsonArray mine = filtered(d.getAsJsonArray("evaluations"), r, userId(r));
        return mine.size() == 0 ? null : mine.get(0).getAsJsonObject();
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
