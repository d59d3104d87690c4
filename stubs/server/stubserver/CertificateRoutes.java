// Stand-in for the app's HTTP server (which can't be had here): certificates and scores.
package stubserver;

class CertificateRoutes {
    static void register(StubServer s) {
    }
}
