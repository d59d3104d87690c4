// Stand-in for the app's HTTP server (which can't be had here): the user centre: energy, points, charts, cards, prizes and letters.
package stubserver;

class UserCentreRoutes {
    static void register(StubServer s) {
    }
}
