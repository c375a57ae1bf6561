/*
 * Checks that calcSection turns ascending chunk numbers into "first-last" ranges appended to the
 * given list, and that getFirst and getSecond parse a range's two ends.
 */
package com.iflytek.icase.service;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void consecutiveChunksBecomeSections() {
        List<String> sections = new ArrayList<>();
        // 1, 2, 3 become 1-3; the lone 7 becomes 7-7; 9, 10 become 9-10.
        Utils.calcSection(Arrays.asList(1, 2, 3, 7, 9, 10), sections);
        assertEquals(Arrays.asList("1-3", "7-7", "9-10"), sections);
        assertEquals(9, Utils.getFirst(sections.get(2)));
        assertEquals(10, Utils.getSecond(sections.get(2)));
    }

    @Test
    public void sectionsAppendToWhatIsThere() {
        List<String> sections = new ArrayList<>(Arrays.asList("1-10"));
        // An empty input adds nothing and leaves the existing "1-10" in place.
        Utils.calcSection(new ArrayList<>(), sections);
        Utils.calcSection(Arrays.asList(12, 13), sections);
        assertEquals(Arrays.asList("1-10", "12-13"), sections);
        // getSecond also parses multi-digit ends.
        assertEquals(123, Utils.getSecond("100-123"));
    }
}
