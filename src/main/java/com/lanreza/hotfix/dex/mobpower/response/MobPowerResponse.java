/*
 * Has no fields, and toString always prints status 0 with null msg and data.
 */
package com.lanreza.hotfix.dex.mobpower.response;

public class MobPowerResponse {

    @Override
    public String toString() {
        return "MobPowerResponse{" +
                "status=" + 0 +
                "msg=" + null +
                "data=" + null +
                '}';
    }
}
