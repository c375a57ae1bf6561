/*
 * Checks bindDevice while u1 is bound. A bind for u2 still replies successfully but carries the
 * badge's user-failure errCode and the set-system-info opt, while unbinding u1 returns errCode OK
 * and clears the badge's user.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;
import com.iflytek.icasekit.ICaseKitConstants;

import java.util.Map;

import host.Badge;

import org.junit.Test;

public class BindDeviceTest extends AppTest {

    @Test
    public void bindingAnswersWithTheBadgesCode() throws Exception {
        Badge badge = connectBadge();
        // The failure arrives inside the CommonResponse payload, not as a failed call.
        Protos.CommonResponse other = Protos.CommonResponse.parseFrom((byte[]) call("bindDevice", Map.of("userId", "u2", "isBind", true)));
        assertEquals(ICaseKitConstants.PROTO_OPT_ERR_USER_FAIL, other.getErrCode());
        assertEquals(ICaseKitConstants.PROTO_OPT_APP_SET_SYSTEM_INFO, other.getOpt());

        Protos.CommonResponse unbind = Protos.CommonResponse.parseFrom((byte[]) call("bindDevice", Map.of("userId", "u1", "isBind", false)));
        assertEquals(ICaseKitConstants.PROTO_OPT_ERR_OK, unbind.getErrCode());
        assertTrue(badge.show().contains("user: null"));
    }
}
