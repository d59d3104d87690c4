// Stand-in for the app's HTTP server (which can't be had here): the home tab, training projects and companies.
package stubserver;

class HomeRoutes {
    static void register(StubServer s) {
        s.route("GET", "enterprises", r -> StubServer.page(s.data().getAsJsonArray("enterprises"), r.params, "enterprise"));
    }
}
