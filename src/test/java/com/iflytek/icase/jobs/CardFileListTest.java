package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;

import java.util.ArrayList;
import java.util.List;

import host.Badge;

import org.junit.Test;

public class CardFileListTest extends AppTest {

    private List<String> list() throws Exception {
        List<String> names = new ArrayList<>();
        for (Protos.FileInfo info : Protos.FileList.parseFrom((byte[]) call("getFileList", null)).getFilesList()) {
            names.add(info.getFileName() + " " + info.getFileSize() + " " + info.getState());
        }
        return names;
    }

    @Test
    public void withAutoSyncOffTheCardIsListedTheRecordingFirst() throws Exception {
        call("setSyncType", 2);
        Badge badge = connectBadge();
        for (int i = 1; i <= 4; i++) {
            badge.addFile("2026_01_02_03_04_0" + i + ".sbc", 1000 * i);
        }
        call("ctrlRecord", 1);
        List<String> listed = list();
        String recording = listed.get(0).split(" ")[0];
        assertEquals(List.of(recording + " 1 1", "2026_01_02_03_04_01.sbc 1000 5", "2026_01_02_03_04_02.sbc 2000 5",
                "2026_01_02_03_04_03.sbc 3000 5", "2026_01_02_03_04_04.sbc 4000 5"), listed);

        // card2 answers each page as it comes
        call("isCard2", 1);
        host.run(100);
        assertEquals(List.of(recording + " 1 1", "2026_01_02_03_04_01.sbc 1000 5", "2026_01_02_03_04_02.sbc 2000 5",
                "2026_01_02_03_04_03.sbc 3000 5"), list());
    }
}
