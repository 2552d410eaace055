/*
 * STB stand-in (not the real set-top box): the STB's side of the ExpAPI socket. Reads the calls as
 * CoreService.ExpApiMethod frames them (int 0, pkg, class, method, objectId, typed args), runs them on
 * the stand-in's objects and state (StbData), and answers with replies framed as the app parses them
 * (int length + KSL-encrypted body: pkg, class, method, result type, value). Int 99 ends the session,
 * int 3 resets the lock timer, int 1 and 2 start a sign-in registration (a ticket is sent, a URL read).
 */
package standin.stb;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ksl.KslCipher;

final class ExpApi {

    /** an object on the STB: its class (simple name) and properties; referred to by "pkg.Class_n" */
    static final class Obj {
        final String id, cls;
        final Map<String, Object> props = new HashMap<>();

        Obj(String id, String cls) {
            this.id = id;
            this.cls = cls;
        }
    }

    static final Object VOID = new Object();

    /** a table reply (result type 60) */
    static final class Table {
        final int type;
        final List<Map<String, Object>> rows;

        Table(int type, List<Map<String, Object>> rows) {
            this.type = type;
            this.rows = rows;
        }
    }

    /** an exception reply (result type 99): 0 StbError, 1 ContentNotFound, 2 MediaError, 4 IllegalArgument, 6 StbException */
    static final class Fault extends RuntimeException {
        final int type;

        Fault(int type, String message) {
            super(message);
            this.type = type;
        }
    }

    /** argument names of the constructors that take arguments; getX/isX read them back */
    private static final Map<String, String[]> CTOR_PROPS = new HashMap<>();

    static {
        String[] spec = {"Program NetworkId TransportStreamId ServiceId EventId", "Recording DeviceId RecordingId",
                "Channel NetworkId TransportStreamId ServiceId ChannelNumber",
                "RecordingRemoteDiscInfo MediaId MediaName DeviceName FreeStorageSize RecordableTime",
                "DiscInfo StorageType TotalStorageSize FreeStorageSize RecordableTime Id Name",
                "RemoteDiscInfo Id DeviceName MACAddress PossibleToCopy PossibleToRecording Online",
                "DefaultRecordingSettings Mode StorageId Protect SideCut SubtitleLang Subtitles",
                "JclInfo LimitDate HeId Access Uri", "SchedulingResults ReserveCount Result ReserveId",
                "CopyJob Id RecordingRemoteDiscInfo", "OptionalReserveSettings", "Scheduling", "BindManager",
                "ChannelManager", "ProgramManager", "SchedulingManager", "RecordingManager", "DlnaManager",
                "MobilePowerManager"};
        for (String s : spec) {
            String[] w = s.split(" ");
            CTOR_PROPS.put(w[0], java.util.Arrays.copyOfRange(w, 1, w.length));
        }
    }

    private final StbStandIn stb;
    private final StbData data;
    private final Map<String, Obj> objects = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    ExpApi(StbStandIn stb) {
        this.stb = stb;
        this.data = stb.data;
    }

    /** Serves one locked ExpAPI session until int 99 or the end of the stream. */
    void serve(DataInputStream in, DataOutputStream out) throws IOException {
        while (true) {
            int op;
            try {
                op = in.readInt();
            } catch (java.io.EOFException e) {
                return;
            }
            if (op == 99) return;
            // Opcodes 1 and 3 are read and then dropped: nothing more is read or sent for them,
            // and no lock timer is kept.
            if (op == 3 || op == 1) continue;
            if (op == 2) {
                // sign-in registration: a ticket for the phone, which answers with the sign-in URL or REGIST_FAILED
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // The ticket is only a random UUID string, and the URL the phone sends back is
                // only logged; no sign-in is registered.
                String ticket = "ticket-" + java.util.UUID.randomUUID();
                new DataOutputStream(body).writeUTF(ticket);
                seal(out, body.toByteArray());
                StbStandIn.log("sign-in registration: ticket " + ticket + ", phone answers " + in.readUTF());
                continue;
            }
            if (op != 0) throw new IOException("ExpAPI opcode " + op);
            String pkg = in.readUTF(), cls = in.readUTF(), method = in.readUTF(), objectId = in.readUTF();
            int argc = in.readInt();
            List<Object> args = new ArrayList<>();
            for (int i = 0; i < argc; i++) args.add(readArg(in));
            Object result;
            try {
                synchronized (this) {
                    result = call(pkg, cls, method.trim(), objectId.trim(), args);
                }
            } catch (Fault f) {
                result = f;
            } catch (RuntimeException e) {
                result = new Fault(4, e.toString());
            }
            StbStandIn.log("ExpAPI " + cls + "." + (method.trim().isEmpty() ? "<new>" : method) + describe(args.toArray()) + " -> "
                    + (result instanceof Fault ? "error " + ((Fault) result).type + " " + ((Fault) result).getMessage()
                    : result instanceof Table ? ((Table) result).rows.size() + " rows" : describe(result)));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream b = new DataOutputStream(body);
            b.writeUTF(pkg);
            b.writeUTF(cls);
            b.writeUTF(method);
            writeResult(b, result);
            seal(out, body.toByteArray());
        }
    }

