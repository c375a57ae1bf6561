package com.iflytek.icase.jobs;

import static org.junit.Assert.assertNull;

import com.iflytek.icase.AppTest;

import org.junit.Test;

public class SetSyncTypeTest extends AppTest {

    @Test
    public void setSyncTypeReplies() {
        assertNull(call("setSyncType", 2));
        assertNull(call("setSyncType", 1));
    }
}
