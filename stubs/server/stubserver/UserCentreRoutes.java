// Stand-in for the app's HTTP server (which can't be had here): the user centre: energy, points, charts, cards, prizes and letters.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class UserCentreRoutes {
    static void register(StubServer s) {
        JsonObject centre = s.data().getAsJsonObject("user_centre");

        s.route("GET", "common/energy_level", r -> StubServer.wrap("energy_level", centre.get("energy_level")));
        s.route("GET", "common/interest_activity", r -> StubServer.wrap("interest_activity", centre.get("interest_activity")));

        // Every student, most energy first.
        s.route("GET", "energy_ranking_list", r -> {
            List<JsonObject> students = new ArrayList<>();
            for (JsonElement e : s.data().getAsJsonArray("students")) {
                students.add(e.getAsJsonObject());
            }
            students.sort((a, b) -> energy(b).get("energy_value").getAsInt() - energy(a).get("energy_value").getAsInt());
            JsonArray ranking = new JsonArray();
            for (JsonObject st : students) {
                JsonObject row = person(st);
                row.add("energy_value", energy(st).get("energy_value"));
                row.add("point", energy(st).get("point"));
                ranking.add(row);
            }
            return StubServer.page(ranking, r.params, "energy_ranking_list");
        });
        s.route("GET", "user/year_energy_list", r -> StubServer.wrap("year_energy_list", list(r.student, "year_energy_list")));
        s.route("GET", "user/energy_records", r -> StubServer.page(list(r.student, "energy_records"), r.params, "energy_records"));
        s.route("GET", "user/point_records", r -> StubServer.page(list(r.student, "point_records"), r.params, "point_records"));

        // Charts: the history averages are the means of the months.
        s.route("GET", "user/analyze/comprehensives", r -> averaged("comprehensives", list(analyze(r.student), "comprehensives"),
                "history_average_comprehensive", "course_detail", "project_detail"));
        s.route("GET", "user/courses", r -> StubServer.wrap("courses", names(list(analyze(r.student), "courses"))));
        s.route("GET", "user/analyze/courses/{id}", r -> averaged("courses", StubServer.byId(list(analyze(r.student), "courses"), "course_id", r.pathId("id")).getAsJsonArray("months"),
                "history_average", "course_detail", "average_detail"));
        s.route("GET", "user/projects", r -> StubServer.wrap("projects", names(list(analyze(r.student), "projects"))));
        s.route("GET", "user/analyze/projects/{id}", r -> StubServer.wrap("projects",
                StubServer.byId(list(analyze(r.student), "projects"), "project_id", r.pathId("id")).get("months")));

        // Cards: the prizes with the student's count of each of their cards.
        s.route("GET", "card/award_list", r -> {
            JsonArray prizes = new JsonArray();
            for (JsonElement e : centre.getAsJsonArray("goods")) {
                JsonObject prize = e.getAsJsonObject().deepCopy();
                JsonArray cards = new JsonArray();
                for (JsonElement id : prize.getAsJsonArray("cards")) {
                    cards.add(card(centre, r.student, id.getAsLong()));
                }
                prize.add("cards", cards);
                prizes.add(prize);
            }
            return StubServer.wrap("award_list", prizes);
        });
        // An exchange takes one of each of the prize's cards and a unit of stock, and adds the prize to the student's list.
        s.route("POST", "card/convert", r -> {
            JsonObject prize = StubServer.byId(centre.getAsJsonArray("goods"), "goods_id", StubServer.num(r.params, "goods_id", 0));
            if (prize.get("store").getAsInt() < 1) {
                throw new Fail(400, "库存不足");
            }
            for (JsonElement id : prize.getAsJsonArray("cards")) {
                if (count(r.student, id.getAsString()) < 1) {
                    throw new Fail(400, "卡片不足，不能兑换");
                }
            }
            for (JsonElement id : prize.getAsJsonArray("cards")) {
                addCards(r.student, id.getAsString(), -1);
            }
            prize.addProperty("store", prize.get("store").getAsInt() - 1);
            JsonArray awards = list(r.student, "awards");
            JsonObject award = new JsonObject();
            award.addProperty("award_id", nextId(s, "award_id"));
            award.addProperty("type", 2);
            award.addProperty("status", 2);
            for (String key : new String[]{"goods_id", "pic", "goods_name", "desc"}) {
                award.add(key, prize.get(key));
            }
            award.addProperty("award_type_name", "集卡兑换");
            award.addProperty("created_time", System.currentTimeMillis() / 1000);
            awards.add(award);
            r.student.add("awards", awards);
            return new JsonObject();
        });
        s.route("GET", "card/users", r -> {
            JsonArray users = new JsonArray();
            for (JsonElement e : s.data().getAsJsonArray("students")) {
                if (e != r.student) {
                    users.add(person(e.getAsJsonObject()));
                }
            }
            return StubServer.wrap("users", users);
        });
        // A card given moves at once.
        s.route("GET", "card/give", r -> {
            move(s, r.student, studentById(s, StubServer.num(r.params, "to_user_id", 0)), r.params);
            return new JsonObject();
        });
        // Asking for a card tells the holder by letter.
        s.route("GET", "card/need", r -> {
            JsonObject holder = studentById(s, StubServer.num(r.params, "from_user_id", 0));
            JsonObject card = StubServer.byId(centre.getAsJsonArray("cards"), "card_id", StubServer.num(r.params, "card_id", 0));
            long count = StubServer.num(r.params, "count", 0);
            if (count < 1) {
                throw new Fail(400, "请填写数量");
            }
            JsonObject letter = new JsonObject();
            letter.addProperty("letter_id", nextId(s, "letter_id"));
            letter.add("from", userId(r.student));
            letter.add("to", userId(holder));
            letter.addProperty("title", name(r.student) + "向你索要" + card.get("name").getAsString() + "×" + count);
            letter.addProperty("content_html", "<p>" + letter.get("title").getAsString() + "</p>");
            letter.addProperty("created_time", System.currentTimeMillis() / 1000);
            letter.addProperty("is_read", false);
            centre.getAsJsonArray("letters").add(letter);
            return new JsonObject();
        });

        // My prizes: type 1 from the lottery, 2 from exchanges (all when absent).
        s.route("GET", "user/award_list", r -> {
            long type = StubServer.num(r.params, "type", 0);
            JsonArray awards = new JsonArray();
            for (JsonElement e : list(r.student, "awards")) {
                if (type <= 0 || e.getAsJsonObject().get("type").getAsLong() == type) {
                    awards.add(e);
                }
            }
            return StubServer.page(awards, r.params, "award_list");
        });
        s.route("POST", "user/award_list/{id}/confirm", r -> {
            StubServer.byId(list(r.student, "awards"), "award_id", r.pathId("id")).addProperty("status", 1);
            return new JsonObject();
        });

        // Letters: folder_type 1 is the inbox, 2 the outbox; nickname and avatar are the other student's.
        s.route("GET", "user/letters", r -> {
            boolean inbox = StubServer.num(r.params, "folder_type", 1) == 1;
            JsonArray letters = new JsonArray();
            for (JsonElement e : centre.getAsJsonArray("letters")) {
                JsonObject letter = e.getAsJsonObject();
                if (letter.get(inbox ? "to" : "from").equals(userId(r.student))) {
                    JsonObject row = letter.deepCopy();
                    row.remove("content_html");
                    for (Map.Entry<String, JsonElement> p : person(studentById(s, letter.get(inbox ? "from" : "to").getAsLong())).entrySet()) {
                        row.add(p.getKey(), p.getValue());
                    }
                    letters.add(row);
                }
            }
            return StubServer.page(letters, r.params, "letters");
        });
        // Opening a letter sent to the student marks it read.
        s.route("GET", "user/letters/{id}", r -> {
            JsonObject letter = StubServer.byId(centre.getAsJsonArray("letters"), "letter_id", r.pathId("id"));
            boolean mine = letter.get("to").equals(userId(r.student));
            if (!mine && !letter.get("from").equals(userId(r.student))) {
                throw new Fail(404, "不存在");
            }
            if (mine) {
                letter.addProperty("is_read", true);
            }
            JsonObject result = letter.deepCopy();
            result.addProperty("nickname", name(studentById(s, letter.get("from").getAsLong())));
            return StubServer.wrap("letter", result);
        });
    }

    /** The months under key, and under averageKey the mean of each of the details over them. */
    private static JsonObject averaged(String key, JsonArray months, String averageKey, String... details) {
        JsonObject average = new JsonObject();
        for (String detail : details) {
            average.add(detail, mean(months, detail));
        }
        JsonObject result = StubServer.wrap(key, months);
        result.add(averageKey, average);
        return result;
    }

    /** The student's (or object's) list under key, empty when there is none. */
    private static JsonArray list(JsonObject owner, String key) {
        JsonElement e = owner == null ? null : owner.get(key);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private static JsonObject analyze(JsonObject student) {
        return student.getAsJsonObject("analyze");
    }

    private static JsonObject energy(JsonObject student) {
        return student.getAsJsonObject("energy");
    }

    private static JsonElement userId(JsonObject student) {
        return student.getAsJsonObject("account").get("user_id");
    }

    private static String name(JsonObject student) {
        return student.getAsJsonObject("account").get("name").getAsString();
    }

    /** user_id, nickname and avatar of a student. */
    private static JsonObject person(JsonObject student) {
        JsonObject p = new JsonObject();
        p.add("user_id", userId(student));
        p.addProperty("nickname", name(student));
        p.add("avatar", student.getAsJsonObject("user_info").get("avatar"));
        return p;
    }

    private static JsonObject studentById(StubServer s, long id) {
        for (JsonElement e : s.data().getAsJsonArray("students")) {
            if (userId(e.getAsJsonObject()).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(404, "用户不存在");
    }

    /** The id/name pairs of the student's courses or projects, without their months. */
    private static JsonArray names(JsonArray items) {
        JsonArray result = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.remove("months");
            result.add(item);
        }
        return result;
    }

    /** The mean of each score under key over the months, to one decimal. */
    private static JsonObject mean(JsonArray months, String key) {
        JsonObject sums = new JsonObject();
        for (JsonElement m : months) {
            for (Map.Entry<String, JsonElement> e : m.getAsJsonObject().getAsJsonObject(key).entrySet()) {
                double sum = sums.has(e.getKey()) ? sums.get(e.getKey()).getAsDouble() : 0;
                sums.addProperty(e.getKey(), sum + e.getValue().getAsDouble());
            }
        }
        for (Map.Entry<String, JsonElement> e : sums.entrySet()) {
            e.setValue(new com.google.gson.JsonPrimitive(Math.round(e.getValue().getAsDouble() * 10 / months.size()) / 10.0));
        }
        return sums;
    }

    private static long count(JsonObject student, String cardId) {
        JsonObject cards = student.getAsJsonObject("cards");
        return cards != null && cards.has(cardId) ? cards.get(cardId).getAsLong() : 0;
    }

    private static void addCards(JsonObject student, String cardId, long n) {
        if (!student.has("cards")) {
            student.add("cards", new JsonObject());
        }
        student.getAsJsonObject("cards").addProperty(cardId, count(student, cardId) + n);
    }

    /** A card with the student's count of it. */
    private static JsonObject card(JsonObject centre, JsonObject student, long id) {
        JsonObject card = StubServer.byId(centre.getAsJsonArray("cards"), "card_id", id).deepCopy();
        card.addProperty("count", count(student, String.valueOf(id)));
        return card;
    }

    /** Moves params' count of card_id from one student to another. */
    private static void move(StubServer s, JsonObject from, JsonObject to, JsonObject params) {
        StubServer.byId(s.data().getAsJsonObject("user_centre").getAsJsonArray("cards"), "card_id", StubServer.num(params, "card_id", 0));
        String cardId = String.valueOf(StubServer.num(params, "card_id", 0));
        long n = StubServer.num(params, "count", 0);
        if (n < 1 || count(from, cardId) < n) {
            throw new Fail(400, n < 1 ? "请填写数量" : "卡片不足");
        }
        addCards(from, cardId, -n);
        addCards(to, cardId, n);
    }

    /** One more than the largest idKey among every student's awards or the letters. */
    private static long nextId(StubServer s, String idKey) {
        long max = 0;
        List<JsonElement> all = new ArrayList<>();
        if (idKey.equals("letter_id")) {
            s.data().getAsJsonObject("user_centre").getAsJsonArray("letters").forEach(all::add);
        } else {
            for (JsonElement st : s.data().getAsJsonArray("students")) {
                list(st.getAsJsonObject(), "awards").forEach(all::add);
            }
        }
        for (JsonElement e : all) {
            max = Math.max(max, e.getAsJsonObject().get(idKey).getAsLong());
        }
        return max + 1;
    }
}
