/*
 * Static helpers that move bytes and text between streams, files and raw Android resources. Every
 * reader drains its stream through getStreamContentAsBytes and then decodes the bytes. The writer
 * stringToFile encodes text and hands it to dataToFile, which creates any missing parent folders
 * before writing. extractImagesLink is a separate regex scan over text.
 */
package com.fenlaro.sokoban.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IOUtil {
    /**
     * Closes a stream that may not have been opened (null); a failure to close is only printed.
     */
    public static void close(Closeable c) {
        try {
            if (c != null)
                c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any existing content rather than appending, because the stream is opened without
     * append mode.
     */
    public static void dataToFile(byte[] data, String fileName) throws IOException {
        File f = new File(fileName);
        File parent = f.getParentFile();
        // parent is null for a bare name such as "save.txt", which resolves against the current
        // directory, so there is nothing to create.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        if (!f.exists()) {
            f.createNewFile();
        }
        FileOutputStream outputStream = new FileOutputStream(f);
        outputStream.write(data);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Reads the whole file as text in the platform default charset, the one stringToFile writes.
     */
    public static String fileToString(String fileName) throws Exception {
        FileInputStream inputStream = new FileInputStream(fileName);
        byte[] data = getStreamContentAsBytes(inputStream);
        inputStream.close();
        return new String(data);
    }

    /**
     * Collects every match in order, duplicates included; from <img src="images/box_1.png"> it
     * takes images/box_1.png. A hyphen in the base name breaks \w+, so images/a-b.png is not
     * matched.
     */
    public static ArrayList<String> extractImagesLink(String htmlData) {
        ArrayList<String> list = new ArrayList<String>();
        Pattern p = Pattern.compile("images/\\w+\\.png");
        Matcher m = p.matcher(htmlData);
        while (m.find()) {
            list.add(m.group());
        }
        return list;
    }

    /**
     * Copies each chunk until read returns -1, so the result holds the whole stream however the
     * reads split it. available() only sizes the buffer.
     */
    public static byte[] getStreamContentAsBytes(InputStream is) throws Exception {
        BufferedInputStream buffer = new BufferedInputStream(is); // Wrap the
                                                                  // InputStream
        ByteArrayOutputStream output = new ByteArrayOutputStream(); // store
                                                                 // bytes
                                                                 // from the
                                                                 // InputStream
        // At least one byte, so an empty stream cannot make read() return 0 forever
        byte[] data = new byte[Math.max(is.available(), 1)];
        int bytesRead = 0;
        while ((bytesRead = buffer.read(data)) > -1) { // Read bytes from the
                                                    // InputStream
            output.write(data, 0, bytesRead);
        }
        return output.toByteArray();
    }

    /**
     * Defaults to UTF-8, unlike fileToString, which uses the platform charset.
     */
    public static String readTextResource(Context context, int resourceId) {
        return readTextResource(context, resourceId, "UTF-8");
    }

    /**
     * Prints the trace and returns null when reading or decoding fails, for example on an unknown
     * encoding name. Once opened, the resource stream is closed either way.
     */
    public static String readTextResource(Context context, int resourceId, String encoding) {
        InputStream is = context.getResources().openRawResource(resourceId);
        String s = null;
        try {
            s = new String(getStreamContentAsBytes(is), encoding);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(is);
        }

        return s;
    }

    public static void stringToFile(String string, String fileName) throws IOException {
        dataToFile(string.getBytes(), fileName);
    }
}
