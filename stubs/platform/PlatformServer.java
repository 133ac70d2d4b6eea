/*
 * Stand-in for the platform server, which commands the tracking devices and can't be had here.
 * It speaks the app's socket framing on 127.0.0.1 and answers every reply from the request and
 * an in-memory state (accounts, groups, devices, their tracks, alarms and recordings) seeded from
 * seed.json; a commanded device "reports" (and records) at once.
 */
package platform;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.pellerex.sulian.proto.ProtoOne;
import com.pellerex.sulian.proto.ProtoOne.ErrorCode;
import com.pellerex.sulian.proto.ProtoTwo;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class PlatformServer {

    /** One command: request body in, reply body out. */
    private interface Command {
        byte[] handle(byte[] body) throws InvalidProtocolBufferException;
    }

    // ---- state, as seed.json holds it (keys in snake_case) ----
    static class Account {
        String account = "";
        String password = "";
        long familyid;
        int flag = 1;            // 1 user account, 2 device login (the account is an IMEI)
        String phone = "";
        String parent;           // account name of the main account, for a sub-account
        String relayPwd = "";    // the command password that cuts and restores oil and power (0x27)
        int jpush = 2;           // push messages: 1 on, 2 off
    }

    static class Group {
        long gid;
        String name = "";
        long familyid;
    }

    static class Device {
        String imei = "";
        long gid;
        String devType = "";
        String number = "";
        int state;               // 0 offline, 1 online, 2 static
        int mode;                // location mode (0x22, 0x21)
        String iccid = "";
        String startdevtime = "";
        String endsimtime = "";
        String versionTime = "";
        int signalrate;
        int signal;
        String comTime = "";
        String daydistance = "0";
        int accele;
        int accType;
        String username = "";    // contact
        String userphonebak = "";   // contact phone
        JsonObject loc = new JsonObject();   // sent as the loc_info JSON string
        String timer = "";       // wake time of location mode 6 ("HH:mm")
        int value;               // report interval of location mode 7, in seconds
        int vorSwitch;           // auto (voice) recording, 1 on
        int recordOpen;          // the device's recording (0x24): 0 off, else on
        String recordEnd = "";   // its long-recording (over 60 s) service ends then (China time); "" never paid
        List<Recording> recordings = new ArrayList<>();   // seed: what it has uploaded
        transient java.util.TreeMap<String, byte[]> records = new java.util.TreeMap<>();   // record node -> AMR file
        int rtlsMode;            // real-time location: 0 every rtlsValue seconds, 1 every rtlsValue metres
        int rtlsValue;
        List<Operation> log = new ArrayList<>();   // operation log, newest first
        JsonObject param = new JsonObject(); // device parameters by DevParam field name (phonebook, shakevalue, ...)
        transient ProtoOne.DevParam devParam;                   // the device's one parameter record (0x14/0x1D)
        transient ProtoOne.SetTimerSwitchRequest timerSwitch;   // the saved timer switch, null when off (0x1E/0x1F)
        long trackUntil;         // temporary tracking (0x13) runs until then (ms), reporting
        int trackInterval;       // every this many seconds
        List<Fence> fences = new ArrayList<>();   // its fences (0x50-0x53), in the order they were set
    }

    /** A fence: type 0 circle, 1 city, 2 polygon; alarm (the request's switch) 0-3; fencedata its shape as JSON. */
    static class Fence {
        int fid;
        String name = "";
        int type;
        int alarm;
        String fencedata = "";
    }

    /** A recording in the seed: it began this many seconds before the server started, and lasted this long. */
    static class Recording {
        int ago;
        int second;
    }

    /** One entry of a device's operation log: when (China time), by which account, what. */
    static class Operation {
        String time = "";
        String account = "";
        String remarks = "";
    }

    static class Sim {
        String iccid = "";
        int cardType;
        String cno = "";         // the SIM's number, which remote power commands are sent to by SMS
        int ssms;                // SMS in the package
        int rsms;                // SMS used
        boolean elsewhere;       // held by the SIM provider: 0x40 sends the app to the provider's HTTP API
    }

    /** A device's fixes on one day; day 0 is today (China time), -1 yesterday. */
    static class TrackDay {
        String imei = "";
        int day;
        List<TrackPoint> points = new ArrayList<>();
    }

    static class TrackPoint {
        String time = "";        // HH:mm:ss
        int type;                // 0 base station, 1 GPS, 2 Wi-Fi, 3/4/5 the same standing still
        String lat = "";
        String lon = "";
        String gpsSpeed = "";    // km/h
        String addr = "";        // an address, or "lon,lat"
    }

    /** An alarm a device raised; day 0 is today (China time), -1 yesterday. */
    static class Alarm {
        String imei = "";
        int day;
        String time = "";        // HH:mm:ss
        int type;                // AlarmKind
        String gpsSpeed = "";    // km/h
        String fenceName = "";   // of a fence alarm (types 5 and 6)
        String addr = "";
    }

    static class Seed {
        List<Account> accounts = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
        List<Device> devices = new ArrayList<>();
        List<Sim> sims = new ArrayList<>();
        List<TrackDay> tracks = new ArrayList<>();
        List<Alarm> alarms = new ArrayList<>();
    }

    private static final int LOG_PAGE = 10;   // operation log entries per 0x5B reply
    private static final int MAX_FENCES = 50;   // fences per device
    private static final int RECORD_PAGE = 5;  // record nodes per 0x64 reply without a start time

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Sim> sims = new LinkedHashMap<>();
    /** Each device's recorded fixes, in time order; times are China time "yyyy-MM-dd HH:mm:ss". */
    private final Map<String, List<ProtoTwo.LocationData>> tracks = new HashMap<>();
    /** Every device's alarms, newest first, each with its id (aid); times are China time. */
    private final List<ProtoTwo.AlarmInfo> alarms = new ArrayList<>();
    private final Map<Integer, Command> commands = new HashMap<>();
    private final java.util.Set<Socket> open = java.util.Collections.synchronizedSet(new java.util.HashSet<Socket>());
    private ServerSocket serverSocket;

    private PlatformServer(Seed seed) {
        for (Account a : seed.accounts) accounts.put(a.account, a);
        for (Group g : seed.groups) groups.put(g.gid, g);
        for (Device d : seed.devices) devices.put(d.imei, d);
        for (Sim sim : seed.sims) sims.put(sim.iccid, sim);
        for (Device d : seed.devices) {
            ProtoOne.DevParam.Builder param = ProtoOne.DevParam.newBuilder();
            for (Map.Entry<String, JsonElement> e : d.param.entrySet()) {
                Descriptors.FieldDescriptor f = ProtoOne.DevParam.getDescriptor().findFieldByName(e.getKey());
                param.setField(f, f.getJavaType() == Descriptors.FieldDescriptor.JavaType.STRING
                        ? e.getValue().getAsString() : (Object) e.getValue().getAsInt());
            }
            d.devParam = param.build();
        }
        commands.put(0xAF, this::login);
        commands.put(0x0B, this::accountTree);
        commands.put(0x10, this::deviceList);
        commands.put(0x11, this::deviceInfo);
        commands.put(0x22, this::locationMode);
        commands.put(0x21, this::setLocationMode);
        commands.put(0x23, this::setVorSwitch);
        commands.put(0x2B, this::realTimeMode);
        commands.put(0x29, this::setRealTimeMode);
        commands.put(0x27, this::setRelayPassword);
        commands.put(0x28, this::relaySwitch);
        commands.put(0x5B, this::operationLog);
        commands.put(0x0F, this::addGroup);
        commands.put(0x1A, this::addDevice);
        commands.put(0x12, this::deviceDetail);
        commands.put(0x1C, this::setDevice);
        commands.put(0x14, this::deviceParam);
        commands.put(0x1D, this::setDeviceParam);
        commands.put(0x1F, this::timerSwitch);
        commands.put(0x1E, this::setTimerSwitch);
        commands.put(0x40, this::simInfo);
        commands.put(0x42, this::remoteSwitch);
        commands.put(0x13, this::tempTracking);
        commands.put(0xA2, this::pushSwitch);
        commands.put(0x20, this::factoryReset);
        commands.put(0x05, this::modifyPassword);
        commands.put(0x30, this::trackDays);
        commands.put(0x31, this::trackQuery);
        commands.put(0x3A, this::alarmList);
        commands.put(0x3B, this::deleteAlarms);
        commands.put(0x52, this::fenceList);
        commands.put(0x50, this::addFence);
        commands.put(0x51, this::setFence);
        commands.put(0x53, this::deleteFence);
        loadTracks(seed.tracks);
        loadAlarms(seed.alarms);
        commands.put(0x2C, this::autoRecord);
        commands.put(0x24, this::recordIsOpen);
        commands.put(0x60, this::startRecord);
        commands.put(0x61, this::scheduleRecord);
        commands.put(0x62, this::recordData);
        commands.put(0x64, this::recordNodes);
        commands.put(0x65, this::deleteRecords);
        commands.put(0x26, this::deviceCommand);
        for (Device d : seed.devices) {
            for (Recording r : d.recordings) d.records.put(recordNode(d, r.ago), amr(r.second));
        }
    }

    public static PlatformServer start(int port, File seedFile) throws IOException {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        Seed seed;
        try (Reader r = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        }
        final PlatformServer server = new PlatformServer(seed);
        server.serverSocket = new ServerSocket();
        server.serverSocket.setReuseAddress(true);
        server.serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread acceptor = new Thread(server::acceptLoop, "platform-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    /** Closes the listening socket and every open connection. */
    public void stop() {
        try {
            serverSocket.close();
            synchronized (open) {
                for (Socket s : open) s.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9001;
        File seed = new File(args.length > 1 ? args[1] : "stubs/platform/seed.json");
        try {
            start(port, seed);
            System.out.println("platform stand-in listening on 127.0.0.1:" + port);
            Thread.currentThread().join();   // the serving threads are daemons
        } catch (IOException | InterruptedException e) {
            System.err.println("platform stand-in: " + e);
            System.exit(1);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket s = serverSocket.accept();
                open.add(s);
                Thread t = new Thread(() -> serve(s), "platform-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;   // closed by stop()
            }
        }
    }

    /** Frames: 0x03, cmd, 4-byte big-endian body length, protobuf body; the reply echoes cmd. */
    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                int marker = in.read();
                if (marker < 0) return;
                int cmd = in.readUnsignedByte();
                int len = in.readInt();
                if (marker != 0x03 || len < 0 || len > (1 << 20)) return;
                byte[] body = new byte[len];
                in.readFully(body);
                byte[] reply = dispatch(cmd, body);
                byte[] frame = new byte[reply.length + 6];
                frame[0] = 0x03;
                frame[1] = (byte) cmd;
                frame[2] = (byte) (reply.length >>> 24);
                frame[3] = (byte) (reply.length >>> 16);
                frame[4] = (byte) (reply.length >>> 8);
                frame[5] = (byte) reply.length;
                System.arraycopy(reply, 0, frame, 6, reply.length);
                out.write(frame);
                out.flush();
            }
        } catch (IOException ignored) {
            // client gone or stop()
        } finally {
            open.remove(s);
        }
    }

    private synchronized byte[] dispatch(int cmd, byte[] body) {
        Command c = commands.get(cmd);
        try {
            if (c != null) return c.handle(body);
        } catch (InvalidProtocolBufferException e) {
            // falls through to the bad-request reply
        }
        return ProtoOne.Response.newBuilder().setCode(ErrorCode.EC_BAD_REQUEST).build().toByteArray();
    }

    // ---- 0xAF login ----
    private byte[] login(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.RequestLoginTmp req = ProtoOne.RequestLoginTmp.parseFrom(body);
        ProtoOne.ResponseLogin.Builder rsp = ProtoOne.ResponseLogin.newBuilder();
        Account a = accounts.get(req.getAccount());
        if (a == null) {
            rsp.setCode(ErrorCode.EC_NO_ACCOUNT);
        } else if (!md5(a.account + a.password).equals(req.getPwd())) {
            rsp.setCode(ErrorCode.EC_WRONG_PASSWORD);
        } else {
            rsp.setCode(ErrorCode.EC_SUCCESS).setFamilyid(a.familyid).setPhone(a.phone).setFlag(a.flag);
        }
        return rsp.build().toByteArray();
    }

    // ---- 0x0B account tree: own groups as car_info, sub-accounts (with their groups) as next_info ----
    private byte[] accountTree(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.GetAccountListRequest req = ProtoOne.GetAccountListRequest.parseFrom(body);
        ProtoOne.GetAccountListResponse.Builder rsp = ProtoOne.GetAccountListResponse.newBuilder();
        Account a = accounts.get(req.getAccount());
        if (a == null) return rsp.setCode(ErrorCode.EC_NO_ACCOUNT).build().toByteArray();
        if (a.familyid != req.getFamilyid()) return rsp.setCode(ErrorCode.EC_NO_PERMISSION).build().toByteArray();
        rsp.setCode(ErrorCode.EC_SUCCESS).addAllCarInfo(groupsOf(a.familyid));
        for (Account sub : accounts.values()) {
            if (a.account.equals(sub.parent)) {
                rsp.addNextInfo(ProtoOne.AccountNextInfo.newBuilder()
                        .setAccountInf(ProtoOne.AccountInfo.newBuilder()
                                .setAccount(sub.account).setFlag(sub.flag).setAccountGroupId(sub.familyid))
                        .addAllCarInfo(groupsOf(sub.familyid)));
            }
        }
        return rsp.build().toByteArray();
    }

    // ---- 0x10 device list of the requested groups ----
    private byte[] deviceList(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.GetDeviceListRequest req = ProtoOne.GetDeviceListRequest.parseFrom(body);
        ProtoOne.GetDeviceListResponse.Builder rsp = ProtoOne.GetDeviceListResponse.newBuilder();
        if (!familyExists(req.getFamilyid())) return rsp.setCode(ErrorCode.EC_NO_ACCOUNT).build().toByteArray();
        for (long gid : req.getGidList()) {
            Group g = groups.get(gid);
            if (g == null || !familyCovers(req.getFamilyid(), g.familyid)) {
                return ProtoOne.GetDeviceListResponse.newBuilder().setCode(ErrorCode.EC_NO_PERMISSION).build().toByteArray();
            }
            ProtoOne.GroupDeviceInfo.Builder info = ProtoOne.GroupDeviceInfo.newBuilder().setGroupid(g.gid).setGroupname(g.name);
            for (Device d : devices.values()) {
                if (d.gid == g.gid) info.addData(toProto(d));
            }
            rsp.addInfo(info);
        }
        return rsp.setCode(ErrorCode.EC_SUCCESS).build().toByteArray();
    }

    // ---- 0x11 device info; with mode 0 a roll call (locate now when account is set) ----
    private byte[] deviceInfo(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.GetDeviceInfoRequest req = ProtoOne.GetDeviceInfoRequest.parseFrom(body);
        ProtoOne.GetDeviceInfoResponse.Builder rsp = ProtoOne.GetDeviceInfoResponse.newBuilder();
        if (req.getImeiCount() == 0 || (req.hasMode() && req.getMode() != 0)) {
            return rsp.setCode(ErrorCode.EC_BAD_REQUEST).build().toByteArray();
        }
        if (!req.hasMode()) {
            for (String imei : req.getImeiList()) {
                Device d = devices.get(imei);
                if (d != null && d.trackUntil > System.currentTimeMillis()) moveOn(d);
                if (d != null) rsp.addInfo(toProto(d));
            }
            return rsp.setCode(rsp.getInfoCount() > 0 ? ErrorCode.EC_SUCCESS : ErrorCode.EC_NO_DEVICE).build().toByteArray();
        }
        Account caller = null;
        if (req.hasAccount()) {
            caller = accounts.get(req.getAccount());
            if (caller == null) return rsp.setCode(ErrorCode.EC_NO_ACCOUNT).build().toByteArray();
        }
        ErrorCode code = ErrorCode.EC_SUCCESS;   // the first failure, if any
        for (String imei : req.getImeiList()) {
            Device d = devices.get(imei);
            ErrorCode c = d == null ? ErrorCode.EC_NO_DEVICE
                    : caller != null && !mayAct(caller, d) ? ErrorCode.EC_NO_PERMISSION
                    : d.state == 0 ? ErrorCode.EC_DEVICE_OFFLINE
                    : ErrorCode.EC_SUCCESS;
            if (c == ErrorCode.EC_SUCCESS) {
                report(d);
                rsp.addInfo(toProto(d));
            } else if (code == ErrorCode.EC_SUCCESS) {
                code = c;
            }
        }
        return rsp.setCode(code).build().toByteArray();
    }

    // ---- 0x22 location mode; version is "<type> <version time>" ----
    private byte[] locationMode(byte[] body) throws InvalidProtocolBufferException {
        Device d = devices.get(ProtoOne.GetLocModeRequest.parseFrom(body).getImei());
        ProtoOne.GetLocModeResponse.Builder rsp = ProtoOne.GetLocModeResponse.newBuilder();
        if (d == null) return rsp.setCode(ErrorCode.EC_NO_DEVICE).build().toByteArray();
        return rsp.setCode(ErrorCode.EC_SUCCESS).setMode(d.mode).setTimer(d.timer).setValue(d.value)
                .setVersion(d.devType + " " + d.versionTime).build().toByteArray();
    }

    // ---- 0x21 set the location mode: 6 needs its wake time, 7 its interval ----
    private byte[] setLocationMode(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.SetLocModeRequest req = ProtoOne.SetLocModeRequest.parseFrom(body);
        Device d = devices.get(req.getImei());
        ErrorCode code = commandable(req.getAccount(), d);
        if (code == ErrorCode.EC_SUCCESS && (req.getMode() == 6 && req.getTimer().isEmpty() || req.getMode() == 7 && req.getValue() <= 0)) {
            code = ErrorCode.EC_BAD_REQUEST;
        }
        if (code == ErrorCode.EC_SUCCESS) {
            d.mode = req.getMode();
            String remarks = "设置定位模式" + d.mode;
            if (d.mode == 1) remarks = "设置正常模式";
            if (d.mode == 8) remarks = "设置点名模式";
            if (d.mode == 6) {
                d.timer = req.getTimer();
                remarks = "设置定时休眠(" + d.timer + ")";
            }
            if (d.mode == 7) {
                d.value = req.getValue();
                remarks = "设置省电模式(" + d.value + "秒)";
            }
            logOperation(d, req.getAccount(), remarks);
        }
        return ProtoOne.Response.newBuilder().setCode(code).build().toByteArray();
    }

    // ---- 0x23 auto (voice) recording on or off ----
    private byte[] setVorSwitch(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.VorSwitchRequest req = ProtoOne.VorSwitchRequest.parseFrom(body);
        Device d = devices.get(req.getImei());
        ErrorCode code = commandable(req.getAccount(), d);
        if (code == ErrorCode.EC_SUCCESS) {
            d.vorSwitch = req.getSwitch();
            logOperation(d, req.getAccount(), d.vorSwitch == 0 ? "关闭自动录音" : "开启自动录音");
        }
        return ProtoOne.Response.newBuilder().setCode(code).build().toByteArray();
    }

    // ---- 0x2B real-time location mode ----
    private byte[] realTimeMode(byte[] body) throws InvalidProtocolBufferException {
        Device d = devices.get(ProtoTwo.GetRtlsModeRequest.parseFrom(body).getImei());
        ProtoTwo.GetRtlsModeResponse.Builder rsp = ProtoTwo.GetRtlsModeResponse.newBuilder();
        if (d == null) return rsp.setCode(ErrorCode.EC_NO_DEVICE).build().toByteArray();
        return rsp.setCode(ErrorCode.EC_SUCCESS).setMode(d.rtlsMode).setValue(d.rtlsValue).build().toByteArray();
    }

    // ---- 0x29 set it: every 10..120 s (mode 0) or every 200..1000 m (mode 1) ----
    private byte[] setRealTimeMode(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.SetRtlsModeRequest req = ProtoTwo.SetRtlsModeRequest.parseFrom(body);
        Device d = devices.get(req.getImei());
        ErrorCode code = commandable(null, d);
        int v = req.getValue();
        boolean inRange = req.getMode() == 0 ? v >= 10 && v <= 120 : req.getMode() == 1 && v >= 200 && v <= 1000;
        if (code == ErrorCode.EC_SUCCESS && !inRange) code = ErrorCode.EC_BAD_REQUEST;
        if (code == ErrorCode.EC_SUCCESS) {
            d.rtlsMode = req.getMode();
            d.rtlsValue = v;
            logOperation(d, "", "设置实时定位：每" + v + (d.rtlsMode == 0 ? "秒" : "米") + "上报");
        }
        return ProtoOne.Response.newBuilder().setCode(code).build().toByteArray();
    }

    // ---- 0x27 the account's command password, which 0x28 asks for ----
    private byte[] setRelayPassword(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.SetRelayPwdRequest req = ProtoOne.SetRelayPwdRequest.parseFrom(body);
        Account a = accounts.get(req.getAccount());
        ErrorCode code = a == null ? ErrorCode.EC_NO_ACCOUNT
                : !a.password.equals(req.getPwd()) ? ErrorCode.EC_WRONG_PASSWORD
                : req.getRelayPwd().isEmpty() ? ErrorCode.EC_BAD_REQUEST
                : ErrorCode.EC_SUCCESS;
        if (code == ErrorCode.EC_SUCCESS) a.relayPwd = req.getRelayPwd();
        return ProtoOne.Response.newBuilder().setCode(code).build().toByteArray();
    }

    // ---- 0x28 cut (0) or restore (1) oil and power, with the login and command passwords ----
    private byte[] relaySwitch(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.RelaySwitchRequest req = ProtoTwo.RelaySwitchRequest.parseFrom(body);
        Device d = devices.get(req.getImei());
        ErrorCode code = commandable(req.getAccount(), d);
        Account a = accounts.get(req.getAccount());
        if (code == ErrorCode.EC_SUCCESS && (!a.password.equals(req.getPwd()) || a.relayPwd.isEmpty() || !a.relayPwd.equals(req.getRelayPwd()))) {
            code = ErrorCode.EC_WRONG_PASSWORD;
        }
        if (code == ErrorCode.EC_SUCCESS && req.getSwitch() != 0 && req.getSwitch() != 1) code = ErrorCode.EC_BAD_REQUEST;
        if (code == ErrorCode.EC_SUCCESS) {
            logOperation(d, a.account, req.getSwitch() == 0 ? "断油断电" : "恢复油电");
        }
        return ProtoOne.Response.newBuilder().setCode(code).build().toByteArray();
    }

    // ---- 0x5B operation log, newest first: a page of the entries at or before end_time ----
    private byte[] operationLog(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.OperateLogRequest req = ProtoTwo.OperateLogRequest.parseFrom(body);
        ProtoTwo.ResponseOperateLog.Builder rsp = ProtoTwo.ResponseOperateLog.newBuilder();
        Account a = accounts.get(req.getAccount());
        Device d = devices.get(req.getImei());
        ErrorCode code = a == null ? ErrorCode.EC_NO_ACCOUNT : d == null ? ErrorCode.EC_NO_DEVICE
                : !mayAct(a, d) ? ErrorCode.EC_NO_PERMISSION : ErrorCode.EC_SUCCESS;
        if (code != ErrorCode.EC_SUCCESS) return rsp.setCode(code).build().toByteArray();
        List<Operation> log = new ArrayList<>(d.log);
        log.sort((x, y) -> y.time.compareTo(x.time));   // stable: of equal times the later entry stays first
        for (Operation o : log) {
            if (rsp.getInfoCount() == LOG_PAGE) break;
            if (req.getEndTime().isEmpty() || o.time.compareTo(req.getEndTime()) <= 0) {
                rsp.addInfo(ProtoTwo.OperateInfo.newBuilder().setImei(d.imei).setTime(o.time).setAccount(o.account).setRemarks(o.remarks));
            }
        }
        return rsp.setCode(code).build().toByteArray();
    }

    /** Writes an accepted command at the head of the device's operation log, at the platform's time. */
    private void logOperation(Device d, String account, String remarks) {
        Operation o = new Operation();
        o.time = chinaNow();
        o.account = account;
        o.remarks = remarks;
        d.log.add(0, o);
    }

    /** Whether the account (null: not named) may command the device now: known, its own, online. */
    private ErrorCode commandable(String account, Device d) {
        ErrorCode code = permitted(account, d);
        return code == ErrorCode.EC_SUCCESS && d.state == 0 ? ErrorCode.EC_DEVICE_OFFLINE : code;
    }

    // ---- 0x0F add a group (flag 0) to the account's family ----
    private byte[] addGroup(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.AddCarGroupRequest req = ProtoOne.AddCarGroupRequest.parseFrom(body);
        ProtoOne.AddCarGroupResponse.Builder rsp = ProtoOne.AddCarGroupResponse.newBuilder();
        Account a = accounts.get(req.getAccount());
        if (a == null) return rsp.setCode(ErrorCode.EC_NO_ACCOUNT).build().toByteArray();
        if (a.flag == 2) return rsp.setCode(ErrorCode.EC_NO_PERMISSION).build().toByteArray();
        if (req.getFlag() != 0 || req.getName().trim().isEmpty()) {
            return rsp.setCode(ErrorCode.EC_BAD_REQUEST).build().toByteArray();
        }
        Group g = new Group();
        for (long gid : groups.keySet()) g.gid = Math.max(g.gid, gid);
        g.gid++;
        g.name = req.getName().trim();
        g.familyid = a.familyid;
        groups.put(g.gid, g);
        return rsp.setCode(ErrorCode.EC_SUCCESS).setGid(g.gid).build().toByteArray();
    }

    // ---- 0x1A add devices to a group: only IMEIs in stock (on the platform, in no group yet) ----
    private byte[] addDevice(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.AddDeviceRequest req = ProtoOne.AddDeviceRequest.parseFrom(body);
        ProtoOne.AddDeviceResponse.Builder rsp = ProtoOne.AddDeviceResponse.newBuilder();
        Account a = accounts.get(req.getAccount());
        if (a == null) return rsp.setCode(ErrorCode.EC_NO_ACCOUNT).build().toByteArray();
        Group g = groups.get(req.getGid());
        if (a.flag == 2 || a.familyid != req.getFamilyid() || g == null || !familyCovers(a.familyid, g.familyid)) {
            return rsp.setCode(ErrorCode.EC_NO_PERMISSION).build().toByteArray();
        }
        if (req.getImeiCount() == 0) return rsp.setCode(ErrorCode.EC_BAD_REQUEST).build().toByteArray();
        for (String imei : req.getImeiList()) {
            Device d = devices.get(imei);
            if (d == null) {
                rsp.addNoImportImei(imei);
            } else if (d.gid != 0) {
                rsp.addExistImei(imei);
            } else {
                d.gid = g.gid;
            }
        }
        return rsp.setCode(ErrorCode.EC_SUCCESS).build().toByteArray();
    }

    // ---- 0x12 device details: name, contact, the owner's phone, contact phone ----
    private byte[] deviceDetail(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.GetDeviceDetailRequest req = ProtoOne.GetDeviceDetailRequest.parseFrom(body);
        ProtoOne.GetDeviceDetailResponse.Builder rsp = ProtoOne.GetDeviceDetailResponse.newBuilder();
        Device d = devices.get(req.getImei());
        Group g = d == null ? null : groups.get(d.gid);
        if (g == null) return rsp.setCode(ErrorCode.EC_NO_DEVICE).build().toByteArray();
        String phone = "";
        for (Account a : accounts.values()) {
            if (a.flag == 1 && a.familyid == g.familyid) {
                phone = a.phone;
                break;
            }
        }
        return rsp.setCode(ErrorCode.EC_SUCCESS).setDetail(ProtoOne.CarInfo.newBuilder().setNumber(d.number)
                .setUsername(d.username).setUserphone(phone).setUserphonebak(d.userphonebak)).build().toByteArray();
    }

    // ---- 0x1C save a device's name, contact and contact phone ----
    private byte[] setDevice(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.SetDeviceRequest req = ProtoOne.SetDeviceRequest.parseFrom(body);
        ProtoOne.Response.Builder rsp = ProtoOne.Response.newBuilder();
        Account a = accounts.get(req.getAccount());
        Device d = devices.get(req.getImei());
        if (a == null) return rsp.setCode(ErrorCode.EC_NO_ACCOUNT).build().toByteArray();
        if (d == null) return rsp.setCode(ErrorCode.EC_NO_DEVICE).build().toByteArray();
        if (!mayAct(a, d)) return rsp.setCode(ErrorCode.EC_NO_PERMISSION).build().toByteArray();
        d.number = req.getInfo().getNumber();
        d.username = req.getInfo().getUsername();
        d.userphonebak = req.getInfo().getUserphonebak();
        return rsp.setCode(ErrorCode.EC_SUCCESS).build().toByteArray();
    }

    // ---- 0x30 the days on which the device has track points, by year (from 2000) and month ----
    private byte[] trackDays(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.QueryIsTrackRequest req = ProtoTwo.QueryIsTrackRequest.parseFrom(body);
        ProtoTwo.QueryIsTrackResponse.Builder rsp = ProtoTwo.QueryIsTrackResponse.newBuilder();
        if (!devices.containsKey(req.getImei())) return rsp.setCode(ErrorCode.EC_NO_DEVICE).build().toByteArray();
        ProtoTwo.TrackMonthInfo.Builder month = null;
        for (ProtoTwo.LocationData p : trackOf(req.getImei())) {
            int year = Integer.parseInt(p.getTime().substring(0, 4)) - 2000;
            int mon = Integer.parseInt(p.getTime().substring(5, 7));
            int day = Integer.parseInt(p.getTime().substring(8, 10));
            if (month == null || month.getYear() != year || month.getMonth() != mon) {
                if (month != null) rsp.addInfo(month);
                month = ProtoTwo.TrackMonthInfo.newBuilder().setYear(year).setMonth(mon);
            }
            if (month.getDayCount() == 0 || month.getDay(month.getDayCount() - 1) != day) month.addDay(day);
        }
        if (month != null) rsp.addInfo(month);
        return rsp.setCode(ErrorCode.EC_SUCCESS).build().toByteArray();
    }

    // ---- 0x31 the device's points from start_time to end_time (China time, both included) and
    // dst_dis, the metres driven between them: the sum over consecutive route points (all but
    // base-station and Wi-Fi fixes) ----
    private byte[] trackQuery(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.TrackQueryRequest req = ProtoTwo.TrackQueryRequest.parseFrom(body);
        ProtoTwo.TrackQueryResponse.Builder rsp = ProtoTwo.TrackQueryResponse.newBuilder();
        if (!devices.containsKey(req.getImei())) return rsp.setCode(ErrorCode.EC_NO_DEVICE).build().toByteArray();
        String start = chinaTime(req.getStartTime());
        String end = chinaTime(req.getEndTime());
        if (start == null || end == null || start.compareTo(end) > 0) {
            return rsp.setCode(ErrorCode.EC_BAD_REQUEST).build().toByteArray();
        }
        double metres = 0;
        ProtoTwo.LocationData last = null;
        for (ProtoTwo.LocationData p : trackOf(req.getImei())) {
            if (p.getTime().compareTo(start) < 0 || p.getTime().compareTo(end) > 0) continue;
            rsp.addData(p);
            if (p.getType().getNumber() == 0 || p.getType().getNumber() == 2) continue;
            if (last != null) metres += metres(last, p);
            last = p;
        }
        return rsp.setCode(ErrorCode.EC_SUCCESS).setDstDis(Math.round(metres)).build().toByteArray();
    }

    /** Dates the seed's day offsets from today in China, and keeps each device's points in time order. */
    private void loadTracks(List<TrackDay> days) {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        date.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        for (TrackDay d : days) {
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            day.add(Calendar.DATE, d.day);
            List<ProtoTwo.LocationData> track = trackOf(d.imei);
            for (TrackPoint p : d.points) {
                track.add(ProtoTwo.LocationData.newBuilder().setTime(date.format(day.getTime()) + " " + p.time)
                        .setType(ProtoTwo.LocType.forNumber(p.type)).setLat(p.lat).setLon(p.lon)
                        .setGpsSpeed(p.gpsSpeed).setAddr(p.addr).build());
            }
            track.sort((a, b) -> a.getTime().compareTo(b.getTime()));
        }
    }

    private List<ProtoTwo.LocationData> trackOf(String imei) {
        return tracks.computeIfAbsent(imei, k -> new ArrayList<>());
    }

    /** The same time, written as the track keeps it, or null when it is not one. */
    private static String chinaTime(String text) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        f.setLenient(false);
        try {
            return f.format(f.parse(text));
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** Great-circle distance between two fixes. */
    private static double metres(ProtoTwo.LocationData a, ProtoTwo.LocationData b) {
        double lat1 = Math.toRadians(Double.parseDouble(a.getLat()));
        double lat2 = Math.toRadians(Double.parseDouble(b.getLat()));
        double dLon = Math.toRadians(Double.parseDouble(b.getLon()) - Double.parseDouble(a.getLon()));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---- 0xA2 push messages of the account on (1) or off (2) ----
    private byte[] pushSwitch(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.SetJPushRequest req = ProtoOne.SetJPushRequest.parseFrom(body);
        Account a = accounts.get(req.getAccount());
        ErrorCode code = a == null ? ErrorCode.EC_NO_ACCOUNT
                : req.getJpush() != 1 && req.getJpush() != 2 ? ErrorCode.EC_BAD_REQUEST
                : ErrorCode.EC_SUCCESS;
        if (code == ErrorCode.EC_SUCCESS) a.jpush = req.getJpush();
        return ProtoOne.Response.newBuilder().setCode(code).build().toByteArray();
    }

    // ---- 0x20 factory reset: each device must be the account's and online; it answers at once ----
    private byte[] factoryReset(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.ResetRequest req = ProtoOne.ResetRequest.parseFrom(body);
        ErrorCode code = req.getImeiCount() == 0 ? ErrorCode.EC_BAD_REQUEST : ErrorCode.EC_SUCCESS;
        for (int i = 0; code == ErrorCode.EC_SUCCESS && i < req.getImeiCount(); i++) {
            Device d = devices.get(req.getImei(i));
            code = commandable(req.getAccount(), d);
            if (code == ErrorCode.EC_SUCCESS) report(d);
        }
        return ProtoOne.Response.newBuilder().setCode(code).build().toByteArray();
    }

    // ---- 0x05 change password (flag 1): the old one must match; the next login checks the new one ----
    private byte[] modifyPassword(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.SetAccountRequest req = ProtoOne.SetAccountRequest.parseFrom(body);
        Account a = accounts.get(req.getAccount());
        ErrorCode code = a == null ? ErrorCode.EC_NO_ACCOUNT
                : !md5(a.account + a.password).equals(req.getPwd()) ? ErrorCode.EC_WRONG_PASSWORD
                : req.getFlag() != 1 || req.getSetPwd().isEmpty() ? ErrorCode.EC_BAD_REQUEST
                : ErrorCode.EC_SUCCESS;
        if (code == ErrorCode.EC_SUCCESS) a.password = req.getSetPwd();
        return ProtoOne.Response.newBuilder().setCode(code).build().toByteArray();
    }

    /** The account's push setting (1 on, 2 off) as the platform keeps it. */
    public synchronized int jpush(String account) {
        return accounts.get(account).jpush;
    }

    /** A device reports a new fix by itself, as a moving tracker does between the app's requests. */
    public synchronized void report(String imei, String lat, String lon) {
        Device d = devices.get(imei);
        d.loc.addProperty("Lat", lat);
        d.loc.addProperty("Lon", lon);
        report(d);
    }

    /** When the device last reported (China time), e.g. after a roll call commanded it. */
    public synchronized String comTime(String imei) {
        return devices.get(imei).comTime;
    }

    // ---- 0x14 device parameters: the device's parameter record ----
    private byte[] deviceParam(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.GetDeviceParamRequest req = ProtoOne.GetDeviceParamRequest.parseFrom(body);
        ProtoOne.GetDeviceParamResponse.Builder rsp = ProtoOne.GetDeviceParamResponse.newBuilder();
        Device d = devices.get(req.getImei());
        if (d == null) return rsp.setCode(ErrorCode.EC_NO_DEVICE).build().toByteArray();
        return rsp.setCode(ErrorCode.EC_SUCCESS).setDevParam(d.devParam).build().toByteArray();
    }

    // ---- 0x1D save device parameters: each field the request carries replaces the device's ----
    private byte[] setDeviceParam(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.SetDevParamRequest req = ProtoOne.SetDevParamRequest.parseFrom(body);
        Device d = devices.get(req.getImei());
        ErrorCode code = permitted(req.getAccount(), d);
        if (code == ErrorCode.EC_SUCCESS && req.getDevParam().hasPhonebook() && !isPhonebook(req.getDevParam().getPhonebook())) {
            code = ErrorCode.EC_BAD_REQUEST;
        }
        if (code == ErrorCode.EC_SUCCESS) d.devParam = d.devParam.toBuilder().mergeFrom(req.getDevParam()).build();
        return response(code);
    }

    // ---- 0x1F timer switch: the saved schedule, with no mode when it is off ----
    private byte[] timerSwitch(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.GetTimerSwitchRequest req = ProtoOne.GetTimerSwitchRequest.parseFrom(body);
        ProtoOne.GetTimerSwitchResponse.Builder rsp = ProtoOne.GetTimerSwitchResponse.newBuilder();
        Device d = devices.get(req.getImei());
        if (d == null) return rsp.setCode(ErrorCode.EC_NO_DEVICE).build().toByteArray();
        ProtoOne.SetTimerSwitchRequest t = d.timerSwitch;
        if (t != null) rsp.setMode(t.getMode()).addAllTimer(t.getTimerList()).addAllDays(t.getDaysList());
        return rsp.setCode(ErrorCode.EC_SUCCESS).build().toByteArray();
    }

    // ---- 0x1E set the timer switch: a mode with timers (and days, unless every day) sets it, no mode switches it off ----
    private byte[] setTimerSwitch(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.SetTimerSwitchRequest req = ProtoOne.SetTimerSwitchRequest.parseFrom(body);
        Device d = devices.get(req.getImei());
        ErrorCode code = permitted(req.getAccount(), d);
        if (code == ErrorCode.EC_SUCCESS && req.hasMode()
                && (req.getTimerCount() == 0 || (req.getMode() != 0 && req.getDaysCount() == 0))) {
            code = ErrorCode.EC_BAD_REQUEST;
        }
        if (code == ErrorCode.EC_SUCCESS) d.timerSwitch = req.hasMode() ? req : null;
        return response(code);
    }

    // ---- 0x40 SIM info by ICCID: the platform's numbers, or code 1 for a SIM that the provider holds ----
    private byte[] simInfo(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.GetSimInfoRequest req = ProtoTwo.GetSimInfoRequest.parseFrom(body);
        ProtoTwo.GetSimInfoResponse.Builder rsp = ProtoTwo.GetSimInfoResponse.newBuilder();
        Sim sim = sims.get(req.getIccid());
        if (sim == null) return rsp.setCode(ErrorCode.EC_NO_DEVICE).build().toByteArray();
        if (sim.elsewhere) return rsp.setCode(ErrorCode.EC_SIM_ELSEWHERE).setCardType(sim.cardType).build().toByteArray();
        return rsp.setCode(ErrorCode.EC_SUCCESS).setCardType(sim.cardType).setCno(sim.cno)
                .setSsms(sim.ssms).setRsms(sim.rsms).build().toByteArray();
    }

    // ---- 0x42 remote power off (0) or on (1), sent by SMS to the device's SIM number: a platform SIM
    // spends one of its SMS; the device goes offline, or comes online and reports ----
    private byte[] remoteSwitch(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.RemoteSwitchRequest req = ProtoTwo.RemoteSwitchRequest.parseFrom(body);
        ProtoTwo.RemoteSwitchResponse.Builder rsp = ProtoTwo.RemoteSwitchResponse.newBuilder();
        Device d = devices.get(req.getImei());
        ErrorCode code = permitted(req.getAccount(), d);
        Sim sim = d == null ? null : sims.get(d.iccid);
        if (code == ErrorCode.EC_SUCCESS && (sim == null || !sim.cno.equals(req.getCno()) || req.getState() < 0 || req.getState() > 1)) {
            code = ErrorCode.EC_BAD_REQUEST;
        }
        if (code == ErrorCode.EC_SUCCESS && !sim.elsewhere && sim.ssms - sim.rsms <= 0) {
            return rsp.setCode(ErrorCode.EC_SERVER_ERROR).setMsg("SIM卡短信余量不足").build().toByteArray();
        }
        if (code == ErrorCode.EC_SUCCESS) {
            if (!sim.elsewhere) sim.rsms++;
            d.state = req.getState();
            if (d.state == 1) report(d);
        }
        return rsp.setCode(code).build().toByteArray();
    }

    /** 0 offline, 1 online, 2 static, e.g. after a remote power command. */
    public synchronized int state(String imei) {
        return devices.get(imei).state;
    }

    /** The first reason why the account (null: not named) may not command the device, else success. */
    private ErrorCode permitted(String account, Device d) {
        Account a = account == null ? null : accounts.get(account);
        return account != null && a == null ? ErrorCode.EC_NO_ACCOUNT
                : d == null ? ErrorCode.EC_NO_DEVICE
                : a != null && !mayAct(a, d) ? ErrorCode.EC_NO_PERMISSION
                : ErrorCode.EC_SUCCESS;
    }

    /** A JSON array of at most 10 phone numbers. */
    private static boolean isPhonebook(String json) {
        try {
            JsonArray numbers = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement number : numbers) {
                if (number.getAsString().isEmpty()) return false;
            }
            return numbers.size() <= 10;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static byte[] response(ErrorCode code) {
        return ProtoOne.Response.newBuilder().setCode(code).build().toByteArray();
    }

    // ---- 0x13 temporary tracking: the device reports every interval_time s for effective_time s from now (0 ends it) ----
    private byte[] tempTracking(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.TrackingRequest req = ProtoOne.TrackingRequest.parseFrom(body);
        ProtoOne.Response.Builder rsp = ProtoOne.Response.newBuilder();
        if (req.getImei().isEmpty() || req.getIntervalTime() <= 0 || req.getEffectiveTime() < 0) {
            return rsp.setCode(ErrorCode.EC_BAD_REQUEST).build().toByteArray();
        }
        Device d = devices.get(req.getImei());
        ErrorCode code = commandable(req.hasAccount() ? req.getAccount() : null, d);
        // a sleeping device can't be reached either
        if (code == ErrorCode.EC_SUCCESS && d.state != 1) code = ErrorCode.EC_DEVICE_OFFLINE;
        if (code != ErrorCode.EC_SUCCESS) return rsp.setCode(code).build().toByteArray();
        d.trackInterval = req.getIntervalTime();
        d.trackUntil = System.currentTimeMillis() + req.getEffectiveTime() * 1000L;
        return rsp.setCode(ErrorCode.EC_SUCCESS).build().toByteArray();
    }

    /** A tracked device drives on along its heading at 36 km/h for one reporting interval. */
    private static void moveOn(Device d) {
        double metres = 10.0 * d.trackInterval;
        double heading = Math.toRadians(d.loc.has("Direction") ? d.loc.get("Direction").getAsDouble() : 0);
        double lat = d.loc.get("Lat").getAsDouble();
        double lon = d.loc.get("Lon").getAsDouble();
        lat += metres * Math.cos(heading) / 111320.0;
        lon += metres * Math.sin(heading) / (111320.0 * Math.cos(Math.toRadians(lat)));
        d.loc.addProperty("Lat", String.format(Locale.US, "%.6f", lat));
        d.loc.addProperty("Lon", String.format(Locale.US, "%.6f", lon));
        d.loc.addProperty("Devspeed", "36");
        report(d);
    }

    /** A device goes offline (0), online (1) or to sleep (2) by itself. */
    public synchronized void setState(String imei, int state) {
        devices.get(imei).state = state;
    }

    // ---- 0x52 the device's fences ----
    private byte[] fenceList(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.GetFenceRequest req = ProtoTwo.GetFenceRequest.parseFrom(body);
        ProtoTwo.GetFenceResponse.Builder rsp = ProtoTwo.GetFenceResponse.newBuilder();
        Device d = devices.get(req.getImei());
        if (d == null) return rsp.setCode(ErrorCode.EC_NO_DEVICE).build().toByteArray();
        for (Fence f : d.fences) {
            rsp.addInfo(ProtoTwo.FenceInfo.newBuilder().setFid(f.fid).setName(f.name).setSwitch(f.alarm)
                    .setType(f.type).setFencedata(f.fencedata));
        }
        return rsp.setCode(ErrorCode.EC_SUCCESS).build().toByteArray();
    }

    // ---- 0x50 add a fence with the next free fid: its name new on the device, at most MAX_FENCES ----
    private byte[] addFence(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.AddFenceRequest req = ProtoTwo.AddFenceRequest.parseFrom(body);
        Device d = devices.get(req.getImei());
        ErrorCode code = permitted(req.getAccount(), d);
        if (code == ErrorCode.EC_SUCCESS && d.fences.size() >= MAX_FENCES) code = ErrorCode.EC_BAD_REQUEST;
        if (code == ErrorCode.EC_SUCCESS) {
            Fence f = new Fence();
            for (Device each : devices.values()) {
                for (Fence other : each.fences) f.fid = Math.max(f.fid, other.fid);
            }
            f.fid++;
            code = saveFence(d, f, req.getName(), req.getType(), req.getSwitch(), req.getFence());
            if (code == ErrorCode.EC_SUCCESS) d.fences.add(f);
        }
        return response(code);
    }

    // ---- 0x51 change one of the device's fences, by fid ----
    private byte[] setFence(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.SetFenceRequest req = ProtoTwo.SetFenceRequest.parseFrom(body);
        Device d = devices.get(req.getImei());
        ErrorCode code = permitted(req.getAccount(), d);
        Fence f = code == ErrorCode.EC_SUCCESS ? fenceOf(d, req.getFid()) : null;
        if (code == ErrorCode.EC_SUCCESS) {
            code = f == null ? ErrorCode.EC_BAD_REQUEST : saveFence(d, f, req.getName(), req.getType(), req.getSwitch(), req.getFence());
        }
        return response(code);
    }

    // ---- 0x53 delete the device's fences by fid: all of them, or none when one is not the device's ----
    private byte[] deleteFence(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.DelFenceRequest req = ProtoTwo.DelFenceRequest.parseFrom(body);
        Device d = devices.get(req.getImei());
        ErrorCode code = permitted(req.getAccount(), d);
        if (code == ErrorCode.EC_SUCCESS && req.getFidIdCount() == 0) code = ErrorCode.EC_BAD_REQUEST;
        for (long fid : req.getFidIdList()) {
            if (code == ErrorCode.EC_SUCCESS && fenceOf(d, fid) == null) code = ErrorCode.EC_BAD_REQUEST;
        }
        if (code == ErrorCode.EC_SUCCESS) {
            for (long fid : req.getFidIdList()) d.fences.remove(fenceOf(d, fid));
        }
        return response(code);
    }

    private static Fence fenceOf(Device d, long fid) {
        for (Fence f : d.fences) {
            if (f.fid == fid) return f;
        }
        return null;
    }

    /**
     * Writes the fence when the request fits: a name of 1-30 characters that no other fence of the
     * device has, an alarm type 0-3, and data of the shape's type: a circle's centre and radius
     * {"Radius":m,"Lon":"..","Lat":".."}, a city {"City":".."}, or 3-50 polygon points {"Polygon":"lon,lat;.."}.
     */
    private static ErrorCode saveFence(Device d, Fence f, String name, int type, int alarm, String data) {
        name = name.trim();
        boolean fits = !name.isEmpty() && name.length() <= 30 && alarm >= 0 && alarm <= 3;
        for (Fence other : d.fences) {
            if (other != f && other.name.equals(name)) fits = false;
        }
        try {
            JsonObject shape = new JsonParser().parse(data).getAsJsonObject();
            if (type == 0) {
                fits &= shape.get("Radius").getAsInt() > 0;
                Double.parseDouble(shape.get("Lat").getAsString());
                Double.parseDouble(shape.get("Lon").getAsString());
            } else if (type == 1) {
                fits &= !shape.get("City").getAsString().isEmpty();
            } else if (type == 2) {
                String[] points = shape.get("Polygon").getAsString().split(";");
                fits &= points.length >= 3 && points.length <= 50;
                for (String point : points) {
                    String[] lonLat = point.split(",");
                    fits &= lonLat.length == 2;
                    Double.parseDouble(lonLat[0]);
                    Double.parseDouble(lonLat[1]);
                }
            } else {
                fits = false;
            }
        } catch (RuntimeException e) {
            fits = false;
        }
        if (!fits) return ErrorCode.EC_BAD_REQUEST;
        f.name = name;
        f.type = type;
        f.alarm = alarm;
        f.fencedata = data;
        return ErrorCode.EC_SUCCESS;
    }

    /** The device's fences as the platform keeps them. */
    public synchronized List<ProtoTwo.FenceInfo> fences(String imei) throws InvalidProtocolBufferException {
        return ProtoTwo.GetFenceResponse.parseFrom(fenceList(ProtoTwo.GetFenceRequest.newBuilder().setImei(imei).build().toByteArray())).getInfoList();
    }

    /** Another phone of the account saves a circle fence on the device, as the app does with 0x50. */
    public synchronized void addFence(String account, String imei, String name) throws InvalidProtocolBufferException {
        addFence(ProtoTwo.AddFenceRequest.newBuilder().setAccount(account).setImei(imei).setName(name).setType(0).setSwitch(2)
                .setFence("{\"Radius\":500,\"Lon\":\"114.06\",\"Lat\":\"22.54\"}").build().toByteArray());
    }

    // ---- helpers ----

    /** A commanded device answers at once: its communication and fix times become now. */
    private static void report(Device d) {
        String now = chinaNow();
        d.comTime = now;
        d.loc.addProperty("Time", now);
    }

    private static String chinaNow() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));   // the platform keeps China time
        return f.format(new java.util.Date());
    }

    private List<ProtoOne.GroupCarInfo> groupsOf(long familyid) {
        List<ProtoOne.GroupCarInfo> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.familyid == familyid) list.add(ProtoOne.GroupCarInfo.newBuilder().setGroupId(g.gid).build());
        }
        return list;
    }

    private boolean familyExists(long familyid) {
        for (Account a : accounts.values()) {
            if (a.familyid == familyid) return true;
        }
        return false;
    }

    /** True when owner is the family itself or one of its sub-accounts' families. */
    private boolean familyCovers(long familyid, long owner) {
        if (owner == familyid) return true;
        for (Account sub : accounts.values()) {
            Account main = sub.parent == null ? null : accounts.get(sub.parent);
            if (sub.familyid == owner && main != null && main.familyid == familyid) return true;
        }
        return false;
    }

    private boolean mayAct(Account a, Device d) {
        if (a.flag == 2) return a.account.equals(d.imei);
        Group g = groups.get(d.gid);
        return g != null && familyCovers(a.familyid, g.familyid);
    }

    /** The device as 0x10 and 0x11 send it; its version time is "<type> <version time>", as 0x22's version. */
    private static ProtoOne.DeviceInfo toProto(Device d) {
        return ProtoOne.DeviceInfo.newBuilder()
                .setImei(d.imei).setDevType(d.devType).setLocInfo(d.loc.toString()).setNumber(d.number)
                .setState(d.state).setMode(d.mode).setIccid(d.iccid).setStartdevtime(d.startdevtime)
                .setEndsimtime(d.endsimtime).setVersionTime(d.devType + " " + d.versionTime).setSignalrate(d.signalrate)
                .setSignal(d.signal).setComTime(d.comTime).setDaydistance(d.daydistance)
                .setAccele(d.accele).setAccType(d.accType).build();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- 0x3A the device's alarms from start_time to end_time (China time, both included), newest first ----
    private byte[] alarmList(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.AlarmInfoRequest req = ProtoTwo.AlarmInfoRequest.parseFrom(body);
        ProtoTwo.AlarmInfoResponse.Builder rsp = ProtoTwo.AlarmInfoResponse.newBuilder();
        Device d = devices.get(req.getImei());
        ErrorCode code = permitted(req.getAccount(), d);
        String start = chinaTime(req.getStartTime());
        String end = chinaTime(req.getEndTime());
        if (code == ErrorCode.EC_SUCCESS && (start == null || end == null || start.compareTo(end) > 0)) {
            code = ErrorCode.EC_BAD_REQUEST;
        }
        if (code != ErrorCode.EC_SUCCESS) return rsp.setCode(code).build().toByteArray();
        for (ProtoTwo.AlarmInfo a : alarms) {
            if (a.getImei().equals(d.imei) && a.getTime().compareTo(start) >= 0 && a.getTime().compareTo(end) <= 0) {
                rsp.addInfo(a.toBuilder().setNumber(d.number));
            }
        }
        return rsp.setCode(ErrorCode.EC_SUCCESS).build().toByteArray();
    }

    // ---- 0x3B delete alarms, each named by its id and its day, all of devices the account may act on, or none ----
    private byte[] deleteAlarms(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.DelAlarmRequest req = ProtoTwo.DelAlarmRequest.parseFrom(body);
        Account a = accounts.get(req.getAccount());
        if (a == null) return response(ErrorCode.EC_NO_ACCOUNT);
        if (req.getInfoCount() == 0) return response(ErrorCode.EC_BAD_REQUEST);
        List<ProtoTwo.AlarmInfo> gone = new ArrayList<>();
        for (ProtoTwo.DelAlarmInfo info : req.getInfoList()) {
            String day = String.format(Locale.US, "%04d-%02d-%02d ", info.getYear(), info.getMon(), info.getDay());
            for (int aid : info.getAidList()) {
                ProtoTwo.AlarmInfo alarm = null;
                for (ProtoTwo.AlarmInfo candidate : alarms) {
                    if (candidate.getAid() == aid && candidate.getTime().startsWith(day)) alarm = candidate;
                }
                if (alarm == null) return response(ErrorCode.EC_BAD_REQUEST);
                if (!mayAct(a, devices.get(alarm.getImei()))) return response(ErrorCode.EC_NO_PERMISSION);
                gone.add(alarm);
            }
        }
        alarms.removeAll(gone);
        return response(ErrorCode.EC_SUCCESS);
    }

    /** Dates the seed's alarms as loadTracks dates the fixes, numbers them in seed order and keeps them newest first. */
    private void loadAlarms(List<Alarm> seeded) {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        date.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        for (Alarm a : seeded) {
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            day.add(Calendar.DATE, a.day);
            alarms.add(ProtoTwo.AlarmInfo.newBuilder().setAid(alarms.size() + 1).setImei(a.imei)
                    .setTime(date.format(day.getTime()) + " " + a.time).setType(ProtoTwo.AlarmKind.forNumber(a.type))
                    .setGpsSpeed(a.gpsSpeed).setFenceName(a.fenceName).setAddr(a.addr).build());
        }
        alarms.sort((x, y) -> y.getTime().compareTo(x.getTime()));
    }

    // ---- recordings: each device's uploaded record nodes, "<imei>_<start, China time>", kept as AMR files ----

    // ---- 0x2C auto (voice) recording switch ----
    private byte[] autoRecord(byte[] body) throws InvalidProtocolBufferException {
        Device d = devices.get(ProtoTwo.GetVorSwitchRequest.parseFrom(body).getImei());
        ProtoTwo.GetVorSwitchResponse.Builder rsp = ProtoTwo.GetVorSwitchResponse.newBuilder();
        if (d == null) return rsp.setCode(ErrorCode.EC_NO_DEVICE).build().toByteArray();
        return rsp.setCode(ErrorCode.EC_SUCCESS).setSwitch(d.vorSwitch).build().toByteArray();
    }

    // ---- 0x24 whether the device records, and until when its long recordings are paid ----
    private byte[] recordIsOpen(byte[] body) throws InvalidProtocolBufferException {
        Device d = devices.get(ProtoOne.RecordIsOpenRequest.parseFrom(body).getImei());
        ProtoOne.RecordIsOpenResponse.Builder rsp = ProtoOne.RecordIsOpenResponse.newBuilder();
        if (d == null) return rsp.setCode(ErrorCode.EC_NO_DEVICE).build().toByteArray();
        return rsp.setCode(ErrorCode.EC_SUCCESS).setSwitch(d.recordOpen).setEndtime(d.recordEnd).build().toByteArray();
    }

    // ---- 0x60 record 1..300 s now (over 60 s only while the service is paid); the device uploads it at once ----
    private byte[] startRecord(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.StartRecordRequest req = ProtoTwo.StartRecordRequest.parseFrom(body);
        ProtoTwo.StartRecordResponse.Builder rsp = ProtoTwo.StartRecordResponse.newBuilder();
        Device d = devices.get(req.getImei());
        ErrorCode code = commandable(req.getAccount(), d);
        int second = req.getTimeSecond();
        if (code == ErrorCode.EC_SUCCESS && (d.recordOpen == 0 || second < 1 || second > 300)) code = ErrorCode.EC_BAD_REQUEST;
        if (code == ErrorCode.EC_SUCCESS && second > 60 && d.recordEnd.compareTo(chinaNow()) < 0) code = ErrorCode.EC_EXPIRED;
        if (code != ErrorCode.EC_SUCCESS) return rsp.setCode(code).build().toByteArray();
        String node = recordNode(d, second);
        d.records.put(node, amr(second));
        logOperation(d, req.getAccount(), "录音" + second + "秒");
        return rsp.setCode(code).setIndexname(node).build().toByteArray();
    }

    // ---- 0x61 how much of that recording the device has uploaded (all of it, as it uploads at once) ----
    private byte[] scheduleRecord(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.ScheduleRecordRequest req = ProtoTwo.ScheduleRecordRequest.parseFrom(body);
        ProtoTwo.ScheduleRecordResponse.Builder rsp = ProtoTwo.ScheduleRecordResponse.newBuilder();
        Device d = devices.get(req.getImei());
        if (d == null) return rsp.setCode(ErrorCode.EC_NO_DEVICE).build().toByteArray();
        byte[] amr = d.records.get(req.getIndexname());
        if (amr == null) return rsp.setCode(ErrorCode.EC_BAD_REQUEST).build().toByteArray();
        return rsp.setCode(ErrorCode.EC_SUCCESS).setSecond((amr.length - 6) / 14 / 50).build().toByteArray();
    }

    // ---- 0x62 a record node's AMR file, not protobuf; nothing for a node the platform has not ----
    private byte[] recordData(byte[] body) throws InvalidProtocolBufferException {
        String node = ProtoTwo.RecordDataRequest.parseFrom(body).getIndexname();
        for (Device d : devices.values()) {
            if (d.records.containsKey(node)) return d.records.get(node);
        }
        return new byte[0];
    }

    // ---- 0x64 record nodes: from starttime (not included) to endtime, oldest first; without starttime the
    // newest page before endtime, newest first. A binary head comes first: 8 bytes of zero, the session id
    // (8 bytes, little-endian), the platform's time (6 bytes BCD yy MM dd HH mm ss), and, for a page, the
    // time of its oldest node (6 bytes BCD, zero when it is empty) ----
    private byte[] recordNodes(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.GetRecordNodeRequest req = ProtoTwo.GetRecordNodeRequest.parseFrom(body);
        ProtoTwo.GetRecordNodeResponse.Builder rsp = ProtoTwo.GetRecordNodeResponse.newBuilder();
        boolean page = !req.hasStarttime();
        Device d = devices.get(req.getImei());
        String start = page ? "" : chinaTime(req.getStarttime());
        String end = chinaTime(req.getEndtime());
        if (d == null) {
            rsp.setCode(ErrorCode.EC_NO_DEVICE);
        } else if (start == null || end == null) {
            rsp.setCode(ErrorCode.EC_BAD_REQUEST);
        } else {
            List<String> nodes = new ArrayList<>(d.records.keySet());   // oldest first
            if (page) java.util.Collections.reverse(nodes);
            for (String node : nodes) {
                String time = node.substring(node.indexOf('_') + 1);
                boolean in = page ? time.compareTo(end) < 0 && rsp.getNodeCount() < RECORD_PAGE
                        : time.compareTo(start) > 0 && time.compareTo(end) <= 0;
                if (in) rsp.addNode(ProtoTwo.RecordNode.newBuilder().setRecordnode(node));
            }
            rsp.setCode(ErrorCode.EC_SUCCESS);
        }
        java.nio.ByteBuffer head = java.nio.ByteBuffer.allocate(page ? 28 : 22).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        head.position(8);
        head.putLong(req.getSessionId()).put(bcd(chinaNow()));
        if (page && rsp.getNodeCount() > 0) {
            String oldest = rsp.getNode(rsp.getNodeCount() - 1).getRecordnode();
            head.put(bcd(oldest.substring(oldest.indexOf('_') + 1)));
        }
        byte[] proto = rsp.build().toByteArray();
        byte[] reply = java.util.Arrays.copyOf(head.array(), head.capacity() + proto.length);
        System.arraycopy(proto, 0, reply, head.capacity(), proto.length);
        return reply;
    }

    // ---- 0x65 delete the named record nodes, or with none named all of the device's ----
    private byte[] deleteRecords(byte[] body) throws InvalidProtocolBufferException {
        ProtoTwo.DelRecordRequest req = ProtoTwo.DelRecordRequest.parseFrom(body);
        Device d = devices.get(req.getImei());
        if (d == null) return response(ErrorCode.EC_NO_DEVICE);
        if (req.getIndexCount() == 0) d.records.clear();
        for (String node : req.getIndexList()) d.records.remove(node);
        return response(ErrorCode.EC_SUCCESS);
    }

    /** A voice-controlled device hears sound for that long, just now, and uploads it in 10-second record nodes. */
    public synchronized void hears(String imei, int seconds) {
        Device d = devices.get(imei);
        for (int ago = seconds; ago > 0; ago -= 10) d.records.put(recordNode(d, ago), amr(10));
    }

    /** The device's record nodes, oldest first (tests read what it holds). */
    public synchronized List<String> recordNodes(String imei) {
        return new ArrayList<>(devices.get(imei).records.keySet());
    }

    /** The node of a recording that began this many seconds ago. */
    private static String recordNode(Device d, int ago) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return d.imei + "_" + f.format(new java.util.Date(System.currentTimeMillis() - ago * 1000L));
    }

    /**
     * An AMR file of that many seconds, written from silence as the devices write theirs, 702 bytes a
     * second: the "#!AMR\n" head, then 5.15 kbit/s frames of 14 bytes (the frame head 0x0C, a zero
     * payload), 50 a second and one more.
     */
    private static byte[] amr(int seconds) {
        byte[] file = java.util.Arrays.copyOf("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 6 + (50 * seconds + 1) * 14);
        for (int i = 6; i < file.length; i += 14) file[i] = 0x0C;
        return file;
    }

    /** A China time "yyyy-MM-dd HH:mm:ss" as 6 BCD bytes: yy MM dd HH mm ss. */
    private static byte[] bcd(String time) {
        String digits = time.substring(2).replaceAll("[^0-9]", "");
        byte[] b = new byte[6];
        for (int i = 0; i < 6; i++) b[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    // ---- 0x26 a device command: restart (2) or find the vehicle (3); each device the account's and online ----
    private byte[] deviceCommand(byte[] body) throws InvalidProtocolBufferException {
        ProtoOne.SetDevCmdRequest req = ProtoOne.SetDevCmdRequest.parseFrom(body);
        String account = req.hasOptAccount() ? req.getOptAccount() : null;
        ErrorCode code = req.getImeiCount() == 0 || req.getType() != 2 && req.getType() != 3 ? ErrorCode.EC_BAD_REQUEST : ErrorCode.EC_SUCCESS;
        for (int i = 0; code == ErrorCode.EC_SUCCESS && i < req.getImeiCount(); i++) {
            code = commandable(account, devices.get(req.getImei(i)));
        }
        for (int i = 0; code == ErrorCode.EC_SUCCESS && i < req.getImeiCount(); i++) {
            Device d = devices.get(req.getImei(i));
            report(d);
            logOperation(d, account == null ? "" : account, req.getType() == 2 ? "重启设备" : "寻找车辆");
        }
        return response(code);
    }
}
