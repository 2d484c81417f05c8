package stubserver;

/**
 * Test code only: records a paid VIP period on a user that the server stand-in keeps, as the real
 * server would on a payment notification. Nothing outside the tests can make a user a VIP.
 */
public final class TestPayments {

    private TestPayments() {
    }

    /** Extends the user's VIP time (from now, or from a running one) by the given days. */
    public static void markPaid(ApiServer server, String userid, int days) {
        synchronized (server) {
            ApiServer.User u = server.usersById.get(userid);
            if (u == null) {
                throw new IllegalArgumentException("no such user: " + userid);
            }
            u.vipUntil = Math.max(System.currentTimeMillis(), u.vipUntil) + days * 24L * 60 * 60 * 1000;
        }
    }
}
