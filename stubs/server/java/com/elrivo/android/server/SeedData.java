package com.elrivo.android.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens a seed file of stubs/server/data (on the test class path under server-data/). The seed was
 * written on SEED_DAY: each date within a year of that day is moved on by the days since then, so
 * that this week's notices stay this week's whenever the stand-in runs; older and later dates
 * (founding dates, licence terms) stay as written.
 */
final class SeedData {
    private static final LocalDate SEED_DAY = LocalDate.of(2026, 12, 13);
    private static final Pattern DATE = Pattern.compile("\\b(\\d{4})-(\\d{2})-(\\d{2})\\b");

    private SeedData() {
    }

    /** The seed file server-data/FILE as JSON. */
    static JsonElement read(String file) {
        try (InputStream in = open("server-data/" + file)) {
            if (in == null) {
                throw new IllegalStateException("server-data/" + file + " is not on the classpath");
            }
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The resource with its recent dates moved to today's calendar, or null when it is missing. */
    static InputStream open(String resource) throws IOException {
        InputStream in = SeedData.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream source = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = source.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        long shift = ChronoUnit.DAYS.between(SEED_DAY, LocalDate.now());
        Matcher m = DATE.matcher(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        StringBuffer text = new StringBuffer();
        while (m.find()) {
            String date = m.group();
            try {
                LocalDate day = LocalDate.parse(date);
                if (Math.abs(ChronoUnit.DAYS.between(SEED_DAY, day)) <= 366) {
                    date = day.plusDays(shift).toString();
                }
            } catch (java.time.DateTimeException e) {
                // not a calendar date: left as written
            }
            m.appendReplacement(text, date);
        }
        m.appendTail(text);
        return new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
