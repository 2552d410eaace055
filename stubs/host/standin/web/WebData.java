// Web services stand-in (test host only, not app code): the data that WebStandIn answers from. Channels and
// programmes are the STB stand-in's (read from its data file, stubs/host/standin/stb/stb-data.properties, laid out
// the same way: each channel's programme cycle repeated from yesterday's local midnight for 9 days, event id = start
// minute mod 65536); what only the web services know (gcn, host, casts, talents, VOD, operators, ...) comes from
// stubs/web-standin.txt.
package standin.web;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class WebData {

    /** A channel of the guide, as the channel table (/epg/channelList) and the CATV channel list give it. */
    static final class Channel {
        String type;        // OTD, BSD, CS1, CS2, CMC or an operator's media type
        int gcn;
        int host;
        int networkId;
        int tsId;
        int serviceId;
        String threeDigits;
        String name;
    }

    static final class Programme {
        Channel channel;
        long eventId;
        Date start;
        Date end;
        String title;
        String desc;
        int genre;          // the web services' genre: genre id << 4 | sub-genre id
        List<String> cast = new ArrayList<>();
    }

    static final class Talent {
        String[] f;         // id, name, kana, sex, birthDay (yyyy/MM/dd), bloodType, bornPlace, groupName, hobby
    }

    static final class Vod {
        String[] f;         // itemId, title, genre (hex), genre name, minutes, salesType, description, keywords, cast
    }

    static final class Operator {
        String[] f;         // code, subCode, mediaType, name, stationId, stationName, prefCode, companyId, company,
                            // companyShort, homePage
    }

    final Map<String, String> config = new LinkedHashMap<>();
    final List<Channel> channels = new ArrayList<>();
    final List<Programme> programmes = new ArrayList<>();
    final Map<String, Talent> talents = new LinkedHashMap<>();
    final List<Vod> vods = new ArrayList<>();
    final List<String[]> prefectures = new ArrayList<>();   // code, name
    final List<Operator> operators = new ArrayList<>();
    final List<String[]> courses = new ArrayList<>();       // stationId, courseId, name, channel types
    final List<String[]> groups = new ArrayList<>();        // host, groupId, name, gcns
    final List<String[]> categories = new ArrayList<>();    // groupId, categoryId, title, genre id, tokushu
    final Map<Integer, Integer> genres = new LinkedHashMap<>(); // STB content nibble -> the web services' genre
    final List<String[]> ads = new ArrayList<>();           // host, id, type, gcn, action, seconds
    final List<String[]> skins = new ArrayList<>();         // catvId, skinId, name, iconNo, colour
    final List<String[]> apps = new ArrayList<>();          // type, num, title, package, class, id

    static WebData load(Path stbFile, Path file) throws IOException {
        Properties stb = new Properties();
        try (Reader r = Files.newBufferedReader(stbFile, StandardCharsets.UTF_8)) {
            stb.load(r);
        }
        WebData d = new WebData();
        Map<String, List<String>> casts = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            String[] rest = Arrays.copyOfRange(f, 1, f.length);
            switch (f[0]) {
                case "config":
                    d.config.put(f[1], f[2]);
                    break;
                case "channel": {
                    String[] s = stb.getProperty("channel." + f[1]).split("\\|", -1);
                    Channel c = new Channel();
                    c.type = f[2];
                    c.gcn = Integer.parseInt(f[3]);
                    c.host = Integer.parseInt(f[4]);
                    c.name = s[1];
                    c.threeDigits = s[2];
                    c.networkId = Integer.parseInt(s[4]);
                    c.tsId = Integer.parseInt(s[5]);
                    c.serviceId = Integer.parseInt(s[6]);
                    d.channels.add(c);
                    d.layOut(c, stb.getProperty("program." + f[1]), casts, f[1]);
                    break;
                }
                case "genre":
                    d.genres.put(Integer.parseInt(f[1]), Integer.parseInt(f[2]) << 4 | Integer.parseInt(f[3]));
                    break;
                case "cast":
                    casts.put(f[1] + "." + f[2], Arrays.asList(f[3].split(",")));
                    break;
                case "talent": {
                    Talent t = new Talent();
                    t.f = rest;
                    d.talents.put(rest[0], t);
                    break;
                }
                case "vod": {
                    Vod v = new Vod();
                    v.f = rest;
                    d.vods.add(v);
                    break;
                }
                case "operator": {
                    Operator o = new Operator();
                    o.f = rest;
                    d.operators.add(o);
                    break;
                }
                case "prefecture": d.prefectures.add(rest); break;
                case "course": d.courses.add(rest); break;
                case "group": d.groups.add(rest); break;
                case "category": d.categories.add(rest); break;
                case "ad": d.ads.add(rest); break;
                case "skin": d.skins.add(rest); break;
                case "app": d.apps.add(rest); break;
                default:
                    throw new IOException("unknown line in " + file + ": " + line);
            }
        }
        return d;
    }

    Channel channel(int gcn) {
        for (Channel c : channels) {
            if (c.gcn == gcn) {
                return c;
            }
        }
        return null;
    }

    Operator operator(String code) {
        for (Operator o : operators) {
            if (o.f[0].equals(code)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Lays out the channel's programme cycle ("minutes|name|description|content nibble;...") as the STB stand-in
     * does: from yesterday's local midnight for 9 days, event id = start minute mod 65536. Casts come from the
     * "cast" lines before the channel's line (channel index.cycle place), genres from the "genre" lines before it.
     */
    private void layOut(Channel c, String cycle, Map<String, List<String>> casts, String index) {
        if (cycle == null) {
            return;
        }
        String[] plan = cycle.split(";");
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        long t = midnight.getTimeInMillis() / 1000 - 86400;
        long to = t + 9 * 86400;
        for (int n = 0; t < to; n++) {
            String[] f = plan[n % plan.length].split("\\|", -1);
            Programme p = new Programme();
            p.channel = c;
            p.eventId = t / 60 % 65536;
            p.start = new Date(t * 1000);
            t += Long.parseLong(f[0]) * 60;
            p.end = new Date(t * 1000);
            p.title = f[1];
            p.desc = f[2];
            p.genre = genres.getOrDefault(Integer.parseInt(f[3]), 0);
            p.cast = casts.getOrDefault(index + "." + (n % plan.length), List.of());
            programmes.add(p);
        }
    }

    /**
     * The channel's programmes that start on the local day holding {@code day} (the app keys a listing by its
     * first programme's date).
     */
    List<Programme> day(Channel c, Date day) {
        Calendar from = Calendar.getInstance();
        from.setTime(day);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DATE, 1);
        List<Programme> out = new ArrayList<>();
        for (Programme p : programmes) {
            if (p.channel == c && !p.start.before(from.getTime()) && p.start.before(to.getTime())) {
                out.add(p);
            }
        }
        return out;
    }

    /** The channels' programmes that have not ended by {@code now}. */
    List<Programme> coming(List<Channel> cs, Date now) {
        List<Programme> out = new ArrayList<>();
        for (Programme p : programmes) {
            if (cs.contains(p.channel) && p.end.after(now)) {
                out.add(p);
            }
        }
        return out;
    }
}
