/*
 * STB stand-in (not the real set-top box): its data and state. Reads stb-data.properties, lays out
 * channels, programmes (relative to the current time), genres and recordings as the STB's tables,
 * keeps reservations, power state and the top activity in memory, and answers the table queries
 * with a small evaluator of the SQL-like selections that the app sends.
 */
package standin.stb;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class StbData {

    /** Table types of the ExpAPI (ExpUtil) and their columns: name and reply type (6 int, 8 long, 16 String, 3 byte[]). */
    static final int CHANNELS = 0, PROGRAMS = 1, GENRES = 2, SCHEDULES = 4, RECORDINGS31 = 12;
    static final Map<Integer, String[]> COLUMNS = new LinkedHashMap<>();

    static {
        COLUMNS.put(CHANNELS, cols("CHANNEL_URI:16 LONG_NAME:16 THREE_DIGIT KEY_NUMBER NETWORK_ID TS_ID SERVICE_ID HIDDEN"
                + " SKIP LOGO_DATA:3 IS_BRANCH BRANCH_NUMBER FAVORITE VIEW_CONTROL SERVICE_TYPE"));
        StringBuilder p = new StringBuilder("NAME:16 DESCRIPTION:16 START_TIME:8 DURATION:8 END_TIME:8 PROGRAM_ID:8"
                + " PARENTAL_RATING NETWORK_ID TS_ID SERVICE_ID CHANNEL_URI:16 GENRE_TYPE");
        for (int i = 1; i <= 7; i++) p.append(" GENRE").append(i);
        for (int i = 1; i <= 7; i++) p.append(" USER_NIBBLE").append(i);
        p.append(" GROUP_TYPE EVENT_COUNT");
        for (int i = 1; i <= 15; i++) p.append(" RELATED_SERVICE_ID").append(i);
        for (int i = 1; i <= 15; i++) p.append(" RELATED_PROGRAM_ID").append(i).append(":8");
        COLUMNS.put(PROGRAMS, cols(p.append(" THREE_DIGIT").toString()));
        COLUMNS.put(GENRES, cols("GENRE_ID GENRE_SUB_ID GENRE:16 SUB_GENRE:16 CONTENT_NIBBLE USER_NIBBLE"));
        COLUMNS.put(SCHEDULES, cols("REPEAT_DAYS NAME:16 PROGRAM_ID:8 PARENTAL_RATING RECORDING_STATE SCHEDULE_ID"
                + " SCHEDULE_START_TIME:8 SCHEDULE_END_TIME:8 CHANNEL_URI:16 NETWORK_ID TS_ID SERVICE_ID DEVICE_ID:16"
                + " UUID:16 MEDIA_ID:16 DEVICE_TYPE REC_MODE TYPE EXT_REC_TYPE ACTION SIDE_CUT PROTECT MULTIVIEW"
                + " COMPONENT_TYPE AUDIO_COMPONENT_TYPE SUBTITLE_LANG SUBTITLES DUPLICATION RESULT:8 PARENTAL_SCHEDULE_ID"));
        COLUMNS.put(RECORDINGS31, cols("STORED_URI:16 NAME:16 MODIFIED_NAME:16 DESCRIPTION:16 LONG_DESCRIPTION:16"
                + " PROGRAM_ID:8 PARENTAL_RATING RECORDING_ID RECORDING_STATE CONTENT_STATE DELETE_PROTECTED BOOKMARKS"
                + " REC_START_TIME:8 DURATION:8 CHANNEL_URI:16 NETWORK_ID TS_ID SERVICE_ID GENRE1 GENRE2 GENRE3 NOT_VIEW"
                + " DEVICE_ID:16 REC_MODE COPY_CONTROL_INFO CONTENT_TYPE TRANSCODE_FLAG LONG_NAME:16 THREE_DIGIT IS_BRANCH"
                + " BRANCH_NUMBER"));
    }

    private static String[] cols(String spec) {
        String[] c = spec.trim().split("\\s+");
        for (int i = 0; i < c.length; i++) if (!c[i].contains(":")) c[i] += ":6";
        return c;
    }

    static String colName(String col) { return col.substring(0, col.indexOf(':')); }
    static int colType(String col) { return Integer.parseInt(col.substring(col.indexOf(':') + 1)); }

    final Properties props = new Properties();
    final List<Map<String, Object>> channels = new ArrayList<>();
    final List<Map<String, Object>> programs = new ArrayList<>();
    final List<Map<String, Object>> genres = new ArrayList<>();
    final List<Map<String, Object>> recordings = new ArrayList<>();
    final List<Map<String, Object>> schedules = new ArrayList<>();
    volatile int power;
    volatile String[] topActivity;

    StbData(String path) throws IOException {
        File f = new File(path);
        if (!f.isFile()) f = new File(System.getProperty("user.dir"), "stubs/host/standin/stb/stb-data.properties");
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            props.load(r);
        }
        power = Integer.parseInt(get("power"));
        topActivity = get("topActivity").split("\\|");
        for (int i = 1; props.containsKey("channel." + i); i++) {
            String[] c = list("channel." + i);
            Map<String, Object> row = row(CHANNELS);
            int branch = Integer.parseInt(c[8]);
            put(row, "CHANNEL_URI", c[0], "LONG_NAME", c[1], "THREE_DIGIT", c[2], "KEY_NUMBER", c[3], "NETWORK_ID", c[4],
                    "TS_ID", c[5], "SERVICE_ID", c[6], "SERVICE_TYPE", c[7], "IS_BRANCH", branch < 0 ? "0" : "1",
                    "BRANCH_NUMBER", branch < 0 ? "0" : c[8], "HIDDEN", c[9]);
            channels.add(row);
        }
        for (int i = 1; props.containsKey("genre." + i); i++) {
            String[] g = list("genre." + i);
            Map<String, Object> row = row(GENRES);
            put(row, "GENRE_ID", g[0], "GENRE_SUB_ID", g[1], "GENRE", g[2], "SUB_GENRE", g[3], "CONTENT_NIBBLE", g[4],
                    "USER_NIBBLE", g[5]);
            genres.add(row);
        }
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        long from = midnight.getTimeInMillis() / 1000 - 86400, to = from + 9 * 86400;
        for (int i = 1; i <= channels.size(); i++) {
            if (!props.containsKey("program." + i)) continue;
            String[] cycle = get("program." + i).split(";");
            long t = from;
            for (int n = 0; t < to; n++) {
                String[] p = cycle[n % cycle.length].split("\\|", -1);
                long dur = Long.parseLong(p[0]) * 60;
                programs.add(program(channels.get(i - 1), t, dur, p[1], p[2], Integer.parseInt(p[3])));
                t += dur;
            }
        }
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; props.containsKey("recording." + i); i++) {
            String[] r = list("recording." + i);
            Map<String, Object> ch = channels.get(Integer.parseInt(r[0]) - 1);
            Map<String, Object> row = row(RECORDINGS31);
            long start = now - Long.parseLong(r[1]) * 60;
            put(row, "STORED_URI", "file:///recordings/" + i, "NAME", r[3], "MODIFIED_NAME", r[3], "DESCRIPTION", r[4],
                    "LONG_DESCRIPTION", r[4], "RECORDING_ID", String.valueOf(i), "DELETE_PROTECTED", r[5],
                    "REC_START_TIME", String.valueOf(start), "DURATION", String.valueOf(Long.parseLong(r[2]) * 60),
                    "DEVICE_ID", list("storage.local")[0], "LONG_NAME", (String) ch.get("LONG_NAME"), "COPY_CONTROL_INFO", r[7]);
            for (String k : new String[] {"CHANNEL_URI", "NETWORK_ID", "TS_ID", "SERVICE_ID", "THREE_DIGIT", "IS_BRANCH",
                    "BRANCH_NUMBER"}) row.put(k, ch.get(k));
            row.put("PROGRAM_ID", (long) (start / 60 % 65536));
            row.put("GENRE1", Integer.parseInt(r[6]));
            row.put("GENRE2", -1);
            row.put("GENRE3", -1);
            recordings.add(row);
        }
    }

    private Map<String, Object> program(Map<String, Object> ch, long start, long dur, String name, String desc, int genre) {
        Map<String, Object> row = row(PROGRAMS);
        for (String k : new String[] {"NETWORK_ID", "TS_ID", "SERVICE_ID", "CHANNEL_URI", "THREE_DIGIT"}) row.put(k, ch.get(k));
        for (int i = 1; i <= 7; i++) row.put("GENRE" + i, i == 1 ? genre : -1);
        row.put("NAME", name);
        row.put("DESCRIPTION", desc);
        row.put("START_TIME", start);
        row.put("DURATION", dur);
        row.put("END_TIME", start + dur);
        // the event id: unique within a channel, from the start minute
        row.put("PROGRAM_ID", start / 60 % 65536);
        return row;
    }

    /** A row of the table with every column at its empty value (0, 0L, "", null). */
    static Map<String, Object> row(int table) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String c : COLUMNS.get(table)) {
            int t = colType(c);
            row.put(colName(c), t == 6 ? (Object) 0 : t == 8 ? (Object) 0L : t == 16 ? "" : null);
        }
        return row;
    }

    /** Sets columns from text, converting to the column's type. */
    static void put(Map<String, Object> row, String... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object old = row.get(kv[i]);
            String v = kv[i + 1];
            row.put(kv[i], old instanceof Integer ? (Object) Integer.valueOf(v.trim())
                    : old instanceof Long ? (Object) Long.valueOf(v.trim()) : v);
        }
    }

    String get(String key) {
        String v = props.getProperty(key);
        if (v == null) throw new IllegalStateException("stb-data: no " + key);
        return v;
    }

    String[] list(String key) {
        return get(key).split("\\|", -1);
    }

    Map<String, Object> channelByUri(String uri) {
        for (Map<String, Object> c : channels) if (c.get("CHANNEL_URI").equals(uri)) return c;
        return null;
    }

    Map<String, Object> findProgram(int nid, int tsid, int sid, long eventId) {
        synchronized (programs) {
            for (Map<String, Object> p : programs) {
                if ((int) p.get("NETWORK_ID") == nid && (int) p.get("TS_ID") == tsid && (int) p.get("SERVICE_ID") == sid
                        && (long) p.get("PROGRAM_ID") == eventId) return p;
            }
        }
        return null;
    }

    Map<String, Object> findChannel(int nid, int tsid, int sid) {
        for (Map<String, Object> c : channels) {
            if ((int) c.get("NETWORK_ID") == nid && (int) c.get("TS_ID") == tsid && (int) c.get("SERVICE_ID") == sid) return c;
        }
        return null;
    }

    List<Map<String, Object>> table(int type) {
        switch (type) {
        case CHANNELS: return channels;
        case PROGRAMS: return programs;
        case GENRES: return genres;
        case SCHEDULES: return schedules;
        default: return recordings;
        }
    }

    /** The rows of a table that the selection keeps, in the sort order asked for when it names columns. */
    List<Map<String, Object>> query(int type, String selection, String[] args, String order) {
        List<Map<String, Object>> all = table(type), out = new ArrayList<>();
        synchronized (all) {
            for (Map<String, Object> row : all) {
                if (selection == null || selection.trim().isEmpty() || new Where(selection, args, row).matches()) {
                    out.add(row);
                }
            }
        }
        if (order != null && order.trim().matches("(?i)[A-Z_0-9]+(\\s+(ASC|DESC))?(\\s*,\\s*[A-Z_0-9]+(\\s+(ASC|DESC))?)*")) {
            Comparator<Map<String, Object>> cmp = null;
            for (String term : order.trim().split("\\s*,\\s*")) {
                String[] t = term.split("\\s+");
                if (!out.isEmpty() && !out.get(0).containsKey(t[0].toUpperCase())) return out;
                Comparator<Map<String, Object>> c = (a, b) -> compare(a.get(t[0].toUpperCase()), b.get(t[0].toUpperCase()));
                if (t.length > 1 && t[1].equalsIgnoreCase("DESC")) c = c.reversed();
                cmp = cmp == null ? c : cmp.thenComparing(c);
            }
            out.sort(cmp);
        }
        return out;
    }

    static int compare(Object a, Object b) {
        try {
            return Double.compare(Double.parseDouble(String.valueOf(a)), Double.parseDouble(String.valueOf(b)));
        } catch (NumberFormatException e) {
            return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    /** Evaluates a selection: columns, ?, numbers and 'text'; = <> != < <= > >=, [NOT] BETWEEN, AND, OR, NOT, (). */
    private static final class Where {
        private final List<String> tokens = new ArrayList<>();
        private final String[] args;
        private final Map<String, Object> row;
        private int pos, arg;

        Where(String selection, String[] args, Map<String, Object> row) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("'[^']*'|<>|!=|<=|>=|[=<>()?]|[A-Za-z_0-9.\\-]+").matcher(selection);
            while (m.find()) tokens.add(m.group());
            this.args = args;
            this.row = row;
        }

        boolean matches() {
            boolean r = or();
            if (pos != tokens.size()) throw new IllegalArgumentException("selection not understood at " + pos);
            return r;
        }

        private boolean or() {
            boolean r = and();
            while (accept("OR")) r |= and();
            return r;
        }

        private boolean and() {
            boolean r = factor();
            while (accept("AND")) r &= factor();
            return r;
        }

        private boolean factor() {
            if (accept("NOT")) return !factor();
            if (accept("(")) {
                boolean r = or();
                expect(")");
                return r;
            }
            Object left = operand();
            boolean not = accept("NOT");
            if (accept("BETWEEN")) {
                Object lo = operand();
                expect("AND");
                Object hi = operand();
                return not != (compare(left, lo) >= 0 && compare(left, hi) <= 0);
            }
            String op = tokens.get(pos++);
            int c = compare(left, operand());
            switch (op) {
            case "=": return c == 0;
            case "<>": case "!=": return c != 0;
            case "<": return c < 0;
            case "<=": return c <= 0;
            case ">": return c > 0;
            case ">=": return c >= 0;
            default: throw new IllegalArgumentException("operator " + op);
            }
        }

        private Object operand() {
            String t = tokens.get(pos++);
            if (t.equals("?")) return args[arg++];
            if (t.startsWith("'")) return t.substring(1, t.length() - 1);
            if (row.containsKey(t.toUpperCase())) return row.get(t.toUpperCase());
            if (t.matches("-?[0-9.]+")) return t;
            throw new IllegalArgumentException("no such column " + t);
        }

        private boolean accept(String t) {
            if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(t)) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(String t) {
            if (!accept(t)) throw new IllegalArgumentException("expected " + t);
        }
    }
}
