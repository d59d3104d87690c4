// Stand-in for the app's HTTP server (which can't be had here): the home tab, training projects and companies.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeRoutes {
    private static final String[] SECTIONS = {"courses", "projects", "tests", "certificates"};

    static void register(StubServer s) {
        // The first four of each area that has any (an empty object when none has).
        s.route("GET", "home", r -> {
            JsonObject home = new JsonObject();
            for (String key : SECTIONS) {
                JsonArray all = s.data().getAsJsonArray(key);
                JsonArray first = new JsonArray();
                for (int i = 0; i < all.size() && i < 4; i++) {
                    JsonObject item = plain(all.get(i).getAsJsonObject());
                    if (!item.has("pic")) {
                        item.addProperty("pic", "");
                    }
                    first.add(item);
                }
                if (first.size() > 0) {
                    home.add(key, first);
                }
            }
            return home;
        });

        // Projects whose name holds the keyword (all without one), each without its tasks.
        s.route("GET", "projects", r -> {
            String keyword = StubServer.str(r.params, "keyword");
            JsonArray found = new JsonArray();
            for (JsonElement e : s.data().getAsJsonArray("projects")) {
                if (keyword == null || e.getAsJsonObject().get("project_name").getAsString().contains(keyword)) {
                    found.add(plain(e.getAsJsonObject()));
                }
            }
            return StubServer.page(found, r.params, "projects");
        });

        s.route("GET", "projects/{id}", r -> StubServer.wrap("project", plain(project(s, r))));

        s.route("GET", "projects/{id}/tasks", r -> StubServer.page(tasks(s, r), r.params, "tasks"));

        s.route("GET", "projects/{id}/tasks/{task_id}", r -> StubServer.wrap("task", StubServer.byId(tasks(s, r), "task_id", r.pathId("task_id"))));

        s.route("GET", "enterprises", r -> StubServer.page(s.data().getAsJsonArray("enterprises"), r.params, "enterprise"));
    }

    private static JsonObject project(StubServer s, StubServer.Req r) {
        return StubServer.byId(s.data().getAsJsonArray("projects"), "project_id", r.pathId("id"));
    }

    private static JsonArray tasks(StubServer s, StubServer.Req r) {
        JsonObject project = project(s, r);
        return project.has("tasks") ? project.getAsJsonArray("tasks") : new JsonArray();
    }

    /** A copy without its lists (a project's tasks, a course's chapters and tasks). */
    private static JsonObject plain(JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.entrySet().removeIf(e -> e.getValue().isJsonArray());
        return copy;
    }
}
