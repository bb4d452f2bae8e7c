/*
 * Has no fields, and toString always prints status 0 with null msg and data.
 */
package com.lanreza.hotfix.dex.mintegral.response;

public class MintegralResponse {

    @Override
    public String toString() {
        return "MintegralResponse{" +
                "status=" + 0 +
                "msg=" + null +
                "data=" + null +
                '}';
    }
}
