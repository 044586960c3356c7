/*
 * Helpers that read byte streams and Android raw resources into memory, write bytes or strings to
 * files, and pull image references out of HTML text with regular expressions. readTextResource
 * opens a raw resource, drains it through getStreamContentAsBytes, decodes the bytes with a
 * charset and closes the stream in every case, while stringToFile hands its bytes to dataToFile.
 */
package com.fenlaro.sokoban.moreGame;

import android.content.Context;

import com.fenlaro.sokoban.util.IOUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This Class just Read text from raw resources or just some byte stream
 */
public class ReadText {

    /**
     * Missing parent directories are created first, then the stream writes the whole array from
     * the start of the file, replacing any earlier contents.
     */
    public static void dataToFile(byte[] data, String fileName) throws IOException {
        File f = new File(fileName);
        File parent = f.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        if (!f.exists())
            f.createNewFile();
        FileOutputStream outputStream = new FileOutputStream(f);
        outputStream.write(data);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Returns every match in document order, duplicates included, such as "images/box_1.png"; the
     * list is empty when nothing matches.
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
     * Only "<img " followed directly by word characters and ">" matches, so a tag with attributes
     * such as src="a.png" is skipped because quotes and "=" are not word characters.
     */
    public static ArrayList<String> extractImageTag(String htmlData) {
        ArrayList<String> list = new ArrayList<String>();
        Pattern p = Pattern.compile("<img \\w+>");
        Matcher m = p.matcher(htmlData);
        while (m.find()) {
            list.add(m.group());
        }
        return list;
    }

    /**
     * Reads until read returns -1, sizing the chunk from available() only as a first guess; the
     * output grows as needed. The caller still owns and closes the stream.
     */
    public static byte[] getStreamContentAsBytes(InputStream is) throws Exception {
        BufferedInputStream buffer = new BufferedInputStream(is);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int count = -1;
        // a zero-length buffer would make read() return 0 forever
        byte[] data = new byte[Math.max(is.available(), 1)];
        while ((count = buffer.read(data)) > -1)
            output.write(data, 0, count);
        return output.toByteArray();
    }

    public static String readTextResource(Context context, int resourceId) {
        return readTextResource(context, resourceId, "UTF-8");
    }

    /**
     * Returns null when reading or decoding throws; the exception is only printed.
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

    /**
     * getBytes uses the platform default charset, not the UTF-8 used for reading.
     */
    public static void stringToFile(String string, String fileName) throws IOException {
        dataToFile(string.getBytes(), fileName);
    }
}
