/*
 * Carries one outcome of a profile update: either a message, given as a string resource id, or the
 * updated user.
 */
package app.dispatch;

import com.quavivio.v2.almerex.data.model.UserModel;

public final class UpdateResult {
    public UserModel user;
    public Object message;

    public UpdateResult(Integer message) {
        this.message = message;
    }

    public UpdateResult() {
    }
}
