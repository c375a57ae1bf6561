/*
 * Writes each of three 2500-byte slices of a 6000-byte file to an okio Buffer and compares the
 * result with that range of the file.
 */
package com.iflytek.icase.service.http;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import okio.Buffer;

import org.junit.Test;

public class FileSliceRequestBodyTest {

    @Test
    public void eachSliceIsItsPartOfTheFile() throws Exception {
        byte[] data = new byte[6000];
        new Random(1).nextBytes(data);
        File file = File.createTempFile("slices", ".sbc");
        file.deleteOnExit();
        Files.write(file.toPath(), data);
        for (int slice = 0; slice < 3; slice++) {
            Buffer sink = new Buffer();
            new FileSliceRequestBody(slice, 3, 2500, file.getPath()).writeTo(sink);
            // Math.min caps the range at 6000, so slice 2 covers bytes 5000 to 6000, only 1000
            // bytes.
            assertArrayEquals("slice " + slice, Arrays.copyOfRange(data, slice * 2500, Math.min(6000, slice * 2500 + 2500)),
                    sink.readByteArray());
        }
    }
}
