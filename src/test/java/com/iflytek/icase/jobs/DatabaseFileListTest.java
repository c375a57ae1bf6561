/*
 * Checks that with auto sync on, getFileList answers from the app's synced records once the sync
 * finishes. Only the .sbc recording is listed, not notes.txt, with its size and a path in the
 * records folder.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;
import com.iflytek.icase.service.Protos.NotifyDevice.Type;

import java.util.ArrayList;
import java.util.List;

import host.Badge;

import org.junit.Test;

public class DatabaseFileListTest extends AppTest {

    @Test
    public void withAutoSyncTheListComesFromTheDatabaseWithStatesAndOnlyRecordingNames() throws Exception {
        Badge badge = host.addBadge("iCase-A", MAC, -60);
        badge.addFile("2026_01_02_03_04_05.sbc", 3000);
        badge.addFile("notes.txt", 100);
        connectBadge(badge);
        awaitNotify(Type.FILE_SYNC_FINISH, "2026_01_02_03_04_05.sbc");
        List<String> listed = new ArrayList<>();
        for (Protos.FileInfo info : Protos.FileList.parseFrom((byte[]) call("getFileList", null)).getFilesList()) {
            // The path check prints true only if the entry points at records/<name>.
            listed.add(info.getFileName() + " " + info.getFileSize() + " " + info.getFilePath().endsWith("/records/" + info.getFileName()));
        }
        assertEquals(List.of("2026_01_02_03_04_05.sbc 3000 true"), listed);
    }
}
