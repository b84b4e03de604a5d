/*
 * Immutable value holding a backend status code and the time to wait before the next request, with
 * value-based equals, hashCode and toString.
 */
package app.transport;

import enums.EnumUtils;

import util.StringUtils;

public final class BackendResponse {
    public final int status;
    public final long nextRequestWaitMillis;

    public BackendResponse(int status, long nextRequestWaitMillis) {
        // A status of 0 counts as missing and is rejected, so every instance has a nonzero status.
        if (status == 0) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BackendResponse) {
            BackendResponse other = (BackendResponse) o;
            return EnumUtils.isSame(this.status, other.status)
                    && this.nextRequestWaitMillis == other.nextRequestWaitMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 equals 1000003, so the status hash is XORed with 1000003 and then multiplied by
        // it. The wait is folded by XORing its high and low 32 bits; for example, a wait of 1L <<
        // 32 contributes 1.
        int h = (EnumUtils.hashCodeOf(status) ^ 0xf4243) * 1000003;
        long wait = this.nextRequestWaitMillis;
        return h ^ (int) (wait ^ wait >>> 32);
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("BackendResponse{status=")
                .append(com.google.android.gms.common.internal.a_2.u(status)).append(", nextRequestWaitMillis="),
                nextRequestWaitMillis, "}");
    }
}
