package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;

import com.iflytek.icase.AppTest;

import org.junit.Test;

public class LinkStateTest extends AppTest {

    @Test
    public void noBadgeMeansNotConnectedNorConnecting() {
        assertEquals(false, call("isBleConnected", null));
        assertEquals(false, call("isConnecting", null));
    }
}