    /** a reply: int length + the body encrypted with the KSL stand-in's cipher */
    private static void seal(DataOutputStream out, byte[] body) throws IOException {
        byte[] sealed = KslCipher.encrypt(body);
        synchronized (out) {
            out.writeInt(sealed.length);
            out.write(sealed);
            out.flush();
        }
    }

    private static String describe(Object v) {
        if (v == VOID) return "void";
        if (v instanceof Obj) return ((Obj) v).id;
        if (v != null && v.getClass().isArray()) {
            StringBuilder s = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(v); i++) s.append(i > 0 ? ", " : "").append(describe(Array.get(v, i)));
            return s.append("]").toString();
        }
        return String.valueOf(v);
    }

    private Object readArg(DataInputStream in) throws IOException {
        int type = in.readInt();
        switch (type) {
        case 0: return in.readBoolean();
        case 2: return in.readByte();
        case 4: return in.readChar();
        case 6: return in.readInt();
        case 8: return in.readLong();
        case 10: return in.readShort();
        case 12: return in.readFloat();
        case 14: return in.readDouble();
        case 16: return in.readUTF();
        case 50: return objects.getOrDefault(in.readUTF(), null);
        case 100: return null;
        default:
            if (type > 17 && type != 51) throw new IOException("argument type " + type);
            int n = in.readInt();
            Object a = Array.newInstance(type == 1 ? boolean.class : type == 3 ? byte.class : type == 5 ? char.class
                    : type == 7 ? int.class : type == 9 ? long.class : type == 11 ? short.class : type == 13 ? float.class
                    : type == 15 ? double.class : type == 17 ? String.class : Obj.class, n);
            for (int i = 0; i < n; i++) {
                Object v;
                switch (type) {
                case 1: v = in.readBoolean(); break;
                case 3: v = in.readByte(); break;
                case 5: v = in.readChar(); break;
                case 7: v = in.readInt(); break;
                case 9: v = in.readLong(); break;
                case 11: v = in.readShort(); break;
                case 13: v = in.readFloat(); break;
                case 15: v = in.readDouble(); break;
                default: v = in.readBoolean() ? null : in.readUTF();
                }
                Array.set(a, i, type == 51 && v != null ? objects.get((String) v) : v);
            }
            return a;
        }
    }

    private void writeResult(DataOutputStream b, Object v) throws IOException {
        if (v instanceof Fault) {
            b.writeInt(99);
            b.writeInt(((Fault) v).type);
            b.writeUTF(String.valueOf(((Fault) v).getMessage()));
        } else if (v instanceof Table) {
            Table t = (Table) v;
            b.writeInt(60);
            b.writeInt(t.type);
            b.writeInt(t.rows.size());
            for (Map<String, Object> row : t.rows) {
                for (String col : StbData.COLUMNS.get(t.type)) {
                    Object cell = row.get(StbData.colName(col));
                    b.writeInt(cell == null ? 100 : StbData.colType(col));
                    writeValue(b, cell);
                }
            }
        } else {
            b.writeInt(v == VOID ? 18 : typeOf(v));
            writeValue(b, v);
        }
    }

    private static int typeOf(Object v) {
        if (v == null) return 100;
        if (v instanceof Obj) return 50;
        if (v instanceof Obj[]) return 51;
        Class<?> c = v.getClass().isArray() ? v.getClass().getComponentType() : v.getClass();
        int base = c == Boolean.class || c == boolean.class ? 0 : c == Byte.class || c == byte.class ? 2
                : c == Character.class || c == char.class ? 4 : c == Integer.class || c == int.class ? 6
                : c == Long.class || c == long.class ? 8 : c == Short.class || c == short.class ? 10
                : c == Float.class || c == float.class ? 12 : c == Double.class || c == double.class ? 14 : 16;
        return v.getClass().isArray() ? base + 1 : base;
    }

    private static void writeValue(DataOutputStream b, Object v) throws IOException {
        if (v == null || v == VOID) return;
        if (v.getClass().isArray()) {
            int n = Array.getLength(v);
            b.writeInt(n);
            for (int i = 0; i < n; i++) {
                Object e = Array.get(v, i);
                if (v instanceof String[] || v instanceof Obj[]) {
                    b.writeBoolean(e == null);
                    if (e != null) writeValue(b, e);
                } else {
                    writeValue(b, e);
                }
            }
        } else if (v instanceof Obj) b.writeUTF(((Obj) v).id);
        else if (v instanceof Boolean) b.writeBoolean((Boolean) v);
        else if (v instanceof Byte) b.writeByte((Byte) v);
        else if (v instanceof Character) b.writeChar((Character) v);
        else if (v instanceof Integer) b.writeInt((Integer) v);
        else if (v instanceof Long) b.writeLong((Long) v);
        else if (v instanceof Short) b.writeShort((Short) v);
        else if (v instanceof Float) b.writeFloat((Float) v);
        else if (v instanceof Double) b.writeDouble((Double) v);
        else b.writeUTF(String.valueOf(v));
    }

    Obj create(String pkg, String cls) {
        Obj o = new Obj(pkg + "." + cls + "_" + ids.incrementAndGet(), cls);
        objects.put(o.id, o);
        return o;
    }

    /** the object that a static call or a class without a handle works on: one a class */
    private Obj single(String pkg, String cls) {
        for (Obj o : objects.values()) if (o.cls.equals(cls) && o.props.containsKey("#single")) return o;
        Obj o = create(pkg, cls);
        o.props.put("#single", true);
        return o;
    }

    private Object call(String pkg, String cls, String method, String objectId, List<Object> a) {
        if (method.isEmpty()) {
            String[] names = CTOR_PROPS.get(cls);
            if (names == null) throw new Fault(6, "no constructor " + cls);
            Obj o = create(pkg, cls);
            for (int i = 0; i < names.length && i < a.size(); i++) o.props.put(names[i], a.get(i));
            return o;
        }
        Obj self = objectId.isEmpty() ? single(pkg, cls) : objects.get(objectId);
        if (self == null) throw new Fault(1, "no object " + objectId);
        long now = System.currentTimeMillis() / 1000;
        switch (cls + "." + method) {
        case "BindManager.startSrv": case "BindManager.stopSrv": case "DlnaManager.searchRemoteStorage":
        case "SchedulingManager.unsetSchedulingListEventListener":
            // These calls do nothing and only return void: no server is started or stopped, no
            // remote storage is searched and no listener is kept.
            return VOID;
        case "BindManager.isConnected":
            return stb.session() != null;
        case "StbConfig.getOperatorId":
            return data.get("operatorId");
        case "StbConfig.getOperatorSubId":
            return data.get("operatorSubId");
        case "MobilePowerManager.getPowerStatus":
            return data.power;
        case "MobilePowerManager.setPowerOn":
            stb.powerOn();
            return 0;
        case "StbStatus.getTopVisibleActivityName":
            return data.topActivity.clone();
        case "SystemAppLauncher.getInstance": case "SystemConfig.getInstance":
            return single(pkg, cls);
        case "SystemAppLauncher.startDtvActivity":
            // Only the reported top activity changes and the channel is logged; no picture is
            // shown.
            data.topActivity = new String[] {"com.zennolor.avc.stbnwbu.android.apps.tv", "FullScreenAppPlayTvActivity"};
            StbStandIn.log("TV shows " + a.get(0));
            return VOID;
        case "SystemConfig.getMacAddress":
            return data.get("macAddress");
        case "SystemConfig.getPpvFeeMax":
            return Integer.parseInt(data.get("ppvFeeMax"));
        case "SystemConfig.getDefaultRecordingSettings": {
            Obj o = single("com.zennolor.avc.stbnwbu.nxstb.config", "DefaultRecordingSettings");
            o.props.put("Mode", Integer.parseInt(data.get("rec.mode")));
            o.props.put("StorageId", data.get("rec.storageId"));
            o.props.put("Protect", Integer.parseInt(data.get("rec.protect")));
            o.props.put("SideCut", Integer.parseInt(data.get("rec.sideCut")));
            o.props.put("SubtitleLang", Integer.parseInt(data.get("rec.subtitleLang")));
            o.props.put("Subtitles", Integer.parseInt(data.get("rec.subtitles")));
            return o;
        }
        case "SystemConfig.getJclInfo": {
            Obj o = single("com.zennolor.avc.stbnwbu.nxstb.config", "JclInfo");
            String[] he = data.list("jcl.heId");
            int[] heId = new int[he.length];
            for (int i = 0; i < he.length; i++) heId[i] = Integer.parseInt(he[i]);
            o.props.put("HeId", heId);
            o.props.put("Access", Integer.parseInt(data.get("jcl.access")));
            o.props.put("LimitDate", now + Long.parseLong(data.get("jcl.limitDays")) * 86400);
            o.props.put("Uri", data.list("jcl.uri"));
            return o;
        }
        case "ChannelManager.query":
            return query(StbData.CHANNELS, a);
        case "ChannelManager.getLastChannelUri":
            // This is always the first channel, whatever was tuned last.
            return data.channels.get(0).get("CHANNEL_URI");
        case "ChannelManager.getNetworkStatus":
            // The network status is a fixed 0.
            return 0;
        case "ProgramManager.query":
            return query(StbData.PROGRAMS, a);
        case "ProgramManager.queryForGenreList":
            return query(StbData.GENRES, a);
        case "Program.getDetailInfo": {
            Map<String, Object> p = program(self);
            Obj d = create("com.zennolor.avc.stbnwbu.nxstb.media", "DetailInfo");
            d.props.put("EventCnt", 1);
            d.props.put("EventId", new long[] {(long) p.get("PROGRAM_ID")});
            d.props.put("ServiceId", new int[] {(int) p.get("SERVICE_ID")});
            d.props.put("TsId", new int[] {(int) p.get("TS_ID")});
            d.props.put("OriginalNetworkId", new int[] {(int) p.get("NETWORK_ID")});
            d.props.put("GroupType", p.get("GROUP_TYPE"));
            // The multiview, fee and record-control fields are all fixed at 0, and FeeName is
            // empty, whatever the programme.
            for (String k : new String[] {"Multiview", "PpvFee1", "PpvFee2", "RecCntl", "RetCode"}) d.props.put(k, 0);
            d.props.put("FeeName", "");
            return d;
        }
        case "SchedulingManager.query":
            synchronized (data.schedules) {
                // reservations move on with the clock: reserved (0), recording (3), done (4)
                for (Map<String, Object> s : data.schedules) {
                    if ((int) s.get("RECORDING_STATE") == 4) continue;
                    s.put("RECORDING_STATE", now >= (long) s.get("SCHEDULE_END_TIME") ? 4
                            : now >= (long) s.get("SCHEDULE_START_TIME") ? 3 : 0);
                }
            }
            return query(StbData.SCHEDULES, a);
        case "SchedulingManager.reserve":
            return reserve(pkg, (int) a.get(0), (int) a.get(1), program((Obj) a.get(2)), null, (int) a.get(3),
                    (Obj) a.get(4), a.get(5), a.size() == 8 ? (int) a.get(6) : 0, (int) a.get(a.size() - 1));
        case "SchedulingManager.reserveAt": {
            Obj s = (Obj) a.get(1);
            Map<String, Object> ch = data.findChannel(num(s, "NetworkId"), num(s, "TsId"), num(s, "ServiceId"));
            if (ch == null) throw new Fault(4, "no such service");
            Map<String, Object> p = StbData.row(StbData.PROGRAMS);
            for (String k : new String[] {"NETWORK_ID", "TS_ID", "SERVICE_ID", "CHANNEL_URI"}) p.put(k, ch.get(k));
            p.put("NAME", ch.get("LONG_NAME"));
            p.put("START_TIME", ((Number) s.props.get("StartTime")).longValue());
            p.put("END_TIME", ((Number) s.props.get("EndTime")).longValue());
            p.put("PROGRAM_ID", -1L);
            return reserve(pkg, (int) a.get(0), num(s, "Dow") != 0 ? 1 : 0, p, s, (int) a.get(2), (Obj) s.props.get("OptionalReserveSettings"),
                    a.get(3), a.size() == 5 ? (int) a.get(4) : 0, num(s, "Dow"));
        }
        case "SchedulingManager.removeSchedule": case "SchedulingManager.stopRecording": {
            Map<String, Object> s = schedule((int) a.get(0));
            synchronized (data.schedules) {
                if (method.equals("removeSchedule")) data.schedules.remove(s);
                else s.put("RECORDING_STATE", 4);
                duplications();
            }
            StbStandIn.log("reservation " + a.get(0) + (method.equals("removeSchedule") ? " removed" : " recording stopped"));
            return VOID;
        }
        case "RecordingManager.getLocalStorage": {
            String[] s = data.list("storage.local");
            Obj d = create("com.zennolor.avc.stbnwbu.nxstb.media.param", "DiscInfo");
            put(d, "Id", s[0], "Name", s[1], "StorageType", Integer.parseInt(s[2]), "TotalStorageSize",
                    Double.parseDouble(s[3]), "FreeStorageSize", Double.parseDouble(s[4]), "RecordableTime",
                    Long.parseLong(s[5]));
            return new Obj[] {d};
        }
        case "RecordingManager.getLocalStorageName":
            if (!data.list("storage.local")[0].equals(a.get(0))) throw new Fault(1, "no storage " + a.get(0));
            return data.list("storage.local")[1];
        case "RecordingManager.query31":
            return query(StbData.RECORDINGS31, a);
        case "RecordingManager.getNumberOfTranscodingContents": {
            int n = 0;
            synchronized (data.recordings) {
                for (Map<String, Object> r : data.recordings) if ((int) r.get("TRANSCODE_FLAG") != 0) n++;
            }
            return n;
        }
        case "DlnaManager.getRemoteStorages": {
            List<Obj> list = new ArrayList<>();
            for (int i = 1; data.props.containsKey("remote." + i); i++) {
                String[] r = data.list("remote." + i), m = data.list("remote." + i + ".media");
                Obj d = create("com.zennolor.avc.stbnwbu.nxstb.media.param", "RemoteDiscInfo");
                Obj media = create("com.zennolor.avc.stbnwbu.nxstb.media.param", "RecordingRemoteDiscInfo");
                put(media, "MediaId", m[0], "MediaName", m[1], "DeviceName", r[1], "FreeStorageSize",
                        Double.parseDouble(m[2]), "RecordableTime", Long.parseLong(m[3]));
                put(d, "Id", r[0], "DeviceName", r[1], "MACAddress", r[2], "Online", Boolean.parseBoolean(r[3]),
                        "PossibleToCopy", Boolean.parseBoolean(r[4]), "PossibleToRecording", Boolean.parseBoolean(r[5]),
                        "RecordingRemoteDiscInfo", new Obj[] {media});
                list.add(d);
            }
            return list.toArray(new Obj[0]);
        }
        case "DlnaManager.getRemoteStorageName":
            for (int i = 1; data.props.containsKey("remote." + i); i++) {
                if (data.list("remote." + i)[2].equalsIgnoreCase(String.valueOf(a.get(0)))) return data.list("remote." + i)[1];
            }
            throw new Fault(1, "no storage " + a.get(0));
        case "Recording.setProtectionMode":
            recording(self).put("DELETE_PROTECTED", (Boolean) a.get(0) ? 1 : 0);
            return VOID;
        case "Recording.getContentUri":
            return recording(self).get("STORED_URI");
        case "Recording.removeRecording":
            synchronized (data.recordings) {
                // Only the row is dropped; no recorded content is deleted.
                data.recordings.remove(recording(self));
            }
            return VOID;
        case "Recording.copy": {
            Map<String, Object> r = recording(self);
            if (a.get(0) == null) throw new Fault(4, "no destination");
            Obj job = create("com.zennolor.avc.stbnwbu.nxstb.media", "CopyJob");
            put(job, "Id", ids.incrementAndGet(), "RecordingRemoteDiscInfo", a.get(0), "#recording", r);
            StbStandIn.log("copy of recording " + r.get("RECORDING_ID") + " to " + ((Obj) a.get(0)).props.get("MediaName"));
            // No data is copied, and the job never progresses or finishes. It only stays listed by
            // getCopyJobList until cancelCopy removes it.
            return 0;
        }
        case "Recording.getCopyJobList": {
            Map<String, Object> r = recording(self);
            List<Obj> jobs = new ArrayList<>();
            for (Obj o : objects.values()) if (o.cls.equals("CopyJob") && o.props.get("#recording") == r) jobs.add(o);
            return jobs.toArray(new Obj[0]);
        }
        case "Recording.cancelCopy":
            if (!objects.values().removeIf(o -> o.cls.equals("CopyJob") && a.get(0).equals(o.props.get("Id")))) {
                throw new Fault(1, "no copy job " + a.get(0));
            }
            return VOID;
        default:
            if (method.startsWith("set") && a.size() == 1) {
                self.props.put(method.substring(3), a.get(0));
                return VOID;
            }
            String key = method.startsWith("get") ? method.substring(3) : method.startsWith("is") ? method.substring(2) : null;
            if (key != null && a.isEmpty() && self.props.containsKey(key)) return self.props.get(key);
            if (key != null && a.isEmpty() && cls.equals("OptionalReserveSettings")) return 0;
            throw new Fault(6, "unsupported method " + cls + "." + method);
        }
    }

    private static void put(Obj o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.props.put((String) kv[i], kv[i + 1]);
    }

    private static int num(Obj o, String key) {
        Object v = o == null ? null : o.props.get(key);
        return v == null ? 0 : ((Number) v).intValue();
    }

    private Table query(int type, List<Object> a) {
        try {
            return new Table(type, data.query(type, (String) a.get(1), (String[]) a.get(2), (String) a.get(3)));
        } catch (RuntimeException e) {
            throw new Fault(4, "selection: " + e.getMessage());
        }
    }

    private Map<String, Object> program(Obj p) {
        if (p == null) throw new Fault(4, "no program");
        Map<String, Object> row = data.findProgram(num(p, "NetworkId"), num(p, "TransportStreamId"), num(p, "ServiceId"),
                ((Number) p.props.get("EventId")).longValue());
        if (row == null) throw new Fault(2, "no such program");
        return row;
    }

    private Map<String, Object> recording(Obj r) {
        synchronized (data.recordings) {
            for (Map<String, Object> row : data.recordings) {
                if (row.get("RECORDING_ID").equals(r.props.get("RecordingId")) && row.get("DEVICE_ID").equals(r.props.get("DeviceId"))) {
                    return row;
                }
            }
        }
        throw new Fault(1, "no recording " + r.props.get("DeviceId") + "/" + r.props.get("RecordingId"));
    }

    private Map<String, Object> schedule(int id) {
        synchronized (data.schedules) {
            for (Map<String, Object> s : data.schedules) if ((int) s.get("SCHEDULE_ID") == id) return s;
        }
        throw new Fault(1, "no reservation " + id);
    }

    /** Flags each reservation whose time overlaps another's (DUPLICATION, RESULT bit 1). Called holding data.schedules. */
    private void duplications() {
        for (Map<String, Object> s : data.schedules) {
            boolean dup = false;
            for (Map<String, Object> o : data.schedules) {
                dup |= o != s && (int) o.get("RECORDING_STATE") != 4 && (int) s.get("RECORDING_STATE") != 4
                        && (long) o.get("SCHEDULE_START_TIME") < (long) s.get("SCHEDULE_END_TIME")
                        && (long) s.get("SCHEDULE_START_TIME") < (long) o.get("SCHEDULE_END_TIME");
            }
            s.put("DUPLICATION", dup ? 1 : 0);
            s.put("RESULT", dup ? (long) s.get("RESULT") | 1L : (long) s.get("RESULT") & ~1L);
        }
    }

    /**
     * Registers or edits (scheduleId != -1) a reservation. Result codes as the app reads them:
     * result 1 SUCCESS, 2 DUPLICATION (times overlap another reservation: kept, flagged), 0 FAIL with
     * error 0x30000400 (the same programme is already reserved), 0x30000604 (already ended),
     * 0x30000300 (no free reservation number).
     */
    private Obj reserve(String pkg, int scheduleId, int extRecType, Map<String, Object> p, Obj scheduling, int deviceType,
            Obj options, Object device, int recMode, int repeatDays) {
        long now = System.currentTimeMillis() / 1000, start = (long) p.get("START_TIME"), end = (long) p.get("END_TIME");
        int result = 1, error = 0, id = scheduleId;
        synchronized (data.schedules) {
            Map<String, Object> old = scheduleId == -1 ? null : schedule(scheduleId);
            boolean overlap = false;
            for (Map<String, Object> s : data.schedules) {
                if (s == old || (int) s.get("RECORDING_STATE") == 4) continue;
                if (scheduling == null && s.get("PROGRAM_ID").equals(p.get("PROGRAM_ID"))
                        && s.get("CHANNEL_URI").equals(p.get("CHANNEL_URI"))) error = 0x30000400;
                if ((long) s.get("SCHEDULE_START_TIME") < end && start < (long) s.get("SCHEDULE_END_TIME")) overlap = true;
            }
            if (end <= now) error = 0x30000604;
            if (old == null && error == 0) {
                int[] range = extRecType == 1 ? new int[] {140, 171} : extRecType == 3 ? new int[] {137, 138} : new int[] {1, 136};
                id = -1;
                for (int i = range[0]; i <= range[1] && id < 0; i++) {
                    boolean used = false;
                    for (Map<String, Object> s : data.schedules) used |= (int) s.get("SCHEDULE_ID") == i;
                    if (!used) id = i;
                }
                if (id < 0) error = 0x30000300;
            }
            if (error != 0) {
                result = 0;
            } else {
                Map<String, Object> s = old != null ? old : StbData.row(StbData.SCHEDULES);
                for (String k : new String[] {"NAME", "PROGRAM_ID", "PARENTAL_RATING", "CHANNEL_URI", "NETWORK_ID", "TS_ID",
                        "SERVICE_ID"}) s.put(k, p.get(k));
                s.put("SCHEDULE_ID", id);
                s.put("SCHEDULE_START_TIME", start);
                s.put("SCHEDULE_END_TIME", end);
                // The recording state comes only from the clock (3 if the start has passed,
                // otherwise 0); nothing is recorded.
                s.put("RECORDING_STATE", start <= now ? 3 : 0);
                s.put("REPEAT_DAYS", repeatDays);
                s.put("TYPE", scheduling == null ? 1 : 0);
                s.put("EXT_REC_TYPE", extRecType);
                s.put("DEVICE_TYPE", deviceType);
                s.put("ACTION", deviceType == 1 ? 0 : 1);
                s.put("REC_MODE", recMode);
                s.put("PROTECT", num(options, "Protect"));
                Obj disc = device instanceof Obj ? (Obj) device : null;
                s.put("DEVICE_ID", disc == null ? (device == null ? "" : String.valueOf(device)) : "");
                s.put("UUID", disc == null ? "" : String.valueOf(disc.props.get("MediaId")));
                s.put("MEDIA_ID", disc == null ? "" : String.valueOf(disc.props.get("MediaName")));
                if (old == null) data.schedules.add(s);
                duplications();
                if (overlap) result = 2;
            }
        }
        StbStandIn.log("reservation " + p.get("NAME") + " " + p.get("CHANNEL_URI") + " -> result " + result + " error 0x"
                + Integer.toHexString(error) + " id " + id);
        Obj r = create(pkg, "SchedulingResults");
        put(r, "Result", result, "ErrorCode", error, "ReserveId", result == 0 ? new int[0] : new int[] {id},
                "ReserveCount", result == 0 ? 0 : 1);
        return r;
    }
}
