/*
 * Immutable value holding a token with its expiration and creation timestamps, compared field by
 * field.
 */
package installations;

public final class InstallationTokenResult {
    public final String token;
    public final long expirationTimestamp;
    public final long creationTimestamp;

    public InstallationTokenResult(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
        this.token = token;
        this.expirationTimestamp = tokenExpirationTimestamp;
        this.creationTimestamp = tokenCreationTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InstallationTokenResult) {
            InstallationTokenResult result = (InstallationTokenResult) obj;
            // A null token makes equals and hashCode throw NullPointerException.
            return this.token.equals(result.token) && this.expirationTimestamp == result.expirationTimestamp && this.creationTimestamp == result.creationTimestamp;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is XOR-mixed and multiplied by the prime 1000003; a long is folded to int by
        // XORing its two 32-bit halves, so 0x100000002 becomes 1 ^ 2 = 3, the same as
        // Long.hashCode.
        int hashCode = (this.token.hashCode() ^ 1000003) * 1000003;
        long expiration = this.expirationTimestamp;
        int combined = (((int) (expiration ^ (expiration >>> 32))) ^ hashCode) * 1000003;
        long creation = this.creationTimestamp;
        return ((int) (creation ^ (creation >>> 32))) ^ combined;
    }

    @Override
    public final String toString() {
        String token = this.token;
        long expiration = this.expirationTimestamp;
        long creation = this.creationTimestamp;
        return "InstallationTokenResult{token=" + token + ", tokenExpirationTimestamp=" + expiration + ", tokenCreationTimestamp=" + creation + "}";
    }
}
