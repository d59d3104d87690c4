// Stand-in for the app's HTTP server (which can't be had here): the error a route handler throws;
// StubServer answers it with this status and {"detail": message}.
package stubserver;

public class Fail extends RuntimeException {
    public final int status;

    public Fail(int status, String detail) {
        super(detail);
        this.status = status;
    }
}
