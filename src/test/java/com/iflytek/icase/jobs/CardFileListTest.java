/*
 * With auto sync off (sync type 2), checks that getFileList lists the card as the badge reports
 * it, each entry reading as name, size and state. A running recording comes first, and an error
 * code from the badge or no answer fails the call. After switching to card2, a late second page is
 * not taken as the answer to the next call. An anonymous Badge subclass shapes the badge's answers
 * through the listing and noRecordingName fields.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;
import com.iflytek.icasekit.ICaseKitConstants;

import java.util.ArrayList;
import java.util.List;

import host.Badge;

import org.junit.Test;

public class CardFileListTest extends AppTest {

    /**
     * How the badge takes a listing: 0 answers it, -1 leaves it unanswered, else the errCode it
     * answers with.
     */
    private volatile int listing;
    /**
     * The badge sends recFileName null when nothing records.
     */
    private volatile boolean noRecordingName;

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
        Badge badge = connectBadge(host.addBadge(new Badge("iCase-A", MAC, -60) {
            @Override
            protected void onCommand(String json) {
                JsonObject request = JsonParser.parseString(json).getAsJsonObject();
                // Only the file-list request is altered, and only while listing is nonzero; at -1
                // it is dropped unanswered.
                if (request.get("opt").getAsInt() != ICaseKitConstants.PROTO_OPT_APP_GET_AUDIO_FILE_LIST || listing == 0) {
                    super.onCommand(json);
                } else if (listing > 0) {
                    // Echoes the request back with an errCode as the badge's answer.
                    request.addProperty("errCode", listing);
                    send(request);
                }
            }

            @Override
            protected void send(JsonObject message) {
                // Only an empty recFileName becomes JSON null; a missing key reads as null, which
                // never equals the empty string.
                if (noRecordingName && "".equals(message.has("recFileName") ? message.get("recFileName").getAsString() : null)) {
                    message.add("recFileName", JsonNull.INSTANCE);
                }
                super.send(message);
            }
        }));
        for (int i = 1; i <= 4; i++) {
            badge.addFile("2026_01_02_03_04_0" + i + ".sbc", 1000 * i);
        }
        noRecordingName = true;
        // Nothing is recording, so only the four card files appear, each with state 5 and its
        // added size of 1000·i.
        assertEquals(List.of("2026_01_02_03_04_01.sbc 1000 5", "2026_01_02_03_04_02.sbc 2000 5",
                "2026_01_02_03_04_03.sbc 3000 5", "2026_01_02_03_04_04.sbc 4000 5"), list());
        call("ctrlRecord", 1);
        List<String> listed = list();
        // The badge picks the recording's name, so it is read from the first entry.
        String recording = listed.get(0).split(" ")[0];
        assertEquals(List.of(recording + " 1 1", "2026_01_02_03_04_01.sbc 1000 5", "2026_01_02_03_04_02.sbc 2000 5",
                "2026_01_02_03_04_03.sbc 3000 5", "2026_01_02_03_04_04.sbc 4000 5"), listed);
        listing = ICaseKitConstants.PROTO_OPT_ERR_DISK_MOUNTING;
        assertEquals("getFileList", callError("getFileList", null));
        listing = 0;

        // card2 answers each page as it comes
        call("isCard2", 1);
        host.run(100);
        assertEquals(List.of(recording + " 1 1", "2026_01_02_03_04_01.sbc 1000 5", "2026_01_02_03_04_02.sbc 2000 5",
                "2026_01_02_03_04_03.sbc 3000 5"), list());
        // card2 answers the call above once more with its second page, before the next call
        host.run(500);
        listing = -1;
        // The badge stays silent, so the call must fail rather than take the earlier late page as
        // its answer.
        assertEquals("getFileList", callError("getFileList", null));
    }
}
